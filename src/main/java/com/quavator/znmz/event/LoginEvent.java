package com.quavator.znmz.event;

/**
 * 素材库登录（账号登录或单点登录）成功，列表重建请求并刷新
 */
public class LoginEvent {
}

package com.quavator.rm.event;

// 刷新 登录用户信息
public class RefreshLoginUserInfoEvent {
}

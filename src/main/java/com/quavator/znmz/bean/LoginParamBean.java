/*
 * Has only a constructor and no getters, so the three values are fixed when it is made and no
 * method here reads them.
 */
package com.quavator.znmz.bean;

/**
 * 素材库账号登录成功后保存的登录参数（账号、密码均为 RSA 加密后的文本）
 */
public class LoginParamBean {
    private String userName;
    private String password;
    private String channelId;

    public LoginParamBean(String userName, String password, String channelId) {
        this.userName = userName;
        this.password = password;
        this.channelId = channelId;
    }
}

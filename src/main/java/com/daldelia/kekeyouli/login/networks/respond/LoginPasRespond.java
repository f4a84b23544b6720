/*
 * Holds the token and uid from a login or register response, readable only through getters.
 */
package com.daldelia.kekeyouli.login.networks.respond;

/**
 * 登录、注册成功后服务器给的登录凭证
 */
public class LoginPasRespond {
    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}

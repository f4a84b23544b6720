package com.daldelia.kekeyouli.networks.responses;

/**
 * 登录返回：登录页只声明这个字段，登录凭证由 LoginPasRespond 读取
 */
public class LoginResponse {
}

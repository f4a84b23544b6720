/*
 * Holds the uid, mobile, nick_name and head_pic fields of a user as parsed data with getters only.
 */
package com.daldelia.kekeyouli.networks.responses;

/**
 * 用户信息
 */
public class UsermsgResponse {
    private String uid;
    private String mobile;
    private String nick_name;
    private String head_pic;

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_pic() {
        return head_pic;
    }
}

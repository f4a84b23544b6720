/*
 * Holds an invitation code and a nickname as two strings. The constructor sets both, and getters
 * and setters read or replace each one. Nothing checks them for null or empty values.
 */
package com.daldelia.kekeyouli.login.networks.request;

public class LoginFirstRequest {
    private String invitation_code;
    private String nick_name;

    public LoginFirstRequest(String invitation_code, String nick_name) {
        this.invitation_code = invitation_code;
        this.nick_name = nick_name;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}

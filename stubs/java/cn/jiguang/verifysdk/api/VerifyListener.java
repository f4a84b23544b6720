package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JiGuang one-click login result listener. In the real SDK code 6000 is a
 * successful login (content is then the login token); any other code is a failure and content
 * is its message.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}

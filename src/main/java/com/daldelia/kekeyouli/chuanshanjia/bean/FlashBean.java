/*
 * Holds one splash-ad setup from the server: platform, codeId, callbackId and is_size, exposed
 * only through getters.
 */
package com.daldelia.kekeyouli.chuanshanjia.bean;

/**
 * 第三方开屏广告配置：platform 1 穿山甲，2 腾讯优量汇
 */
public class FlashBean {
    private int platform;
    private String codeId;
    private int callbackId;
    private int is_size;

    public int getPlatform() {
        return platform;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public int getIs_size() {
        return is_size;
    }
}

/*
 * Holds splash-screen settings in private fields with getters only. Its values can therefore be
 * filled only from outside the class's own methods, such as by a JSON parser.
 */
package com.daldelia.kekeyouli.models;

/**
 * 开屏配置：type 1 图片，2 视频；second 是倒计时秒数
 */
public class FlashDataModel {
    private boolean close;
    private int type;
    private String url;
    private String url_m;
    private int second;
    private String click_url;

    public boolean isClose() {
        return close;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_m() {
        return url_m;
    }

    public int getSecond() {
        return second;
    }

    public String getClick_url() {
        return click_url;
    }
}

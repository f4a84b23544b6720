package com.umeng.socialize;

/**
 * Stand-in for the Umeng social SDK's platform keys. The WeChat id and secret are only stored;
 * nothing reads them.
 */
public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}

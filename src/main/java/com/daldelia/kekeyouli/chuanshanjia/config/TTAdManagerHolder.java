/*
 * Hands callers the TTAdManager that TTAdSdk returns, through a single static method.
 */
package com.daldelia.kekeyouli.chuanshanjia.config;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告入口
 */
public class TTAdManagerHolder {
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}

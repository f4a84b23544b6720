package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance ad SDK's ad loader. The only implementation (from
 * TTAdManager.createAdNative) has no ad service, so every splash load ends in onError.
 */
public interface TTAdNative {

    /**
     * Loads a splash ad. The timeout is in milliseconds.
     */
    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}

package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the Tencent ad SDK's splash-ad listener. With the stand-in SplashAD only onNoAD is
 * ever called.
 */
public interface SplashADListener {
    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADLoaded(long expireTimestamp);
}

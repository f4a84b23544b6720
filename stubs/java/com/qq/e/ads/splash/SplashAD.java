package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Tencent ad SDK's splash ad: there is no ad service here, so every
 * fetchAndShowIn ends in onNoAD(NO_AD_CODE, "no ad"), posted to the main looper. Nothing is added
 * to the container.
 */
public class SplashAD {

    /**
     * Error code given to onNoAD.
     */
    public static final int NO_AD_CODE = 5004;

    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener,
                    int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(NO_AD_CODE, "no ad"));
                }
            }
        });
    }

    /**
     * Extra ad data such as "clickUrl". Always empty here.
     */
    public Map<String, Object> getExt() {
        return Collections.emptyMap();
    }

    /**
     * The ad's price level. Always empty here.
     */
    public String getECPMLevel() {
        return "";
    }
}

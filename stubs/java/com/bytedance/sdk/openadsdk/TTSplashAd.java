package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the ByteDance ad SDK's loaded splash ad. Nothing here creates one, since no ad is
 * ever loaded; the type exists for the app's listener code.
 */
public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

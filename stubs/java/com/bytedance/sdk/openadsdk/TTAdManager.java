package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ByteDance ad SDK's manager, got from TTAdSdk.getAdManager().
 */
public interface TTAdManager {

    TTAdNative createAdNative(Context context);

    /**
     * The real SDK may ask for phone-state and storage permissions here. This one asks for nothing.
     */
    void requestPermissionIfNecessary(Context context);
}

/*
 * Converts screen height from pixels to dp, e.g. 1920 px at density 3.0 gives 640.
 */
package com.daldelia.kekeyouli.chuanshanjia.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class UIUtils {
    /**
     * 屏幕高度（dp）
     */
    public static float getHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}

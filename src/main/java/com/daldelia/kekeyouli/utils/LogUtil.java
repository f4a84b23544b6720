/*
 * Writes an error-level log line only in debug builds; release builds drop the message.
 */
package com.daldelia.kekeyouli.utils;

import android.util.Log;

import com.daldelia.kekeyouli.BuildConfig;

public class LogUtil {
    public static void E(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }
}

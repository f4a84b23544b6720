/*
 * Shows a short toast of the given text through the application-wide context, so callers need no
 * Activity.
 */
package com.daldelia.kekeyouli.utils;

import android.widget.Toast;

import com.daldelia.kekeyouli.MyApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}

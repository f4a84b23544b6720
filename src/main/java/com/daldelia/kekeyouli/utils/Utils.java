/*
 * Small helpers: screen width in pixels, a check whether a given package is installed, and copying
 * plain text to the clipboard.
 */
package com.daldelia.kekeyouli.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    public static int windowWidth(Activity activity) {
        return activity.getWindow().getDecorView().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 是否安装了手机淘宝
     */
    public static boolean isTaobaoAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            context.getPackageManager().getPackageInfo("com.taobao.taobao", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces whatever the primary clip held before; "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}

package com.daldelia.kekeyouli.imagePacker;

import android.content.Context;

public class ProviderUtil {
    /**
     * 返回 FileProvider 的 name
     *
     * @param context
     * @return
     */
    public static String getFileProviderName(Context context) {
        // The package name plus ".provider", e.g. package a.b gives a.b.provider.
        return context.getPackageName() + ".provider";
    }
}

/*
 * Gives access to one private SharedPreferences file shared across the app, looked up through the
 * application instance on every call.
 */
package com.daldelia.kekeyouli.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldelia.kekeyouli.MyApplication;

/**
 * 保存登录信息（Authorization、uid、zhanghao）和开关
 */
public class SecurePreferences {
    private static final String NAME = "secure_prefs";

    public static SharedPreferences getInstance() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

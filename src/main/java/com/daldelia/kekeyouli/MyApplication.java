/*
 * Keeps a static reference to the running Application, assigned in onCreate, so getInstance
 * returns null until onCreate has run.
 */
package com.daldelia.kekeyouli;

import android.app.Application;

public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * 退出登录后置为 true
     */
    public static boolean isFirstOpen = false;
    public boolean mobileonlyone = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

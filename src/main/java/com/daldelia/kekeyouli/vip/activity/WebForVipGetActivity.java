/*
 * Web page activity that, before each load, sets cookies named Authorization and uid on the URL
 * from the stored token and uid. It then hands the URL to WebActivity's own loading.
 */
package com.daldelia.kekeyouli.vip.activity;

import android.webkit.CookieManager;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.WebActivity;
import com.daldelia.kekeyouli.utils.SecurePreferences;

import org.androidannotations.annotations.EActivity;

/**
 * 需要登录信息的网页（is_cookie）：打开前把用户的 token 和 uid 写进该网址的 cookie
 */
@EActivity(R.layout.activity_web)
public class WebForVipGetActivity extends WebActivity {

    @Override
    protected void loadPage(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "Authorization=" + SecurePreferences.getInstance().getString("Authorization", ""));
        cookieManager.setCookie(url, "uid=" + SecurePreferences.getInstance().getString("uid", ""));
        // flush writes the cookies to persistent storage, not only to memory.
        cookieManager.flush();
        super.loadPage(url);
    }
}

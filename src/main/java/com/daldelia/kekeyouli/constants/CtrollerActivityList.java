/*
 * Turns a page name from a server list into the matching start call. href picks the screen and p1
 * and p2 are passed on as its arguments. A name that matches no branch does nothing.
 */
package com.daldelia.kekeyouli.constants;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.daldelia.kekeyouli.activities.WebActivity_;
import com.daldelia.kekeyouli.mine.activity.BalanceActivity;
import com.daldelia.kekeyouli.mine.activity.MineMoreToolActivity;
import com.daldelia.kekeyouli.mine.activity.OrderActivity;
import com.daldelia.kekeyouli.mine.activity.SettingActivity;
import com.daldelia.kekeyouli.vip.activity.MoreVipActivity;
import com.daldelia.kekeyouli.vip.activity.WebForVipGetActivity_;

/**
 * 服务器列表里 href_type 为 local 的条目：href 是页面名，p1、p2 是参数
 */
public class CtrollerActivityList {

    /**
     * is_cookie matters only for the web-page names, where it chooses WebForVipGetActivity_ over
     * WebActivity_.
     */
    public static void getActivityStart(String href, Activity activity, String p1, String p2, boolean is_cookie) {
        if ("YZKOrderViewController".equals(href)) {
            // A null or empty p2 uses the two-argument start; e.g. p1 "tb" with p2 "" calls
            // start(activity, "tb").
            if (TextUtils.isEmpty(p2)) {
                OrderActivity.start(activity, p1);
            } else {
                OrderActivity.start(activity, p1, p2);
            }
        } else if ("YZKBalanceViewController".equals(href)) {
            BalanceActivity.start(activity, p1);
        } else if ("YZKMoreToolViewController".equals(href)) {
            MineMoreToolActivity.start(p1, activity);
        } else if ("YZKMoreVipViewController".equals(href)) {
            MoreVipActivity.start(p1, activity);
        } else if ("YZKSettingViewController".equals(href)) {
            SettingActivity.start(activity);
        } else if ("YZKTbAuthorizationViewController".equals(href) || "YZKTbOpenWebViewController".equals(href)
                || "YZKMobileOpenWebViewController".equals(href) || "YZKJdOpenWebViewController".equals(href)
                || "YZKPddOpenWebViewController".equals(href)) {
            // 授权页、各平台活动页：p2 是网址
            Intent intent = new Intent(activity, is_cookie ? WebForVipGetActivity_.class : WebActivity_.class);
            // For WebActivity an empty title makes the page's own title show in the bar.
            intent.putExtra("titleBar", "");
            intent.putExtra("webUrl", p2);
            activity.startActivity(intent);
        }
    }
}

/*
 * Shows the page at webUrl in a WebView with JavaScript and DOM storage enabled. The bar title
 * comes from titleBar, or from the page's own title when titleBar is empty. Back presses, both
 * hardware and the bar's left button, first walk back through the page history. After that, when
 * fromflash is set, the screen opens login or home according to the saved Authorization before it
 * finishes.
 */
package com.daldelia.kekeyouli.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.login.activity.LoginActivity_;
import com.daldelia.kekeyouli.utils.SecurePreferences;
import com.daldelia.kekeyouli.view.widget.NavBarBack;
import com.daldelia.kekeyouli.view.widget.NavBarBack_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 网页：标题 titleBar（为空时用网页标题），地址 webUrl。
 * fromflash 为 true 时开屏页已经关闭，离开网页后像开屏页一样进入首页或登录页。
 */
@EActivity(R.layout.activity_web)
public class WebActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    protected NavBarBack_ mNavbar;
    @ViewById(R.id.webView)
    protected WebView webView;

    @Extra("titleBar")
    protected String titleBar;
    @Extra("webUrl")
    protected String webUrl;
    @Extra("fromflash")
    protected boolean fromflash;

    @AfterViews
    protected void initView() {
        // A null titleBar shows an empty title until the page reports its own.
        mNavbar.setMiddleTitle(titleBar == null ? "" : titleBar);
        mNavbar.setRightTxt("");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                // Routes the bar's back button through the same history and fromflash logic as the
                // hardware back key.
                onBackPressed();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting any WebViewClient makes links load inside this WebView instead of being handed
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An explicit titleBar wins; otherwise every title the page reports replaces the
                // bar title.
                if (TextUtils.isEmpty(titleBar)) {
                    mNavbar.setMiddleTitle(title);
                }
            }
        });
        loadPage(webUrl);
    }

    protected void loadPage(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // E.g. after following two links, the first two back presses step back through the pages
        // and the third leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (fromflash) {
            // An empty saved token means no login, so the login screen opens; otherwise the home
            // screen does.
            String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
            startActivity(new Intent(this, TextUtils.isEmpty(Authorization) ? LoginActivity_.class : MainActivity_.class));
        }
        finish();
    }
}

/*
 * Takes a keyword and opens the order list for platform p1 filtered by it. The search can start
 * from the bar's right button or from the keyboard's search action. Both paths run search, which
 * checks the input, hides the keyboard, starts OrderActivity with status "all_status" and a
 * {keyword} filter, and then finishes this screen.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.utils.Tool;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 订单筛选：按关键字筛选平台 p1 的订单
 */
@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {
    @ViewById(R.id.search_info)
    EditText search_info;
    @ViewById(R.id.right_tv)
    TextView right_tv;

    @Extra("p1")
    String p1;
    @Extra("p2")
    String p2;

    @AfterViews
    void initView() {
        right_tv.setText("搜索");
        search_info.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the editor's default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Click(R.id.left_view)
    void left() {
        finish();
    }

    @Click(R.id.right_view)
    void search() {
        // Trimmed first, so input of only spaces counts as empty and shows the prompt.
        String keyword = search_info.getText().toString().trim();
        if (keyword.isEmpty()) {
            ToastUtil.showToast("请输入关键字");
            return;
        }
        Tool.hideInputMethod(this, search_info);
        HashMap<String, String> hashMap = new HashMap<>();
        // E.g. typing " shoes " sends the filter {keyword=shoes}.
        hashMap.put("keyword", keyword);
        OrderActivity.start(this, p1, "all_status", hashMap);
        // Finishing means back from the results skips this screen.
        finish();
    }
}

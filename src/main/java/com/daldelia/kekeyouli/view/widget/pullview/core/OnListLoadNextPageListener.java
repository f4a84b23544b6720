/*
 * One-method callback interface that receives a View and returns nothing.
 */
package com.daldelia.kekeyouli.view.widget.pullview.core;

import android.view.View;

/**
 * 描述：当下拉列表滑动到底部调用
 */
public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}

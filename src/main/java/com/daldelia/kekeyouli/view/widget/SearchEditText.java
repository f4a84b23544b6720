/*
 * Single-line EditText that puts a search action on the keyboard. It turns either that action or
 * an Enter key press into one call to OnSearchClickListener. Every constructor runs init, so this
 * setup does not depend on how the view is created.
 */
package com.daldelia.kekeyouli.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索输入框：键盘的搜索键或回车键触发 OnSearchClickListener
 */
public class SearchEditText extends AppCompatEditText {
    private OnSearchClickListener mOnSearchClickListener;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Single-line mode is needed for the keyboard to show the IME action instead of a newline
        // key.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean search = actionId == EditorInfo.IME_ACTION_SEARCH;
                // Some keyboards send Enter as a KeyEvent. Only ACTION_DOWN counts, so one press
                // does not fire a second time on its ACTION_UP.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (search || enter) {
                    if (mOnSearchClickListener != null) {
                        mOnSearchClickListener.onSearchClick(v);
                    }
                    // Returning true marks the action as handled even when no listener is set.
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mOnSearchClickListener = listener;
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }
}

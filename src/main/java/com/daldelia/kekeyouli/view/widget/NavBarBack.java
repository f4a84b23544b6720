/*
 * Title bar whose views are injected by AndroidAnnotations into the generated subclass. Each
 * setter only stores the title, the right text or a visibility flag, then calls refresh. refresh
 * copies the stored values to the views once they exist. initView runs refresh after injection, so
 * values set earlier still appear. Clicks on the left arrow and the right text go to an optional
 * OnMenuClickListener.
 */
package com.daldelia.kekeyouli.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 顶部导航栏：左边返回箭头，中间标题，右边文字。
 * 布局里用生成的 NavBarBack_。
 */
@EViewGroup(R.layout.nav_bar_back)
public class NavBarBack extends RelativeLayout {

    @ViewById(R.id.nav_left)
    ImageView nav_left;

    @ViewById(R.id.nav_title)
    TextView nav_title;

    @ViewById(R.id.nav_right)
    TextView nav_right;

    private OnMenuClickListener mOnMenuClickListener;

    // 视图注入前设置的值先保存，注入后再显示
    private String mTitle = "";
    private String mRightTxt = "";
    private boolean mRightVisible = false;
    private boolean mLeftEnabled = true;

    public NavBarBack(Context context) {
        super(context);
    }

    public NavBarBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void initView() {
        // Applies any values that were set before the views were injected.
        refresh();
    }

    @Click(R.id.nav_left)
    void leftClick(View view) {
        if (mOnMenuClickListener != null) {
            mOnMenuClickListener.onLeftMenuClick(view);
        }
    }

    @Click(R.id.nav_right)
    void rightClick(View view) {
        if (mOnMenuClickListener != null) {
            mOnMenuClickListener.onRightMenuClick(view);
        }
    }

    public void setBarTitle(String title) {
        setMiddleTitle(title);
    }

    public void setMiddleTitle(String title) {
        mTitle = title;
        refresh();
    }

    /**
     * 有文字时显示，空时隐藏
     */
    public void setRightTxt(String txt) {
        mRightTxt = txt;
        // Null or empty text hides the right view; e.g. setRightTxt("") hides it, and any
        // non-empty string shows it.
        mRightVisible = !TextUtils.isEmpty(txt);
        refresh();
    }

    /**
     * Called after setRightTxt, this overrides the visibility that setRightTxt chose; a later
     * setRightTxt sets it again from the text.
     */
    public void setRightTxtIsVisible(boolean visible) {
        mRightVisible = visible;
        refresh();
    }

    /**
     * 显示或隐藏返回箭头，默认显示
     */
    public void setLeftMenuEnabled(boolean enabled) {
        mLeftEnabled = enabled;
        refresh();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    private void refresh() {
        // Before injection the views are null, so only the stored fields change here; initView
        // applies them later.
        if (nav_title == null || nav_right == null || nav_left == null) {
            return;
        }
        nav_title.setText(mTitle);
        nav_right.setText(mRightTxt);
        nav_right.setVisibility(mRightVisible ? View.VISIBLE : View.GONE);
        nav_left.setVisibility(mLeftEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 菜单点击监听，按需重写
     */
    public static class OnMenuClickListener {
        public void onLeftMenuClick(View view) {
        }

        public void onRightMenuClick(View view) {
        }

        public void onOLeftTextMenuClick(View view) {
        }
    }
}

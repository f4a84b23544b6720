/*
 * Title bar that inflates the shared bar layout into this RelativeLayout, hides the right-hand
 * view and forwards left-icon clicks to an optional listener. Setters change the icon and the
 * title. Unlike NavBarBack, it finds its views directly in the constructor, so the setters work as
 * soon as the bar is built.
 */
package com.daldelia.kekeyouli.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;

/**
 * 简单导航栏：左边图标，中间标题（和 NavBarBack 共用 nav_bar_back 布局）
 */
public class NavBar extends RelativeLayout {
    private ImageView nav_left;
    private TextView nav_title;
    private OnMenuClickListener mOnMenuClickListener;

    public NavBar(Context context) {
        this(context, null);
    }

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated children directly to this layout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.nav_bar_back, this, true);
        nav_left = findViewById(R.id.nav_left);
        nav_title = findViewById(R.id.nav_title);
        findViewById(R.id.nav_right).setVisibility(View.GONE);
        nav_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are ignored.
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onLeftMenuClick(v);
                }
            }
        });
    }

    public void setLeftMenuIcon(int drawableRes) {
        nav_left.setImageResource(drawableRes);
        nav_left.setVisibility(View.VISIBLE);
    }

    public void setMiddleText(int stringRes) {
        nav_title.setText(stringRes);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    /**
     * The default callback does nothing, so subclasses override only what they use.
     */
    public static class OnMenuClickListener {
        public void onLeftMenuClick(View view) {
        }
    }
}

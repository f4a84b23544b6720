/*
 * Feeds a ViewPager one page per supplied ImageView. Each view is added to the container in
 * instantiateItem and removed in destroyItem. The returned key is the view itself, which
 * isViewFromObject compares by identity.
 */
package com.daldelia.kekeyouli.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：每页一张图片
 */
public class GuidePageAdapter extends PagerAdapter {
    private List<ImageView> viewList = new ArrayList<>();

    public GuidePageAdapter(List<ImageView> viewList) {
        // A null list keeps the empty default, so getCount returns 0 instead of throwing.
        if (viewList != null) {
            this.viewList = viewList;
        }
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = viewList.get(position);
        // A view can have only one parent, and addView throws if it is still attached elsewhere,
        // so it is detached first.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}

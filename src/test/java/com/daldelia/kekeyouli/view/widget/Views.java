package com.daldelia.kekeyouli.view.widget;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.view.widget.pullview.core.HeaderAndFooterRecyclerViewAdapter;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the user sees: list rows, a view by its text, the circleDialog. */
public final class Views {
    /** Scrolls the list to the row and returns its view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The tab labels, space separated. */
    public static String tabs(TabLayout tabs) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(' ').append(tabs.getTabAt(i).getText());
        }
        return names.toString().trim();
    }

    /** The PullRecyclerView of the tab's page in the screen's pager, or null until it shows rows. */
    public static View tabList(Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        if (pager.getAdapter() == null) {
            return null;
        }
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        View pull = page == null ? null : page.findViewById(R.id.pull_recycler_view);
        return pull == null || count(pull) == 0 ? null : pull;
    }

    /** A PullRecyclerView's list: its child that is not the refresh spinner. */
    public static RecyclerView list(View pull) {
        View child = ((ViewGroup) pull).getChildAt(0);
        return (RecyclerView) (child instanceof RecyclerView ? child : ((ViewGroup) pull).getChildAt(1));
    }

    /** Rows of a PullRecyclerView, the load-more footer left out. */
    public static int count(View pull) {
        return ((HeaderAndFooterRecyclerViewAdapter) list(pull).getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Title of the index-th laid-out row of a PullRecyclerView. */
    public static String title(View pull, int index) {
        return ((TextView) list(pull).getChildAt(index).findViewById(R.id.item_title)).getText().toString();
    }

    /** The footer's text when it is laid out ("加载中..." / "没有更多了"). */
    public static String footer(View pull) {
        RecyclerView list = list(pull);
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    /** The user's swipe up to the end, which asks for the next page. */
    public static void swipeUp(View pull) {
        list(pull).scrollBy(0, 2000);
    }

    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The showing circleDialog's content, or null. */
    public static View circleDialog(FragmentActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circleDialog");
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()
                ? null : dialog.getDialog().getWindow().getDecorView();
    }
}

/*
 * Checks the order list screen for a logged-in user: which tab the type extra selects, the orders
 * each tab lists, paging until the list reports no more, and the filter button opening the order
 * search. It also covers a keyword search from SearchActivity_ that reopens the orders filtered.
 * start builds the intent with typeOrder tb and a status, and open launches it and returns the
 * chosen tab's list once it has rows. The list's context gives back the activity.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static com.daldelia.kekeyouli.view.widget.Views.*;
import static org.junit.Assert.*;

public class OrderActivityTest extends AppTestCase {

    @Before
    public void logInUser() throws Exception {
        logIn("13800000001", "pass1001");
    }

    /** Opens the orders as OrderActivity.start does, and returns the tab's list once it has rows. */
    private static View open(Intent intent, int tab) throws Exception {
        OrderActivity activity = launch(OrderActivity.class, intent);
        waitFor(() -> tabList(activity, tab) != null);
        // The list already has rows here; the extra 100 ms precedes reading titles, which come
        // from laid-out children.
        advance(100);
        return tabList(activity, tab);
    }

    private static Intent start(String status) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("typeOrder", "tb").putExtra("type", status);
    }

    @Test
    public void serverTabsWithTheAskedStatusSelectedAndItsOrders() throws Exception {
        // Status ywc selects the third tab, so both the tab strip and the pager must sit at index
        // 2.
        View list = open(start("ywc"), 2);
        OrderActivity activity = (OrderActivity) list.getContext();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("全部 已付款 已完成 已退款 售后", tabs(tabs));
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals(10, count(list));
        assertEquals("淘宝 保温杯 2号", title(list, 0));
    }

    @Test
    public void statusWithoutATabOpensTheFirstTab() throws Exception {
        // A status that matches no tab, here 0, falls back to the first tab.
        View list = open(start("0"), 0);
        assertEquals(0, ((TabLayout) ((OrderActivity) list.getContext()).findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals("淘宝 纯棉T恤 1号", title(list, 0));
    }

    @Test
    public void listPagesUntilTheServerAnswersALowerPage() throws Exception {
        View list = open(start("all_status"), 0);
        // Each evaluation swipes to the end to ask for the next page and reports done only once
        // the footer shows the end-of-list text.
        waitFor(() -> {
            swipeUp(list);
            advance(100);
            return "没有更多了".equals(footer(list));
        });
        // 23 counts every order row loaded before paging stopped, with the footer left out by
        // count.
        assertEquals(23, count(list));
    }

    @Test
    public void filterOpensTheOrderSearch() throws Exception {
        OrderActivity activity = (OrderActivity) open(start("all_status"), 0).getContext();
        click(activity, R.id.nav_right);
        Intent next = waitForNext(activity);
        assertEquals(SearchActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("tb", next.getStringExtra("p1"));
    }

    @Test
    public void searchKeywordShowsOnlyMatchingOrders() throws Exception {
        SearchActivity_ search = launch(SearchActivity_.class, new Intent().putExtra("p1", "tb").putExtra("p2", ""));
        EditText box = search.findViewById(R.id.search_info);
        box.setText("保温杯");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = waitForNext(search);
        // The keyword reaches the order list inside a HashMap extra named hashMap, and that intent
        // is then launched directly to show the filtered orders.
        assertEquals("保温杯", ((HashMap<?, ?>) next.getSerializableExtra("hashMap")).get("keyword"));
        View list = open(next, 0);
        assertEquals(2, count(list));
        assertEquals("淘宝 保温杯 14号", title(list, 1));
    }
}

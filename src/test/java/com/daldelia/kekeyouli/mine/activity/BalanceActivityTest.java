/*
 * Opens the Taobao balance records screen for a logged-in user and checks its three tabs and the
 * records each tab lists. It also checks that a tab still loads after the activity is recreated,
 * and that the search button opens the balance search for the same platform. Setup keeps the
 * ActivityController so a test can recreate the activity, and waits until the first tab's list has
 * rows before any test runs.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.daldelia.kekeyouli.view.widget.Views.*;
import static org.junit.Assert.*;

public class BalanceActivityTest extends AppTestCase {
    private ActivityController<BalanceActivity> controller;
    private BalanceActivity activity;

    @Before
    public void openTaobaoBalance() throws Exception {
        logIn("13800000001", "pass1001");
        // typeOrder tb selects the Taobao records, and the same value reappears as the p1 extra of
        // the search screen.
        controller = Robolectric.buildActivity(BalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class).putExtra("typeOrder", "tb")).setup();
        activity = controller.get();
        // tabList returns null until the tab's list has rows, so this waits for the first page to
        // arrive.
        waitFor(() -> tabList(activity, 0) != null);
    }

    @Test
    public void tabsEachListTheirRecords() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("全部 收入 支出", tabs(tabs));
        assertEquals(10, count(tabList(activity, 0)));
        tabs.getTabAt(2).select();
        waitFor(() -> tabList(activity, 2) != null);
        // advance(100) comes before title because title reads the list's laid-out children, which
        // can lag behind the adapter's count.
        advance(100);
        View expend = tabList(activity, 2);
        assertEquals(4, count(expend));
        assertEquals("淘宝提现 第3笔", title(expend, 0));
    }

    @Test
    public void afterRecreationASelectedTabShowsItsRecords() throws Exception {
        // After recreate the old activity reference is stale. The test reads the new activity from
        // the controller and waits for its three tabs to be rebuilt before selecting one.
        controller.recreate();
        BalanceActivity again = controller.get();
        waitFor(() -> ((TabLayout) again.findViewById(R.id.tabs)).getTabCount() == 3);
        ((TabLayout) again.findViewById(R.id.tabs)).getTabAt(2).select();
        waitFor(() -> tabList(again, 2) != null);
        assertEquals(4, count(tabList(again, 2)));
    }

    @Test
    public void searchOpensTheBalanceSearch() throws Exception {
        click(activity, R.id.nav_right);
        Intent next = waitForNext(activity);
        assertEquals(SearchBalanceActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("tb", next.getStringExtra("p1"));
    }
}

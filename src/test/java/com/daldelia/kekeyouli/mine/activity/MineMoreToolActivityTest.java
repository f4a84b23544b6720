/*
 * Opens the more-tools screen with an empty type extra and checks that its list mixes group
 * headings with entries. It also checks that tapping an entry starts the matching screen with its
 * extras. open scrolls to a row, clicks it and returns the intent of the activity that click
 * started.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.WebActivity_;
import com.daldelia.kekeyouli.vip.activity.WebForVipGetActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.daldelia.kekeyouli.view.widget.Views.*;
import static org.junit.Assert.*;

public class MineMoreToolActivityTest extends AppTestCase {
    private MineMoreToolActivity activity;
    private RecyclerView list;

    @Before
    public void openTools() throws Exception {
        activity = launch(MineMoreToolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineMoreToolActivity.class).putExtra("type", ""));
        list = activity.findViewById(R.id.recycle);
        // Every test needs rows, so setup waits until the adapter has any.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    private Intent open(int position) throws Exception {
        row(list, position).performClick();
        return waitForNext(activity);
    }

    @Test
    public void listsTheServersGroupsAndEntries() {
        // Nine rows in all: group headings, such as the ones at positions 0 and 6, are rows
        // themselves and are counted alongside the entries.
        assertEquals(9, list.getAdapter().getItemCount());
        assertNotNull(withText(row(list, 0), "订单与收益"));
        assertNotNull(withText(row(list, 1), "淘宝订单"));
        assertNotNull(withText(row(list, 6), "常用工具"));
    }

    @Test
    public void localEntryOpensItsScreen() throws Exception {
        // Row 2 is handled inside the app and opens OrderActivity with typeOrder jd rather than a
        // web page.
        Intent next = open(2);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jd", next.getStringExtra("typeOrder"));
    }

    @Test
    public void webEntriesOpenTheWebPageOrTheCookiePage() throws Exception {
        // Rows 7 and 8 both carry a page address in webUrl, but row 8 goes to
        // WebForVipGetActivity_ instead of the plain WebActivity_.
        Intent web = open(7);
        assertEquals(WebActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.shop.example/help/guide.html", web.getStringExtra("webUrl"));
        Intent cookie = open(8);
        assertEquals(WebForVipGetActivity_.class.getName(), cookie.getComponent().getClassName());
        assertEquals("https://h5.shop.example/vip/get.html", cookie.getStringExtra("webUrl"));
    }
}

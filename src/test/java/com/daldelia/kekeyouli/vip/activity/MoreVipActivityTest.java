/*
 * Checks the VIP screen: its list of group headings and entries, and local entries that open an
 * in-app screen or a platform page. It also checks web entries that open the plain or the cookie
 * web page, and the Taobao entry when Taobao is missing. Setup launches MoreVipActivity with an
 * empty type extra and waits for rows. open scrolls to a row, clicks it and returns the intent
 * that click started.
 */
package com.daldelia.kekeyouli.vip.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.WebActivity_;
import com.daldelia.kekeyouli.mine.activity.MineMoreToolActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.daldelia.kekeyouli.view.widget.Views.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MoreVipActivityTest extends AppTestCase {
    private MoreVipActivity activity;
    private RecyclerView list;

    @Before
    public void openVip() throws Exception {
        activity = launch(MoreVipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreVipActivity.class).putExtra("type", ""));
        list = activity.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    private Intent open(int position) throws Exception {
        row(list, position).performClick();
        return waitForNext(activity);
    }

    @Test
    public void listsTheServersGroupsAndEntries() {
        // Ten rows, with headings such as those at positions 0 and 5 counted among them.
        assertEquals(10, list.getAdapter().getItemCount());
        assertNotNull(withText(row(list, 0), "视频会员"));
        assertNotNull(withText(row(list, 1), "开通淘宝88VIP"));
        assertNotNull(withText(row(list, 5), "生活权益"));
    }

    @Test
    public void localEntriesOpenTheirScreenOrTheirPlatformPage() throws Exception {
        // Row 8 opens MineMoreToolActivity inside the app, while rows 3 and 9 each open
        // WebActivity_ with their own page address in webUrl.
        assertEquals(MineMoreToolActivity.class.getName(), open(8).getComponent().getClassName());
        Intent jd = open(3);
        assertEquals(WebActivity_.class.getName(), jd.getComponent().getClassName());
        assertEquals("https://h5.shop.example/vip/jdplus.html", jd.getStringExtra("webUrl"));
        assertEquals("https://h5.shop.example/tb/auth-callback.html", open(9).getStringExtra("webUrl"));
    }

    @Test
    public void webEntriesOpenTheWebPageOrTheCookiePage() throws Exception {
        Intent web = open(6);
        assertEquals(WebActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.shop.example/vip/waimai.html", web.getStringExtra("webUrl"));
        // Row 7 differs from row 6 in the activity it starts: WebForVipGetActivity_ instead of
        // WebActivity_.
        Intent cookie = open(7);
        assertEquals(WebForVipGetActivity_.class.getName(), cookie.getComponent().getClassName());
        assertEquals("https://h5.shop.example/vip/claim.html", cookie.getStringExtra("webUrl"));
    }

    @Test
    public void withoutTaobaoTheCodeIsCopiedAndExplained() throws Exception {
        // Row 1 is the Taobao 88VIP entry. With no Taobao app installed in the test environment,
        // clicking it copies the command code to the clipboard and shows an explaining dialog
        // instead of starting any activity.
        row(list, 1).performClick();
        advance(100);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥AbCd1234￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(withText(circleDialog(activity), "口令已复制，打开淘宝即可开通"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

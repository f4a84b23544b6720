/*
 * Exercises the balance search screen for a logged-in user searching Taobao records. It covers the
 * hint, keyboard searches that list matches and page to the end, a new search replacing old rows,
 * the no-match toast, and rows opening a web page only when they have a link. search types into
 * the box and fires the IME search action, the same path as the keyboard's search key.
 * pageToTheEnd swipes until the footer reads the end-of-list text.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.WebActivity_;

import org.junit.Before;
import org.junit.Test;

import static com.daldelia.kekeyouli.view.widget.Views.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchBalanceActivityTest extends AppTestCase {
    private SearchBalanceActivity_ activity;
    private EditText box;
    private View pull;

    @Before
    public void openSearch() throws Exception {
        logIn("13800000001", "pass1001");
        // These are the p1 and p2 extras the balance screen's search button supplies, with p1 tb
        // naming the platform.
        activity = launch(SearchBalanceActivity_.class, new Intent().putExtra("p1", "tb").putExtra("p2", ""));
        box = activity.findViewById(R.id.search_info);
        pull = activity.findViewById(R.id.pull_recycler_view);
    }

    private void search(String keyword) {
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void pageToTheEnd() throws Exception {
        waitFor(() -> {
            swipeUp(pull);
            advance(100);
            return "没有更多了".equals(footer(pull));
        });
    }

    @Test
    public void hintComesFromTheServer() throws Exception {
        // Waiting rather than asserting at once lets the hint arrive after launch.
        waitFor(() -> "搜索淘宝收支明细".equals(String.valueOf(box.getHint())));
    }

    @Test
    public void keyboardSearchListsMatchesAndPagesToTheEnd() throws Exception {
        search("淘宝");
        waitFor(() -> count(pull) > 0);
        advance(100);
        assertEquals("淘宝返利 订单001", title(pull, 0));
        pageToTheEnd();
        assertEquals(14, count(pull));
    }

    @Test
    public void newSearchReplacesTheRowsWhileTheUserScrollsBack() throws Exception {
        search("淘宝");
        waitFor(() -> count(pull) > 0);
        pageToTheEnd();
        search("提现");
        // Scrolling back while the second search loads must not keep or append rows from the
        // first. The list settles at exactly 4 rows, and paging on adds none.
        list(pull).scrollBy(0, -2000);
        waitFor(() -> count(pull) == 4);
        pageToTheEnd();
        assertEquals(4, count(pull));
    }

    @Test
    public void noMatchSaysSo() throws Exception {
        search("不存在的记录");
        waitForToast("查无数据！");
    }

    @Test
    public void rowWithALinkOpensTheWebPage() throws Exception {
        search("提现");
        waitFor(() -> count(pull) == 4);
        row(list(pull), 1).performClick();
        // Row 1 has no link, so clicking it starts nothing, while row 0 has one and opens it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(list(pull), 0).performClick();
        Intent next = waitForNext(activity);
        assertEquals(WebActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.shop.example/b/3.html", next.getStringExtra("webUrl"));
    }
}

/*
 * Checks the settings screen: the user's name and account, the four setting rows, clearing the
 * cache, binding and unbinding WeChat through a confirm dialog, and logout. open logs in as the
 * given user, launches SettingActivity and waits until its list has rows. confirm clicks a row,
 * then the dialog's 确定 once the expected question shows. Users 13800000001 and 13800000002 differ
 * in whether WeChat is bound.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.login.activity.LoginActivity_;
import com.daldelia.kekeyouli.utils.SecurePreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.daldelia.kekeyouli.view.widget.Views.*;
import static org.junit.Assert.*;

public class SettingActivityTest extends AppTestCase {

    private SettingActivity open(String mobile, String password) throws Exception {
        logIn(mobile, password);
        SettingActivity activity = launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        RecyclerView list = activity.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Reads the TextView with the given id inside view, such as a row or the window's decor view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the settings row, then the dialog's 确定 once the dialog asks the question. */
    private static void confirm(SettingActivity activity, int row, String question) throws Exception {
        row(activity.findViewById(R.id.recycle), row).performClick();
        // Waiting for the question, not just for any circleDialog, ensures that 确定 belongs to the
        // dialog this row opened.
        waitFor(() -> circleDialog(activity) != null && withText(circleDialog(activity), question) != null);
        withText(circleDialog(activity), "确定").performClick();
    }

    @Test
    public void showsTheUserAndTheSettings() throws Exception {
        SettingActivity activity = open("13800000001", "pass1001");
        assertEquals("小可", text(activity.getWindow().getDecorView(), R.id.name));
        assertEquals("13800000001", text(activity.getWindow().getDecorView(), R.id.zhanghao));
        RecyclerView list = activity.findViewById(R.id.recycle);
        String[] names = {"清除缓存", "微信绑定", "更多工具", "关于我们"};
        assertEquals(names.length, list.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(list, i), R.id.set_name));
        }
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        // Writing 2048 bytes into the cache directory before opening the screen makes the first
        // row read 2.00KB, that is 2048 / 1024 with two decimals. Clicking the row must bring it
        // to 0B.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp"))) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = open("13800000001", "pass1001");
        RecyclerView list = activity.findViewById(R.id.recycle);
        assertEquals("2.00KB", text(row(list, 0), R.id.set_value));
        row(list, 0).performClick();
        waitFor(() -> "0B".equals(text(row(list, 0), R.id.set_value)));
    }

    @Test
    public void boundUserUnbindsWechatAndTheScreenReloads() throws Exception {
        SettingActivity activity = open("13800000001", "pass1001");
        View unbind = activity.findViewById(R.id.jiebang_wechat);
        assertEquals(View.VISIBLE, unbind.getVisibility());
        // The bound user's unbind control is visible, and confirming the dialog must turn it GONE
        // once the screen reloads.
        confirm(activity, 1, "是否取消绑定微信？");
        waitFor(() -> unbind.getVisibility() == View.GONE);
    }

    @Test
    public void unboundUserIsAskedToBindButWechatIsMissing() throws Exception {
        SettingActivity activity = open("13800000002", "pass1002");
        confirm(activity, 1, "未绑定微信，是否绑定？");
        // The unbound user is offered binding, but no WeChat app is installed in the test
        // environment, so a toast says so instead.
        waitForToast("抱歉你没有安装微信哦");
    }

    @Test
    public void logoutForgetsTheTokenAndMainGoesToLogin() throws Exception {
        // MainActivity_ is launched before logging in and opening settings so the test can see it
        // start LoginActivity_ once the token is gone.
        MainActivity_ main = launch(MainActivity_.class, new Intent());
        SettingActivity activity = open("13800000001", "pass1001");
        click(activity, R.id.button2);
        // Logout must remove the Authorization key, read here straight from SecurePreferences with
        // a null default.
        waitFor(() -> SecurePreferences.getInstance().getString("Authorization", null) == null);
        assertEquals(LoginActivity_.class.getName(), waitForNext(main).getComponent().getClassName());
    }
}

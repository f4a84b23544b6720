/*
 * Checks that each main-screen button opens its own screen. It also checks that posting
 * ActivityFinish(true) on the default EventBus opens the login screen and finishes the main
 * screen.
 */
package com.daldelia.kekeyouli.activities;

import android.content.Intent;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.intefaces.ActivityFinish;
import com.daldelia.kekeyouli.login.activity.LoginActivity_;
import com.daldelia.kekeyouli.mine.activity.BalanceActivity;
import com.daldelia.kekeyouli.mine.activity.MineMoreToolActivity;
import com.daldelia.kekeyouli.mine.activity.OrderActivity;
import com.daldelia.kekeyouli.mine.activity.SettingActivity;
import com.daldelia.kekeyouli.vip.activity.MoreVipActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.*;

public class MainActivityTest extends AppTestCase {

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        MainActivity_ activity = launch(MainActivity_.class, new Intent());
        // The two arrays are paired by index, so a button and its screen must sit at the same
        // position.
        int[] buttons = {R.id.main_order, R.id.main_balance, R.id.main_tool, R.id.main_vip, R.id.main_setting};
        Class<?>[] screens = {OrderActivity.class, BalanceActivity.class, MineMoreToolActivity.class,
                MoreVipActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            // waitForNext removes the intent it returns, so the next round sees only the intent
            // from the following click.
            assertEquals(screens[i].getName(), waitForNext(activity).getComponent().getClassName());
        }
    }

    @Test
    public void logoutEventBringsTheLoginScreen() throws Exception {
        MainActivity_ activity = launch(MainActivity_.class, new Intent());
        EventBus.getDefault().post(new ActivityFinish(true));
        assertEquals(LoginActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

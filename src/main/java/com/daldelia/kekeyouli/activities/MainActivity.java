/*
 * Serves as the home screen: five click handlers each open one screen (orders, balance, tools,
 * VIP, settings). It registers with EventBus once its views are bound and unregisters in
 * onDestroy. When an ActivityFinish event with isfinish true arrives, it opens the login screen in
 * a cleared task and finishes.
 */
package com.daldelia.kekeyouli.activities;

import android.content.Intent;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.intefaces.ActivityFinish;
import com.daldelia.kekeyouli.login.activity.LoginActivity_;
import com.daldelia.kekeyouli.mine.activity.BalanceActivity;
import com.daldelia.kekeyouli.mine.activity.MineMoreToolActivity;
import com.daldelia.kekeyouli.mine.activity.OrderActivity;
import com.daldelia.kekeyouli.mine.activity.SettingActivity;
import com.daldelia.kekeyouli.vip.activity.MoreVipActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：订单、明细、工具、VIP、设置的入口；退出登录后回到登录页
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @AfterViews
    void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Click(R.id.main_order)
    void order() {
        OrderActivity.start(this, "tb");
    }

    @Click(R.id.main_balance)
    void balance() {
        BalanceActivity.start(this, "tb");
    }

    @Click(R.id.main_tool)
    void tool() {
        MineMoreToolActivity.start("", this);
    }

    @Click(R.id.main_vip)
    void vip() {
        MoreVipActivity.start("", this);
    }

    @Click(R.id.main_setting)
    void setting() {
        SettingActivity.start(this);
    }

    /**
     * 设置页退出登录成功后发出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityFinish event) {
        if (event.isfinish) {
            Intent intent = new Intent(this, LoginActivity_.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing back on the
            // login screen cannot return to a logged-out home screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

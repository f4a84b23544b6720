/*
 * Tests the SMS-code login screen. It covers sending a code with a 30 s countdown on the same
 * label, refusals before anything is sent, a successful login that stores Authorization, uid and
 * zhanghao, the server's error toast, an unregistered phone leading to RegisterNewActivity, the
 * links to register and password login, the one-tap login dialog, and the WeChat button.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.mylhyl.circledialog.BaseCircleDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends LoginScreens {

    private LoginActivity_ open() {
        return launch(LoginActivity_.class, new Intent());
    }

    @Test
    public void getCodeSendsCodeAndCountsDown30s() throws Exception {
        LoginActivity_ a = open();
        assertNotNull(sendCode(a, USER1));
        String first = text(a, R.id.textView23); // the first tick may come a frame after the send
        // The first reading may be "30秒" or "29秒", depending on whether the first tick already
        // ran.
        assertTrue(first, first.equals("30秒") || first.equals("29秒"));
        advance(1000);
        // The expected label is the first reading minus one, so "30秒" becomes "29秒" after 1000 ms.
        assertEquals(Integer.parseInt(first.substring(0, 2)) - 1 + "秒", text(a, R.id.textView23));
        // Starting from "30秒", the label reads "29秒" after 1 s and "1秒" after 28 s more. The next
        // second resets it to "获取验证码".
        advance(28000);
        assertTrue(text(a, R.id.textView23).endsWith("秒"));
        advance(1000);
        assertEquals("获取验证码", text(a, R.id.textView23));
        click(a, R.id.textView23);
        // A tap after the reset sends again, so the two "发送成功" toasts make the count 2.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void tapDuringCountdownSendsNoNewCode() throws Exception {
        LoginActivity_ a = open();
        String code = sendCode(a, USER1);
        advance(1000);
        click(a, R.id.textView23);
        type(a, R.id.editText, code);
        click(a, R.id.button2);
        assertOpens(MainActivity_.class, waitForNext(a));
        // The server still holds the first code and there is only one toast, so the tap during the
        // countdown sent nothing.
        assertEquals(code, server.smsCode(USER1));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void codeLoginStoresSessionAndOpensMain() throws Exception {
        LoginActivity_ a = open();
        type(a, R.id.editText, sendCode(a, USER1));
        click(a, R.id.button2);
        assertOpens(MainActivity_.class, waitForNext(a));
        assertFalse(pref("Authorization").isEmpty());
        assertEquals("1001", pref("uid"));
        assertEquals(USER1, pref("zhanghao"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyPhoneThenEmptyCodeAreRefusedBeforeSending() throws Exception {
        LoginActivity_ a = open();
        click(a, R.id.textView23);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(a, R.id.button2);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edtTelphone, USER1);
        click(a, R.id.button2);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A null code on the server shows that no SMS was requested.
        assertNull(server.smsCode(USER1));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        LoginActivity_ a = open();
        type(a, R.id.editText, "9" + sendCode(a, USER1));
        click(a, R.id.button2);
        waitForToast("验证码错误");
        assertNull(shadowOf(a).getNextStartedActivity());
        // A failed login stores no token, so the preference reads as the empty default.
        assertEquals("", pref("Authorization"));
    }

    @Test
    public void unknownPhoneOpensRegisterNewWithServerToken() throws Exception {
        // The unregistered phone leads to RegisterNewActivity, which receives the server's token,
        // the phone and the hint text as extras.
        Intent next = newUserIntent();
        assertOpens(RegisterNewActivity.class, next);
        assertFalse(next.getStringExtra("token").isEmpty());
        assertEquals(NEW_PHONE, next.getStringExtra("phone"));
        assertEquals(NEW_USER_DESC, next.getStringExtra("tishitext"));
    }

    @Test
    public void registerInNavBarOpensRegister() throws Exception {
        LoginActivity_ a = open();
        // The register link is nav_right inside the mNavbar view, not a view found directly on the
        // screen.
        a.findViewById(R.id.mNavbar).findViewById(R.id.nav_right).performClick();
        assertOpens(RegisterActivity.class, waitForNext(a));
    }

    @Test
    public void passwordLinkOpensPasswordLogin() throws Exception {
        LoginActivity_ a = open();
        click(a, R.id.login_pass);
        assertOpens(LoginByPasswordActivity_.class, waitForNext(a));
    }

    @Test
    public void oneClickWithoutSimShowsDialogThatClosesAfter2s() throws Exception {
        LoginActivity_ a = open();
        click(a, R.id.one_click_login); // the @Click(2131624274) control
        // The test environment has no SIM, so the dialog shown under the tag "circleDialog"
        // carries the SIM failure text.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("circleDialog") != null);
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag("circleDialog");
        assertTrue(dialog instanceof BaseCircleDialog);
        assertTrue(shows(((BaseCircleDialog) dialog).getDialog().getWindow().getDecorView(), "sim卡识别失败或无信号"));
        // After 2000 ms the dialog is gone from the fragment manager.
        advance(2000);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("circleDialog"));
    }

    @Test
    public void weChatButtonSendsNothingWithoutWeChat() {
        LoginActivity_ a = open();
        click(a, R.id.wx_login);
        advance(1000);
        // Without WeChat present, the tap starts no screen within 1 s.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

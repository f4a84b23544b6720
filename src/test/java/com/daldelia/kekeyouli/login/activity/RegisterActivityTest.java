/*
 * Drives the registration screen through its verification-code, invite-code, QR-scan and
 * agreement-link paths. Each test launches a fresh RegisterActivity with an empty intent through
 * open. The tests rely on the base class's helpers for typing, clicking, waiting for the next
 * started activity and reading stored preferences.
 */
package com.daldelia.kekeyouli.login.activity;

import android.app.Activity;
import android.content.Intent;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.CustomCaptureActivity;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.activities.WebActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends LoginScreens {

    private RegisterActivity open() {
        return launch(RegisterActivity.class, new Intent());
    }

    @Test
    public void registerWithCodeAndInviteOpensMainAndTheCodeIsThePassword() throws Exception {
        RegisterActivity a = open();
        String code = sendCode(a, NEW_PHONE);
        // Right after the code is sent, the button label is a seconds countdown. The pattern
        // accepts 30 or 29 because one tick may already have passed before the label is read.
        assertTrue(text(a, R.id.textView23).matches("(30|29)秒"));
        // Advancing the full 30000 ms must bring the label back to its idle text. A countdown that
        // overran or stopped early fails the next assertion.
        advance(30000);
        assertEquals("获取验证码", text(a, R.id.textView23));
        type(a, R.id.editText, code);
        // A first attempt with an invite code that does not exist must be refused by a toast
        // before the valid code succeeds, so a bad invite is not silently accepted.
        type(a, R.id.invite_code, "KK9999");
        click(a, R.id.button2);
        waitForToast("邀请码不存在"); // the invite code is sent and checked
        type(a, R.id.invite_code, "KK1001");
        click(a, R.id.button2);
        assertOpens(MainActivity_.class, waitForNext(a));
        assertEquals("注册成功!密码是手机验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(pref("Authorization").isEmpty());
        logIn(NEW_PHONE, code); // fails unless the server takes the code as password
    }

    @Test
    public void scanFillsInviteCodeWithTextAfterT() throws Exception {
        RegisterActivity a = open();
        click(a, R.id.saoma);
        Intent scan = waitForNext(a);
        assertOpens(CustomCaptureActivity.class, scan);
        // The first scan result is a URL whose t parameter becomes the invite code. The second is
        // a bare code with no t= in it and must leave the field at KK1002, so only text after t is
        // taken.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://h5.shop.example/m/reg.html?t=KK1002"));
        assertEquals("KK1002", text(a, R.id.invite_code));
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "KK1001"));
        assertEquals("KK1002", text(a, R.id.invite_code));
        // Result code 300102 with a result extra, instead of SCAN_RESULT, is a second delivery
        // route the screen also accepts, again taking the text after t=.
        shadowOf(a).receiveResult(scan, 300102, new Intent().putExtra("result", "reg?t=KK1003"));
        assertEquals("KK1003", text(a, R.id.invite_code));
    }

    @Test
    public void agreementLinksOpenWebPages() throws Exception {
        RegisterActivity a = open();
        click(a, R.id.textView24);
        Intent web = waitForNext(a);
        assertOpens(WebActivity_.class, web);
        // Each agreement link hands its page address to WebActivity_ in the webUrl extra.
        assertEquals("http://h5.shop.example/m/service_agreement.html", web.getStringExtra("webUrl"));
        click(a, R.id.textView26);
        assertEquals("http://h5.shop.example/m/privacy_policy.html", waitForNext(a).getStringExtra("webUrl"));
    }
}

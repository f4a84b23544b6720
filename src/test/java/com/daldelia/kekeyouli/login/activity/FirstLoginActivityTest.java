/*
 * Tests the two first-login steps. Step one checks the nickname and invite code on the device,
 * then asks the server whether the code exists, and opens step two only when it does. Step two
 * checks the name and then the ID number on the device.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;

import com.daldelia.kekeyouli.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FirstLoginActivityTest extends LoginScreens {

    @Test
    public void stepOneChecksInviteCodeWithServerThenOpensStepTwo() throws Exception {
        // Logs in first, so the invite-code check in step one has a stored token to send.
        logIn(USER2, "pass1002");
        FirstLoginStepOneActivity a = launch(FirstLoginStepOneActivity.class, new Intent());
        type(a, R.id.name_et, "可可");
        type(a, R.id.code_et, "KK9999");
        click(a, R.id.next_bt);
        waitForToast("邀请码不存在");
        assertNull(shadowOf(a).getNextStartedActivity());
        // After the refused code the same screen can retry, and KK1002, USER2's own code, opens
        // step two.
        type(a, R.id.code_et, "KK1002");
        click(a, R.id.next_bt);
        assertOpens(FirstLoginStepTwoActivity.class, waitForNext(a));
    }

    @Test
    public void stepOneNeedsNicknameThenInviteCode() {
        FirstLoginStepOneActivity a = launch(FirstLoginStepOneActivity.class, new Intent());
        // A nickname made only of spaces counts as empty. The nickname is checked before the
        // invite code, even when the code is filled in.
        type(a, R.id.code_et, "KK1002");
        type(a, R.id.name_et, "  ");
        click(a, R.id.next_bt);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.name_et, "可可");
        type(a, R.id.code_et, "");
        click(a, R.id.next_bt);
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepTwoNeedsNameThenIdNumber() {
        FirstLoginStepTwoActivity a = launch(FirstLoginStepTwoActivity.class, new Intent());
        // These checks run on the device, so the toast is already there right after the click and
        // no waitFor is needed.
        click(a, R.id.login_bt);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.name_et, "张三");
        click(a, R.id.login_bt);
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
    }
}

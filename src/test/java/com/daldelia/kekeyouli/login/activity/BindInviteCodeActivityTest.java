/*
 * Checks the invite-code step of registration. Tapping with an empty code only shows a toast. A
 * valid code then registers NEW_PHONE, opens MainActivity_ and stores a token. RegisterActivity
 * serves as the caller, so the SMS code is sent from there and start's intent can be picked up.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BindInviteCodeActivityTest extends LoginScreens {

    @Test
    public void emptyInviteCodeIsRefusedThenTheCodeRegisters() throws Exception {
        RegisterActivity caller = launch(RegisterActivity.class, new Intent());
        // start takes the caller, the phone and the SMS code the server sent, and waitForNext
        // collects the intent it started.
        BindInviteCodeActivity.start(caller, NEW_PHONE, sendCode(caller, NEW_PHONE));
        BindInviteCodeActivity a = launch(BindInviteCodeActivity.class, waitForNext(caller));
        click(a, R.id.button2);
        assertEquals("请输入推荐码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.invite_code, "KK1001");
        click(a, R.id.button2); // "该手机号已注册" here if the empty code had been sent
        assertOpens(MainActivity_.class, waitForNext(a));
        assertFalse(pref("Authorization").isEmpty());
    }
}

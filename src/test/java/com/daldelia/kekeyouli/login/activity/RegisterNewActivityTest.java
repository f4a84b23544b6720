/*
 * Launches RegisterNewActivity with the base class's new-user intent and checks that it shows
 * NEW_PHONE and NEW_USER_DESC. It then checks that an unknown invite code is refused with a toast,
 * and that a valid one opens the main screen and stores an Authorization preference. No
 * verification code is typed, unlike on the other registration screen.
 */
package com.daldelia.kekeyouli.login.activity;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RegisterNewActivityTest extends LoginScreens {

    @Test
    public void showsPhoneAndHintThenRegistersWithServerTokenAndInviteCode() throws Exception {
        RegisterNewActivity a = launch(RegisterNewActivity.class, newUserIntent());
        assertEquals(NEW_PHONE, text(a, R.id.edtTelphone));
        assertEquals(NEW_USER_DESC, text(a, R.id.tishi));
        type(a, R.id.invite_code, "KK9999");
        click(a, R.id.button2);
        waitForToast("邀请码不存在");
        type(a, R.id.invite_code, "KK1002");
        click(a, R.id.button2);
        assertOpens(MainActivity_.class, waitForNext(a));
        assertFalse(pref("Authorization").isEmpty());
    }
}

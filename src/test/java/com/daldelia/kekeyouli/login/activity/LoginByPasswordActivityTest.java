/*
 * Tests the password login screen. The eye toggles between masked and plain password display.
 * Correct credentials store Authorization, uid and zhanghao and open MainActivity_. A wrong
 * password shows the server's message. An empty account and then an empty password are refused on
 * the device.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginByPasswordActivityTest extends LoginScreens {

    private LoginByPasswordActivity_ open() {
        return launch(LoginByPasswordActivity_.class, new Intent());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        LoginByPasswordActivity_ a = open();
        EditText password = a.findViewById(R.id.editText);
        // The password starts masked, and each tap on the eye switches the transformation method.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.hide_password);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.hide_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void loginStoresSessionAndOpensMain() throws Exception {
        LoginByPasswordActivity_ a = open();
        type(a, R.id.edtTelphone, USER1);
        type(a, R.id.editText, "pass1001");
        click(a, R.id.button2);
        assertOpens(MainActivity_.class, waitForNext(a));
        assertFalse(pref("Authorization").isEmpty());
        assertEquals("1001", pref("uid"));
        assertEquals(USER1, pref("zhanghao"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginByPasswordActivity_ a = open();
        type(a, R.id.edtTelphone, USER1);
        // USER2's password is given for USER1, so the server refuses the pair.
        type(a, R.id.editText, "pass1002");
        click(a, R.id.button2);
        waitForToast("账号或密码错误");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyAccountThenEmptyPasswordAreRefused() {
        LoginByPasswordActivity_ a = open();
        // The account is checked before the password, so the empty-account toast comes first.
        click(a, R.id.button2);
        assertEquals("请输入正确的账号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edtTelphone, USER1);
        click(a, R.id.button2);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Helpers shared by the tests of the login screens, built on AppTestCase. There are fixed phone
 * numbers for the server's accounts, text entry and reads by view id, preference reads, and
 * assertions on started screens. Other helpers send an SMS code and read it back from the server,
 * build the intent for an unregistered phone, fetch WeChat status through UserManager.getSet, and
 * search a view tree for visible text.
 */
package com.daldelia.kekeyouli.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.mine.networks.respond.SettingRespond;
import com.daldelia.kekeyouli.utils.SecurePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Helpers shared by the login-family screen tests. */
abstract class LoginScreens extends AppTestCase {
    /**
     * USER1 and USER2 log in as uid 1001 and 1002 with pass1001 and pass1002 in these tests, while
     * NEW_PHONE has no account.
     */
    static final String USER1 = "13800000001", USER2 = "13800000002", NEW_PHONE = "13900000009";
    /**
     * The text the login screen passes as "tishitext" when an unregistered phone logs in.
     */
    static final String NEW_USER_DESC = "该手机号尚未注册，填写邀请码即可完成注册";

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String pref(String key) {
        // Missing keys read as "", so tests can check isEmpty or compare with "".
        return SecurePreferences.getInstance().getString(key, "");
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Types the phone, taps 获取验证码 and returns the code the server sent. */
    String sendCode(Activity a, String phone) throws Exception {
        type(a, R.id.edtTelphone, phone);
        click(a, R.id.textView23);
        // Waiting for "发送成功" makes sure the server has the code before smsCode reads it.
        waitForToast("发送成功");
        return server.smsCode(phone);
    }

    /** Code login of an unregistered phone on the login screen: the intent it starts on -5. */
    Intent newUserIntent() throws Exception {
        LoginActivity_ login = launch(LoginActivity_.class, new Intent());
        // The code is sent and typed on the same screen, and the login tap then gets the server's
        // -5 answer for this phone.
        type(login, R.id.editText, sendCode(login, NEW_PHONE));
        click(login, R.id.button2);
        return waitForNext(login);
    }

    /** The logged-in user's WeChat status from the server's settings (1 = bound). */
    static int weChatStatus() throws Exception {
        SettingRespond[] answer = new SettingRespond[1];
        // The success callback keeps the settings, and fialed fails the test with the server's
        // message.
        UserManager.getSet(null, new ResponseResultListener<SettingRespond>() {
            public void success(SettingRespond s, String message, String code) {
                answer[0] = s;
            }

            public void fialed(String code, String message, SettingRespond s) {
                fail(message);
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0].getUser_info().getStatus();
    }

    /**
     * Depth-first search for a TextView with exactly this text. A match that is not shown returns
     * false for that branch, and the search goes on through the remaining siblings.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        // The instanceof check in the loop condition ends the loop at once for views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Tests binding a WeChat openid to a phone by SMS code. The right code logs in as USER2, stores
 * uid 1002, opens MainActivity_, and the server then reports WeChat status 1. A wrong code shows
 * the server's message, and no screen starts.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BindWXActivityTest extends LoginScreens {

    @Test
    public void codeAndBindLogInWithWeChatBound() throws Exception {
        // wx_openid_new: the openid of wxcode_new, which no user has (the server's -6 answer)
        BindWXActivity a = launch(BindWXActivity.class, new Intent().putExtra("openid", "wx_openid_new"));
        type(a, R.id.editText, sendCode(a, USER2));
        click(a, R.id.button2);
        assertOpens(MainActivity_.class, waitForNext(a));
        assertEquals("1002", pref("uid"));
        assertEquals(1, weChatStatus()); // the stored token works and the openid was sent
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        BindWXActivity a = launch(BindWXActivity.class, new Intent().putExtra("openid", "wx_openid_new"));
        // Putting "9" in front of the real code makes it wrong while keeping it non-empty, so the
        // request still reaches the server.
        type(a, R.id.editText, "9" + sendCode(a, USER2));
        click(a, R.id.button2);
        waitForToast("验证码错误");
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

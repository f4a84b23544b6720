/*
 * Simulates WeChat's reply to a login request by building the intent the WeChat SDK reads and
 * launching WXEntryActivity with it. It checks three outcomes: a known WeChat user is logged in,
 * an unknown one is sent to bind a phone with its openid, and the same unknown code while already
 * logged in binds WeChat to the account. Which outcome occurs depends on the auth code passed to
 * answer and on whether a user is logged in.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WXEntryActivityTest extends LoginScreens {

    /** WeChat's answer to the auth request, delivered as WeChat does: an intent the SDK accepts. */
    private static WXEntryActivity answer(String code) {
        // errCode 0 is the SDK's success value, and code carries the auth code the activity passes
        // on.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras so the SDK can rebuild a
        // SendAuth.Resp from the intent.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        // The checksum extra is computed from the same content string, SDK version and package
        // that the other extras carry, so those values must change together.
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
        return launch(WXEntryActivity.class, intent);
    }

    @Test
    public void knownWeChatUserIsLoggedInAndLoginScreenOpensMain() throws Exception {
        // The login screen is launched first so the test can see the WeChat result make it start
        // MainActivity_.
        LoginActivity_ login = launch(LoginActivity_.class, new Intent());
        WXEntryActivity wx = answer("wxcode_1001");
        assertOpens(MainActivity_.class, waitForNext(login));
        assertFalse(pref("Authorization").isEmpty());
        assertEquals("1001", pref("uid"));
        assertTrue(wx.isFinishing());
    }

    @Test
    public void unknownWeChatUserGoesToBindPhoneWithOpenid() throws Exception {
        WXEntryActivity wx = answer("wxcode_new");
        Intent next = waitForNext(wx);
        assertOpens(BindWXActivity.class, next);
        assertEquals("wx_openid_new", next.getStringExtra("openid"));
        // An unknown user gets no token: the Authorization preference stays empty while the openid
        // goes to the binding screen.
        assertEquals("", pref("Authorization"));
    }

    @Test
    public void answerWhileLoggedInBindsWeChat() throws Exception {
        // Logging in first changes the outcome for the same unknown code. Instead of the
        // bind-phone screen, the answer binds WeChat to the logged-in account and weChatStatus
        // reads 1.
        logIn(USER2, "pass1002");
        WXEntryActivity wx = answer("wxcode_new");
        waitFor(wx::isFinishing);
        assertEquals(1, weChatStatus());
    }
}

package com.daldelia.kekeyouli.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.login.activity.LoginActivity_;
import com.daldelia.kekeyouli.utils.SecurePreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FlashActivityTest extends AppTestCase {

    private FlashActivity_ launchSplash() throws Exception {
        FlashActivity_ activity = launch(FlashActivity_.class, new Intent());
        TextView skip = activity.findViewById(R.id.tiaoguo);
        waitFor(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过 "));
        return activity;
    }

    @Test
    public void imageSplashCountsDownThenOpensLogin() throws Exception {
        FlashActivity_ activity = launchSplash();
        TextView skip = activity.findViewById(R.id.tiaoguo);
        assertEquals("跳过 3秒", skip.getText().toString());
        advance(1000);
        assertEquals("跳过 2秒", skip.getText().toString());
        advance(1000);
        assertEquals("跳过 1秒", skip.getText().toString());
        assertFalse(activity.isFinishing());
        advance(1000);
        Intent next = waitForNext(activity);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipWithStoredTokenOpensMainAtOnce() throws Exception {
        SecurePreferences.getInstance().edit().putString("Authorization", "t").commit();
        FlashActivity_ activity = launchSplash();
        click(activity, R.id.tiaoguo);
        assertEquals(MainActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
    }
}

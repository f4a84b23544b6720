/*
 * Tests the splash screen against configs set on the server with setFlash. It covers the default
 * image splash with its countdown on the skip label, a video splash, video without a URL, two ad
 * platforms with no ad, a closed splash, tapping the image, and being brought to the front. Each
 * case checks which screen starts next. When logged out that is LoginActivity_, and MainActivity_
 * once a token is stored. Countdowns are driven with advance, and server answers are awaited with
 * waitFor.
 */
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlashActivityTest extends AppTestCase {

    /**
     * Returns only once the skip label is visible and shows the countdown, so callers can assert
     * the exact number of seconds.
     */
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
        // The default config counts down from 3. Each advance(1000) lowers the count by one, and
        // the screen only finishes once the third second has passed.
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
        // The stored token makes skip open MainActivity_ instead of LoginActivity_, and it does so
        // without waiting for the countdown.
        SecurePreferences.getInstance().edit().putString("Authorization", "t").commit();
        FlashActivity_ activity = launchSplash();
        click(activity, R.id.tiaoguo);
        assertEquals(MainActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
    }

    @Test
    public void videoSplashShowsPlayerAndCountsDown() throws Exception {
        // A type 2 config with url_m and second 3 selects the video splash. The player is shown,
        // the image is hidden, and the screen moves on after 3000 ms.
        server.setFlash(1, "{\"type\":2,\"url_m\":\"static/flash.mp4\",\"second\":3}");
        FlashActivity_ activity = launchSplash();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image).getVisibility());
        advance(3000);
        assertEquals(LoginActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
    }

    @Test
    public void videoWithoutUrlGoesOnAtOnce() throws Exception {
        // Without url_m the video config does not wait for a countdown, so the next screen starts
        // right away.
        server.setFlash(1, "{\"type\":2,\"second\":3}");
        FlashActivity_ activity = launch(FlashActivity_.class, new Intent());
        assertEquals(LoginActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
    }

    @Test
    public void byteDanceAdWithNoAdReportsAndGoesOn() throws Exception {
        // Platform 1 with no ad moves on at once and still sends one ad report to the server,
        // which carries the configured codeId as code_id=887.
        server.setFlash(-1, "{\"platform\":1,\"codeId\":\"887\",\"callbackId\":5,\"is_size\":1}");
        FlashActivity_ activity = launch(FlashActivity_.class, new Intent());
        assertEquals(LoginActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
        waitFor(() -> server.adReports().size() == 1);
        assertTrue(server.adReports().get(0).contains("code_id=887"));
    }

    @Test
    public void tencentAdWithNoAdStaysTwoSecondsThenGoesOn() throws Exception {
        // Platform 2 with no ad also sends one report but, unlike platform 1, keeps the splash
        // open for another 2000 ms.
        server.setFlash(-1, "{\"platform\":2,\"codeId\":\"x1\",\"callbackId\":6}");
        FlashActivity_ activity = launch(FlashActivity_.class, new Intent());
        waitFor(() -> server.adReports().size() == 1);
        assertFalse(activity.isFinishing());
        advance(2000);
        assertEquals(LoginActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
    }

    @Test
    public void tappingTheImageOpensItsPageAndLeavingItGoesOn() throws Exception {
        FlashActivity_ activity = launchSplash();
        click(activity, R.id.image);
        Intent page = waitForNext(activity);
        assertEquals(WebActivity_.class.getName(), page.getComponent().getClassName());
        // The page address comes from the server's default flash config.
        assertEquals("http://h5.shop.example/m/activity.html", page.getStringExtra("webUrl"));
        WebActivity_ web = launch(WebActivity_.class, page);
        // Backing out of the web page continues to the login screen, so opening the page does not
        // lose the splash's next step.
        web.onBackPressed();
        assertEquals(LoginActivity_.class.getName(), waitForNext(web).getComponent().getClassName());
    }

    @Test
    public void closedSplashGoesOnWithoutSkip() throws Exception {
        // With close set, the screen moves on without a countdown, and the skip label stays
        // INVISIBLE rather than becoming visible.
        server.setFlash(1, "{\"close\":true}");
        FlashActivity_ activity = launch(FlashActivity_.class, new Intent());
        assertEquals(LoginActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tiaoguo).getVisibility());
    }

    @Test
    public void splashBroughtToFrontClosesWithoutMovingOn() throws Exception {
        server.setFlash(1, "{\"close\":true}"); // a fetched config would go on at once
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the screen finishes as soon as it is created.
        FlashActivity_ activity = launch(FlashActivity_.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(activity.isFinishing());
        // The 50 rounds give about 1 s of real time for any reply and 5 s of looper time for any
        // timer. After that, no next screen may have started.
        for (int i = 0; i < 50; i++) { // time for an answer to come back
            advance(100);
            Thread.sleep(20);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

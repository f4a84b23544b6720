package com.daldelia.kekeyouli.login.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.utils.SecurePreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTestCase {

    private GuideActivity_ launchGuide() {
        return launch(GuideActivity_.class, GuideActivity_.intent(RuntimeEnvironment.getApplication()).get());
    }

    @Test
    public void firstRunShowsSplashThenGuideThenMainAfterTenSeconds() throws Exception {
        GuideActivity_ activity = launchGuide();
        View splash = activity.findViewById(R.id.imaFlash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        waitFor(() -> splash.getVisibility() == View.GONE);
        assertNotNull(((ViewPager) activity.findViewById(R.id.guide_vp)).getAdapter());
        advance(9900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        advance(100);
        assertEquals(MainActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideSeenOpensMainRightAfterSplash() throws Exception {
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", true).commit();
        GuideActivity_ activity = launchGuide();
        assertEquals(MainActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(((ViewPager) activity.findViewById(R.id.guide_vp)).getAdapter());
    }
}

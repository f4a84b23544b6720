/*
 * Tests GuideActivity_. A splash image shows first and is then hidden. On a first run, a
 * three-page pager follows, with the start button shown only on the last page, and MainActivity_
 * opens at the 10 s mark. When FIRSTLOGIN is set, the guide is skipped. Leaving or destroying the
 * screen before the 10 s are up starts nothing.
 */
package com.daldelia.kekeyouli.login.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.utils.SecurePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTestCase {

    private GuideActivity_ launchGuide() {
        // The intent comes from the generated builder, GuideActivity_.intent(...).get().
        return launch(GuideActivity_.class, GuideActivity_.intent(RuntimeEnvironment.getApplication()).get());
    }

    @Test
    public void firstRunShowsSplashThenGuideThenMainAfterTenSeconds() throws Exception {
        GuideActivity_ activity = launchGuide();
        View splash = activity.findViewById(R.id.imaFlash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Polls with the looper instead of advancing the clock until the splash image is GONE.
        waitFor(() -> splash.getVisibility() == View.GONE);
        ViewPager pager = activity.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getCount());
        View start = activity.findViewById(R.id.guide_ib_start);
        assertEquals(View.GONE, start.getVisibility());
        // Index 2 is the last of the three pages, and the only one that shows the start button.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        // 9900 ms starts nothing, but 100 ms more does, so the switch happens at 10000 ms and not
        // before.
        advance(9900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        advance(100);
        assertEquals(MainActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideSeenOpensMainRightAfterSplash() throws Exception {
        // FIRSTLOGIN set to true marks the guide as seen, so no pager adapter is ever set and
        // MainActivity_ follows the splash.
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", true).commit();
        GuideActivity_ activity = launchGuide();
        assertEquals(MainActivity_.class.getName(), waitForNext(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(((ViewPager) activity.findViewById(R.id.guide_vp)).getAdapter());
    }

    @Test
    public void leavingTheGuideBeforeTheCountdownEndsOpensNothing() throws Exception {
        ActivityController<GuideActivity_> controller = Robolectric.buildActivity(GuideActivity_.class,
                GuideActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup();
        GuideActivity_ activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.imaFlash).getVisibility() == View.GONE);
        advance(5000);
        activity.onBackPressed();
        // Runs the lifecycle down to destroy. Advancing the full 10 s afterwards must start
        // nothing, so the pending switch has to end with the screen.
        controller.pause().stop().destroy();
        advance(10000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

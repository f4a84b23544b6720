/*
 * Shows ReviseNamePopWindow over a plain activity, with a listener that records each name it
 * receives. It checks that a blank name is refused with a toast and that a padded name reaches the
 * listener trimmed. enter types into the item3 field and clicks item4.
 */
package com.daldelia.kekeyouli.view.widget.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.widget.EditText;

import com.daldelia.kekeyouli.AppTestCase;
import com.daldelia.kekeyouli.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ReviseNamePopWindowTest extends AppTestCase {
    private final List<String> names = new ArrayList<>();
    private ReviseNamePopWindow popup;

    @Before
    public void showPopup() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        popup = new ReviseNamePopWindow(activity);
        popup.setPopwindowClickLister(names::add);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void enter(String name) {
        ((EditText) popup.getContentView().findViewById(R.id.item3)).setText(name);
        popup.getContentView().findViewById(R.id.item4).performClick();
    }

    @Test
    public void blankNameIsRefused() throws Exception {
        // No toast exists before the entry, so the later toast is known to come from this
        // submission.
        assertNull(ShadowToast.getTextOfLatestToast());
        enter("   ");
        waitForToast("昵称不能为空");
        assertTrue(names.isEmpty());
    }

    @Test
    public void nameGoesToTheListenerTrimmed() {
        enter("  小可可 ");
        assertEquals(List.of("小可可"), names);
    }
}

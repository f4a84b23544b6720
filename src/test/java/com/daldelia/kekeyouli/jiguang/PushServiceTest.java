/*
 * Checks that PushService is declared as a service. getServiceInfo throws NameNotFoundException
 * when the component is not declared, so a missing declaration fails the test.
 */
package com.daldelia.kekeyouli.jiguang;

import android.app.Application;
import android.content.ComponentName;

import com.daldelia.kekeyouli.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

public class PushServiceTest extends AppTestCase {

    @Test
    public void pushServiceIsRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(PushService.class.getName(),
                app.getPackageManager().getServiceInfo(new ComponentName(app, PushService.class), 0).name);
    }
}

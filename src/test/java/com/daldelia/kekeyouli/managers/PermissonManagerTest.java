/*
 * Checks that PermissonManager reports lacking permissions when any one requested permission is
 * not granted. With only CAMERA granted, asking for CAMERA alone returns false, while CAMERA plus
 * READ_PHONE_STATE returns true.
 */
package com.daldelia.kekeyouli.managers;

import android.Manifest;
import android.app.Application;

import com.daldelia.kekeyouli.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PermissonManagerTest extends AppTestCase {

    @Test
    public void lacksPermissionsWhileOneIsDenied() {
        Application app = RuntimeEnvironment.getApplication();
        PermissonManager manager = new PermissonManager(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(manager.lacksPermissions(Manifest.permission.CAMERA));
        assertTrue(manager.lacksPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE));
    }
}

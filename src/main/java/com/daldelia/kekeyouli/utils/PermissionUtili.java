/*
 * When the activity lacks any of the given permissions, logs reason in debug builds and asks for
 * the whole set at once.
 */
package com.daldelia.kekeyouli.utils;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.daldelia.kekeyouli.managers.PermissonManager;

public class PermissionUtili {
    public static final int REQUEST_CODE = 100;

    /**
     * 缺少权限时提示原因并申请
     */
    public static void checkPermission(Activity activity, String[] permissions, String reason, String deniedMsg) {
        if (new PermissonManager(activity).lacksPermissions(permissions)) {
            LogUtil.E("permission", reason);
            // The answer reaches the activity's onRequestPermissionsResult with request code 100.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }
}

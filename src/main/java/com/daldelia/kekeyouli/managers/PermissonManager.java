/*
 * Checks whether the app has been granted runtime permissions, answering for a whole set at once.
 */
package com.daldelia.kekeyouli.managers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissonManager {
    private Context mContext;

    public PermissonManager(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    /**
     * True as soon as any listed permission is denied, stopping there. With no arguments the loop
     * never runs and the result is false.
     */
    public boolean lacksPermissions(String... permissions) {
        boolean lacks = false;
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                lacks = true;
                break;
            }
        }
        return lacks;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}

/*
 * Checks whether the app holds a permission. The permission must be requested in the app's
 * manifest and also granted at runtime, and any failed lookup gives false.
 */
package com.torberio.game.proxy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

public class PermissionAdmin {

    private static boolean isPermissionConfigured(Context context, String permission) {
        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager != null) {
                // GET_PERMISSIONS is needed, otherwise requestedPermissions is not filled in.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (packageInfo != null) {
                    String[] permissions = packageInfo.requestedPermissions;
                    if (permissions != null) {
                        for (String item : permissions) {
                            // The match is exact, so the permission must be given by its full
                            // name, such as android.permission.CAMERA.
                            if (item.equals(permission)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasSelfPermission(Context context, String permission) {
        try {
            // A permission missing from the manifest cannot be granted, so the runtime check is
            // skipped for it.
            if(!isPermissionConfigured(context, permission)){
                return false;
            }

            if (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (RuntimeException e) {
            // Any runtime error from the lookup or the checker is reported as not granted.
            return false;
        }
        return false;
    }

}

/*
 * Runs GameActivity.requestPermission only once storage and phone-state permissions are both held.
 * requestPermissionWithPermissionCheck calls it at once if they are already granted, and otherwise
 * asks the system. onRequestPermissionsResult receives the activity's result and sends it to
 * requestPermission, multiNeverAsk or multiDenied.
 */
package com.cylelix.cn.qinghua;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GameActivityPermissionsDispatcher {
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    /**
     * Request code 0 links the system callback to this request; onRequestPermissionsResult ignores
     * any other code.
     */
    private static final int REQUEST_REQUESTPERMISSION = 0;

    private GameActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(GameActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }
    }

    static void onRequestPermissionsResult(GameActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_REQUESTPERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.requestPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.multiNeverAsk();
            } else {
                target.multiDenied();
            }

        }
    }
}

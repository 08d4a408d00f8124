/*
 * Handles the storage-permission request for MainActivity. initPermissionWithCheck runs
 * initPermission when both permissions are already held, shows the activity's rationale dialog
 * when Android asks for one, and otherwise requests them from the system.
 * onRequestPermissionsResult routes the system's answer back.
 */
package com.tf.chatforum.ui.main;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final int REQUEST_INITPERMISSION = 0;

    /**
     * Both read and write external storage are requested together under request code 0.
     */
    private static final String[] PERMISSION_INITPERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    static void initPermissionWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSION)) {
            target.initPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITPERMISSION)) {
                target.onShowRationale(new InitPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSION, REQUEST_INITPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITPERMISSION:
                // Any denial with no rationale due is treated as "never ask again" and leads to
                // StorageNeverAsk. A denial where a rationale is still due does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITPERMISSION)) {
                        target.StorageNeverAsk();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Holds the activity weakly so that a pending rationale dialog does not keep a finished
     * activity alive. proceed quietly returns if the activity has been collected.
     */
    private static final class InitPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<MainActivity> weakTarget;

        private InitPermissionPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<MainActivity>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSION, REQUEST_INITPERMISSION);
        }

        @Override
        public void cancel() {

        }
    }
}

/*
 * Bridges a permission request to PermissionsActivity and back. requestPermission stores the
 * caller's callback and starts the activity, and onPermissionResult delivers the outcome to that
 * callback once.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brabevel.yysdk.activity.PermissionsActivity;

/**
 * 权限申请：由 PermissionsActivity 发起，结果回到 onPermissionResult。
 */
public class PermissionUtils {
    /**
     * Only one request can be pending. A second request replaces the first callback, which then
     * never hears back.
     */
    private static PermissionCallback callback;

    public static boolean hasPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permissions, String message,
                                         PermissionCallback permissionCallback) {
        callback = permissionCallback;
        // The permission names travel as the string-array extra named permission.
        activity.startActivity(new Intent(activity, PermissionsActivity.class).putExtra("permission", permissions));
    }

    /**
     * @param result 1 通过，0 拒绝
     */
    public static void onPermissionResult(int result) {
        // Clearing before the call means each result is delivered at most once. It also means a
        // callback that starts a new request keeps its new callback.
        PermissionCallback permissionCallback = callback;
        callback = null;
        if (permissionCallback == null) {
            return;
        }
        // Only 1 counts as granted; any other value calls onFail.
        if (result == 1) {
            permissionCallback.onPass();
        } else {
            permissionCallback.onFail();
        }
    }
}

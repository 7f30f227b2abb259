/*
 * Outcome of a permission request made through PermissionUtils: onPass when it is granted, onFail
 * otherwise.
 */
package com.brabevel;

public interface PermissionCallback {
    void onPass();

    void onFail();
}

/*
 * Requests the permissions passed in the "permission" extra and shows a top-aligned dialog
 * explaining why while the system prompt is up. onCreate chooses the explanation text and sends
 * the request, onStart shows the dialog, and onStop dismisses it. Only the result for the first
 * permission is reported to PermissionUtils.onPermissionResult, as 1 or 0, and then the activity
 * finishes.
 */
package com.brabevel.yysdk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;

import com.brabevel.PermissionUtils;
import com.brabevel.sdk.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class PermissionsActivity extends Activity {

    public String[] permissions;
    /**
     * Stays empty unless READ_PHONE_STATE or WRITE_EXTERNAL_STORAGE is requested; if both are
     * requested, the phone-state text is used.
     */
    public String   mMessage = "";
    private AlertDialog dialog;

    public static String getMessage(PermissionsActivity activity) {
        return activity.mMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("permission");
        List<String> list = Arrays.asList(permissions);
        LogUtil.d("申请权限：" + list.toString());
        if (list.contains(Manifest.permission.READ_PHONE_STATE)) {
            mMessage = "用于识别设备，保证运营商免流服务，用于账号登录、安全保障等功能";
        } else if (list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mMessage = "用户协助用户，记录和保存帐号密码的服务";
        }
        // Request code 100101 must match the check in onRequestPermissionsResult, or the result is
        // never reported.
        ActivityCompat.requestPermissions(this, permissions, 100101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                                         permissions, grantResults);
        if (requestCode == 100101) {
            // Only grantResults[0] counts: for two permissions with results [granted, denied], 1
            // is reported. An empty array, as when the request is interrupted, reports 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.onPermissionResult(1);
            } else {
                PermissionUtils.onPermissionResult(0);
            }
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showPermissionDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog field stays null until showPermissionDialog has run, so this check guards
        // that case.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showPermissionDialog() {
        // Each onStart builds a new dialog and replaces the field, so onStop dismisses only the
        // most recent one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                dialog = new AlertDialog.Builder(PermissionsActivity.this).create();
                dialog.getWindow()
                      .setGravity(Gravity.TOP);
                dialog.setTitle("权限使用说明");
                dialog.setMessage(mMessage);
                dialog.show();
            }
        });
    }
}

/*
 * Persists the privacy-consent flag and a cached device id in one private SharedPreferences file.
 * init must run before any getter or setter, since all of them use the prefs field it sets.
 */
package com.brabevel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储：隐私协议状态和设备 id。init 在 SDK 启动时调用。
 */
public class SdkPrefs {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // The application context is used, so the stored preferences do not keep an activity
        // alive.
        prefs = context.getApplicationContext().getSharedPreferences("brabevel_sdk", Context.MODE_PRIVATE);
    }

    public static boolean isPrivacyAgreed() {
        // Returns false until consent has been stored; getCachedDeviceId likewise returns an empty
        // string until an id is saved.
        return prefs.getBoolean("privacy_agreed", false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs.edit().putBoolean("privacy_agreed", agreed).apply();
    }

    public static String getCachedDeviceId() {
        return prefs.getString("device_id", "");
    }

    public static void saveDeviceId(String deviceId) {
        prefs.edit().putString("device_id", deviceId).apply();
    }
}

/*
 * Stand-in for the TopOn ad SDK (an ad service, not rebuilt): it keeps the app id, so the rewarded ad
 * stand-in knows it was started.
 */
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public class ATSDK {
    static String appId = "";

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String id, String key) {
        appId = id;
    }

    public static boolean isInited() {
        return !appId.isEmpty();
    }

    public static void initCustomMap(Map<String, Object> map) {
    }

    public static void setChannel(String value) {
    }
}

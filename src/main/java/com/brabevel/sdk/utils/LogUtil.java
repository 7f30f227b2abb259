/*
 * Wraps android.util.Log under one tag and drops every message until setDebug(true) is called;
 * debug starts false, so nothing is logged before that call.
 */
package com.brabevel.sdk.utils;

import android.util.Log;

/**
 * SDK 日志：只在调试打开时输出，调试开关来自服务器的游戏配置。
 */
public class LogUtil {
    private static final String TAG = "BRABEVEL_SDK";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (debug) Log.e(TAG, msg);
    }
}

/* Stand-in for the Ocean Engine statistics SDK (a statistics service, not rebuilt): events are logged. */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
        Log.d("AppLog", "init " + config.getAid());
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d("AppLog", event + " " + params);
    }
}

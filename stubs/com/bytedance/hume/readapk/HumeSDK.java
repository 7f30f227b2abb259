/*
 * Stand-in for the Ocean Engine channel reader: the real one reads the channel written into the
 * APK's signature block; this one reads the application's "hume_channel" meta-data, "" when none.
 */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class HumeSDK {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("hume_channel");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

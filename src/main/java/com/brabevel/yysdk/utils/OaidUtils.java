/*
 * Requests supplementary device IDs for an app id and hands the callback's oaid, vaid and aaid to
 * the PhoneParameterUtils singleton, which stores them and rebuilds its device snapshot.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;
import android.util.Log;

import com.brabevel.yysdk.other.SupplementIds;
import com.brabevel.yysdk.other.SupplementIdsInfo;

public class OaidUtils {

    /**
     * Called through reflection from PhoneParameterUtils.initPersonalInformation, so its name and
     * (String, Context) signature must stay as they are.
     */
    public static void obtainOAId(String appId, Context context) {
        Log.d("BRABEVEL_SDK", "调用obtainOAId");
        new SupplementIds(appId, new SupplementIds.IdsCallback() {
            @Override
            public void onSupport(SupplementIdsInfo supplementIdsInfo) {
                PhoneParameterUtils.getInstance().setOaid(supplementIdsInfo.oaid, supplementIdsInfo.vaid, supplementIdsInfo.aaid);
            }
        }).getDeviceIds(context);
    }
}

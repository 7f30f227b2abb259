/*
 * Answers each getDeviceIds call synchronously, on the calling thread, through the stored
 * callback, with support false and three null values.
 */
package com.brabevel.yysdk.other;

import android.content.Context;

/**
 * 获取 OAID 等补充设备标识。这个 SDK 不带 OAID 提供方：设备不提供标识时回答不支持，不带 id。
 */
public class SupplementIds {
    private final IdsCallback callback;

    public interface IdsCallback {
        void onSupport(SupplementIdsInfo supplementIdsInfo);
    }

    public SupplementIds(String appId, IdsCallback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        callback.onSupport(new SupplementIdsInfo(false, null, null, null));
    }
}

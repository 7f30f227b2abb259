/*
 * Lets plugins upload their logs to the SDK server through NetworkApi.postThirdLog.
 */
package com.brabevel.sdk.base;

import com.brabevel.NetworkApi;
import com.brabevel.ReportCallback;

import java.util.HashMap;

/**
 * 插件的日志经 SDK 服务器上报。
 */
public class ReportData {
    private final NetworkApi api = new NetworkApi();

    public void report(String path, HashMap<String, String> params) {
        // The empty ReportCallback ignores success, and failures fall to ApiCallback's default,
        // which only logs them.
        api.postThirdLog(path, params, new ReportCallback() {
        });
    }
}

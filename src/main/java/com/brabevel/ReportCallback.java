/*
 * Success hooks for ReportApi uploads, with empty defaults, so a caller such as ReportData can
 * pass an empty implementation. Failures then fall to ApiCallback's logging onFailure.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 日志接口的回调
 */
public interface ReportCallback extends ApiCallback {
    default void onDeviceLogResult(UserDataBean bean) {
    }

    default void onEnterRoleResult(UserDataBean bean) {
    }

    default void onLevelLogResult(UserDataBean bean) {
    }

    default void onErrorLogResult(UserDataBean bean) {
    }

    default void onLogoutLogResult(UserDataBean bean) {
    }

    default void onThirdPartyLogResult(UserDataBean bean) {
    }
}

/*
 * Success hook for the configuration report, with an empty default; failures come through
 * onFailure.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 配置上报接口的回调
 */
public interface GameReportCallback extends ApiCallback {
    default void onGameReportResult(UserDataBean bean) {
    }
}

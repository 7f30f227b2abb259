/*
 * Success hooks for ConfigApi requests, with empty defaults; failures arrive through the inherited
 * onFailure.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 配置接口的回调
 */
public interface ConfigCallback extends ApiCallback {
    default void onGameConfigurationResult(UserDataBean bean) {
    }

    default void onHeartbeatResult(UserDataBean bean) {
    }

    default void onPopupResult(UserDataBean bean) {
    }
}

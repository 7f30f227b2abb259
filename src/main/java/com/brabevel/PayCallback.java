/*
 * Success hooks for PayApi requests, all empty by default, so a caller overrides only the results
 * it handles. Failures arrive through ApiCallback.onFailure together with the request code.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 支付接口的回调
 */
public interface PayCallback extends ApiCallback {
    default void onCreateOrderResult(UserDataBean bean) {
    }

    default void onPayPageResult(UserDataBean bean) {
    }

    default void onQrCodePayPageResult(UserDataBean bean) {
    }

    default void onPlatformCoinPayResult(UserDataBean bean) {
    }

    default void onPayConfigResult(UserDataBean bean) {
    }

    default void onQueryOrderResult(UserDataBean bean) {
    }

    default void onChannelCreateOrderResult(UserDataBean bean) {
    }

    default void onChannelPayResult(UserDataBean bean) {
    }

    default void onPayInfoResult(UserDataBean bean) {
    }

    default void onSubmitOrderInfoResult(UserDataBean bean) {
    }

    default void onOrderByAppIdResult(UserDataBean bean) {
    }
}

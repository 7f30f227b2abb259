/*
 * Success hooks for account requests, each receiving the parsed server answer. All of them have
 * empty defaults, so an implementation overrides only what it needs; failures arrive through
 * ApiCallback.onFailure.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 账号接口的回调
 */
public interface AccountCallback extends ApiCallback {
    default void onEditPasswordResult(UserDataBean bean) {
    }

    default void onBindPhoneResult(UserDataBean bean) {
    }

    default void onBindPhoneKeyResult(UserDataBean bean) {
    }

    default void onChangeBindPhoneResult(UserDataBean bean) {
    }

    default void onRealNameResult(UserDataBean bean) {
    }

    default void onCheckRealNameResult(UserDataBean bean, String type) {
    }
}

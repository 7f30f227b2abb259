/*
 * Success hooks for LoginApi requests, each with an empty default, so callers override only the
 * results they wait for. Failures arrive through ApiCallback.onFailure.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 登录接口的回调
 */
public interface LoginCallback extends ApiCallback {
    default void onPhoneNumberResult(UserDataBean bean) {
    }

    default void onCommonLoginResult(UserDataBean bean) {
    }

    default void onMobileLoginResult(UserDataBean bean) {
    }

    default void onForgetPasswordResult(UserDataBean bean) {
    }

    default void onOauthLoginResult(UserDataBean bean) {
    }

    default void onTokenLoginResult(UserDataBean bean) {
    }

    default void onChannelLoginResult(UserDataBean bean) {
    }
}

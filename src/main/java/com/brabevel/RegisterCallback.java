/*
 * Success hooks for the two registration requests, with empty defaults; failures come through
 * onFailure.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 注册接口的回调
 */
public interface RegisterCallback extends ApiCallback {
    default void onRandomRegisterResult(UserDataBean bean) {
    }

    default void onRegisterResult(UserDataBean bean) {
    }
}

/*
 * The success step of a request, plus an optional resend hook that ResponseCallback calls after a
 * network failure.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 一次请求成功后的处理。
 */
public interface UserCallback {
    void onSuccess(UserDataBean bean);

    /**
     * 网络失败后再发一次请求；没有重发的请求把失败交给接口回调。
     */
    default void onRetry() {
        // ResponseCallback catches this exception and reports the failure instead of resending.
        throw new UnsupportedOperationException("no retry");
    }
}

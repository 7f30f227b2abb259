package com.brabevel;

import com.brabevel.sdk.utils.LogUtil;

/**
 * 所有接口回调共用的失败方法。
 *
 * @see ResponseCallback
 */
public interface ApiCallback {
    /**
     * @param code 请求编号
     * @param msg  服务器或网络给出的错误信息
     */
    default void onFailure(int code, String msg) {
        LogUtil.e("请求失败 " + code + "：" + msg);
    }
}

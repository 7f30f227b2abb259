/*
 * Delivers ad order data through three optional hooks; BrabeVelChannel.loadADOrder calls adOrder,
 * and BrabeVel passes an instance overriding none.
 */
package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.ADDataBean;

/**
 * 广告订单数据，各方法默认不处理。
 */
public interface ADDataCallBack {
    /**
     * @param order   这次广告的订单号
     * @param channel 渠道
     */
    default void adOrder(String order, String channel) {
    }

    default void networkPlacementId(String placementId, String order, ADDataBean bean) {
    }

    default void sdkNotify(String placementId, String order) {
    }
}

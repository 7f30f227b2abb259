/*
 * Routes payment requests to the BrabeVel SDK on the main thread, where BrabeVelSDK.pay converts
 * the parameters and reports the result; hasMethod declares pay as the only supported function.
 */
package com.zx.sdk.brabevel;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.interfaces.IPay;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.utils.FastUtils;

public class BrabeVelPay implements IPay {

    /**
     * 发起支付，回调结果
     * @param fastPayParams 支付信息
     */
    @Override
    public void pay(FastPayParams fastPayParams) {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The outcome arrives later through BrabeVelSDK's payment callbacks, not as a
                // return value from this call.
                BrabeVelSDK.getInstance().pay(fastPayParams);

            }
        });
    }

    /**
     * 校验接口是否被游逸实现
     * @param funcName 渠道是否实现 对应方法
     * @return
     */
    @Override
    public boolean hasMethod(String funcName) {
        // 方法名字符串匹配了true，没匹配上false
        return FastUtils.contain(new String[]{"pay"}, funcName);
    }
}

/*
 * Holds the logged-in token and uid in one shared instance that BrabeVel writes and reads; uid
 * falls back to "0" whenever no user id is given, so it is never null. It also reports the stored
 * privacy answer from SdkPrefs and makes an order id for each ad.
 */
package com.brabevel.yysdk;

import com.brabevel.SdkPrefs;
import com.brabevel.yysdk.bean.DataBean;
import com.brabevel.yysdk.callback.ADDataCallBack;

/**
 * 当前玩家的登录状态和渠道数据，供插件使用。
 */
public class BrabeVelChannel {
    private static final BrabeVelChannel INSTANCE = new BrabeVelChannel();
    private String token;
    private String uid = "0";

    public static BrabeVelChannel getInstance() {
        return INSTANCE;
    }

    /**
     * 玩家是否同意了隐私协议。
     */
    public boolean getprotocolStatu() {
        return SdkPrefs.isPrivacyAgreed();
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 登录后记下 token 和用户 id，退出登录时都传 null。
     */
    public void setLogin(String token, String uid) {
        this.token = token;
        this.uid = uid == null ? "0" : uid;
    }

    /**
     * 给每次广告一个订单号（用户 id 和时间）和渠道。
     */
    public void loadADOrder(ADDataCallBack callBack) {
        // Example: uid "42" at millis 1000 gives "42_1000"; with nobody logged in the id starts
        // with "0_".
        callBack.adOrder(uid + "_" + System.currentTimeMillis(), DataBean.getInstance().getToutiao_channel());
    }
}

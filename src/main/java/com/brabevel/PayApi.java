/*
 * Declares the payment requests: order creation for the platform and for channels, pay pages,
 * QR-code pages, platform-coin payment, order queries and pay configuration. Most take the login
 * token first. loadChannelPay takes channel identifiers and raw data instead. Every method reports
 * through the PayCallback it is given.
 */
package com.brabevel;

/**
 * 支付
 */
public interface PayApi {
    void loadPayPage(String token, String orderId, String payType, PayCallback callback);

    void loadQrCodePayPage(String token, String orderId, String payCodeType, PayCallback callback);

    void loadPlatformCoinPay(String token, String orderId, String payType, PayCallback callback);

    void loadPayConfig(String token, PayCallback callback);

    /**
     * amount is passed as text while level is an int. loadChannelCreateOrder takes these same
     * fields plus channelId and channelSonId.
     */
    void loadCreateOrder(String token, String cpOrder, String amount, String goodsId, String goodsName, String roleId,
                         String roleName, String serverId, String serverName, int level, String extendParams,
                         PayCallback callback);

    void loadQueryOrder(String token, String orderId, PayCallback callback);

    void loadChannelCreateOrder(String token, String cpOrder, String amount, String goodsId,
                                String goodsName, String roleId, String roleName, String serverId, String serverName,
                                int level, String extendParams, String channelId, String channelSonId,
                                PayCallback callback);

    void loadChannelPay(String channelId, String channelSonId, String data, String orderId, PayCallback callback);

    void loadPayInfo(String token, PayCallback callback);

    void submitOrderInfo(String token, String ignoredParam, String cpUid, String cpOrderId,
                         String goodsId, String goodsName, String roleId, String roleName, String serverId,
                         String serverName, int level, String extendParams, String orderId, PayCallback callback);

    void loadOrderByAppId(String token, String appId, String orderId, PayCallback callback);
}

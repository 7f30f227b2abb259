/*
 * Declares the SDK server endpoints for Retrofit. Each method POSTs a form with one data field
 * holding the prepared request text, and returns the raw body for ResponseCallback to parse. Paths
 * are relative to the base URL that BaseApi takes from DomainManager. channelPay and thirdPartyLog
 * take their path at call time through @Url, which Retrofit resolves against that same base URL;
 * channelPay sends a map of form fields instead of a single data field. Only String parameters and
 * ResponseBody results appear, which Retrofit's built-in converters handle, matching BaseApi's
 * builder that registers no converter factory. A returned Call does nothing until it is enqueued
 * or executed.
 */
package com.brabevel;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * SDK 服务器的接口：参数签名加密后放在表单字段 data 里。
 */
public interface RetrofitService {
    /**
     * Account endpoints under user/: phone lookup, SMS code, the login variants, registration,
     * password and phone binding, and real-name entry and checks.
     */
    @FormUrlEncoded @POST("user/phone-number")
    Call<ResponseBody> getPhoneNumber(@Field("data") String data);

    @FormUrlEncoded @POST("user/mobile-code")
    Call<ResponseBody> mobileCode(@Field("data") String data);

    @FormUrlEncoded @POST("user/login")
    Call<ResponseBody> commonLogin(@Field("data") String data);

    @FormUrlEncoded @POST("user/mobile-login")
    Call<ResponseBody> mobileLogin(@Field("data") String data);

    @FormUrlEncoded @POST("user/forget-password")
    Call<ResponseBody> forgetPassword(@Field("data") String data);

    @FormUrlEncoded @POST("user/oauth-login")
    Call<ResponseBody> oauthLogin(@Field("data") String data);

    @FormUrlEncoded @POST("user/token-login")
    Call<ResponseBody> tokenLogin(@Field("data") String data);

    @FormUrlEncoded @POST("user/channel-login")
    Call<ResponseBody> channelLogin(@Field("data") String data);

    @FormUrlEncoded @POST("user/random-register")
    Call<ResponseBody> randomRegistration(@Field("data") String data);

    @FormUrlEncoded @POST("user/register")
    Call<ResponseBody> register(@Field("data") String data);

    @FormUrlEncoded @POST("user/edit-password")
    Call<ResponseBody> editPassword(@Field("data") String data);

    @FormUrlEncoded @POST("user/bind-phone")
    Call<ResponseBody> bindPhone(@Field("data") String data);

    @FormUrlEncoded @POST("user/change-phone-key")
    Call<ResponseBody> changePhoneKey(@Field("data") String data);

    @FormUrlEncoded @POST("user/change-bind-phone")
    Call<ResponseBody> changeBindPhone(@Field("data") String data);

    @FormUrlEncoded @POST("user/real-name")
    Call<ResponseBody> realName(@Field("data") String data);

    @FormUrlEncoded @POST("user/check-real-name")
    Call<ResponseBody> checkRealName(@Field("data") String data);

    /**
     * Payment endpoints under pay/: order creation for the platform and for channels, pay pages,
     * coin payment, configuration, order queries and order submission.
     */
    @FormUrlEncoded @POST("pay/create-order")
    Call<ResponseBody> createOrder(@Field("data") String data);

    @FormUrlEncoded @POST("pay/channel-create-order")
    Call<ResponseBody> channelCreateOrder(@Field("data") String data);

    @FormUrlEncoded @POST("pay/page")
    Call<ResponseBody> payPage(@Field("data") String data);

    @FormUrlEncoded @POST("pay/qrcode-page")
    Call<ResponseBody> qrCodePayPage(@Field("data") String data);

    @FormUrlEncoded @POST("pay/coin")
    Call<ResponseBody> platformCoinPay(@Field("data") String data);

    @FormUrlEncoded @POST("pay/config")
    Call<ResponseBody> payConfig(@Field("data") String data);

    @FormUrlEncoded @POST("pay/query-order")
    Call<ResponseBody> queryOrder(@Field("data") String data);

    @FormUrlEncoded @POST("pay/info")
    Call<ResponseBody> payInfo(@Field("data") String data);

    @FormUrlEncoded @POST("pay/submit-order")
    Call<ResponseBody> submitOrderInfo(@Field("data") String data);

    @FormUrlEncoded @POST("pay/order-by-appid")
    Call<ResponseBody> orderByAppId(@Field("data") String data);

    /** 渠道支付：路径按子渠道和马甲号拼接，参数不加密 */
    @FormUrlEncoded @POST
    Call<ResponseBody> channelPay(@Url String path, @FieldMap Map<String, String> fields);

    /**
     * Configuration endpoints under config/: game configuration, configuration report, heartbeat
     * and popup.
     */
    @FormUrlEncoded @POST("config/game")
    Call<ResponseBody> gameConfiguration(@Field("data") String data);

    @FormUrlEncoded @POST("config/game-report")
    Call<ResponseBody> gameReport(@Field("data") String data);

    @FormUrlEncoded @POST("config/heartbeat")
    Call<ResponseBody> heartbeat(@Field("data") String data);

    @FormUrlEncoded @POST("config/popup")
    Call<ResponseBody> popup(@Field("data") String data);

    /**
     * Log endpoints under log/. The example host counts the log/level and log/enter-role requests
     * its server recorded to know that game data arrived.
     */
    @FormUrlEncoded @POST("log/device")
    Call<ResponseBody> deviceLog(@Field("data") String data);

    @FormUrlEncoded @POST("log/enter-role")
    Call<ResponseBody> enterRole(@Field("data") String data);

    @FormUrlEncoded @POST("log/level")
    Call<ResponseBody> levelLog(@Field("data") String data);

    @FormUrlEncoded @POST("log/error")
    Call<ResponseBody> errorLog(@Field("data") String data);

    @FormUrlEncoded @POST("log/logout")
    Call<ResponseBody> logoutLog(@Field("data") String data);

    /** 第三方 SDK 日志：路径由插件给出 */
    @FormUrlEncoded @POST
    Call<ResponseBody> thirdPartyLog(@Url String path, @Field("data") String data);
}

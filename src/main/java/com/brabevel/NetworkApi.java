/*
 * Sends every account, payment and report request of the SDK to its server and hands each parsed
 * reply to the caller's callback. Most methods follow the same pipeline. They call ensureXData,
 * copy the shared XDataBean parameter map into a sorted TreeMap and add their own fields. They
 * then serialize with ParamSigner, encrypt with ParamEncryptor and call resetSession. Finally they
 * build a Retrofit Call through apiClient and enqueue it wrapped in a ResponseCallback that
 * carries a numeric code, the caller's callback and a UserCallback. Calls are asynchronous, so
 * every method returns before any result arrives. loadChannelPay, loadLevelLog and loadErrorLog
 * step outside this pipeline as described at each of them.
 */
package com.brabevel;

import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * One object serves all seven API interfaces. Each method gets apiClient, ensureXData,
 * resetSession and buildRequest from BaseApi, and the caller's callback receives the result only
 * through ResponseCallback.
 */
public class NetworkApi extends BaseApi implements UserApi, LoginApi, RegisterApi, PayApi, ReportApi, ConfigApi, GameReportApi {

    /**
     * 获取手机号码
     */
    @Override
    public void loadPhoneNumber(String token, String carrier, final LoginCallback callback) {
        // Runs before getHashMap in each pipeline method, so the base parameters are read only
        // after ensureXData has been called.
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        // The TreeMap copy iterates keys in ascending String order whatever order the HashMap had,
        // for example access_token, carrier, token. Later puts go into this copy, not into args.
        TreeMap<String, String> map = new TreeMap<>(args);
        // put replaces a base parameter of the same name, so method-specific fields win over
        // XDataBean values with matching keys.
        map.put("token", token);
        map.put("carrier", carrier);
        // The sorted map is serialized first and then encrypted, and only the encrypted string is
        // passed to the apiClient method.
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        // Every request method calls resetSession after encrypting and immediately before creating
        // its Call, and the retry handlers call it again before re-entering their method.
        resetSession();
        Call call = apiClient.getPhoneNumber(result);
        // Retrofit's Call.request() builds the HTTP request without sending it, so the URL can be
        // logged before enqueue.
        LogUtil.i("获取手机号 url: " + call.request().url().toString());
        // The lambda is the UserCallback's onSuccess. UserCallback can be a lambda target because
        // its other method, onRetry, is not abstract, as the anonymous class in loadCreateOrder
        // shows by overriding only onSuccess. loadMobileLogin passes the same code 2002.
        call.enqueue(new ResponseCallback(2002, callback, bean -> callback.onPhoneNumberResult(bean)));
    }

    /**
     * Sends only the base XDataBean parameters, with nothing added. Its retry handler resubmits
     * the whole request.
     */
    @Override
    public void loadDeviceLog(final ReportCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        String request = ParamSigner.serialize(map);
        // The plaintext request is logged before encryption here. The methods that send passwords
        // or tokens log only the URL.
        LogUtil.i("设备日志 request：" + request);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.deviceLog(result);
        LogUtil.i("设备日志 url：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(5004, callback, new UserCallback() {
            @Override
            public void onSuccess(UserDataBean bean) {
                callback.onDeviceLogResult(bean);
            }

            // Whenever ResponseCallback invokes onRetry, this method runs again from the top. That
            // rebuilds the parameters from XDataBean and encrypts them afresh, and there is no
            // retry counter, so repeated retries keep issuing new requests.
            @Override
            public void onRetry() {
                resetSession();
                loadDeviceLog(callback);
            }
        }));
    }

    @Override
    public void loadGameConfiguration(final ConfigCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        String request = ParamSigner.serialize(map);
        LogUtil.i("游戏配置 request: " + request);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.gameConfiguration(result);
        LogUtil.i("游戏配置 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(0, callback, new UserCallback() {
            @Override
            public void onSuccess(UserDataBean bean) {
                // Android Log.d is used directly rather than LogUtil, so the on or off state is
                // printed even when LogUtil output is disabled. getDebug() == 1 means on, and any
                // other value, such as 0 or 2, means off.
                Log.d("BRABEVEL_SDK", "日志: " + (bean.getDebug() == 1 ? "打开" : "关闭"));
                // The debug flag is set before the caller's callback runs, so any LogUtil output
                // inside onGameConfigurationResult already follows the new setting.
                LogUtil.setDebug(bean.getDebug() == 1);
                callback.onGameConfigurationResult(bean);
            }

            @Override
            public void onRetry() {
                resetSession();
                loadGameConfiguration(callback);
            }
        }));
    }

    @Override
    public void loadGameReport(final GameReportCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        String request = ParamSigner.serialize(map);
        LogUtil.i("配置上报 request: " + request);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.gameReport(result);
        LogUtil.i("配置上报 url: " + call.request().url().toString());
        // Sends the same base-parameter-only body as loadDeviceLog and loadGameConfiguration, but
        // to the gameReport endpoint with code 1000.
        call.enqueue(new ResponseCallback(1000, callback, new UserCallback() {
            @Override
            public void onSuccess(UserDataBean bean) {
                callback.onGameReportResult(bean);
            }

            @Override
            public void onRetry() {
            }
        }));
    }

    @Override
    public void loadRandomRegistration(final RegisterCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // Random registration sends the device IP from PhoneParameterUtils in addition to the base
        // parameters, and no name or password.
        map.put("ip", PhoneParameterUtils.getInstance().getIp());
        String request = ParamSigner.serialize(map);
        LogUtil.i("随机用户注册 request : " + request);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.randomRegistration(result);
        LogUtil.i("随机用户注册 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(1002, callback, bean -> callback.onRandomRegisterResult(bean)));
    }

    @Override
    public void loadRegistered(String name, String password, final RegisterCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // Name and password are sent inside the encrypted body. Only the URL is logged, so the
        // credentials never reach the log in plaintext.
        map.put("name", name);
        map.put("password", password);
        map.put("ip", PhoneParameterUtils.getInstance().getIp());
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.register(result);
        LogUtil.i("普通用户注册 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(1001, callback, bean -> callback.onRegisterResult(bean)));
    }

    @Override
    public void loadMobileCode(String mobile, String type, final LoginCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // type is forwarded unchanged next to the phone number. Any check on its value happens on
        // the server, not here.
        map.put("mobile", mobile);
        map.put("type", type);
        String request = ParamSigner.serialize(map);
        LogUtil.i("获取验证码 request : " + request);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.mobileCode(result);
        LogUtil.i("获取验证码 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2003, callback, bean -> {}));
    }

    /**
     * 修改密码
     */
    @Override
    public void loadEditPwd(String token, String pwd, final AccountCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // The token goes out under access_token, the same key used by every method that acts on a
        // logged-in account.
        map.put("access_token", token);
        map.put("password", pwd);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.editPassword(result);
        LogUtil.i("修改密码 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3001, callback, bean -> callback.onEditPasswordResult(bean)));
    }

    @Override
    public void loadCommonLogin(String login, String password, final LoginCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // The login argument is sent under the key name, the same key loadRegistered uses for the
        // new account name.
        map.put("name", login);
        map.put("password", password);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.commonLogin(result);
        LogUtil.i("普通登录 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2001, callback, bean -> callback.onCommonLoginResult(bean)));
    }

    @Override
    public void loadMobileLogin(String mobile, String code, final LoginCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // code is the value the user received after loadMobileCode and is sent together with the
        // phone number in one request.
        map.put("mobile", mobile);
        map.put("code", code);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.mobileLogin(result);
        LogUtil.i("手机验证码登录 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2002, callback, bean -> callback.onMobileLoginResult(bean)));
    }

    @Override
    public void loadForget(String telNum, String newPwd, String code, final LoginCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // Mobile, new password and code are bundled into one request, so the password is changed
        // only if the server accepts the code.
        map.put("mobile", telNum);
        map.put("password", newPwd);
        map.put("code", code);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.forgetPassword(result);
        LogUtil.i("忘记密码 url: " + call.request().url().toString());
        LogUtil.i(call.request().url().toString());
        call.enqueue(new ResponseCallback(3002, callback, bean -> callback.onForgetPasswordResult(bean)));
    }

    /**
     * 拉起支付页面
     */
    @Override
    public void loadPayPage(String token, String orderId, String payType, final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // pay_type is passed through as given, and the server chooses the payment page from it.
        map.put("access_token", token);
        map.put("order_id", orderId);
        map.put("pay_type", payType);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.payPage(result);
        LogUtil.i("拉起支付页面 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(4002, callback, bean -> callback.onPayPageResult(bean)));
    }

    @Override
    public void loadOauthLogin(String code, String state, String oauth, final LoginCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // code, state and oauth are forwarded exactly as received from the third-party login flow.
        // No checks are made here.
        map.put("code", code);
        map.put("state", state);
        map.put("oauth", oauth);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.oauthLogin(result);
        LogUtil.i("第三方登录 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2004, callback, bean -> callback.onOauthLoginResult(bean)));
    }

    @Override
    public void loadTokenLogin(String token, final LoginCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        // Only the token is added. A successful reply goes to onTokenLoginResult.
        map.put("access_token", token);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.tokenLogin(result);
        LogUtil.i("token登录 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2005, callback, bean -> callback.onTokenLoginResult(bean)));
    }

    @Override
    public void loadChannelSDKLogin(String channelId, String channelSonId, String data, final LoginCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("channel_id", channelId);
        map.put("channel_son_id", channelSonId);
        // data is an opaque string from the channel SDK and is forwarded unchanged with the
        // channel and sub-channel ids.
        map.put("data", data);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.channelLogin(result);
        LogUtil.i("渠道SDK登录 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(2006, callback, bean -> callback.onChannelLoginResult(bean)));
    }

    /**
     * 绑定手机
     */
    @Override
    public void loadBindPhone(String token, String telNum, String code, final AccountCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("mobile", telNum);
        map.put("code", code);
        // Serialization and encryption are nested in one expression here. The result is the same
        // as the two-step form in other methods, but the plaintext cannot be logged.
        String result = ParamEncryptor.encrypt(ParamSigner.serialize(map));
        resetSession();
        Call call = apiClient.bindPhone(result);
        LogUtil.i("绑定手机 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3004, callback, bean -> callback.onBindPhoneResult(bean)));
    }

    /**
     * 请求换绑手机密钥
     */
    @Override
    public void loadChangePhoneKey(String token, String telNum, String code, final AccountCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("mobile", telNum);
        map.put("code", code);
        // Sends the same three fields as loadBindPhone to changePhoneKey. The key it returns is
        // later passed to loadChangeBindPhone as uniqueCode.
        String result = ParamEncryptor.encrypt(ParamSigner.serialize(map));
        resetSession();
        Call call = apiClient.changePhoneKey(result);
        LogUtil.i("请求换绑手机密钥 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3006, callback, bean -> callback.onBindPhoneKeyResult(bean)));
    }

    /**
     * 拉起二维码支付页面
     */
    @Override
    public void loadQrCodePayPage(String token, String orderId, String payCodeType, final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("order_id", orderId);
        // Uses the key pay_code_type rather than pay_type, which keeps this request apart from
        // loadPayPage although both pass code 4002.
        map.put("pay_code_type", payCodeType);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.qrCodePayPage(result);
        LogUtil.i("拉起二维码支付页面 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(4002, callback, bean -> callback.onQrCodePayPageResult(bean)));
    }

    @Override
    public void loadPlatformCoinPay(String token, String orderId, String payType, final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("order_id", orderId);
        // Same fields as loadPayPage, sent to the platformCoinPay endpoint with its own result
        // callback.
        map.put("pay_type", payType);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.platformCoinPay(result);
        LogUtil.i("平台币支付 url: " + call.request().url().toString());
        LogUtil.i(call.request().url().toString());
        call.enqueue(new ResponseCallback(4002, callback, bean -> callback.onPlatformCoinPayResult(bean)));
    }

    /**
     * 实名
     */
    @Override
    public void loadRealName(String token, String idCard, String realName, final AccountCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        // The ID card number and real name go only into the encrypted body. Nothing but the URL is
        // logged.
        map.put("idcard", idCard);
        map.put("real_name", realName);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.realName(result);
        LogUtil.i("实名 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3003, callback, bean -> callback.onRealNameResult(bean)));
    }

    @Override
    public void loadCheckUser(String authToken, String guide, final AccountCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", authToken);
        // guide is sent as type and also handed back to onCheckRealNameResult, so the caller knows
        // which check a reply belongs to.
        map.put("type", guide);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.checkRealName(result);
        LogUtil.i("检查实名 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3005, callback, bean -> callback.onCheckRealNameResult(bean, guide)));
    }

    /**
     * 支付配置
     */
    @Override
    public void loadPayConfig(String token, final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        String result = ParamEncryptor.encrypt(ParamSigner.serialize(map));
        resetSession();
        Call call = apiClient.payConfig(result);
        LogUtil.i("支付配置接口 用于渠道是否切支付：" + call.request().url().toString());
        // Only the token is added. The reply is delivered through onPayConfigResult.
        call.enqueue(new ResponseCallback(4008, callback, bean -> callback.onPayConfigResult(bean)));
    }

    /**
     * 换绑手机
     */
    @Override
    public void loadChangeBindPhone(String token, String phoneNo, String code, String uniqueCode, String oldMobile,
                                    final AccountCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("mobile", phoneNo);
        map.put("code", code);
        map.put("unique_code", uniqueCode);
        // uniqueCode comes from the reply to loadChangePhoneKey and oldMobile names the number
        // being replaced, so that step must complete first.
        map.put("old_mobile", oldMobile);
        String result = ParamEncryptor.encrypt(ParamSigner.serialize(map));
        resetSession();
        Call call = apiClient.changeBindPhone(result);
        LogUtil.i("换绑手机 url: " + call.request().url().toString());
        call.enqueue(new ResponseCallback(3006, callback, bean -> callback.onChangeBindPhoneResult(bean)));
    }


    /**
     * 创建订单
     */
    @Override
    public void loadCreateOrder(String token, String cpOrder, String amount,
                                String goodsId, String goodsName, String roleId, String roleName,
                                String serverId, String serverName, int level,
                                String extendParams,
                                final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        // The TreeMap is typed with Object values so level can be stored as a boxed Integer. The
        // copy constructor accepts the String-valued HashMap because it takes any Map of subtype
        // entries.
        TreeMap<String, Object> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("cp_order_id", cpOrder);
        map.put("amount", amount);
        map.put("goods_id", goodsId);
        map.put("goods_name", goodsName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        // level is stored as an Integer, not a String, so how it appears in the request depends on
        // how ParamSigner serializes numbers.
        map.put("level", level);
        map.put("extend_params", extendParams);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.createOrder(result);
        LogUtil.i("创建订单 url: " + call.request().url().toString());
        // Only onSuccess is overridden, so onRetry keeps the behaviour UserCallback defines.
        call.enqueue(new ResponseCallback(4002, callback, new UserCallback() {
            @Override
            public void onSuccess(UserDataBean bean) {
                callback.onCreateOrderResult(bean);
            }
        }));
    }

    /**
     * 查询订单
     */
    @Override
    public void loadQueryOrder(String token, String orderId, final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("order_id", orderId);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.queryOrder(result);
        LogUtil.i("查询订单：" + call.request().url().toString());
        // The success handler logs bean.toString() before passing the bean on, and throws
        // NullPointerException if ResponseCallback hands it a null bean.
        call.enqueue(new ResponseCallback(4001, callback, bean -> {
            LogUtil.i("查询订单请求成功：" + bean.toString());
            callback.onQueryOrderResult(bean);
        }));
    }


    /**
     * 渠道SDK创建订单
     */
    @Override
    public void loadChannelCreateOrder(String token, String cpOrder, String amount, String goodsId,
                                       String goodsName, String roleId, String roleName, String serverId,
                                       String serverName, int level, String extendParams,
                                       String channelId, String channelSonId, final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        // Same fields as loadCreateOrder plus channel_id and channel_son_id, sent to
        // channelCreateOrder with code 4003.
        TreeMap<String, Object> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("cp_order_id", cpOrder);
        map.put("amount", amount);
        map.put("goods_id", goodsId);
        map.put("goods_name", goodsName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("level", level);
        map.put("extend_params", extendParams);
        map.put("channel_id", channelId);
        map.put("channel_son_id", channelSonId);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.channelCreateOrder(result);
        LogUtil.i("渠道SDK创建订单：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(4003, callback, bean -> callback.onChannelCreateOrderResult(bean)));
    }

    /**
     * 渠道支付，按子渠道和马甲号拼接路径直接请求
     */
    @Override
    public void loadChannelPay(String channelId, String channelSonId, String data, String orderId,
                               final PayCallback callback) {
        // Unlike every other method, the body holds only the four fields below. It is not signed
        // or encrypted, and ensureXData is not called.
        XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("channel_id", channelId);
        map.put("channel_son_id", channelSonId);
        map.put("data", data);
        map.put("order_id", orderId);
        resetSession();
        // A new Retrofit instance is built on every call from DomainManager's current baseUrl, so
        // a domain change is picked up at once. Retrofit rejects a base URL that is malformed, or
        // that has path segments and does not end in '/'.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(DomainManager.getInstance().baseUrl).build();
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);
        // The path joins the sub-channel id and the vest id. For example, channelSonId "abc" with
        // vest id "7" gives "/abc/7".
        String path = "/" + channelSonId + "/" + PhoneParameterUtils.getInstance().getVestId();
        // The TreeMap goes directly to RetrofitService.channelPay with the computed path, not
        // through apiClient.
        Call call = retrofitService.channelPay(path, map);
        call.enqueue(new ResponseCallback(4004, callback, bean -> callback.onChannelPayResult(bean)));
    }

    @Override
    public void loadPayInfo(String token, final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        // Only the token is added. The reply goes to onPayInfoResult with code 4005.
        String result = ParamEncryptor.encrypt(ParamSigner.serialize(map));
        resetSession();
        Call call = apiClient.payInfo(result);
        call.enqueue(new ResponseCallback(4005, callback, bean -> callback.onPayInfoResult(bean)));
    }

    @Override
    public void submitOrderInfo(String token, String ignoredParam, String cpUid, String cpOrderId,
                                String goodsId, String goodsName, String roleId, String roleName,
                                String serverId, String serverName, int level, String extendParams,
                                String orderId, final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        // Carries cp_uid and order_id in addition to the role and goods fields. level again makes
        // the values Object-typed.
        TreeMap<String, Object> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("order_id", orderId);
        map.put("cp_order_id", cpOrderId);
        map.put("cp_uid", cpUid);
        map.put("goods_id", goodsId);
        map.put("goods_name", goodsName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("level", level);
        map.put("extend_params", extendParams);
        String result = ParamEncryptor.encrypt(ParamSigner.serialize(map));
        resetSession();
        Call call = apiClient.submitOrderInfo(result);
        call.enqueue(new ResponseCallback(4006, callback, bean -> callback.onSubmitOrderInfoResult(bean)));
    }

    @Override
    public void loadOrderByAppId(String token, String appId, String orderId, final PayCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("order_id", orderId);
        // appid is sent in the body alongside order_id and the token, and reaches the server from
        // this parameter.
        map.put("appid", appId);
        String result = ParamEncryptor.encrypt(ParamSigner.serialize(map));
        resetSession();
        Call call = apiClient.orderByAppId(result);
        call.enqueue(new ResponseCallback(4007, callback, bean -> callback.onOrderByAppIdResult(bean)));
    }

    /**
     * 进入角色
     */
    @Override
    public void loadEntryRole(String token, String roleId, String roleName, String serverId,
                              String serverName, int level, String uid,
                              final ReportCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, Object> map = new TreeMap<>(args);
        map.put("access_token", token);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("level", level);
        // A null uid becomes "0" and every other value passes unchanged, for example null gives
        // "0" and "123" stays "123". The key receiving it is start_server_time.
        if (uid == null || "0".equals(uid)) {
            uid = "0";
        }
        map.put("start_server_time", uid);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.enterRole(result);
        LogUtil.i("进入角色 url：" + call.request().url().toString());
        // The method reference callback::onEnterRoleResult acts as the onSuccess handler, like the
        // lambdas elsewhere.
        call.enqueue(new ResponseCallback(5001, callback, callback::onEnterRoleResult));
    }

    /**
     * 批量等级日志
     */
    @Override
    public void loadLevelLog(ArrayList<LevelDataBean> levelList, int type, final ReportCallback callback) {
        // Groups the beans by getToken() so each token gets its own request. For example, tokens
        // A, A, B, A, B give two requests, A with three beans and B with two. An empty list sends
        // nothing and never calls the callback.
        HashMap<String, ArrayList<LevelDataBean>> uMap = new HashMap<>();
        for (LevelDataBean dataBean : levelList) {
            if (uMap.containsKey(dataBean.getToken())) {
                uMap.get(dataBean.getToken()).add(dataBean);
            } else {
                ArrayList<LevelDataBean> userArrayList = new ArrayList<>();
                userArrayList.add(dataBean);
                uMap.put(dataBean.getToken(), userArrayList);
            }
        }

        // 按 token 分组，每组单独上报
        for (String key : uMap.keySet()) {
            // Collections.sort uses LevelDataBean's compareTo and is stable. Only the group's own
            // list is reordered, and other groups are untouched.
            Collections.sort(uMap.get(key));

            // ensureXData is not called in this method, so the base parameters are whatever
            // XDataBean holds at this point.
            HashMap<String, String> args = XDataBean.getInstance().getHashMap();
            TreeMap<String, Object> map = new TreeMap<>(args);
            map.put("access_token", key);
            map.put("type", type);
            // The sorted group is serialized on its own and stored under data, so the level
            // entries are nested inside the outer parameter map.
            String request = ParamSigner.serialize(uMap.get(key));
            map.put("data", request);
            // The value is the literal text wifi_name wrapped in double quotes, not a network name
            // read from the device.
            map.put("wifi_name", "\"wifi_name\"");
            // buildRequest combines the outer map with the serialized group, and its result is
            // what gets encrypted. The map is not passed to ParamSigner here.
            String request2 = buildRequest(map, request);
            String result = ParamEncryptor.encrypt(request2);

            resetSession();
            Call call = apiClient.levelLog(result);
            LogUtil.i("批量等级日志 url：" + call.request().url().toString());
            // Each group gets its own Call, so the callback can fire once per token. The order of
            // these replies depends on the HashMap key order and network timing.
            call.enqueue(new ResponseCallback(5001, callback, bean -> callback.onLevelLogResult(bean)));
        }
    }

    /**
     * 错误日志
     */
    @Override
    public void loadErrorLog(ArrayList<ErrorDataBean> errorlist, final ReportCallback callback) {
        // Only the error list is serialized. No XDataBean base parameters are added and
        // ensureXData is not called.
        String request = ParamSigner.serialize(errorlist);
        LogUtil.i("错误日志 request : " + request);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.errorLog(result);
        LogUtil.i("错误日志 url：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(5001, callback, bean -> callback.onErrorLogResult(bean)));
    }

    /**
     * 退出日志
     */
    @Override
    public void loadLogoutLog(String token, final ReportCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.logoutLog(result);
        LogUtil.i("退出日志 url：" + call.request().url().toString());
        call.enqueue(new ResponseCallback(5001, callback, bean -> callback.onLogoutLogResult(bean)));
    }

    /**
     * 上传第三方日志
     */
    @Override
    public void postThirdLog(String path, HashMap<String, String> param, final ReportCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        // putAll runs on the map returned by getHashMap before the TreeMap copy, so caller entries
        // override base parameters with the same key and also end up in that returned map.
        args.putAll(param);
        TreeMap<String, String> map = new TreeMap<>(args);
        String request = ParamSigner.serialize(map);
        LogUtil.i("第三方SDK日志上报 url：" + path);
        LogUtil.i("第三方SDK日志上报 request : " + request);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        // The caller's path picks the endpoint, unlike the fixed apiClient methods, and the
        // encrypted body is sent with it.
        Call call = apiClient.thirdPartyLog(path, result);
        call.enqueue(new ResponseCallback(5001, callback, bean -> callback.onThirdPartyLogResult(bean)));
    }

    /**
     * 心跳事件
     */
    @Override
    public void loadHeartbeat(String token, final ConfigCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> map = new TreeMap<>(args);
        map.put("access_token", token);
        String request = ParamSigner.serialize(map);
        String result = ParamEncryptor.encrypt(request);
        resetSession();
        Call call = apiClient.heartbeat(result);
        LogUtil.i("心跳事件 url：" + call.request().url().toString());
        // Each heartbeat is a single request. Any repetition has to be driven by the caller.
        call.enqueue(new ResponseCallback(5002, callback, bean -> callback.onHeartbeatResult(bean)));
    }

    /**
     * 弹窗请求，type 为 level 时列表最后一项是等级
     */
    @Override
    public void loadPopup(
            String activityType, ArrayList<String> activityId, final ConfigCallback callback) {
        ensureXData();
        HashMap<String, String> args = XDataBean.getInstance().getHashMap();
        // Object values are needed because popup_id holds a list, not a String.
        TreeMap<String, Object> map = new TreeMap<>(args);
        map.put("type", activityType);
        // When activityType is "level", the last list element is the level, not a popup id. For
        // example, ["a", "b", "15"] sends level "15" and popup_id ["a", "b"]. An empty list throws
        // IndexOutOfBoundsException from get(-1), and a null activityType throws
        // NullPointerException.
        if (activityType.equals("level")) {
            map.put("level", activityId.get(activityId.size() - 1));
            // The list is copied before the last element is removed, so the caller's ArrayList is
            // left unchanged.
            activityId = new ArrayList<>(activityId);
            activityId.remove(activityId.size() - 1);
        }
        // For the "level" type this is the trimmed copy, and for any other type it is the caller's
        // list exactly as passed.
        map.put("popup_id", activityId);
        String result = ParamEncryptor.encrypt(ParamSigner.serialize(map));
        resetSession();
        Call call = apiClient.popup(result);
        call.enqueue(new ResponseCallback(5003, callback, bean -> callback.onPopupResult(bean)));
    }
}

/*
 * Makes the actual calls into the BrabeVel SDK and turns each of its callbacks into a numeric
 * result code sent through FastMixSDK.onResult. initSDK must run first, because it stores the
 * Activity that login later passes on and registers the privacy-agreement listener. Payment
 * converts the price, and game data is routed by type to one of three role reports. All rewarded
 * ads share the isSendProp flag, so each show grants at most one reward. The AD, Pay and User
 * adapters all share one instance.
 */
package com.zx.sdk.brabevel;

import android.app.Activity;
import android.util.Log;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.plugin.FastAD;
import com.fast.mixsdk.utils.FastUtils;
import com.google.gson.Gson;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.listener.YYSDKListener;
import com.zx.sdk.brabevel.help.BrabeVelActivity;
import com.zx.sdk.brabevel.help.BrabeVelInfo;

import java.util.HashMap;

/**
 * 实际处理游逸数据部分
 */
public class BrabeVelSDK implements BrabeVelInfo {
    private final String TAG = "BrabeVelSDK";
    private Activity mActivity;

    /**
     * Ensures a rewarded ad emits AD_EARNED at most once. Both onVideoComplete and onAdClose may
     * grant the reward; a skip or an error sets it too, so the close that follows grants nothing.
     */
    boolean isSendProp = false;


    /**
     * Created lazily on the first call through the holder class, which the JVM initializes once,
     * so no locking is needed.
     */
    public static BrabeVelSDK getInstance(){
        return SingletonInstance.INSTANCE;
    }
    private static class SingletonInstance{
        private static final BrabeVelSDK INSTANCE = new BrabeVelSDK();
    }
    private BrabeVelSDK(){}



    /**
     * 初始化SDK
     * @param activity
     */
    public void initSDK(Activity activity){
        // login passes this Activity to the BrabeVel SDK, so initSDK must be called before login.
        mActivity = activity;
        // The init result codes come from this agreement callback, not from the initSDK call
        // itself.
        BrabeVel.getInstance().addListener(new YYSDKListener() {
            @Override
            public void AgreementCallBack(boolean bool_yinsi) {
                Log.e(TAG , "隐私协议状态：" + bool_yinsi);
                // A refusal reports 102 and returns, so 101 is reported only after the user
                // agrees.
                if (!bool_yinsi) { //不同意隐私协议
                    //统一回调，报错
                    FastMixSDK.getInstance().onResult(102 ,"初始化失败");
                    return;
                }
                //同意隐私协议，调用初始化的回调
                //统一回调
                FastMixSDK.getInstance().onResult(101 ,"初始化成功");
            }
        });
        BrabeVelActivity.init(activity);
    }



    /**
     * 登录
     */
    public void login(){
        // Each login outcome maps to one code: 111 with the token, 171 for an account switch, 112
        // for a cancel.
        BrabeVel.getInstance().login(mActivity, new LoginCallBack() {
            @Override
            public void login(String token) {
                Log.i(TAG, "android native Log " + "登录成功-》token：" + token);

                //token放到一个map里
                HashMap<String, Object> extMap = new HashMap<>();
                // The token is put under the oauth_token key and turned into a string by
                // FastUtils.createJsonDataFormHashMap before being reported with code 111.
                extMap.put("oauth_token" ,token);
                //调用统一返回方法，返回到统一渠道处
                //json串转化
                FastMixSDK.getInstance().onResult(111 ,FastUtils.createJsonDataFormHashMap(extMap));
            }

            @Override
            public void switchAccount() {
                Log.i(TAG, "android native Log " + "切换账号");
                FastMixSDK.getInstance().onResult(171 ,"切换账号");
            }

            @Override
            public void cancelLogin() {
                Log.i(TAG, "android native Log " + "取消登录");
                FastMixSDK.getInstance().onResult(112 ,"取消登录");
            }
        });
    }

    /**
     * 切换账号
     */
    public void switchAccountLogin(){
        BrabeVel.getInstance().switchAccountLogin();
    }


    /**
     * 退出回调，空实现
     */
    public void exit(){
        BrabeVel.getInstance().exit(new ExitCallBack() {
            @Override
            public void exit() {
                Log.i(TAG, "android native Log " + "退出。。。");
            }
        });
    }


    /**
     * 支付
     */
    public void pay(FastPayParams params){
        // The price is divided by 100.0 and sent as a string, e.g. a price of 600 becomes "6.0".
        BrabeVel.getInstance().pay(params.getOrderID(),
                String.valueOf(params.getPrice()/100.0),
                params.getProductId(),
                params.getProductName(),
                params.getRoleId(),
                params.getRoleName(),
                params.getServerId(),
                params.getServerName(),
                params.getRoleLevel(),
                "zhanXun",
                new PayStatusCallBack() {
                    @Override
                    public void paySuccessful() {
                        Log.i(TAG, "android native Log " + "支付成功");
                        FastMixSDK.getInstance().onResult(121 ,"支付成功");

                    }

                    @Override
                    public void payFailed() {
                        Log.i(TAG, "android native Log " + "支付失败");
                        FastMixSDK.getInstance().onResult(122 ,"支付失败");
                    }

                    @Override
                    public void closePay() {
                        Log.i(TAG, "android native Log " + "支付关闭");
                        // Closing the payment reports the same code and message as a failure, so
                        // callers cannot tell the two apart.
                        FastMixSDK.getInstance().onResult(122 ,"支付失败");
                    }
                });
    }

    /**
     * 数据上报
     * @param gameData
     */
    public void report(FastGameData gameData){
        Log.e(TAG, "android native Log :" + gameData.toString());
        //为当前的游戏数据分类：登录，创建角色，等级数据
        switch (gameData.getDataType()) {
            // Only data types 2, 3 and 4 are reported; any other type is logged above and then
            // ignored.
            case 2: creatingRoleReport(gameData);break;
            case 3: loginRoleReport(gameData);break;
            case 4: levelReport(gameData);break;
        }
    }

    /**
     * 角色创建数据上报
     * @param data
     */
    private void creatingRoleReport(FastGameData data){
        // Integer.parseInt throws NumberFormatException when the role level is null or not a whole
        // number, and the same holds for the two reports below.
        BrabeVel.getInstance().creatingRole(data.getRoleId(), data.getRoleName(), data.getServerId(), data.getServerName(), Integer.parseInt(data.getRoleLevel()), "zhanXun");
    }

    /**
     * 角色登录上报
     * @param data
     */
    private void loginRoleReport(FastGameData data){
        BrabeVel.getInstance().loginRole(data.getRoleId(), data.getRoleName(), data.getServerId(), data.getServerName(), Integer.parseInt(data.getRoleLevel()), "zhanXun");

    }

    /**
     * 等级数据上报
     * @param data
     */
    private void levelReport(FastGameData data){
        BrabeVel.getInstance().levelLog(data.getRoleId(), data.getRoleName(), data.getServerId(), data.getServerName(), Integer.parseInt(data.getRoleLevel()), "zhanXun");

    }

    /**
     * 展示激励视频
     * @param adInfo 传入广告数据
     */
    public void showRewardVideoAd(String adInfo){
        //引用参数区分是否发放道具（防止重发）
        Log.e(TAG, "android native Log :showRewardedAD执行");
        // Reset on every show so the new ad can grant its reward once. Because the flag is a
        // single field, a show started before the previous ad closes resets it for both.
        isSendProp = false;// 初始化
        ADDataBean bean = new Gson().fromJson(adInfo, ADDataBean.class);
        BrabeVel.getInstance().showRewardVideoAd(bean, new ADCallBack() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "android native Log " + "广告展示" + "   返回状态:"+ FastAD.AD_SHOWN);
                //广告展示
            }

            @Override
            public void onVideoComplete() {

                Log.i(TAG, "android native Log " + "广告播放完成" + " 返回状态："+ FastAD.AD_EARNED + "\t当前控制变量状态为isSendProp="+isSendProp);
                //广告播放完成
                if (!isSendProp) {
                    // Trace: completion with the flag false sends AD_EARNED and sets the flag to
                    // true, so the close that follows sends nothing.
                    FastMixSDK.getInstance().onResult( FastAD.AD_EARNED, "广告播放完成");
                    isSendProp = true;
                }

            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "android native Log " + "广告上点击" + "  返回状态:"+ FastAD.AD_CLICKED);
                //广告上点击
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "android native Log " + "广告跳过" + "   返回状态:918");
                //跳过广告
                FastMixSDK.getInstance().onResult(918, "广告跳过");
                // Set after reporting 918 so the close that follows does not grant a reward for a
                // skipped video.
                isSendProp = true;
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "android native Log " + "广告关闭，发放道具" + "   返回状态:" + FastAD.AD_EARNED + "\t当前控制变量状态为isSendProp="+isSendProp);

                // 广告关闭
                if (!isSendProp) {
                    // Grants the reward on close only when no completion, skip or error has
                    // already set the flag, e.g. an ad closed without onVideoComplete firing.
                    FastMixSDK.getInstance().onResult(FastAD.AD_EARNED, "广告关闭，发放道具");
                    isSendProp = true;
                }

            }

            @Override
            public void onError(String s) {
                Log.i(TAG, "android native Log " + "广告错误 加载错误" + "  返回状态:" + 918);
                FastMixSDK.getInstance().onResult(918, "广告错误 加载错误 ");
                // Handled the same way as a skip: code 918 is reported, and the flag blocks any
                // later reward from this ad.
                isSendProp = true;

            }
        });
    }

    /**
     * 获取产品列表并回传
     * @param resultPurchaseID 传入玩家购买的商品
     */
    public void getProductList(String resultPurchaseID){
        // Returns the given string unchanged under code 1501; nothing is fetched from the BrabeVel
        // SDK.
        FastMixSDK.getInstance().onResult(1501, resultPurchaseID); // 1501 获取商品列表返回
    }

    private void sendAdMsg(){

    }

}

/*
 * Serves rewarded video ads through ATRewardVideoAd and ties each load to an order id fetched from
 * BrabeVelChannel. init starts ATSDK with the app id and key, builds the ad for the placement in
 * params[2], attaches the listener and starts a load. Every load first waits for loadADOrder,
 * whose callback stores the order, sets the channel and custom data, and only then calls load().
 * isAutoLoad decides whether a finished load is shown at once or waits for showRewardVideoAd.
 * After each close, the order is reported through sdkNotify and a new load is scheduled.
 */
package com.brabevel.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.utils.ThreadPoolUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TopOn广告
 */
public class TopOnSDK implements MWADs {

    private static final String TAG = "BRABEVEL_SDK | TopOn";

    private ADCallBack adCallBack = null;
    /**
     * A do-nothing placeholder, so the listener can call it before protocolAssignment or
     * showRewardVideoAd supplies the real callback.
     */
    private ADDataCallBack adDataCallBack = new ADDataCallBack() {
    };
    private ATRewardVideoAd mRewardVideoAd;
    private Activity activity;
    private Application application;
    /**
     * Order id from the latest loadADOrder callback. It is sent with networkPlacementId and
     * sdkNotify, and each new load overwrites it.
     */
    private String order;
    /**
     * True means a loaded ad waits to be requested; false means onRewardedVideoAdLoaded shows it
     * as soon as it loads.
     */
    private boolean isAutoLoad = true;
    private ADDataBean adDataBean;


    public TopOnSDK() {

    }

    @Override
    public void attachBaseContext(Application app) {
        Log.i(TAG, "attachBaseContext");

    }


    @Override
    public void onApplicationInit(Application app, String... params) {
        Log.i(TAG, "onApplicationInit");
        application = app;
    }

    @Override
    public void init(Activity act, boolean orientation, ReportData data, String... params) {
        Log.i(TAG, "init");
        activity = act;
        if (orientation) {
            // With orientation true, the ad from this first load is shown as soon as it loads.
            isAutoLoad = false;

        }

        // params[0] is the app id, params[1] the app key (kept out of the log) and params[2] the
        // placement id.
        Log.i(TAG, "TopOnAppID=" + params[0]);
        Log.i(TAG, "TopOnAppKey=***");
        Log.i(TAG, "广告位ID=" + params[2]);

        ATSDK.setNetworkLogDebug(true);
        // Uses the Application stored by onApplicationInit, so that call must come first.
        ATSDK.integrationChecking(application);
        ATSDK.init(application, params[0], params[1]);
        mRewardVideoAd = new ATRewardVideoAd(act, params[2]);
        mRewardVideoAd.setAdListener(getAdListener());
        loadRewardVideoAd();


    }

    @Override
    public void setADCallBack(ADCallBack callBack) {
        adCallBack = callBack;
    }

    @Override
    public void exitGame() {

    }

    @Override
    public boolean isSupportMethod(String name) {
        return false;
    }


    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }


    private void loadRewardVideoAd() {
        Log.w(TAG, "load Video Ad");

        // No ad loads until an order arrives. The order is stored in the field and sent with the
        // ad as user_custom_data {"order_id": orderId}, and the channel and custom map are set before
        // load().
        BrabeVelChannel.getInstance().loadADOrder(new ADDataCallBack() {
            @Override
            public void adOrder(String orderId, String channel) {

                order = orderId;

                HashMap<String, Object> myExts = new HashMap<>();
                myExts.put("user_id", BrabeVelChannel.getInstance().getUid());
                myExts.put("channel", channel);
                // initCustomMap applies to the SDK as a whole, while setLocalExtra below applies
                // only to this ad.
                ATSDK.initCustomMap(myExts);
                ATSDK.setChannel(channel);


                HashMap<String, Object> custom_map = new HashMap<>();
                custom_map.put("user_id", BrabeVelChannel.getInstance().getUid());

                JSONObject object = new JSONObject();
                try {
                    object.put("order_id", orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For orderId "A1" this stores the string {"order_id":"A1"}.
                custom_map.put("user_custom_data", object.toString());
                mRewardVideoAd.setLocalExtra(custom_map);
                mRewardVideoAd.load();
            }
        });
    }

    @Override
    public void protocolAssignment(ADDataBean bean, ADCallBack callBack, ADDataCallBack dataCallBack) {
        // Stores the callbacks and bean for a later automatic show triggered by a load.
        adCallBack = callBack;
        adDataCallBack = dataCallBack;
        adDataBean = bean;
    }

    @Override
    public void showRewardVideoAd(ADDataBean bean, ADCallBack callBack, ADDataCallBack dataCallBack) {
        Log.w(TAG, "show Video Ad");

        adCallBack = callBack;
        adDataCallBack = dataCallBack;
        adDataBean = bean;
        // A ready ad is reported with an empty placement id and shown now. Otherwise isAutoLoad is
        // cleared and a new load with a fresh order is started, which the listener shows once
        // loaded.
        if (mRewardVideoAd.isAdReady()) {
            Log.w(TAG, "Ad 已经加载了");
            dataCallBack.networkPlacementId("", order, bean);
            mRewardVideoAd.show(activity);
        } else {
            Log.w(TAG, "Ad 重新加载");

            isAutoLoad = false;
            loadRewardVideoAd();
        }
    }

    private ATRewardVideoListener getAdListener() {

        return new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {//广告加载成功回调
                Log.w(TAG, "onRewardedVideoAdLoaded 广告加载成功回调");

                // E.g. showRewardVideoAd on an unready ad sets the flag false; the next load lands
                // here, shows the ad and sets it true, so the reload after close waits.
                if (!isAutoLoad) {
                    isAutoLoad = true;
                    adDataCallBack.networkPlacementId("", order, adDataBean);
                    mRewardVideoAd.show(activity);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {//广告加载失败回调
                Log.w(TAG, "onRewardedVideoAdFailed 广告加载失败回调");

                // Load failures are forwarded only when a callback has been set.
                if (adCallBack != null) {
                    adCallBack.onError(adError.getFullErrorInfo());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {//广告开始播放回调
                Log.w(TAG, "onRewardedVideoAdPlayStart 广告开始播放回调 : " + entity);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {//广告播放结束回调
                Log.w(TAG, "onRewardedVideoAdPlayEnd 广告播放结束回调 : " + entity);
                // Completion is signalled when playback ends; onReward below only logs.
                adCallBack.onVideoComplete();

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {//广告播放失败回调
                Log.w(TAG, "onRewardedVideoAdPlayFailed 广告播放失败回调 : " + adError.getFullErrorInfo());
                adCallBack.onError(adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(final ATAdInfo entity) {//广告关闭回调
                Log.w(TAG, "onRewardedVideoAdClosed 广告关闭回调");
                adCallBack.onAdClose();
                // Reports the closed ad's network placement id with its order before the reload
                // replaces the order.
                adDataCallBack.sdkNotify(entity.getNetworkPlacementId(), order);

                // Schedules the next load with a delay of 2; that ad is shown at once only if
                // isAutoLoad is false when it finishes loading.
                ThreadPoolUtil.schedule(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardVideoAd();
                    }
                }, 2);


            }


            @Override
            public void onReward(ATAdInfo entity) {//下发激励的时候会触发此回调
                Log.w(TAG, "onReward 下发激励的时候会触发此回调 " + entity);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {//广告点击
                Log.w(TAG, "onRewardedVideoAdPlayClicked 广告点击 ");
                // Clicks are forwarded to the host callback.
                adCallBack.onAdVideoBarClick();
            }
        };
    }
}

/*
 * Builds the SDK's built-in plugins for a game activity and forwards calls to them. init creates
 * one statistics plugin and one ad plugin that share a ReportData. The statistics methods fan out
 * to every registered statistics plugin, and the ad and lifecycle methods go to the ad plugin once
 * it exists. Settings come from GameConfig, so GameConfig.init must have run before init.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;

import com.brabevel.GameConfig;
import com.brabevel.other.sdk.JRTTSDK;
import com.brabevel.other.sdk.TopOnSDK;
import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 自带的插件：广告 TopOnSDK，统计 JRTTSDK。调用转给它们。
 */
public class YYChannels {
    /**
     * One instance per process; its plugin list and ad plugin persist across activities.
     */
    private static final YYChannels INSTANCE = new YYChannels();
    /**
     * Filled only by init; until then every statistics call loops over an empty list and does
     * nothing.
     */
    private final List<MWStatistics> statistics = new ArrayList<>();
    /**
     * Null until init finishes; showRewardVideoAd and the lifecycle methods check it before use.
     */
    private MWADs ads;

    public static YYChannels getInstance() {
        return INSTANCE;
    }

    /**
     * 是否为 SDK 自己的包（读取 IMEI），来自游戏配置。
     */
    public boolean isBrabeVelSDK() {
        return GameConfig.brabevelSdk;
    }

    /**
     * 为游戏页面建立并启动插件。
     */
    public void init(Activity activity) {
        // One ReportData is shared by both plugins.
        ReportData reportData = new ReportData();
        PhoneParameterUtils phone = PhoneParameterUtils.getInstance();
        MWStatistics jrtt = new JRTTSDK();
        // Each plugin gets onApplicationInit before its init.
        jrtt.onApplicationInit(activity.getApplication());
        // jrttInit is this plugin's switch; the app id and app name come from PhoneParameterUtils.
        jrtt.init(activity, GameConfig.jrttInit, reportData, phone.getStatisticsAppId(), phone.getStatisticsAppName());
        // Cleared after the new plugin is initialised, so calling init again for another activity
        // leaves exactly one statistics plugin instead of stacking them.
        statistics.clear();
        statistics.add(jrtt);
        MWADs topOn = new TopOnSDK();
        topOn.onApplicationInit(activity.getApplication());
        // 开关打开时启动后马上展示的广告，事件没有人接收
        topOn.setADCallBack(new ADCallBack() {
        });
        // topOnInit is this plugin's switch; the app id, app key and placement come from
        // GameConfig.
        topOn.init(activity, GameConfig.topOnInit, reportData,
                GameConfig.topOnAppId, GameConfig.topOnAppKey, GameConfig.topOnPlacementId);
        // Assigned only after init returns, so an init that throws does not install a half-started
        // plugin.
        ads = topOn;
    }

    /**
     * 广告插件是否已建立并启动。
     */
    public boolean hasAds() {
        return ads != null;
    }

    public void showRewardVideoAd(ADDataBean bean, ADCallBack callBack, ADDataCallBack dataCallBack) {
        if (ads == null) {
            // Without an ad plugin the caller still gets an answer, through onError.
            callBack.onError("广告插件未启动");
            return;
        }
        ads.showRewardVideoAd(bean, callBack, dataCallBack);
    }

    public void agreementStatus(boolean agree) {
        for (MWStatistics plugin : statistics) {
            plugin.agreementStatus(agree);
        }
    }

    public void registered(String method) {
        for (MWStatistics plugin : statistics) {
            plugin.registered(method);
        }
    }

    public void pay(String productId, String productName, String orderId, boolean success, int price) {
        for (MWStatistics plugin : statistics) {
            plugin.pay(productId, productName, orderId, success, price);
        }
    }

    public void creatingRole(String name) {
        for (MWStatistics plugin : statistics) {
            plugin.creatingRole(name);
        }
    }

    public void levelLog(int level) {
        for (MWStatistics plugin : statistics) {
            plugin.levelLog(level);
        }
    }

    public void onResume(Activity activity) {
        // Lifecycle calls that arrive before init are dropped.
        if (ads != null) ads.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (ads != null) ads.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        if (ads != null) ads.onDestroy(activity);
    }
}

/*
 * Adapts the ad interface to the BrabeVel SDK. init stores the caller's callback through
 * Companion. getAdStatus parses the ad JSON with Gson and asks Companion for the status of its
 * goods id. showRewardedAD posts the request to the main thread, where BrabeVelSDK shows the video
 * and reports the outcome. One shared instance is created lazily on first use.
 */
package com.zx.sdk.brabevel;

import android.util.Log;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.interfaces.IAD;
import com.fast.mixsdk.listener.FastCommonCallback;
import com.fast.mixsdk.plugin.FastAD;
import com.google.gson.Gson;
import com.brabevel.yysdk.bean.ADDataBean;
import com.zx.sdk.brabevel.help.BrabeVelInfo;

/**
 * Adapter between the ad interface and BrabeVelSDK. Only the callback is stored here; showing the ad
 * is forwarded.
 */
public class BrabeVelAD implements IAD , BrabeVelInfo{

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile  BrabeVelAD instance;
    private BrabeVelAD(){
    }

    /**
     * 单例方法，获取当前对象
     * @return
     */
    public static BrabeVelAD getInstance() {
        if (instance == null) {
            synchronized (BrabeVelAD.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (instance == null) {
                    Log.i("BrabeVelAD", "2.0.2");
                    instance = new BrabeVelAD();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(FastCommonCallback callback) {
        //存储callback
        Companion.setCallback(callback);
    }

    @Override
    public FastAdStatus getAdStatus(String json) {
        //生成bean
        ADDataBean bean = new Gson().fromJson(json, ADDataBean.class);
        //调用YouYiSDK中的广告状态
        return Companion.getAdStatus(bean.getGoods_id());
    }

    /**
     * 激励广告
     * @param adJson 激励广告类型
     */
    @Override
    public void showRewardedAD(String adJson) {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // BrabeVelSDK中实现
                BrabeVelSDK.getInstance().showRewardVideoAd(adJson);

            }
        });
    }

    /**
     * 校验接口是否被游逸实现
     * @param funcName 接口别名
     * @return 渠道是否实现此方法
     */
    @Override
    public boolean hasMethod(String funcName) {
        // Answers true for any name, so every ad function is reported as implemented.
        return true;
    }

    /**
     * 预加载广告方法，游逸版本暂时不提供
     * @param s
     */
    @Override
    public void preloadRewardedAD(String s) {
        Log.e("Plugin_Advertise", "android native Log :preloadRewardedAD执行");
        // Reports AD_LOAD_SUC at once without loading anything, so callers always see preloading
        // succeed.
        FastMixSDK.getInstance().onResult(FastAD.AD_LOAD_SUC, "游逸渠道默认返回：预加载激励广告成功");
    }
}

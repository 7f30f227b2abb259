/*
 * Handles account functions for the game, and constructing it initializes BrabeVelSDK with the
 * Activity. Login, logout and game-data submission are posted to the main thread before reaching
 * BrabeVelSDK, while product lists and exit are forwarded on the caller's thread. Results come
 * back through BrabeVelSDK's FastMixSDK.onResult calls, not as return values. hasMethod lists six
 * names, so the empty notifyNative and setLoginExtension are reported as unimplemented.
 */
package com.zx.sdk.brabevel;

import android.app.Activity;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.interfaces.IUser;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.utils.FastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册和退出相关内容
 */
public class BrabeVelUser implements IUser {

    /**
     * 构造SDK实体
     * @param activity
     */
    public BrabeVelUser(Activity activity){
        //初始化
        BrabeVelSDK.getInstance().initSDK(activity);
    }


    @Override
    public void notifyNative(int messageCode, String msg) {

    }

    // 登录扩展字段，原则上没有;
    @Override
    public void setLoginExtension(String loginExtension) {

    }

//请求获取SDK扩展接口数据，原则上不需要返回数据
    @Override
    public String getSDKExtension() {
        // 创建json类对象
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put declares JSONException, which is rethrown unchecked so
            // getSDKExtension needs no throws clause.
            jsonObject.put("msg","");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    /**
     * 登录方法
     */
    @Override
    public void login() {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BrabeVelSDK.getInstance().login();
            }
        });
    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        // Logout is mapped to the BrabeVel SDK's account switch. No separate logout call is made.
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BrabeVelSDK.getInstance().switchAccountLogin();
            }
        });
    }

    /**
     * 获取产品列表
     * @param productList
     */
    @Override
    public void dealProductList(String productList) {
        // Runs on the caller's thread, and the list is echoed back under code 1501.
        BrabeVelSDK.getInstance().getProductList(productList);

    }

    /**
     * 提交游戏数据
     * @param gameData 游戏信息，提交数据类
     */
    @Override
    public void submitGameData(FastGameData gameData) {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Reporting happens inside the Runnable, so any exception from parsing the role
                // level surfaces on the thread that runs it.
                BrabeVelSDK.getInstance().report(gameData);

            }
        });

    }

    /**
     * 退出
     */
    @Override

    public void exit() {
        BrabeVelSDK.getInstance().exit();
    }

    /**
     * 校验接口是否被实现
     * @param funcName 渠道是否实现 对应方法
     * @return
     */
    @Override
    public boolean hasMethod(String funcName) {
        // 方法名字符串匹配了true，没匹配上false
        return FastUtils.contain(new String[]{"exit","submitGameData","logout","login","getSDKExtension","dealProductList"}, funcName);
    }
}

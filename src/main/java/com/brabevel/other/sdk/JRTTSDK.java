/*
 * Bridges the statistics interface to the AppLog, GameReportHelper and BDConvert analytics
 * libraries, and sends activation, registration and payment events to the host's ReportData
 * endpoints as well. onApplicationInit keeps the Application and stores the HumeSDK channel in
 * DataBean. init stores appId, appName and reportData, then sets isInit. initSDK then runs at once
 * if the protocol is already agreed, or later through agreementStatus(true). initSDK needs the
 * Application from onApplicationInit, and registered, pay and action do nothing until init has
 * succeeded.
 */
package com.brabevel.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.bean.DataBean;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JRTTSDK implements MWStatistics {

    public static final String TAG = "BRABEVEL_SDK | JRTT";

    /**
     * Set only by init when orientation is true and params[0] is longer than one character; it
     * gates agreementStatus, registered, pay and action.
     */
    private boolean isInit = false;
    /**
     * Lets initSDK run its body once, since init and agreementStatus can both call it.
     */
    private boolean isInitSDK = false;
    private Activity activity;
    private Application application;
    private ReportData reportData;

    //序列号
    private final String SERIAL_NUMBER = "1" ;
    /**
     * Stays "1", as does appId, until a successful init replaces both.
     */
    private String appName = "1";
    private String appId = "1";



    public JRTTSDK() {}

    @Override
    public void attachBaseContext(Application app) {
        Log.d(TAG, "attachBaseContext()");
    }

    @Override
    public void onApplicationInit(Application app, String... params) {
        Log.d(TAG, "onApplicationInit()");
        application = app;
        Log.d(TAG, "parameter size ： " + params.length);

        DataBean.getInstance().setToutiao_channel(HumeSDK.getChannel(app));

    }


    @Override
    public void agreementStatus(boolean statu) {
        Log.d(TAG, "agreementStatus()");
        // Agreement that arrives before init does nothing here; in that case init itself starts
        // the SDK if getprotocolStatu already reports agreement.
        if (statu && isInit) {
            initSDK();
        } else {
            Log.d(TAG, "is not init...");
        }
    }



    @Override
    public void init(Activity act, boolean orientation, ReportData data, String... params) {
        Log.d(TAG, "init()");
        activity = act;
        // params[0] is the app id and params[1] the app name, e.g. init(act, true, data, "123456",
        // "Game"). With orientation false or an id of one character, nothing is stored and isInit
        // stays false.
        if (orientation && params[0].length() > 1) {
            appId = params[0];
            appName = params[1];
            reportData = data;
            isInit = true;
            if (BrabeVelChannel.getInstance().getprotocolStatu()) {
                Log.d(TAG, "同意隐私");
                initSDK();
            } else {
                Log.d(TAG, "拒绝隐私");
            }
        }
    }

    /**
     * SDK初始化
     */
    public void initSDK() {
        Log.d(TAG, "initSDK()");
        if (isInitSDK) {
            Log.d(TAG, "sdk已经初始化");
            return;
        }
        // The flag is set before the setup work, so a repeated call returns even if this one
        // failed partway.
        isInitSDK = true;
        Log.d(TAG, " initSDK: appId = " + appId);
        Log.d(TAG, " initSDK: appName = " + appName);
        // The second argument is the channel passed to AppLog's configuration.
        InitConfig config = new InitConfig(appId, "头条");
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setLogEnable(true);
        config.setAutoTrackEnabled(true);
        config.setAppName(appName);
        config.setEnablePlay(true);
        // This global AppLog setting is applied before AppLog.init so that it covers the first
        // events.
        AppLog.setEncryptAndCompress(true);

        BDConvert.getInstance().init(application);

        AppLog.init(application, config);


        HashMap<String, String> params = new HashMap<>();
        // Each report to the host carries the same three fields: the "sdk" marker, the constant
        // SERIAL_NUMBER as platform_id, and appName.
        params.put("sdk", "1");

        params.put("platform_id", SERIAL_NUMBER);
        params.put("app_name", appName);
        // reportData is non-null here because initSDK is reached only after init set it in the
        // same branch as isInit.
        reportData.report("log/sdk-active-log", params);
    }

    @Override
    public void registered(String method) {
        if (!isInit)
            return;
        Log.d(TAG, "registered");
        GameReportHelper.onEventRegister(method, true);

        HashMap<String, String> paramsc = new HashMap<>();
        paramsc.put("sdk", "1");
        paramsc.put("platform_id", SERIAL_NUMBER);
        paramsc.put("app_name", appName);
        reportData.report("log/sdk-register-log", paramsc);
    }

    @Override
    public void pay(String product_id, String product_name, String order_id, boolean statu, int price) {
        if (!isInit)
            return;
        Log.d(TAG, "pay");
        // Sent as one item of type "goods" in "¥", with the price passed as given and also
        // reported below as amount.
        GameReportHelper.onEventPurchase("goods", product_id, product_name, 1, order_id, "¥", statu, price);

        HashMap<String, String> paramsc = new HashMap<>();
        paramsc.put("sdk", "1");
        paramsc.put("platform_id", SERIAL_NUMBER);
        paramsc.put("app_name", appName);

        paramsc.put("amount", String.valueOf(price));
        // Maps the success flag to "1" and failure to "0".
        paramsc.put("status", !statu ? "0" : "1");
        reportData.report("log/sdk-pay-log", paramsc);
    }

    @Override
    public void creatingRole(String name) {
        // Unlike registered and pay, role creation and level updates are forwarded without the
        // isInit check.
        Log.d(TAG, "creatingRole");
        GameReportHelper.onEventCreateGameRole(name);
    }


    @Override
    public void levelLog(int level) {
        Log.d(TAG, "levelLog");
        GameReportHelper.onEventUpdateLevel(level);
    }

    @Override
    public void action(String action, HashMap<String, Object> params) {
        Log.d(TAG, "action");
        if (!isInit)
            return;
        JSONObject object = new JSONObject();
        try {
            // Copies each map entry into the JSON event; a JSONException stops the copy, and the
            // event is still sent with the entries added so far.
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = params.get(key);
                object.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3(action, object);
    }

}

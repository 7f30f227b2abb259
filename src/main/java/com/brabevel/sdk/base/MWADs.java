/*
 * Contract for an ad plugin. YYChannels calls onApplicationInit, then setADCallBack, then init
 * with the on/off switch. Afterwards it forwards showRewardVideoAd and the activity's resume,
 * pause and destroy to the plugin. The ReportData passed to init lets the plugin upload its own
 * logs.
 */
package com.brabevel.sdk.base;

import android.app.Activity;
import android.app.Application;

import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

/**
 * 广告插件。
 */
public interface MWADs {
    void attachBaseContext(Application app);

    void onApplicationInit(Application app, String... params);

    /**
     * @param orientation 插件的开关
     */
    void init(Activity act, boolean orientation, ReportData data, String... params);

    void setADCallBack(ADCallBack callBack);

    void exitGame();

    boolean isSupportMethod(String name);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void protocolAssignment(ADDataBean bean, ADCallBack callBack, ADDataCallBack dataCallBack);

    void showRewardVideoAd(ADDataBean bean, ADCallBack callBack, ADDataCallBack dataCallBack);
}

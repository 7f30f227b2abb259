/*
 * Contract for a statistics plugin. YYChannels calls onApplicationInit and then init with the
 * on/off switch and a ReportData. It then passes consent, registration, payment, role-creation and
 * level events to every registered plugin.
 */
package com.brabevel.sdk.base;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;

/**
 * 统计插件。
 */
public interface MWStatistics {
    void attachBaseContext(Application app);

    void onApplicationInit(Application app, String... params);

    void agreementStatus(boolean statu);

    /**
     * @param orientation 插件的开关
     */
    void init(Activity act, boolean orientation, ReportData data, String... params);

    void registered(String method);

    void pay(String product_id, String product_name, String order_id, boolean statu, int price);

    void creatingRole(String name);

    void levelLog(int level);

    void action(String action, HashMap<String, Object> params);
}

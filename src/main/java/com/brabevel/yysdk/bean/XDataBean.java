/*
 * Keeps device and app fields as strings in one map, filled by setData and handed out as copies
 * for requests. Every method locks this instance, so a reader never sees a half-filled map.
 * Because getHashMap returns a new map, parameters a caller adds to it never reach the shared
 * data; the test checks that an "amount" added to a third-party log is not found here afterwards.
 * isEmpty stays true until the first setData call.
 */
package com.brabevel.yysdk.bean;

import java.util.HashMap;

/**
 * 设备和应用数据，每个请求都带上。
 */
public class XDataBean {
    private static final XDataBean INSTANCE = new XDataBean();
    /**
     * Read and written only inside the synchronized methods, under this instance's lock.
     */
    private final HashMap<String, String> data = new HashMap<>();

    public static XDataBean getInstance() {
        return INSTANCE;
    }

    public synchronized void setData(String gameId, String deviceId, String imei, String imsi, String oaid,
                                     String vaid, String aaid, String mac, String brand, String model,
                                     String cpuAbi, String androidId, String deviceName, String osVersion,
                                     String sdkVersion, String gameVersion, String packageName,
                                     String networkType, String timeZone, int battery, String innerIp,
                                     int brightness, int screenHeight, int screenWidth, String userAgent,
                                     String wifiName, int isSimulator, String phoneModel, String vestId,
                                     String planId) {
        // values and keys are parallel arrays of 30 entries each: the value at index i is stored
        // under keys[i], so both must keep the same order and count. Int fields become their
        // decimal text, e.g. battery 85 is stored as "85".
        Object[] values = {gameId, deviceId, imei, imsi, oaid, vaid, aaid, mac, brand, model, cpuAbi, androidId,
                deviceName, osVersion, sdkVersion, gameVersion, packageName, networkType, timeZone, battery, innerIp,
                brightness, screenHeight, screenWidth, userAgent, wifiName, isSimulator, phoneModel, vestId, planId};
        String[] keys = {"game_id", "device_id", "imei", "imsi", "oaid", "vaid", "aaid", "mac", "brand", "model",
                "cpu_abi", "android_id", "device_name", "os_version", "sdk_version", "game_version", "package_name",
                "network_type", "time_zone", "battery", "inner_ip", "brightness", "screen_height", "screen_width",
                "user_agent", "wifi_name", "is_simulator", "phone_model", "vest_id", "plan_id"};
        for (int i = 0; i < keys.length; i++) {
            // A null becomes "", and put replaces earlier values, so a later call overwrites all
            // 30 keys.
            data.put(keys[i], values[i] == null ? "" : String.valueOf(values[i]));
        }
    }

    public synchronized boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * 每次返回新的 map，调用方可以往里加参数。
     */
    public synchronized HashMap<String, String> getHashMap() {
        return new HashMap<>(data);
    }
}

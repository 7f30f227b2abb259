/*
 * Declares the configuration, heartbeat and popup requests, each answering through a
 * ConfigCallback.
 */
package com.brabevel;

import java.util.ArrayList;

/**
 * 配置、心跳和弹窗
 */
public interface ConfigApi {
    void loadGameConfiguration(ConfigCallback callback);

    void loadHeartbeat(String token, ConfigCallback callback);

    void loadPopup(String activityType, ArrayList<String> activityId, ConfigCallback callback);
}

/*
 * Loads the game's settings from gameconfig.json into static fields that request signing,
 * encryption and plugin setup read. It also seeds DomainManager with the configured domain. These
 * fields stay null or false until init succeeds, so it must run first.
 */
package com.brabevel;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏配置，读自 assets/gameconfig.json，每个进程读一次。
 */
public class GameConfig {
    public static String gameId;
    /** 请求签名和加密的密钥 */
    public static String appKey;
    public static String domain;
    public static boolean brabevelSdk;
    public static boolean topOnInit;
    public static String topOnAppId;
    public static String topOnAppKey;
    public static String topOnPlacementId;
    public static boolean jrttInit;

    public static void init(Context context) {
        // gameId doubles as the loaded flag. It is assigned last, so a failed parse leaves it null
        // and the next call tries again.
        if (gameId != null) {
            return;
        }
        try {
            // Every key is required: a missing key or a wrong type makes getString or getBoolean
            // throw JSONException.
            JSONObject config = new JSONObject(AssetUtils.readFileFromAssets(context, "gameconfig.json"));
            appKey = config.getString("appKey");
            domain = config.getString("domain");
            brabevelSdk = config.getBoolean("brabevelSdk");
            topOnInit = config.getBoolean("topOnInit");
            topOnAppId = config.getString("topOnAppId");
            topOnAppKey = config.getString("topOnAppKey");
            topOnPlacementId = config.getString("topOnPlacementId");
            jrttInit = config.getBoolean("jrttInit");
            gameId = config.getString("gameId");
        } catch (JSONException e) {
            throw new IllegalStateException("assets/gameconfig.json: " + e.getMessage(), e);
        }
        // Only fills an unset domain, so a domain set earlier through DomainManager.setDomain is
        // kept.
        if (DomainManager.getInstance().baseUrl == null) {
            DomainManager.getInstance().setDomain(domain);
        }
    }
}

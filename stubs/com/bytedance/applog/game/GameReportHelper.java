/* Stand-in for the Ocean Engine statistics SDK's game events: each goes to AppLog. */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        event("register", "method", method, "is_success", success);
    }

    /**
     * The name, count and currency arguments never reach the event in this stub, unlike the Ocean
     * Engine helper, which records all three.
     */
    public static void onEventPurchase(String type, String id, String name, int num, String orderId,
                                       String currency, boolean success, int amount) {
        event("purchase", "content_type", type, "content_id", id, "order_id", orderId, "currency_amount", amount,
                "is_success", success);
    }

    public static void onEventCreateGameRole(String roleId) {
        event("create_gamerole", "gamerole_id", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        event("update_level", "level", level);
    }

    private static void event(String name, Object... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AppLog.onEventV3(name, params);
    }
}

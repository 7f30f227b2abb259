/*
 * Checks that game data submitted by the host reaches the server with the token that quick login
 * returned, and that host queries get their answers. Types 2 and 4 arrive at log/level as types
 * "1" and "2", and type 3 arrives at log/enter-role.
 */
package com.zx.sdk.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.plugin.FastAD;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GameDataTest extends SdkTestBase {

    @Test
    public void eachDataTypeReachesTheServer() {
        BrabeVelUser user = startAgreed();
        String token = quickLogin(user);
        user.submitGameData(new FastGameData(2, "r1", "hero", "s1", "server 1", "1"));
        user.submitGameData(new FastGameData(3, "r1", "hero", "s1", "server 1", "1"));
        user.submitGameData(new FastGameData(4, "r1", "hero", "s1", "server 1", "2"));

        // Both paths are awaited because the three submissions can arrive in any order.
        await(() -> server.requests("log/level").size() == 2 && server.requests("log/enter-role").size() == 1);
        List<JsonObject> levels = new ArrayList<>(server.requests("log/level"));
        // Sorting by type puts the creation log (type "1") at index 0 and the level-up (type "2")
        // at index 1, whatever order they reached the server.
        levels.sort(Comparator.comparing(level -> level.get("type").getAsString()));
        JsonObject create = levels.get(0);
        assertEquals(token, create.get("access_token").getAsString());
        assertEquals("1", create.get("type").getAsString());
        assertEquals("hero", create.getAsJsonArray("data").get(0).getAsJsonObject().get("role_name").getAsString());
        JsonObject enter = server.requests("log/enter-role").get(0);
        assertEquals("s1", enter.get("server_id").getAsString());
        assertEquals("server 1", enter.get("server_name").getAsString());
        JsonObject levelUp = levels.get(1);
        assertEquals("2", levelUp.get("type").getAsString());
        // The last FastGameData argument, the string "2", arrives as the number 2.
        assertEquals(2, levelUp.getAsJsonArray("data").get(0).getAsJsonObject().get("level").getAsInt());
    }

    @Test
    public void hostQueriesAreAnswered() {
        BrabeVelUser user = startAgreed();
        user.dealProductList("[\"gem60\"]");
        // No await runs before this assert, so dealProductList reports 1501 with the list it was
        // given before it returns.
        assertEquals(1, results.stream().filter("1501 [\"gem60\"]"::equals).count());
        assertEquals("{\"msg\":\"\"}", user.getSDKExtension());
        assertTrue(user.hasMethod("submitGameData"));
        assertFalse(user.hasMethod("pay"));
        assertTrue(new BrabeVelPay().hasMethod("pay"));
        assertFalse(new BrabeVelPay().hasMethod("login"));
        assertTrue(BrabeVelAD.getInstance().hasMethod("showRewardedAD"));
        BrabeVelAD.getInstance().preloadRewardedAD("{}");
        // The looper is not idled here, so AD_LOAD_SUC must already be in results when
        // preloadRewardedAD returns.
        assertEquals(1, count(FastAD.AD_LOAD_SUC));
    }
}

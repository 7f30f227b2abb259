/*
 * Tests NetworkApi end to end against the test server from SdkTestBase, with one dynamic proxy
 * implementing every callback interface and recording each call it receives. Each test starts from
 * an agreed, settled SDK with an empty record, then waits for every result with next before making
 * the next call, so results are checked in the order they arrive. The server's recorded requests
 * show what was sent, and a direct Retrofit call checks that the server rejects a body changed
 * after signing.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zx.sdk.brabevel.SdkTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Retrofit;

public class NetworkApiTest extends SdkTestBase {
    /**
     * JUnit creates a new test instance per test method, so each test gets its own NetworkApi and
     * record.
     */
    private final NetworkApi api = new NetworkApi();
    /** method name and arguments of each callback call */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    /** one object for every callback type, recording each call */
    private final Object callback = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{LoginCallback.class, RegisterCallback.class, AccountCallback.class, PayCallback.class,
                    ReportCallback.class, ConfigCallback.class},
            (proxy, method, args) -> calls.add(new Object[]{method.getName(), args == null ? new Object[0] : args}));

    @Before
    public void start() {
        startAgreed();
        settle();
        // Clearing after settle leaves the record empty, so next sees only the callbacks of the
        // test itself.
        calls.clear();
    }

    /** Waits for the next callback call, checks its name and returns its first argument. */
    @SuppressWarnings("unchecked")
    private <T> T next(String method) {
        // Waits until at least one call is recorded, then takes the oldest, so calls are matched
        // in arrival order.
        await(() -> !calls.isEmpty());
        Object[] call = calls.remove(0);
        Object[] args = (Object[]) call[1];
        // The message lists the actual arguments, so a mismatch shows, for example, the code and
        // text of an unexpected onFailure.
        assertEquals(method + " " + List.of(args), method, call[0]);
        // The first argument is cast to the caller's type: the UserDataBean of a result, or the
        // Integer code of onFailure.
        return (T) args[0];
    }

    @Test
    public void accountCallsRegisterLogInAndChangeThePassword() {
        api.loadRegistered("player7", "secret", (RegisterCallback) callback);
        assertEquals("player7", this.<UserDataBean>next("onRegisterResult").getAccount());
        api.loadCommonLogin("player7", "secret", (LoginCallback) callback);
        String token = this.<UserDataBean>next("onCommonLoginResult").getToken();
        api.loadEditPwd(token, "secret2", (AccountCallback) callback);
        next("onEditPasswordResult");

        // After the change to secret2 the old password fails with code 2001 and the new one logs
        // in.
        api.loadCommonLogin("player7", "secret", (LoginCallback) callback);
        assertEquals(2001, (int) next("onFailure"));
        api.loadCommonLogin("player7", "secret2", (LoginCallback) callback);
        assertEquals("player7", this.<UserDataBean>next("onCommonLoginResult").getAccount());
    }

    @Test
    public void payCallsCreateShowAndQueryAnOrder() {
        api.loadRandomRegistration((RegisterCallback) callback);
        String token = this.<UserDataBean>next("onRandomRegisterResult").getToken();
        // The amount is passed as the string "6.0", the form BrabeVel.pay also forwards unchanged.
        api.loadCreateOrder(token, "cp-9", "6.0", "gem60", "60 gems", "r1", "hero", "s1", "server 1", 3, "x",
                (PayCallback) callback);
        String orderId = this.<UserDataBean>next("onCreateOrderResult").getOrder_id();
        api.loadPayPage(token, orderId, "wxpay", (PayCallback) callback);
        assertTrue(this.<UserDataBean>next("onPayPageResult").getPay_url().endsWith("order_id=" + orderId));
        api.loadQueryOrder(token, orderId, (PayCallback) callback);
        // The order reads status 0 until server.markPaid, then 1, the value BrabeVel's
        // onQueryOrderResult counts as paid.
        assertEquals(0, this.<UserDataBean>next("onQueryOrderResult").getStatus());
        server.markPaid(orderId);
        api.loadQueryOrder(token, orderId, (PayCallback) callback);
        assertEquals(1, this.<UserDataBean>next("onQueryOrderResult").getStatus());
    }

    @Test
    public void logAndConfigCallsReachTheServer() {
        api.loadGameConfiguration((ConfigCallback) callback);
        assertEquals(1, this.<UserDataBean>next("onGameConfigurationResult").getDebug());
        // The last list element is sent as level and the others as popup_id: p1, p2, 30 go out as
        // level "30" and popup_id ["p1","p2"].
        ArrayList<String> popups = new ArrayList<>(List.of("p1", "p2", "30"));
        api.loadPopup("level", popups, (ConfigCallback) callback);
        next("onPopupResult");
        JsonObject popup = server.requests("config/popup").get(0);
        assertEquals("30", popup.get("level").getAsString());
        assertEquals("[\"p1\",\"p2\"]", popup.get("popup_id").toString());

        ArrayList<ErrorDataBean> errors = new ArrayList<>(List.of(new ErrorDataBean("crash")));
        api.loadErrorLog(errors, (ReportCallback) callback);
        next("onErrorLogResult");
        // The error entries reach the server as a JSON array under data.
        assertEquals("[{\"msg\":\"crash\"}]", server.requests("log/error").get(0).get("data").toString());

        api.postThirdLog("log/sdk-pay-log", new HashMap<>(Map.of("amount", "6")), (ReportCallback) callback);
        next("onThirdPartyLogResult");
        JsonObject third = server.requests("log/sdk-pay-log").get(0);
        assertEquals("6", third.get("amount").getAsString());
        // The added amount travels next to the device data from XDataBean, while XDataBean's own
        // map stays without it, because getHashMap hands out a copy.
        assertEquals(XDataBean.getInstance().getHashMap().get("device_id"), third.get("device_id").getAsString());
        assertFalse(XDataBean.getInstance().getHashMap().containsKey("amount"));
    }

    @Test
    public void serverAcceptsOnlyTheSignedEncryptedRequest() throws Exception {
        // A plain Retrofit client skips NetworkApi, so the test builds the signed and encrypted
        // body itself.
        RetrofitService service = new Retrofit.Builder().baseUrl(server.url()).build().create(RetrofitService.class);
        // The TreeMap sorts the XDataBean fields and the added name and password by key before
        // they are serialized.
        TreeMap<String, String> map = new TreeMap<>(XDataBean.getInstance().getHashMap());
        map.put("name", "player8");
        map.put("password", "pw");
        String signed = ParamSigner.serialize(map);
        JSONObject accepted = new JSONObject(service.register(ParamEncryptor.encrypt(signed)).execute().body().string());
        assertEquals(0, accepted.getInt("code"));

        // Changing name in the already signed body and encrypting it again makes the server answer
        // code 4002 instead of 0.
        JsonObject tampered = JsonParser.parseString(signed).getAsJsonObject();
        tampered.addProperty("name", "player9");
        String answer = service.register(ParamEncryptor.encrypt(tampered.toString())).execute().body().string();
        assertEquals(4002, new JSONObject(answer).getInt("code"));
    }

    @Test
    public void networkFailureEndsInOneFailureAfterTheRetries() {
        // With the server closed, the config request ends in one onFailure with code 0 and the
        // login in one with 2001; settle followed by an empty record shows no further callbacks
        // arrive after the retries.
        server.close();
        api.loadGameConfiguration((ConfigCallback) callback);
        assertEquals(0, (int) next("onFailure"));
        api.loadCommonLogin("player7", "pw", (LoginCallback) callback);
        assertEquals(2001, (int) next("onFailure"));
        settle();
        assertTrue(calls.isEmpty());
    }
}

/*
 * Stand-in for the SDK's own server (a sign-in, billing and log service, not rebuilt): a small HTTP
 * server on loopback that answers every RetrofitService path. It decrypts each request, checks its
 * signature and required values, keeps accounts, tokens and orders in memory, and answers JSON made
 * from the request. Orders stay unpaid unless markPaid is called.
 */
package com.brabevel.server;

import com.brabevel.ParamEncryptor;
import com.brabevel.ParamSigner;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public class SdkServer implements Closeable {
    /** The values each path needs; paths under log/ need none but the signature. */
    private static final Map<String, String> REQUIRED = new HashMap<>();

    static {
        String[] table = {
                "user/phone-number", "token,carrier", "user/mobile-code", "mobile,type",
                "user/login", "name,password", "user/mobile-login", "mobile,code",
                "user/forget-password", "mobile,password,code", "user/oauth-login", "code,state,oauth",
                "user/token-login", "access_token", "user/channel-login", "channel_id,channel_son_id,data",
                "user/random-register", "", "user/register", "name,password",
                "user/edit-password", "access_token,password", "user/bind-phone", "access_token,mobile,code",
                "user/change-phone-key", "access_token,mobile,code",
                "user/change-bind-phone", "access_token,mobile,code,unique_code,old_mobile",
                "user/real-name", "access_token,idcard,real_name", "user/check-real-name", "access_token,type",
                "pay/create-order", "access_token,cp_order_id,amount,goods_id",
                "pay/channel-create-order", "access_token,cp_order_id,amount,goods_id,channel_id,channel_son_id",
                "pay/page", "access_token,order_id,pay_type", "pay/qrcode-page", "access_token,order_id,pay_code_type",
                "pay/coin", "access_token,order_id,pay_type", "pay/config", "access_token",
                "pay/query-order", "access_token,order_id", "pay/info", "access_token",
                "pay/submit-order", "access_token,order_id,cp_order_id", "pay/order-by-appid", "access_token,order_id",
                "config/game", "", "config/game-report", "", "config/heartbeat", "access_token", "config/popup", "type",
        };
        for (int i = 0; i < table.length; i += 2) {
            REQUIRED.put(table[i], table[i + 1]);
        }
    }

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** account -> {password, uid} */
    private final Map<String, String[]> accounts = new HashMap<>();
    /** token -> account */
    private final Map<String, String> tokens = new HashMap<>();
    /** order id -> paid */
    private final Map<String, Boolean> orders = new HashMap<>();
    private final List<String[]> received = new ArrayList<>();

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to hand to UrlUtils.setDomain. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The player paid this order (the billing side of the stand-in). */
    public synchronized void markPaid(String orderId) {
        orders.replace(orderId, true);
    }

    /** The requests accepted at this path, as the SDK sent them, oldest first. */
    public synchronized List<JsonObject> requests(String path) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] request : received) {
            if (request[0].equals(path)) {
                list.add(JsonParser.parseString(request[1]).getAsJsonObject());
            }
        }
        return list;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(path, form);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> form) {
        if (!form.containsKey("data")) {
            // channel pay: plain fields at /{channel_son_id}/{vest id}
            if (path.isEmpty() || empty(form.get("order_id")) || !orders.containsKey(form.get("order_id"))) {
                return error(4001, "订单不存在");
            }
            return ok(path, new JsonObject(), new Gson().toJson(form));
        }
        JsonElement request;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, ParamEncryptor.key());
            request = JsonParser.parseString(new String(cipher.doFinal(Base64.getDecoder().decode(form.get("data"))),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            return error(4000, "请求无法解密");
        }
        if (request.isJsonArray()) {
            JsonObject logs = new JsonObject();
            logs.add("data", request);
            return path.startsWith("log/") ? ok(path, new JsonObject(), logs.toString()) : error(4001, "缺少参数");
        }
        JsonObject params = request.getAsJsonObject();
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            JsonElement value = entry.getValue();
            values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        if (!ParamSigner.sign(values).equals(values.get("sign"))) {
            return error(4002, "签名错误");
        }
        String required = REQUIRED.get(path);
        if (required == null && !path.startsWith("log/")) {
            return error(4040, "接口不存在：" + path);
        }
        for (String key : required == null || required.isEmpty() ? new String[0] : required.split(",")) {
            if (empty(values.get(key))) {
                return error(4001, "缺少参数 " + key);
            }
        }
        String token = values.get("access_token");
        if (required != null && required.contains("access_token") && !tokens.containsKey(token)) {
            return error(4003, "登录已失效，请重新登录");
        }
        String orderId = values.get("order_id");
        if (path.startsWith("pay/") && orderId != null && !orders.containsKey(orderId)) {
            return error(4005, "订单不存在");
        }
        JsonObject result = new JsonObject();
        switch (path) {
            case "user/random-register":
                return ok(path, login("yy" + ids.incrementAndGet(), result), params.toString());
            case "user/register":
                if (accounts.containsKey(values.get("name"))) {
                    return error(4004, "账号已存在");
                }
                accounts.put(values.get("name"), new String[]{values.get("password"), String.valueOf(ids.incrementAndGet())});
                return ok(path, login(values.get("name"), result), params.toString());
            case "user/login":
                String[] known = accounts.get(values.get("name"));
                if (known == null || !known[0].equals(values.get("password"))) {
                    return error(4004, "账号或密码错误");
                }
                return ok(path, login(values.get("name"), result), params.toString());
            case "user/mobile-login":
                return ok(path, login(values.get("mobile"), result), params.toString());
            case "user/oauth-login":
                return ok(path, login(values.get("oauth") + "_" + values.get("code"), result), params.toString());
            case "user/channel-login":
                return ok(path, login(values.get("channel_id") + "_" + values.get("data"), result), params.toString());
            case "user/token-login":
                return ok(path, login(tokens.get(token), result), params.toString());
            case "user/edit-password":
                accounts.get(tokens.get(token))[0] = values.get("password");
                return ok(path, result, params.toString());
            case "pay/create-order":
            case "pay/channel-create-order":
                orderId = "P" + ids.incrementAndGet();
                orders.put(orderId, false);
                result.addProperty("order_id", orderId);
                return ok(path, result, params.toString());
            case "pay/page":
            case "pay/qrcode-page":
                result.addProperty("order_id", orderId);
                result.addProperty("pay_url", url() + "cashier?order_id=" + orderId);
                result.addProperty("referer", url());
                return ok(path, result, params.toString());
            case "pay/query-order":
            case "pay/order-by-appid":
                result.addProperty("order_id", orderId);
                result.addProperty("status", orders.get(orderId) ? 1 : 0);
                return ok(path, result, params.toString());
            case "config/game":
                result.addProperty("debug", 1);
                return ok(path, result, params.toString());
            default:
                return ok(path, result, params.toString());
        }
    }

    /** Opens a session for the account: the token is made from it. */
    private JsonObject login(String account, JsonObject result) {
        accounts.putIfAbsent(account, new String[]{"", String.valueOf(ids.incrementAndGet())});
        String token = Integer.toHexString(account.hashCode()) + "." + ids.incrementAndGet();
        tokens.put(token, account);
        result.addProperty("account", account);
        result.addProperty("uid", accounts.get(account)[1]);
        result.addProperty("token", token);
        return result;
    }

    private JsonObject ok(String path, JsonObject result, String request) {
        received.add(new String[]{path, request});
        result.addProperty("code", 0);
        result.addProperty("msg", "ok");
        return result;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}

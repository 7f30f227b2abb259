/*
 * Turns request parameters into JSON with a sign field, and serializes log lists as JSON arrays.
 * The sign is an MD5 over the parameters, sorted by key, with the appKey appended at the end.
 */
package com.brabevel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数的序列化和签名：sign = md5(按键排序的 k=v&amp;...&amp;key=密钥)。
 */
public class ParamSigner {
    /**
     * HTML escaping is off, so characters such as = and & stay literal in the JSON instead of
     * becoming unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 参数和它们的签名，JSON 文本。
     */
    public static String serialize(Map<String, ?> map) {
        JsonObject json = GSON.toJsonTree(map).getAsJsonObject();
        // Adds sign after the parameters, overwriting any sign key the map already held.
        json.addProperty("sign", sign(map));
        return json.toString();
    }

    /**
     * 一组日志，JSON 数组。
     */
    public static String serialize(List<?> list) {
        return GSON.toJson(list);
    }

    public static String sign(Map<String, ?> map) {
        StringBuilder text = new StringBuilder();
        // A TreeMap copy sorts the keys, so insertion order does not matter, and sign itself is
        // skipped. Example with appKey K and {b=2, a=[1]}: the signed text is a=[1]&b=2&key=K.
        for (Map.Entry<String, ?> entry : new TreeMap<>(map).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                Object value = entry.getValue();
                text.append(entry.getKey()).append('=')
                        .append(value instanceof List ? GSON.toJson(value) : String.valueOf(value)).append('&');
            }
        }
        text.append("key=").append(GameConfig.appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, giving exactly 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/* Stand-in for the host SDK's helpers. */
package com.fast.mixsdk.utils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;

public class FastUtils {
    public static boolean contain(String[] names, String name) {
        return Arrays.asList(names).contains(name);
    }

    public static String createJsonDataFormHashMap(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}

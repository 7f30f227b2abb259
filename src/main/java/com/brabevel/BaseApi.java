/*
 * Base for the request classes. resetSession keeps apiClient in step with DomainManager.baseUrl,
 * ensureXData collects device data the first time it is needed, and buildRequest assembles a
 * signed JSON body with an attached array.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.TreeMap;

import retrofit2.Retrofit;

/**
 * 网络请求的基础：按当前域名建立 RetrofitService，请求前补齐设备数据。
 */
public class BaseApi {
    protected RetrofitService apiClient;
    private String apiClientUrl;

    /**
     * 设备数据还没有时先收集一次。
     */
    protected void ensureXData() {
        if (XDataBean.getInstance().isEmpty()) {
            PhoneParameterUtils.getInstance().setXData();
        }
    }

    /**
     * 域名变了就重建 apiClient，新域名在下一次请求生效。
     */
    protected void resetSession() {
        String baseUrl = DomainManager.getInstance().baseUrl;
        // A client is built on the first call, and again only when the base URL has changed since
        // the last build. Calls already created from the old client keep using it.
        if (apiClient == null || !baseUrl.equals(apiClientUrl)) {
            apiClient = new Retrofit.Builder().baseUrl(baseUrl).build().create(RetrofitService.class);
            apiClientUrl = baseUrl;
        }
    }

    /**
     * 带一组数据的请求：data 按 JSON 数组发送，签名按它的文本计算。
     */
    protected String buildRequest(TreeMap<String, Object> map, String data) {
        // ParamSigner computes the sign from map alone. data is attached afterwards, and if map
        // already had a data key, its value is replaced by the parsed array.
        JsonObject json = JsonParser.parseString(ParamSigner.serialize(map)).getAsJsonObject();
        // data must be JSON array text such as ["gem60"]; anything else makes getAsJsonArray
        // throw.
        json.add("data", JsonParser.parseString(data).getAsJsonArray());
        return json.toString();
    }
}

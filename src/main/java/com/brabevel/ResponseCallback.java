/*
 * Retrofit callback that parses each answer into a UserDataBean and routes success and failure to
 * the two callbacks it was given. On a network failure it asks UserCallback.onRetry to resend,
 * bounded by a counter kept per request code. Both outcomes are posted to the main looper's
 * handler, so the callbacks run on the main thread and not on Retrofit's thread.
 */
package com.brabevel;

import android.os.Handler;
import android.os.Looper;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 读取服务器的回答：code 为 0 时交给 UserCallback，否则把请求编号和错误信息交给接口回调的 onFailure。
 * 回调都在主线程执行。
 */
public class ResponseCallback implements Callback<ResponseBody> {
    /** 同一个请求在网络失败后最多重发的次数 */
    static final int MAX_RETRY = 2;
    /**
     * Failure counts keyed by request code and shared by all instances, so two calls in flight
     * with the same code share one count. Access is synchronized because Retrofit can call back
     * from several threads.
     */
    private static final Map<Integer, Integer> RETRIES = new HashMap<>();

    private final int requestCode;
    private final ApiCallback callback;
    private final UserCallback userCallback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ResponseCallback(int requestCode, ApiCallback callback, UserCallback userCallback) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.userCallback = userCallback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        UserDataBean parsed = null;
        // Error bodies are parsed too, so the server's msg reaches onFailure even on a non-2xx
        // status.
        try (ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody()) {
            // An empty body or unparsable text leaves parsed null, which is reported as HTTP
            // followed by the status code.
            parsed = body == null ? null : new Gson().fromJson(body.string(), UserDataBean.class);
        } catch (IOException | JsonParseException e) {
            LogUtil.e("请求 " + requestCode + " 的回答读不出：" + e);
        }
        UserDataBean bean = parsed;
        synchronized (RETRIES) {
            // Any answer, even an error, resets the failure count for this request code.
            RETRIES.remove(requestCode);
        }
        main.post(() -> {
            // Only code 0 counts as success; any other code sends the bean's msg to onFailure.
            if (bean != null && bean.getCode() == 0) {
                userCallback.onSuccess(bean);
            } else {
                callback.onFailure(requestCode, bean == null ? "HTTP " + response.code() : bean.getMsg());
            }
        });
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.e("请求 " + requestCode + " 网络失败：" + t);
        int retries;
        synchronized (RETRIES) {
            // Example: the first failure reads 0 and stores 1, and the second reads 1 and stores
            // 2. Both are below MAX_RETRY, so onRetry runs. The third failure reads 2 and reports
            // the failure, so a request is tried at most three times.
            retries = RETRIES.getOrDefault(requestCode, 0);
            RETRIES.put(requestCode, retries + 1);
        }
        main.post(() -> {
            if (retries < MAX_RETRY) {
                try {
                    // A UserCallback without its own onRetry throws here, so the failure is
                    // reported at once instead of the request being resent.
                    userCallback.onRetry();
                    return;
                } catch (UnsupportedOperationException noRetry) {
                    // 这个请求不重发
                }
            }
            synchronized (RETRIES) {
                // Cleared before reporting, so the next request with this code starts counting
                // from zero.
                RETRIES.remove(requestCode);
            }
            // String.valueOf turns a missing message into the text null.
            callback.onFailure(requestCode, String.valueOf(t.getMessage()));
        });
    }
}

/* Stand-in for the host SDK's ad interface that the channel plug-in implements. */
package com.fast.mixsdk.interfaces;

import com.fast.mixsdk.listener.FastCommonCallback;

public interface IAD {
    enum FastAdStatus { READY, NOT_READY }

    void init(FastCommonCallback callback);

    FastAdStatus getAdStatus(String json);

    void showRewardedAD(String adJson);

    boolean hasMethod(String funcName);

    void preloadRewardedAD(String json);
}

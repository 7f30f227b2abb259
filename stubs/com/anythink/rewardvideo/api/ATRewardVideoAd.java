/*
 * Stand-in for the TopOn ad SDK's rewarded video (an ad service, not rebuilt). load() fills the ad
 * when the SDK is started and the placement id is set, else reports a failure; show() plays a
 * loaded ad through to its close. Events arrive on the main thread, as the real SDK's do.
 * A test may set playFails: the ad then fails while it plays, and is closed.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private boolean ready;
    public static boolean playFails;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void load() {
        main.post(() -> {
            if (placementId.isEmpty() || !ATSDK.isInited()) {
                listener.onRewardedVideoAdFailed(new AdError("code:4001, no placement id or sdk not inited"));
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId);
        if (!ready) {
            main.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("code:4002, no ad loaded"), info));
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            if (playFails) {
                listener.onRewardedVideoAdPlayFailed(new AdError("code:4003, play failed"), info);
                listener.onRewardedVideoAdClosed(info);
                return;
            }
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}

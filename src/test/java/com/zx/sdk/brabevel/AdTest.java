package com.zx.sdk.brabevel;

import static org.junit.Assert.assertEquals;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.brabevel.GameConfig;
import com.fast.mixsdk.listener.FastCommonCallback;
import com.fast.mixsdk.plugin.FastAD;

import org.junit.Test;

public class AdTest extends SdkTestBase {

    @Test
    public void rewardedAdEarnsOnce() {
        startAgreed();
        BrabeVelAD.getInstance().init(new FastCommonCallback() {
        });
        BrabeVelAD.getInstance().showRewardedAD("{\"goods_id\":\"coin100\"}");

        await(() -> count(FastAD.AD_EARNED) == 1);
        // Half a second more lets a late second AD_EARNED or a stray 918 arrive, so the counts
        // below are final.
        settle();
        assertEquals(1, count(FastAD.AD_EARNED));
        assertEquals(0, count(918));
    }

    @Test
    public void playFailureThenCloseEarnsNothing() {
        // Static and shared by every ad instance, so finally resets it or later tests in this JVM
        // would fail as well.
        ATRewardVideoAd.playFails = true;
        try {
            startAgreed();
            BrabeVelAD.getInstance().init(new FastCommonCallback() {
            });
            BrabeVelAD.getInstance().showRewardedAD("{\"goods_id\":\"coin100\"}");
            await(() -> count(918) == 1);
            settle();
            assertEquals(0, count(FastAD.AD_EARNED));
        } finally {
            ATRewardVideoAd.playFails = false;
        }
    }

    @Test
    public void loadFailureReports918() {
        GameConfig.init(activity);
        String placementId = GameConfig.topOnPlacementId;
        GameConfig.topOnPlacementId = "";
        try {
            startAgreed();
            BrabeVelAD.getInstance().showRewardedAD("{\"goods_id\":\"coin100\"}");
            await(() -> count(918) == 1);
            assertEquals(0, count(FastAD.AD_EARNED));
        } finally {
            GameConfig.topOnPlacementId = placementId;
        }
    }
}

package com.zx.sdk.brabevel;

import static org.junit.Assert.assertEquals;

import com.fast.mixsdk.interfaces.IAD;

import org.junit.Test;

/** Alone in its class, so that it runs in a JVM where the SDK has not started yet. */
public class AdStatusTest extends SdkTestBase {

    @Test
    public void adStatusFollowsTheAdPlugin() {
        String ad = "{\"goods_id\":\"coin100\"}";
        assertEquals(IAD.FastAdStatus.NOT_READY, BrabeVelAD.getInstance().getAdStatus(ad));
        startAgreed();
        assertEquals(IAD.FastAdStatus.READY, BrabeVelAD.getInstance().getAdStatus(ad));
    }
}

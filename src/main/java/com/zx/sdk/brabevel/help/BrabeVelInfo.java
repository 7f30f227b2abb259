/*
 * Keeps the game's FastCommonCallback in a static field and turns YYChannels ad availability into
 * an IAD.FastAdStatus.
 */
package com.zx.sdk.brabevel.help;

import com.brabevel.sdk.plugins.YYChannels;
import com.fast.mixsdk.interfaces.IAD;
import com.fast.mixsdk.listener.FastCommonCallback;

/**
 * 渠道各部分共用的数据。
 */
public interface BrabeVelInfo {

    final class Companion {
        /**
         * Static members only, behind a private constructor, so one callback is shared by the
         * process and a later setCallback replaces it.
         */
        private static FastCommonCallback callback;

        private Companion() {
        }

        /**
         * 保存游戏的回调。
         */
        public static void setCallback(FastCommonCallback commonCallback) {
            callback = commonCallback;
        }

        /**
         * 广告插件建立并启动后才能展示广告。
         */
        public static IAD.FastAdStatus getAdStatus(String goodsId) {
            // goodsId does not change the answer: READY whenever YYChannels.hasAds is true,
            // NOT_READY otherwise.
            return YYChannels.getInstance().hasAds() ? IAD.FastAdStatus.READY : IAD.FastAdStatus.NOT_READY;
        }
    }
}

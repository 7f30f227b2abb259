/*
 * Lists rewarded-video events with empty default bodies, so a caller overrides only those it
 * needs.
 */
package com.brabevel.yysdk.callback;

/**
 * 激励视频的事件，各方法默认不处理。
 */
public interface ADCallBack {
    default void onAdShow() {
    }

    default void onVideoComplete() {
    }

    default void onAdVideoBarClick() {
    }

    default void onSkippedVideo() {
    }

    default void onAdClose() {
    }

    default void onError(String msg) {
    }
}

package com.brabevel.yysdk.callback;

/**
 * 激励视频的事件。
 */
public interface ADCallBack {
    void onAdShow();

    void onVideoComplete();

    void onAdVideoBarClick();

    void onSkippedVideo();

    void onAdClose();

    void onError(String msg);
}

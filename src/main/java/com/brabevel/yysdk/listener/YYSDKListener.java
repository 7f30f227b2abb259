package com.brabevel.yysdk.listener;

/**
 * SDK 给游戏的通知。
 */
public interface YYSDKListener {
    /**
     * @param agree 玩家是否同意隐私协议
     */
    void AgreementCallBack(boolean agree);
}

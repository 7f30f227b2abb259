package com.brabevel;

/**
 * SDK 的运行状态。
 */
public class SdkState {
    /** 支付页面打开过，游戏页面回来时要查询订单 */
    public static boolean isPayStatus = false;
}

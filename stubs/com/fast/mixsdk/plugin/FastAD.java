/* Stand-in for the host SDK's ad result codes. */
package com.fast.mixsdk.plugin;

public class FastAD {
    public static final int AD_LOAD_SUC = 1601;
    public static final int AD_SHOWN = 1602;
    public static final int AD_EARNED = 1603;
    public static final int AD_CLICKED = 1604;
}

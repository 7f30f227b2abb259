/* Stand-in for the host SDK's callback handed to the ad plug-in's init; the plug-in only keeps it. */
package com.fast.mixsdk.listener;

public interface FastCommonCallback {
}

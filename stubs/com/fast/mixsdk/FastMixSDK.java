/*
 * Stand-in for the host SDK that loads this channel plug-in (not in this repo): it runs the
 * plug-in's work on the main thread and hands each result to the game.
 */
package com.fast.mixsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.function.BiConsumer;

public class FastMixSDK {
    private static final FastMixSDK INSTANCE = new FastMixSDK();
    private BiConsumer<Integer, String> resultListener;

    public static FastMixSDK getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The game's side of the results: each one is printed and, when the game listens, handed on. */
    public void setResultListener(BiConsumer<Integer, String> listener) {
        resultListener = listener;
    }

    public void onResult(int code, String msg) {
        System.out.println("FastMixSDK.onResult " + code + " " + msg);
        if (resultListener != null) {
            resultListener.accept(code, msg);
        }
    }
}

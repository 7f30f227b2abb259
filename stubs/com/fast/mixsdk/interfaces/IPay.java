/* Stand-in for the host SDK's pay interface that the channel plug-in implements. */
package com.fast.mixsdk.interfaces;

import com.fast.mixsdk.model.pay.FastPayParams;

public interface IPay {
    void pay(FastPayParams fastPayParams);

    boolean hasMethod(String funcName);
}

/* Stand-in for the host SDK's user interface that the channel plug-in implements. */
package com.fast.mixsdk.interfaces;

import com.fast.mixsdk.model.user.FastGameData;

public interface IUser {
    void notifyNative(int messageCode, String msg);

    void setLoginExtension(String loginExtension);

    String getSDKExtension();

    void login();

    void logout();

    void dealProductList(String productList);

    void submitGameData(FastGameData gameData);

    void exit();

    boolean hasMethod(String funcName);
}

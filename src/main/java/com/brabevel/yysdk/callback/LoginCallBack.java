/*
 * BrabeVel calls these from the login dialog and from switchAccountLogin.
 */
package com.brabevel.yysdk.callback;

public interface LoginCallBack {
    void login(String token);

    void switchAccount();

    void cancelLogin();
}

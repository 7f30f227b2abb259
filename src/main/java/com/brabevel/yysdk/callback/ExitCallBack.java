/*
 * BrabeVel.exit calls exit(), after requesting a logout log when logged in.
 */
package com.brabevel.yysdk.callback;

public interface ExitCallBack {
    void exit();
}

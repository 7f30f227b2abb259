/*
 * Ends a BrabeVel payment: success, failure, or a cancelled chooser.
 */
package com.brabevel.yysdk.callback;

public interface PayStatusCallBack {
    void paySuccessful();

    void payFailed();

    void closePay();
}

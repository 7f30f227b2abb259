/*
 * Wraps one message; the test shows a list of them sent as [{"msg":"crash"}].
 */
package com.brabevel.yysdk.bean;

/**
 * 一条错误日志。
 */
public class ErrorDataBean {
    private final String msg;

    public ErrorDataBean(String msg) {
        this.msg = msg;
    }
}

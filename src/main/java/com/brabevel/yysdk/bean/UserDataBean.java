/*
 * Every NetworkApi result in the shown code arrives in this one type, from login and registration
 * to order creation, the pay page and the order query.
 */
package com.brabevel.yysdk.bean;

/**
 * 服务器的回答：code 为 0 表示成功。
 */
public class UserDataBean {
    private int code;
    private String msg;
    /**
     * An int flag; the test expects 1 in the game configuration answer.
     */
    private int debug;
    private String token;
    private String uid;
    private String account;
    private String order_id;
    private String pay_url;
    private String referer;
    /** 订单状态：1 已支付 */
    private int status;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getDebug() {
        return debug;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getReferer() {
        return referer;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Leaves out token, pay_url, referer and debug, printing only the fields listed here.
        return "UserDataBean{code=" + code + ", msg=" + msg + ", account=" + account + ", uid=" + uid
                + ", order_id=" + order_id + ", status=" + status + '}';
    }
}

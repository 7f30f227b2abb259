/*
 * One shared holder of the toutiao_channel string; it starts as an empty string, so the getter
 * returns null only after null is set.
 */
package com.brabevel.yysdk.bean;

/**
 * 渠道数据。
 */
public class DataBean {
    private static final DataBean INSTANCE = new DataBean();
    private String toutiao_channel = "";

    public static DataBean getInstance() {
        return INSTANCE;
    }

    public String getToutiao_channel() {
        return toutiao_channel;
    }

    public void setToutiao_channel(String toutiao_channel) {
        this.toutiao_channel = toutiao_channel;
    }
}

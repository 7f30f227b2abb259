/*
 * Holds one goods_id from the game, read through its getter.
 */
package com.brabevel.yysdk.bean;

/**
 * 游戏传来的广告数据。
 */
public class ADDataBean {
    private String goods_id;

    public String getGoods_id() {
        return goods_id;
    }
}

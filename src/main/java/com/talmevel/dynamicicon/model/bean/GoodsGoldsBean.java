/*
 * Flat reply: state and msg sit at the top level as text and are null when absent.
 */
package com.talmevel.dynamicicon.model.bean;

/**
 * Gold reward reply (/api/goods/product): {"state":"1","msg"}.
 */
public class GoodsGoldsBean {

    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}

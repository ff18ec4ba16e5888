/*
 * Flat reply with no data wrapper: state, count and total are read straight from the top level,
 * all as text.
 */
package com.talmevel.dynamicicon.model.bean;

/**
 * Reading-task state of a goods detail (/api/goods/preview): {"state":"1",.."count","total"}.
 */
public class GoodsDetailsInfoBean {

    private String state;
    private String count;
    private String total;

    public String getState() {
        return state;
    }

    public String getCount() {
        return count;
    }

    public String getTotal() {
        return total;
    }
}

/*
 * Holds a list of brand entries, each just a goods id and its picture address, exposed through
 * getters.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Brand pictures of the first home layout: {"data":[{"goods_id","goods_img"}]}.
 */
public class home_pinpai_info {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Pairs a goods id with the picture shown for it.
     */
    public static class DataBean {

        private String goods_id;
        private String goods_img;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }
    }
}

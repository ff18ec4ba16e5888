/*
 * Maps the reply into a list of new goods, each with id, name and two picture addresses, read
 * through getters only.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * New-goods pictures of the first home layout: {"data":[{"goods_id","goods_name","goods_img",
 * "original_img"}]}.
 */
public class home_xinpin_info {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;
        private String goods_name;
        private String goods_img;
        /**
         * Kept apart from goods_img; both are plain strings, and neither getter falls back to the
         * other when one is null.
         */
        private String original_img;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getOriginal_img() {
            return original_img;
        }
    }
}

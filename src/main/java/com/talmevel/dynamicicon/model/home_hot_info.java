/*
 * Parses into a list of hot goods, each with an id, a picture and a nested price object read
 * through get_daili.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Hot goods pictures of the first home layout: {"data":[{"goods_id","goods_img",
 * "_daili":{"activity_price"}}]}.
 */
public class home_hot_info {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;
        private String goods_img;
        /**
         * Nothing in this class sets it, so it is null unless filled from outside; check it before
         * reading the price.
         */
        private DailiBean _daili;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public DailiBean get_daili() {
            return _daili;
        }

        public static class DailiBean {

            private String activity_price;

            public String getActivity_price() {
                return activity_price;
            }
        }
    }
}

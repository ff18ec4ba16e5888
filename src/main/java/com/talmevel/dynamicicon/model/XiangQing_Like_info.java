/*
 * Maps a list reply: data is a list of goods, each with an id, a name, an image and a nested
 * _daili object that holds price and anname, all as text.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Goods shown under a detail page: {"data":[{"goods_id","goods_name","goods_img",
 * "_daili":{"price","anname"}}]}.
 */
public class XiangQing_Like_info {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;
        private String goods_name;
        private String goods_img;
        /**
         * The leading underscore matches the "_daili" key, and get_daili returns null when an
         * element lacks that key.
         */
        private DailiBean _daili;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public DailiBean get_daili() {
            return _daili;
        }

        public static class DailiBean {

            private String price;
            private String anname;

            public String getPrice() {
                return price;
            }

            public String getAnname() {
                return anname;
            }
        }
    }
}

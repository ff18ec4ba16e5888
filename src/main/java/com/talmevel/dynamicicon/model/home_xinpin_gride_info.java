/*
 * Parses the new-goods grid into a list; each entry has id, name, picture and shop name at the top
 * level, and an activity price and two further strings in a nested _daili object.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * New-goods grid of the first home layout: {"data":[{"goods_id","name","goods_img","shopname",
 * "_daili":{..}}]}.
 */
public class home_xinpin_gride_info {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;
        private String name;
        private String goods_img;
        private String shopname;
        /**
         * Nested object from the _daili key; null unless filled, so read its fields only after a
         * null check.
         */
        private DailiBean _daili;

        public String getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getShopname() {
            return shopname;
        }

        public DailiBean get_daili() {
            return _daili;
        }

        /**
         * Its three strings sit one level below the entry, so every read goes through get_daili()
         * first.
         */
        public static class DailiBean {

            private String activity_price;
            private String dailinum;
            private String anname;

            public String getActivity_price() {
                return activity_price;
            }

            public String getDailinum() {
                return dailinum;
            }

            public String getAnname() {
                return anname;
            }
        }
    }
}

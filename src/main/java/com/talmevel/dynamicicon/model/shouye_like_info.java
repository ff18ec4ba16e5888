/*
 * Parses one page of goods into a list; each entry has id, name and picture at the top and price
 * values inside a nested _daili object.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * One page of "guess you like" goods: {"data":[{"goods_id","goods_name","goods_img",
 * "_daili":{..}}]}.
 */
public class shouye_like_info {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;
        private String goods_name;
        private String goods_img;
        /**
         * Null unless filled, so price reads must check get_daili() before going deeper.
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

        /**
         * Holds both price and activity_price as strings; the class neither chooses between them
         * nor parses them, so callers decide which to show.
         */
        public static class DailiBean {

            private String price;
            private String activity_price;
            private String dailinum;
            private String anname;

            public String getPrice() {
                return price;
            }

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

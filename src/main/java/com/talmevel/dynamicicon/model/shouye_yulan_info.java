/*
 * Holds one page of the goods list as read from JSON. A DataBean carries the total and a list of
 * ListBean items. Each item has an id, name, image, shop name and a DailiBean with price, dailinum
 * and anname. Every value is kept as a string, numbers included. ListBean has setters for its four
 * text fields and DailiBean for price and dailinum, so an item can be edited after it is read.
 * data, total, list, daili and anname have getters only.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Goods list page: {"data":{"total":..,"list":[{"goods_id","goods_name","goods_img","shopname",
 * "daili":{..}}]}}.
 */
public class shouye_yulan_info {

    /**
     * Null until a reply fills it, so callers check getData() before reaching total or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Text, not a number: parse it before doing any arithmetic.
         */
        private String total;
        /**
         * Never initialised here, so it stays null when the reply has no list.
         */
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String goods_id;
            private String goods_name;
            private String goods_img;
            private String shopname;
            /**
             * Has no setter and is null when the item has no daili object, so callers of
             * getDaili() check for null first.
             */
            private DailiBean daili;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public String getShopname() {
                return shopname;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }

            public DailiBean getDaili() {
                return daili;
            }

            public static class DailiBean {

                private String price;
                private String dailinum;
                private String anname;

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getDailinum() {
                    return dailinum;
                }

                public void setDailinum(String dailinum) {
                    this.dailinum = dailinum;
                }

                public String getAnname() {
                    return anname;
                }
            }
        }
    }
}

/*
 * Maps the goods-list reply onto nested objects: data holds a goods list, and each element is one
 * goods row with its shop, distance, price and map coordinates. With no setters, values arrive
 * only by reflection from JSON, matched by field name, so each field's name must stay equal to its
 * key.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.info;

import java.util.List;

/**
 * Goods list of the nearby-shop page: {"data":{"goods":[{"goods_id","goods_name","goods_img",
 * "shop_name","distance","price","click_count","point_x","point_y","shopid"}]}}.
 */
public class gyg_yulan_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no goods key.
         */
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private String goods_id;
            private String goods_name;
            private String goods_img;
            private String shop_name;
            /**
             * distance, price, click_count and the point coordinates are kept as text, so any
             * arithmetic needs parsing first. A missing key leaves its getter returning null.
             */
            private String distance;
            private String price;
            private String click_count;
            private String point_x;
            private String point_y;
            private String shopid;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getDistance() {
                return distance;
            }

            public String getPrice() {
                return price;
            }

            public String getClick_count() {
                return click_count;
            }

            public String getPoint_x() {
                return point_x;
            }

            public String getPoint_y() {
                return point_y;
            }

            public String getShopid() {
                return shopid;
            }
        }
    }
}

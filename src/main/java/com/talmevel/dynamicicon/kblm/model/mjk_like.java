/*
 * Parsed points goods list. The items sit at data.goods.data: two levels named data with different
 * types, DataBeanX outside and DataBean inside. Each item carries its id, name, activity price and
 * rebate values as Strings, with the image URL one level down in info. A null at any level means
 * that key was absent.
 */
package com.talmevel.dynamicicon.kblm.model;

import java.util.List;

/**
 * Points goods of the partner shop: {"data":{"goods":{"data":[{"goods_id","goods_name",
 * "activity_price","rebate","rebate_money","info":{"goods_img"}}]}}}.
 */
public class mjk_like {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private GoodsBean goods;

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GoodsBean {

            /**
             * The inner data list, not the outer data object. An empty array in the reply gives an
             * empty list; a missing key gives null.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String goods_id;
                private String goods_name;
                /**
                 * Price and rebate values are text; parse them before any arithmetic.
                 */
                private String activity_price;
                private String rebate;
                private String rebate_money;
                /**
                 * The item image is reached as getInfo().getGoods_img(), so check info for null
                 * first.
                 */
                private InfoBean info;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getActivity_price() {
                    return activity_price;
                }

                public String getRebate() {
                    return rebate;
                }

                public String getRebate_money() {
                    return rebate_money;
                }

                public InfoBean getInfo() {
                    return info;
                }

                public static class InfoBean {

                    private String goods_img;

                    public String getGoods_img() {
                        return goods_img;
                    }
                }
            }
        }
    }
}

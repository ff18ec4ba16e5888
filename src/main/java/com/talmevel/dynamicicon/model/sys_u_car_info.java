/*
 * Holds the user cart of the scan screen. It has the same shape as the store cart, but the lines
 * use the keys goods_price and goods_number. All values are strings. Only goods_number can be
 * changed after reading.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * User cart of the scan screen: {"data":{"total":"n","list":[{"id","goods_name","goods_price",
 * "goods_number"}]}}.
 */
public class sys_u_car_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as read: setGoods_number on a line does not update it.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String goods_name;
            /**
             * Named goods_price here but price in the store cart, so the two cart classes cannot
             * share code that reads fields by name.
             */
            private String goods_price;
            private String goods_number;

            public String getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }
        }
    }
}

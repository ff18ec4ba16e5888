/*
 * Holds the store cart of the scan screen: a DataBean with a total and a list of ListBean lines.
 * Each line has an id, name, price and quantity, all strings. Only num has a setter, so a line's
 * quantity can change in place while everything else stays as read.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Store cart of the scan screen: {"data":{"total":"n","list":[{"id","goods_name","price",
 * "num"}]}}.
 */
public class sys_md_car_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as read: setNum on a line does not update it.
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
            private String price;
            private String num;

            public String getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            /**
             * Replaces the quantity text only. Price and total are left as they were.
             */
            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}

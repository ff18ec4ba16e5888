/*
 * Holds a list of entries, each carrying just one shop id string; getData returns the list itself,
 * null until filled.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Shops of an account: {"data":[{"shopid"}]}.
 */
public class shopid_info {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shopid;

        public String getShopid() {
            return shopid;
        }
    }
}

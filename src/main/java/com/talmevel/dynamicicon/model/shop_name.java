/*
 * Holds the shop's config under data: type, name, id, theme, logo address and a contact number,
 * all as strings read through getters.
 */
package com.talmevel.dynamicicon.model;

/**
 * Shop config (/api/index/getconfig): {"data":{"shopType","shopname","shopId","theme_name",
 * "shop_logo","qq"}}.
 */
public class shop_name {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as a string, so callers compare its text to pick a shop kind; no enum or check
         * limits its values, and shopId is likewise text, not a number.
         */
        private String shopType;
        private String shopname;
        private String shopId;
        private String theme_name;
        private String shop_logo;
        private String qq;

        public String getShopType() {
            return shopType;
        }

        public String getShopname() {
            return shopname;
        }

        public String getShopId() {
            return shopId;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public String getQq() {
            return qq;
        }
    }
}

/*
 * Holds the login reply's data object, whose six strings describe the account and carry the app
 * token and cookie.
 */
package com.talmevel.dynamicicon.model;

/**
 * Login reply: {"status":..,"data":{"type","shopname","shenfen","domain","apptoken","cookie"}}.
 */
public class login_info {

    /**
     * Null unless the reply was parsed into it; every field read starts from getData(), so check
     * it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String type;
        private String shopname;
        private String shenfen;
        private String domain;
        private String apptoken;
        private String cookie;

        public String getType() {
            return type;
        }

        public String getShopname() {
            return shopname;
        }

        public String getShenfen() {
            return shenfen;
        }

        public String getDomain() {
            return domain;
        }

        public String getApptoken() {
            return apptoken;
        }

        public String getCookie() {
            return cookie;
        }
    }
}

/*
 * Wraps one count under data, kept as the text sent, such as "0"; getData returns null when data
 * is missing.
 */
package com.talmevel.dynamicicon.model.bean;

/**
 * Collect state of a goods: {"data":{"count":"0"|..}}.
 */
public class CollectStatusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String count;

        public String getCount() {
            return count;
        }
    }
}

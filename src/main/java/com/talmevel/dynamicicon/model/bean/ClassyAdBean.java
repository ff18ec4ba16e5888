/*
 * Maps a reply whose data list holds one ad_code string per picture; data is null when the key is
 * absent.
 */
package com.talmevel.dynamicicon.model.bean;

import java.util.List;

/**
 * Header pictures of the category tabs: {"data":[{"ad_code"}]}.
 */
public class ClassyAdBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ad_code;

        public String getAd_code() {
            return ad_code;
        }
    }
}

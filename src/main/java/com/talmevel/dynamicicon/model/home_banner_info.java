/*
 * Maps the banner reply onto a list of entries, each pairing a picture code with a link.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Top banner of the first home layout: {"data":[{"ad_code":..,"ad_link":..}]}.
 */
public class home_banner_info {

    /**
     * Null until filled; getData returns this list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ad_code;
        private String ad_link;

        public String getAd_code() {
            return ad_code;
        }

        public String getAd_link() {
            return ad_link;
        }
    }
}

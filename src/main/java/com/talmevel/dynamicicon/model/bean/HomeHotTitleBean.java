/*
 * Maps a list reply in which each data element pairs a headline title with its url, both as text
 * and null when absent.
 */
package com.talmevel.dynamicicon.model.bean;

import java.util.List;

/**
 * Scrolling headlines (action hotnews): {"data":[{"title","url"}]}.
 */
public class HomeHotTitleBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}

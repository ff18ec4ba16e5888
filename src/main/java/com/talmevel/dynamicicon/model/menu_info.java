/*
 * Holds the menu as a list of entries, each a name, a link and a picture address, handed out
 * through getters without copies.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Home menu entries: {"data":[{"name","url","img"}]}.
 */
public class menu_info {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One menu entry; all three values are strings and each may be null.
     */
    public static class DataBean {

        private String name;
        private String url;
        private String img;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }
    }
}

/*
 * Holds a search-suggestion reply: a status string and a list of DataBeanX categories. Each
 * category has an id, a name and a shop flag, all strings and read through getters only.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Search suggestions: {"status":"1","data":[{"cat_id","cat_name","shop":"1"|"0"}]}.
 */
public class sousuozhanshi_info {

    /**
     * A string such as "1", not a boolean, so compare it with equals.
     */
    private String status;
    private List<DataBeanX> data;

    public String getStatus() {
        return status;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {

        private String cat_id;
        private String cat_name;
        private String shop;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getShop() {
            return shop;
        }
    }
}

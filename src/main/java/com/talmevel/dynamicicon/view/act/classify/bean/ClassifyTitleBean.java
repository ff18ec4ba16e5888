/*
 * Holds one first-level category with an id, a name and an image, plus a list of second-level
 * ChildBean entries with the same three fields. Every value is a string, read through getters
 * only.
 */
package com.talmevel.dynamicicon.view.act.classify.bean;

import java.util.List;

/**
 * One first-level category (an element of a JSON array): {"cat_id","cat_name","cat_img",
 * "child":[{"cat_id","cat_name","cat_img"}]}.
 */
public class ClassifyTitleBean {

    private String cat_id;
    private String cat_name;
    private String cat_img;
    /**
     * Never initialised here, so it is null when the category has no child key. Check it before
     * iterating.
     */
    private List<ChildBean> child;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_img() {
        return cat_img;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean {

        private String cat_id;
        private String cat_name;
        private String cat_img;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCat_img() {
            return cat_img;
        }
    }
}

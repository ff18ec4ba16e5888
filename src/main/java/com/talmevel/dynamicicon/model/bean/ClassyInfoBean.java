/*
 * Maps one category and its children. ChildBean carries only cat_id and cat_name, so the tree is
 * two levels deep.
 */
package com.talmevel.dynamicicon.model.bean;

import java.util.List;

/**
 * One first-level category (an element of a JSON array): {"cat_id","cat_name","alias",
 * "child":[{"cat_id","cat_name"}]}.
 */
public class ClassyInfoBean {

    private String cat_id;
    private String cat_name;
    private String alias;
    /**
     * Null rather than empty when the element has no "child" key; values are set only by
     * field-name mapping.
     */
    private List<ChildBean> child;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getAlias() {
        return alias;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean {

        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}

/*
 * Parsed category tree in three levels. Top CategoryBean entries have a name and ChildBeanX
 * children but no id; each ChildBeanX has an id, a name and ChildBean leaves; the leaves carry
 * only an id and a name. The separate class names keep the two nested child levels apart. Absent
 * keys leave their fields null.
 */
package com.talmevel.dynamicicon.kblm.model;

import java.util.List;

/**
 * Category tree of the partner shop: {"data":{"category":[{"cat_name","child":[{"cat_id",
 * "cat_name","child":[{"cat_id","cat_name"}]}]}]}}.
 */
public class home_fenlei {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {

            /**
             * The top level has no cat_id, so only the second and third levels can be looked up by
             * id.
             */
            private String cat_name;
            private List<ChildBeanX> child;

            public String getCat_name() {
                return cat_name;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            public static class ChildBeanX {

                /**
                 * Ids are Strings, as in the reply; compare them with equals, not ==.
                 */
                private String cat_id;
                private String cat_name;
                private List<ChildBean> child;

                public String getCat_id() {
                    return cat_id;
                }

                public String getCat_name() {
                    return cat_name;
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
        }
    }
}

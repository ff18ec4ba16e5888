/*
 * Mirrors a four-level category tree as nested static classes, one per level: the outer data list
 * holds roots, their children carry names, the next level carries id and name, and that level
 * holds its own leaf children.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Category tree of the side menu: {"data":[{"children":[{"name","children":[{"id","name",
 * "children":[{"id","name"}]}]}]}]}.
 */
public class home_fenlei {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<ChildrenBeanXX> children;

        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        /**
         * Second level: a named group whose children are the id-bearing categories below it.
         */
        public static class ChildrenBeanXX {

            private String name;
            private List<ChildrenBeanX> children;

            public String getName() {
                return name;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            /**
             * Third level, holding an id, a name and a list of leaf categories.
             */
            public static class ChildrenBeanX {

                private String id;
                private String name;
                private List<ChildrenBean> children;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                /**
                 * Leaf level with only id and name; it has no children field, so the tree stops
                 * here.
                 */
                public static class ChildrenBean {

                    private String id;
                    private String name;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}

/*
 * Maps the consumer account's personal page: my and order entry lists and nav rows under list, a
 * profile, and contact values under kefu. Callers go through getData() to getList(), getProfile()
 * or getKefu(); each returns the held object itself, and any of them is null if nothing filled it.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Consumer "me" page (/api/users/index): {"data":{"list":{"my":[..],"order":[..],"nav":[[..]]},
 * "profile":{..},"kefu":{..}}}.
 */
public class me_xiaofei_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ListBean list;
        private ProfileBean profile;
        private KefuBean kefu;

        public ListBean getList() {
            return list;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public KefuBean getKefu() {
            return kefu;
        }

        public static class ListBean {

            private List<MyBean> my;
            private List<OrderBean> order;
            /**
             * Outer list is rows, inner list entries; nav.get(0).size() gives the entry count of
             * the first row.
             */
            private List<List<NavBean>> nav;

            public List<MyBean> getMy() {
                return my;
            }

            public List<OrderBean> getOrder() {
                return order;
            }

            public List<List<NavBean>> getNav() {
                return nav;
            }

            /**
             * MyBean and OrderBean have the same four string fields but are distinct types, so
             * code that handles both must treat them separately or convert between them.
             */
            public static class MyBean {

                private String name;
                private String url;
                private String img;
                /**
                 * The count is kept as a string; it can be null or non-numeric, so parse it with
                 * care before showing or comparing it.
                 */
                private String num;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public String getImg() {
                    return img;
                }

                public String getNum() {
                    return num;
                }
            }

            public static class OrderBean {

                private String name;
                private String url;
                private String img;
                private String num;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public String getImg() {
                    return img;
                }

                public String getNum() {
                    return num;
                }
            }

            /**
             * Nav entries carry no count, unlike MyBean and OrderBean.
             */
            public static class NavBean {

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

        public static class ProfileBean {

            /**
             * A string, not a boolean, so a flag test must compare text; the class gives no
             * meaning to its values.
             */
            private String is_custom;
            private String true_name;
            private String head_photo;

            public String getIs_custom() {
                return is_custom;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getHead_photo() {
                return head_photo;
            }
        }

        /**
         * Four contact strings, any of which is null when not filled; read and check each one on
         * its own.
         */
        public static class KefuBean {

            private String qq;
            private String weixin;
            private String mobile;
            private String tel;

            public String getQq() {
                return qq;
            }

            public String getWeixin() {
                return weixin;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTel() {
                return tel;
            }
        }
    }
}

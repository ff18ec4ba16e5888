/*
 * Maps the agent account's personal page: three lists under list (ceo, cyz, nav) and a profile
 * with name, avatar and number. Callers reach them through getData().getList() or
 * getData().getProfile(), and each getter hands back the held object itself.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Agent "me" page (/api/users/index): {"data":{"list":{"ceo":[..],"cyz":[..],"nav":[[..]]},
 * "profile":{..}}}.
 */
public class me_daili_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ListBean list;
        private ProfileBean profile;

        public ListBean getList() {
            return list;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public static class ListBean {

            private List<CeoBean> ceo;
            private List<CyzBean> cyz;
            /**
             * Rows of nav entries; index the outer list for the row and the inner list for the
             * entry.
             */
            private List<List<NavBean>> nav;

            public List<CeoBean> getCeo() {
                return ceo;
            }

            public List<CyzBean> getCyz() {
                return cyz;
            }

            public List<List<NavBean>> getNav() {
                return nav;
            }

            /**
             * A named link with an int count; CyzBean has the same three fields but is a separate
             * type, so the two lists cannot be mixed without conversion.
             */
            public static class CeoBean {

                private String name;
                private String url;
                /**
                 * Primitive int: an unfilled count reads 0, the same as a real zero.
                 */
                private int num;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public int getNum() {
                    return num;
                }
            }

            public static class CyzBean {

                private String name;
                private String url;
                private int num;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public int getNum() {
                    return num;
                }
            }

            /**
             * Same three strings as the NavBean of the other page types, but its own nested class,
             * so instances are not interchangeable across them.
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

        /**
         * Only user_name, head_photo and isbn_number; there is no money field, unlike the starter
         * and distributor profiles.
         */
        public static class ProfileBean {

            private String user_name;
            private String head_photo;
            private String isbn_number;

            public String getUser_name() {
                return user_name;
            }

            public String getHead_photo() {
                return head_photo;
            }

            public String getIsbn_number() {
                return isbn_number;
            }
        }
    }
}

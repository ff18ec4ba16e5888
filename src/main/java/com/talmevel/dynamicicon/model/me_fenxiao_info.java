/*
 * Maps the distributor account's personal page: rows of nav entries, a profile with avatar, money
 * and number, and history and collection strings. It has the starter page's shape minus the int
 * check field, yet is a separate class, so a parsed object of one cannot be used as the other.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Distributor "me" page (/api/users/index): {"data":{"list":{"nav":[[..],[..]]},"profile":{..},
 * "history","collection"}}.
 */
public class me_fenxiao_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ListBean list;
        private ProfileBean profile;
        private String history;
        private String collection;

        public ListBean getList() {
            return list;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public String getHistory() {
            return history;
        }

        public String getCollection() {
            return collection;
        }

        public static class ListBean {

            /**
             * List of rows; nav.get(r).get(c) reads entry c of row r, and an empty outer list
             * means no rows.
             */
            private List<List<NavBean>> nav;

            public List<List<NavBean>> getNav() {
                return nav;
            }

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
         * user_money is a string, so sums or comparisons need parsing; an unfilled value is null,
         * not zero.
         */
        public static class ProfileBean {

            private String head_photo;
            private String user_money;
            private String isbn_number;

            public String getHead_photo() {
                return head_photo;
            }

            public String getUser_money() {
                return user_money;
            }

            public String getIsbn_number() {
                return isbn_number;
            }
        }
    }
}

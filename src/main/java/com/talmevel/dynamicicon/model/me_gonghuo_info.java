/*
 * Maps the supplier account's personal page: goods counters, order entries and nav rows under
 * list, and a profile carrying avatar, number, deposit and expiry values. Reads go
 * getData().getList() or getProfile() and then into the nested beans; each level is null until
 * filled.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Supplier "me" page (/api/users/index): {"data":{"list":{"goods":[..],"order":[..],"nav":[[..]]},
 * "profile":{..}}}.
 */
public class me_gonghuo_info {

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

            private List<GoodsBean> goods;
            private List<OrderBean> order;
            /**
             * Rows of nav entries, read with two indexes: row, then entry.
             */
            private List<List<NavBean>> nav;

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public List<OrderBean> getOrder() {
                return order;
            }

            public List<List<NavBean>> getNav() {
                return nav;
            }

            /**
             * A named link with a count; unlike the agent page's counters, num here is a String,
             * so it can be null and needs parsing before any arithmetic.
             */
            public static class GoodsBean {

                private String name;
                private String url;
                private String num;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public String getNum() {
                    return num;
                }
            }

            /**
             * Like GoodsBean plus a picture address; num is again a String.
             */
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
             * Nav entries have no count field, only name, link and picture.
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
         * Every profile value, including user_deposit and expire_time, is a string; the class does
         * no parsing of amounts or times, so callers must.
         */
        public static class ProfileBean {

            private String head_photo;
            private String isbn_number;
            private String zonghe;
            private String user_deposit;
            private String expire_time;

            public String getHead_photo() {
                return head_photo;
            }

            public String getIsbn_number() {
                return isbn_number;
            }

            public String getZonghe() {
                return zonghe;
            }

            public String getUser_deposit() {
                return user_deposit;
            }

            public String getExpire_time() {
                return expire_time;
            }
        }
    }
}

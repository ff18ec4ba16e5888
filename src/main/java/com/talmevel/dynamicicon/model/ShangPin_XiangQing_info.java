/*
 * Maps the goods detail reply onto nested objects under data: text fields for the goods, string
 * lists for album and goods_desc, single objects for daili and shop, and lists for attrs, sku,
 * piliang and life. No class has setters, so values arrive only by reflection from JSON, matched
 * by field name, and a renamed field silently stays null. Every scalar, numeric ones included, is
 * held as the text sent.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Goods detail: {"data":{"goods_id",..,"album":[..],"goods_desc":[..],"daili":{..},"shop":{..},
 * "attrs":[..],"sku":[..],"piliang":[..],"life":[..]}}.
 */
public class ShangPin_XiangQing_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Counts and flags such as sale_number, goods_number, comment_total, activity_bili and
         * is_double are strings, so comparisons are on text unless a caller parses them. A key
         * absent from the reply leaves its field null.
         */
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String goods_sn;
        private String sale_number;
        private String comment_total;
        private String goods_number;
        private String adminid;
        private String activity;
        private String activity_bili;
        private String is_double;
        /**
         * album and goods_desc are lists of plain strings, one entry per element of their JSON
         * arrays, in reply order.
         */
        private List<String> album;
        private List<String> goods_desc;
        /**
         * daili and shop are single objects, not lists, and each is null when the reply omits it.
         */
        private DailiBean daili;
        private ShopBean shop;
        private List<AttrsBean> attrs;
        /**
         * The sku, piliang and life lists are null, not empty, when their keys are missing.
         */
        private List<SkuBean> sku;
        private List<PiliangBean> piliang;
        private List<LifeBean> life;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public String getSale_number() {
            return sale_number;
        }

        public String getComment_total() {
            return comment_total;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getAdminid() {
            return adminid;
        }

        public String getActivity() {
            return activity;
        }

        public String getActivity_bili() {
            return activity_bili;
        }

        public String getIs_double() {
            return is_double;
        }

        public List<String> getAlbum() {
            return album;
        }

        public List<String> getGoods_desc() {
            return goods_desc;
        }

        public DailiBean getDaili() {
            return daili;
        }

        public ShopBean getShop() {
            return shop;
        }

        public List<AttrsBean> getAttrs() {
            return attrs;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        public List<PiliangBean> getPiliang() {
            return piliang;
        }

        public List<LifeBean> getLife() {
            return life;
        }

        public static class DailiBean {

            /**
             * Holds price and activity_price side by side, both as text, together with
             * activity_id.
             */
            private String anname;
            private String price;
            private String activity_price;
            private String activity_id;

            public String getAnname() {
                return anname;
            }

            public String getPrice() {
                return price;
            }

            public String getActivity_price() {
                return activity_price;
            }

            public String getActivity_id() {
                return activity_id;
            }
        }

        public static class ShopBean {

            /**
             * Shop id and name, with good, service and speed kept as the text sent.
             */
            private String shop_id;
            private String shopname;
            private String good;
            private String goods_desc;
            private String service;
            private String speed;

            public String getShop_id() {
                return shop_id;
            }

            public String getShopname() {
                return shopname;
            }

            public String getGood() {
                return good;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public String getService() {
                return service;
            }

            public String getSpeed() {
                return speed;
            }
        }

        /**
         * attrs entries pair a label with plain string options, while sku entries pair a label
         * with option objects that carry key, value and thumb.
         */
        public static class AttrsBean {

            private String label;
            private List<String> options;

            public String getLabel() {
                return label;
            }

            public List<String> getOptions() {
                return options;
            }
        }

        public static class SkuBean {

            private String label;
            private List<OptionsBean> options;

            public String getLabel() {
                return label;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            /**
             * One choice within a sku group: key, value and thumb, each as text and null when
             * absent.
             */
            public static class OptionsBean {

                private String key;
                private String value;
                private String thumb;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }

                public String getThumb() {
                    return thumb;
                }
            }
        }

        /**
         * piliang and life entries share one shape: an id with a single text value.
         */
        public static class PiliangBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class LifeBean {

            private String id;
            private String life;

            public String getId() {
                return id;
            }

            public String getLife() {
                return life;
            }
        }
    }
}

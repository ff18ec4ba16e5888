/*
 * Maps the second home layout's reply into six lists under data, one per home section, each with
 * its own nested entry type. Readers call getData() and then one section getter; every list is the
 * held object itself and is null when nothing filled it. TsgBean, DxpzBean and HaigouBean share
 * the cate_id and commend_* fields but are separate classes, so code written for one section
 * cannot take another section's entries directly.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * Home page sections of the second layout: {"data":{"hotgoods":[..],"tsg":[..],"dxpz":[..],
 * "pinpai":[..],"haigou":[..],"activity":[..]}}.
 */
public class shouye_netdata_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each list stands alone: an empty or null section leaves the others untouched, so callers
         * must check each one on its own.
         */
        private List<HotgoodsBean> hotgoods;
        private List<TsgBean> tsg;
        private List<DxpzBean> dxpz;
        private List<PinpaiBean> pinpai;
        private List<HaigouBean> haigou;
        private List<ActivityBean> activity;

        public List<HotgoodsBean> getHotgoods() {
            return hotgoods;
        }

        public List<TsgBean> getTsg() {
            return tsg;
        }

        public List<DxpzBean> getDxpz() {
            return dxpz;
        }

        public List<PinpaiBean> getPinpai() {
            return pinpai;
        }

        public List<HaigouBean> getHaigou() {
            return haigou;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        /**
         * A hot goods card: id, name and picture plus title, two description lines, shop name and
         * a tag, with prices one level down in daili.
         */
        public static class HotgoodsBean {

            private String goods_id;
            private String goods_name;
            private String img;
            private String title;
            /**
             * des and des1 are two separate strings; neither falls back to the other when null.
             */
            private String des;
            private String des1;
            private String shopname;
            private String tag;
            /**
             * Named daili, without the leading underscore the other goods types use, and read
             * through getDaili(); null unless filled.
             */
            private DailiBean daili;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getDes() {
                return des;
            }

            public String getDes1() {
                return des1;
            }

            public String getShopname() {
                return shopname;
            }

            public String getTag() {
                return tag;
            }

            public DailiBean getDaili() {
                return daili;
            }

            /**
             * Price, activity price and dailinum are all strings with no parsing or defaults; a
             * missing one reads as null.
             */
            public static class DailiBean {

                private String price;
                private String activity_price;
                private String dailinum;

                public String getPrice() {
                    return price;
                }

                public String getActivity_price() {
                    return activity_price;
                }

                public String getDailinum() {
                    return dailinum;
                }
            }
        }

        /**
         * A recommended category tile: category id, name, description and picture.
         */
        public static class TsgBean {

            private String cate_id;
            private String commend_name;
            private String commend_desc;
            private String commend_pic;

            public String getCate_id() {
                return cate_id;
            }

            public String getCommend_name() {
                return commend_name;
            }

            public String getCommend_desc() {
                return commend_desc;
            }

            public String getCommend_pic() {
                return commend_pic;
            }
        }

        /**
         * Same four fields as TsgBean plus commend_url, so only entries of this section carry a
         * link of their own.
         */
        public static class DxpzBean {

            private String cate_id;
            private String commend_name;
            private String commend_desc;
            private String commend_pic;
            private String commend_url;

            public String getCate_id() {
                return cate_id;
            }

            public String getCommend_name() {
                return commend_name;
            }

            public String getCommend_desc() {
                return commend_desc;
            }

            public String getCommend_pic() {
                return commend_pic;
            }

            public String getCommend_url() {
                return commend_url;
            }
        }

        /**
         * A brand card: owner id, shop name and number, logo, and a list of its goods pictures.
         */
        public static class PinpaiBean {

            private String user_id;
            private String shopname;
            private String user_number;
            private String shop_logo;
            /**
             * Its items hold only a picture address and no goods id, so a picture alone cannot
             * identify its goods.
             */
            private List<GoodsBean> goods;

            public String getUser_id() {
                return user_id;
            }

            public String getShopname() {
                return shopname;
            }

            public String getUser_number() {
                return user_number;
            }

            public String getShop_logo() {
                return shop_logo;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean {

                private String goods_img;

                public String getGoods_img() {
                    return goods_img;
                }
            }
        }

        /**
         * Same fields as TsgBean, kept as its own type for this section.
         */
        public static class HaigouBean {

            private String cate_id;
            private String commend_name;
            private String commend_desc;
            private String commend_pic;

            public String getCate_id() {
                return cate_id;
            }

            public String getCommend_name() {
                return commend_name;
            }

            public String getCommend_desc() {
                return commend_desc;
            }

            public String getCommend_pic() {
                return commend_pic;
            }
        }

        /**
         * An activity banner: title, description, a picture in a field named image rather than img
         * or commend_pic as the other types use, and a link.
         */
        public static class ActivityBean {

            private String title;
            private String des;
            private String image;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getDes() {
                return des;
            }

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

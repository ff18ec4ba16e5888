/*
 * Parsed home page reply. DataBean groups one ads object with five lists: menu, new, like, goods
 * and word. The menu, like, goods and word entries share the shape name/url/img, while new entries
 * lack a name. Ads sit one level deeper, where header_carousel holds entries with only an ad_code.
 * Fields missing from the reply stay null.
 */
package com.talmevel.dynamicicon.kblm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home page of the partner shop: {"data":{"ads":{"header_carousel":[{"ad_code",..}]},"menu":[..],
 * "new":[..],"like":[..],"goods":[..],"word":[..]}}.
 */
public class mjk_home {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AdsBean ads;
        private List<MenuBean> menu;
        /**
         * new is a Java keyword, so the field is newX and this annotation tells Gson to fill it
         * from the key new; without it Gson would look for newX and the list would stay null.
         */
        @SerializedName("new")
        private List<NewBean> newX;
        private List<LikeBean> like;
        private List<GoodsBean> goods;
        private List<WordBean> word;

        public AdsBean getAds() {
            return ads;
        }

        public List<MenuBean> getMenu() {
            return menu;
        }

        public List<NewBean> getNewX() {
            return newX;
        }

        public List<LikeBean> getLike() {
            return like;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<WordBean> getWord() {
            return word;
        }

        public static class AdsBean {

            /**
             * Carousel entries sit one object deeper than the other lists, at
             * data.ads.header_carousel.
             */
            private List<HeaderCarouselBean> header_carousel;

            public List<HeaderCarouselBean> getHeader_carousel() {
                return header_carousel;
            }

            public static class HeaderCarouselBean {

                /**
                 * The only field kept for a carousel entry; any other keys in the reply are
                 * dropped.
                 */
                private String ad_code;

                public String getAd_code() {
                    return ad_code;
                }
            }
        }

        public static class MenuBean {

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

        /**
         * No name field here, unlike the other entry types, so a new entry carries only its url
         * and img.
         */
        public static class NewBean {

            private String url;
            private String img;

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }

        public static class LikeBean {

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

        /**
         * Same simple name as the GoodsBean in other model classes but a different type; qualify
         * it by its outer class when importing.
         */
        public static class GoodsBean {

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

        /**
         * Same shape as the menu, like and goods entries, kept as its own type.
         */
        public static class WordBean {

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
}

/*
 * Holds the parsed goods detail reply as nested read-only beans. The outer object wraps DataBean,
 * which pairs the attributes strings with one GoodsBean; GoodsBean carries the plain fields plus
 * nested shop, exchange, kucun, attrs and imgs objects. There are no setters, so instances are
 * filled only by a JSON parser that matches field names to keys. Every leaf value is a String, and
 * any key missing from the reply leaves its field null, lists included, so callers must null-check
 * each level before walking down.
 */
package com.talmevel.dynamicicon.kblm.model;

import java.util.List;

/**
 * Points goods detail of the partner shop: {"data":{"attributes":[..],"goods":{"goods_id",..,
 * "shop":{..},"exchange":{..},"kucun":{..},"attrs":[..],"imgs":[..]}}}.
 */
public class ShangPin_XiangQing_info {

    /**
     * Null when the reply has no data key; every getter chain starts here.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Plain strings at the data level, separate from the structured attrs list inside goods.
         */
        private List<String> attributes;
        private GoodsBean goods;

        public List<String> getAttributes() {
            return attributes;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GoodsBean {

            /**
             * Kept as a String even where the value looks numeric; parse it before any comparison
             * by number.
             */
            private String goods_id;
            private String goods_name;
            private String goods_img;
            private String goods_sn;
            /**
             * volume and comments_number are text too: convert with Integer.parseInt and handle
             * both null and NumberFormatException.
             */
            private String volume;
            private String comments_number;
            private String goods_desc;
            private ShopBean shop;
            private ExchangeBean exchange;
            private KucunBean kucun;
            /**
             * One AttrsBean per attribute, each holding a label and its list of id/name options.
             */
            private List<AttrsBean> attrs;
            /**
             * Ordered as in the reply; each entry holds only an image URL.
             */
            private List<ImgsBean> imgs;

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

            public String getVolume() {
                return volume;
            }

            public String getComments_number() {
                return comments_number;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public ShopBean getShop() {
                return shop;
            }

            public ExchangeBean getExchange() {
                return exchange;
            }

            public KucunBean getKucun() {
                return kucun;
            }

            public List<AttrsBean> getAttrs() {
                return attrs;
            }

            public List<ImgsBean> getImgs() {
                return imgs;
            }

            public static class ShopBean {

                private String shopname;
                private String qq;

                public String getShopname() {
                    return shopname;
                }

                public String getQq() {
                    return qq;
                }
            }

            public static class ExchangeBean {

                /**
                 * Prices and rebate amounts stay Strings, so no rounding happens here; parse them
                 * with BigDecimal or similar before doing arithmetic.
                 */
                private String activity_price;
                private String rebate;
                private String rebate_money;
                private String use_rebate;

                public String getActivity_price() {
                    return activity_price;
                }

                public String getRebate() {
                    return rebate;
                }

                public String getRebate_money() {
                    return rebate_money;
                }

                public String getUse_rebate() {
                    return use_rebate;
                }
            }

            public static class KucunBean {

                /**
                 * total is a String even though it reads as a count; list holds the key/value
                 * pairs alongside it.
                 */
                private String total;
                private List<ListBean> list;

                public String getTotal() {
                    return total;
                }

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * A plain key/value pair of Strings; both may be null when absent.
                 */
                public static class ListBean {

                    private String key;
                    private String value;

                    public String getKey() {
                        return key;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }

            public static class AttrsBean {

                private String label;
                /**
                 * A list despite the singular name: one ValueBean per selectable option of this
                 * label.
                 */
                private List<ValueBean> value;

                public String getLabel() {
                    return label;
                }

                public List<ValueBean> getValue() {
                    return value;
                }

                public static class ValueBean {

                    /**
                     * The option's id is text and is not checked against anything here.
                     */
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

            public static class ImgsBean {

                private String img_url;

                public String getImg_url() {
                    return img_url;
                }
            }
        }
    }
}

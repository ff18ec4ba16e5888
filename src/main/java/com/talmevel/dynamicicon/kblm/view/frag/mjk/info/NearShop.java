/*
 * Plain mutable holder for one shop listing: eight String fields, each with a getter and a setter
 * that store and return the value unchanged, with no validation, parsing or defaults, so every
 * field reads as null until its setter is called.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.info;

public class NearShop {

    /**
     * Every value, including distance, price and sales count, is kept as text; unlike
     * gyg_like_info, setShopDistance here does no unit conversion, so callers must pass a string
     * already in display form.
     */
    private String goods_id;
    private String shopName;
    private String shopDistance;
    private String alreadySell;
    private String price;
    private String douPrice;
    private String detailName;
    private String imageId;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
    public String getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(String shopDistance) {
        this.shopDistance = shopDistance;
    }

    public String getAlreadySell() {
        return alreadySell;
    }

    public void setAlreadySell(String alreadySell) {
        this.alreadySell = alreadySell;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDouPrice(String douPrice) {
        this.douPrice = douPrice;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDetailName() {
        return detailName;
    }

    public String getPrice() {
        return price;
    }

    public String getDouPrice() {
        return douPrice;
    }

    public String getImageId() {
        return imageId;
    }
}

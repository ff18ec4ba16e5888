/*
 * Mutable holder for one liked item together with its shop id and two coordinate strings; every
 * setter stores its argument as given except setShopDistance, which parses a numeric string,
 * divides it by 1000 and keeps the result as text with one decimal, so getShopDistance returns the
 * scaled text rather than the value passed in.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.info;

public class gyg_like_info {
    private String goods_id;
    private String shopName;
    private String shopDistance;
    private String alreadySell;
    private String price;
    private String douPrice;
    private String detailName;
    private String imageId;
    private String point_x;
    private String point_y;
    private String shopid;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getPoint_x() {
        return point_x;
    }

    public void setPoint_x(String point_x) {
        this.point_x = point_x;
    }

    public String getPoint_y() {
        return point_y;
    }

    public void setPoint_y(String point_y) {
        this.point_y = point_y;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
    public String getShopDistance() {
        return shopDistance;
    }

    // Converts the given distance to thousandths and keeps one decimal place
    public void setShopDistance(String shopDistance) {
        // A non-numeric argument makes Double.parseDouble throw NumberFormatException, and a null
        // one throws NullPointerException, before the field is assigned, so the previous value
        // stays.
        Double dis = Double.parseDouble(shopDistance) / 1000;
        // Example: "1234" gives 1.234, formatted as "1.2", and "1500" gives "1.5"; no Locale is
        // passed, so the default locale picks the decimal separator.
        this.shopDistance = String.format("%.1f", dis);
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

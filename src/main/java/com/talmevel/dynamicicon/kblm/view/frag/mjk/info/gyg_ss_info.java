/*
 * Plain holder for one result row; each value, num and price included, is kept as the text it was
 * given.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.info;

/**
 * One search result of the nearby-shop list, filled in code.
 */
public class gyg_ss_info {

    private String name;
    private String gid;
    private String img;
    /**
     * Nothing here parses num or price. Every field stays null until its setter runs.
     */
    private String num;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

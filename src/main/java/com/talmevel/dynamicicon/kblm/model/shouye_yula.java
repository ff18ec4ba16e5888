/*
 * Mutable holder of six String fields, each with a plain getter and setter and no checks; every
 * field is null until set, and price values stay text, so any numeric work happens elsewhere.
 */
package com.talmevel.dynamicicon.kblm.model;

public class shouye_yula {
    private String name;
    private String gid;
    private String dou;
    private String price;
    private String Act_price;
    private String img;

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

    public String getDou() {
        return dou;
    }

    public void setDou(String dou) {
        this.dou = dou;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAct_price() {
        return Act_price;
    }

    public void setAct_price(String act_price) {
        // Assigns the capitalized field directly; the parameter name differs in case, so no this
        // qualifier is needed.
        Act_price = act_price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

package com.talmevel.dynamicicon.model;

/**
 * One menu cell, built in code: a local picture (img, a resource id) or a net picture (img_s),
 * and a name.
 */
public class home_recy_info {

    private int img;
    private String img_s;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getImg_s() {
        return img_s;
    }

    public void setImg_s(String img_s) {
        this.img_s = img_s;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

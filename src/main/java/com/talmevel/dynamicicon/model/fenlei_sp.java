/*
 * Holds one goods entry fixed at construction: text fields plus a list of picture addresses, read
 * back through getters.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * One goods cell of a category page, built in code from the parsed reply.
 */
public class fenlei_sp {

    private String name;
    private String gid;
    private String price;
    private String market_price;
    private List<String> img_list;
    private String daili_num;
    private String anname;

    /**
     * Keeps the img_list reference it is given rather than a copy, so later changes to that list
     * by the caller show up here too.
     */
    public fenlei_sp(String name, String gid, String price, String market_price, List<String> img_list, String daili_num, String anname) {
        this.name = name;
        this.gid = gid;
        this.price = price;
        this.market_price = market_price;
        this.img_list = img_list;
        this.daili_num = daili_num;
        this.anname = anname;
    }

    public String getName() {
        return name;
    }

    public String getGid() {
        return gid;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the held list itself, so it is null if the constructor got null.
     */
    public List<String> getImg_list() {
        return img_list;
    }

    public String getDaili_num() {
        return daili_num;
    }

    public String getAnname() {
        return anname;
    }
}

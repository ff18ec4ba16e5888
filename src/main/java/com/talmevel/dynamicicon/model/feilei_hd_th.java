/*
 * Holds five strings given once to the constructor and read back through getters; the class offers
 * no way to change them afterwards.
 */
package com.talmevel.dynamicicon.model;

/**
 * One goods of the special-offer page (group or seller goods), built in code.
 */
public class feilei_hd_th {

    private String name;
    private String img;
    private String gid;
    private String price;
    private String tun_num;

    /**
     * Stores each argument as given, with no checks, so a null or empty string passes straight
     * through to its getter.
     */
    public feilei_hd_th(String name, String img, String gid, String price, String tun_num) {
        this.name = name;
        this.img = img;
        this.gid = gid;
        this.price = price;
        this.tun_num = tun_num;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getGid() {
        return gid;
    }

    public String getPrice() {
        return price;
    }

    public String getTun_num() {
        return tun_num;
    }
}

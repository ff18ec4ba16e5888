/*
 * Keeps four category strings set by the constructor; as a Serializable type with only String
 * fields, an instance can be written out and read back through Java serialization.
 */
package com.talmevel.dynamicicon.model;

import java.io.Serializable;

/**
 * One category of a category tab, built in code; kept in title_data, so Serializable.
 */
public class fenlei_title_info implements Serializable {

    private String cat_name;
    private String cat_id;
    private String z_cid;
    private String img;

    /**
     * Parameter order matters: all are Strings, so swapping cat_id and z_cid would compile and go
     * unnoticed.
     */
    public fenlei_title_info(String cat_name, String cat_id, String z_cid, String img) {
        this.cat_name = cat_name;
        this.cat_id = cat_id;
        this.z_cid = z_cid;
        this.img = img;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getZ_cid() {
        return z_cid;
    }

    public String getImg() {
        return img;
    }
}

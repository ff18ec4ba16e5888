/*
 * Keeps four strings set once in the constructor, each read through a getter; there are no
 * setters.
 */
package com.talmevel.dynamicicon.model;

/**
 * One second-level category (name, id, picture) under its first-level name, built in code.
 */
public class fenlei_erji_info {

    private String cat_name;
    private String cat_id;
    private String cat_img;
    private String name;

    /**
     * All four parameters are Strings, so a wrong order still compiles; callers must pass
     * cat_name, cat_id, cat_img, name in this order.
     */
    public fenlei_erji_info(String cat_name, String cat_id, String cat_img, String name) {
        this.cat_name = cat_name;
        this.cat_id = cat_id;
        this.cat_img = cat_img;
        this.name = name;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_img() {
        return cat_img;
    }

    public String getName() {
        return name;
    }
}

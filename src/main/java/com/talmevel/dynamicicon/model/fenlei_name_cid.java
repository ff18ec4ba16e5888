package com.talmevel.dynamicicon.model;

/**
 * A category tab title with its category id, built in code.
 */
public class fenlei_name_cid {

    private String name;
    private String cid;

    public fenlei_name_cid(String name, String cid) {
        this.name = name;
        this.cid = cid;
    }

    public String getName() {
        return name;
    }
}

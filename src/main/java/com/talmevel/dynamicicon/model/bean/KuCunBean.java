package com.talmevel.dynamicicon.model.bean;

/**
 * Stock check of a goods: {"status":"1"|..}.
 */
public class KuCunBean {

    private String status;

    public String getStatus() {
        return status;
    }
}

package com.talmevel.dynamicicon.model;

/**
 * Reply to "add to cart": {"status":true|false}.
 */
public class cat_info {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}

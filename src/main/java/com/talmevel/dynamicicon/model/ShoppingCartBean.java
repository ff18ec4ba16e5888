/*
 * Holds one cart group: a goods list with a selection flag on each item, plus a flag for the whole
 * group; every flag starts false.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * One shop group of the shopping cart with its goods and selection flags (kept in code).
 */
public class ShoppingCartBean {

    /**
     * There is no setter, so only reflective mapping can fill the list; until then getGoods
     * returns null.
     */
    private List<Goods> goods;
    private boolean isGroupSelected;

    public List<Goods> getGoods() {
        return goods;
    }

    public boolean isGroupSelected() {
        return isGroupSelected;
    }

    public void setIsGroupSelected(boolean isGroupSelected) {
        this.isGroupSelected = isGroupSelected;
    }

    public static class Goods {

        private String price;
        /**
         * setNumber replaces the quantity text whole; nothing here parses or checks it.
         */
        private String number;
        private boolean isChildSelected;

        public String getPrice() {
            return price;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public boolean isChildSelected() {
            return isChildSelected;
        }

        public void setIsChildSelected(boolean isChildSelected) {
            this.isChildSelected = isChildSelected;
        }
    }
}

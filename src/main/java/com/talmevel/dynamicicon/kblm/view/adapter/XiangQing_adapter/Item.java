/*
 * Holds four protected integer type codes, 1 through 4, and two protected strings, content and
 * name, for classes in this package.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter;

public class Item {
    protected static final int TYPE_ONE=1;
    protected static final int TYPE_TWO=2;
    protected static final int TYPE_THREE=3;
    protected static final int TYPE_FOUR=4;

    protected String content;
    protected String name;
}

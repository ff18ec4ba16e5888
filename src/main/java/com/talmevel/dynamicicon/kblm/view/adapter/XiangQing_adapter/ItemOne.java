/*
 * Plain data holder with two public string fields, name1 and name2.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter;

public class ItemOne {
    public String name1,name2;
}

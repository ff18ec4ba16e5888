/*
 * Plain data type holding two public name strings with no behaviour.
 */
package com.talmevel.dynamicicon.view.adapter.XiangQing_adapter;

public class ItemOne {
    public String name1;
    public String name2;
}

/*
 * Holds one image address that TypeTwoHolder loads and uses for sizing.
 */
package com.talmevel.dynamicicon.view.adapter.XiangQing_adapter;

public class ItemTwo {
    public String img;
}

/*
 * Empty data type bound by both TypeThreeHolder and TypeFourHolder.
 */
package com.talmevel.dynamicicon.view.adapter.XiangQing_adapter;

public class ItemThree {
}

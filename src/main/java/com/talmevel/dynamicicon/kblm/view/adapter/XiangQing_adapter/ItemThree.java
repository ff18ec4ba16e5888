/*
 * Empty class that TypeThreeHolder and TypeFourHolder use as their bound item type.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter;

public class ItemThree {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter;

public class ItemFour  {
}

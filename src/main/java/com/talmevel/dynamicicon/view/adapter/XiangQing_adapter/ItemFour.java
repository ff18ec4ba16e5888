/*
 * Empty data type with no fields, carrying no values to bind.
 */
package com.talmevel.dynamicicon.view.adapter.XiangQing_adapter;

public class ItemFour {
}

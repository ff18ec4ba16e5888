/*
 * Holds four view-type constants and protected name and content strings for same-package classes
 * and subclasses.
 */
package com.talmevel.dynamicicon.view.adapter.XiangQing_adapter;

/**
 * 数据类型
 *
 */
public class Item {

    protected static final int TYPE_ONE = 1;
    protected static final int TYPE_TWO = 2;
    protected static final int TYPE_THREE = 3;
    protected static final int TYPE_FOUR = 4;
    protected String name;
    protected String content;

}

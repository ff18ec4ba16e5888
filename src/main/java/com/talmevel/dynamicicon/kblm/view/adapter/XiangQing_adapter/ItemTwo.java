/*
 * Carries one public string, img, which TypeTwoHolder passes to Glide and DisplayUtil.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter;

public class ItemTwo {

    public String img;//图片
}

/*
 * View holder typed to ItemThree whose bindHolder does nothing, so the inflated view is shown as
 * it is.
 */
package com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter;

import android.view.View;

public class TypeThreeHolder extends TypeAbstarctViewHolder<ItemThree> {

    public TypeThreeHolder(View itemView) {

        super(itemView);
    }

    @Override
    public void bindHolder(ItemThree item) {

    }
}

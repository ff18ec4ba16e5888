/*
 * Holder typed on ItemThree whose bindHolder ignores the item, so binding leaves the view
 * unchanged.
 */
package com.talmevel.dynamicicon.view.adapter.XiangQing_adapter;

import android.view.View;

public class TypeFourHolder extends TypeAbstarctViewHolder<ItemThree> {

    public TypeFourHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(ItemThree t) {
    }
}

package com.talmevel.dynamicicon.kblm.view.listener;

import android.view.View;

/**
 * Implemented by callers to react to a click on the item at the given position.
 */
public interface MyItemClickListener {
    /**
     * click
     * @param view the clicked view
     * @param position the position of the clicked item
     */
    void onItemClick(View view, int position);
}

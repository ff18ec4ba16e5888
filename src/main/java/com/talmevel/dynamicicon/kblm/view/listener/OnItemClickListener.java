/*
 * Callback for an item tap with its text and position, and for a delete tap.
 */
package com.talmevel.dynamicicon.kblm.view.listener;

public interface OnItemClickListener {
    void onItemClick(String content, int position);
    void onDeleteClick(int position);

}

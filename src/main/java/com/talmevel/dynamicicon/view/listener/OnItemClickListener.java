/*
 * Declares callbacks for clicking an item by id and position, and for deleting one by position.
 */
package com.talmevel.dynamicicon.view.listener;

public interface OnItemClickListener {
    void onItemClick(String id, int position);

    void onDeleteClick(int position);
}

/*
 * Adapts a list of BaseCardItem to a StackCardsView. The count and each view come from the list.
 * Every per-position query (swipe direction, dismiss direction, fast-dismiss flag, maximum
 * rotation) reads the matching field of that item. appendItems, remove and clean each change the
 * list and then notify the view.
 */
package com.talmevel.dynamicicon.view.act.fenlei.tantan;

import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.view.listener.tantan.StackCardsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of a StackCardsView, one BaseCardItem each; every item builds its own view and says in
 * which directions it may be swiped and thrown out.
 */
public class CardAdapter extends StackCardsView.Adapter {

    /**
     * Final and created once, so appendItems and clean change this same list rather than replacing
     * it.
     */
    private final List<BaseCardItem> mItems = new ArrayList<>();

    public void appendItems(List<BaseCardItem> items) {
        // The old size is where the new items begin. For example, appending 2 items to 3 reports
        // an insert at position 3 with a count of 2.
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemInserted(start, items.size());
    }

    public void remove(int position) {
        // Removes by index, so every later card shifts down by one and the view is told about that
        // single position.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    public void clean() {
        mItems.clear();
        // No range applies after clearing, so the whole view is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mItems.get(position).getView(convertView, parent);
    }

    @Override
    public int getSwipeDirection(int position) {
        return mItems.get(position).swipeDir;
    }

    @Override
    public int getDismissDirection(int position) {
        return mItems.get(position).dismissDir;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return mItems.get(position).fastDismissAllowed;
    }

    @Override
    public int getMaxRotation(int position) {
        return mItems.get(position).maxRotation;
    }
}

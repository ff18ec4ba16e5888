package com.talmevel.dynamicicon.view.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout for tag lists: items are placed left to right and wrap to a new line when the row
 * is full. It lays out every item and does not scroll, so with auto-measure enabled the
 * RecyclerView takes the height of all its lines.
 */
public class MyLayoutManager extends RecyclerView.LayoutManager {

    public MyLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        int lineStart = getPaddingLeft();
        int lineEnd = getWidth() - getPaddingRight();
        int left = lineStart;
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // A tag that does not fit starts the next line; a tag wider than the whole line
            // still gets a line of its own.
            if (left + width > lineEnd && left > lineStart) {
                left = lineStart;
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}

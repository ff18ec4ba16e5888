package com.talmevel.dynamicicon.view.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between the cells of a grid of spanCount columns (one span per item): a line of
 * dividerWidth dp in the given colour between neighbouring columns and between rows, none around
 * the outside. The gap is shared between the two cells beside it, so all columns keep the same
 * width.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int dividerWidth;
    private final Paint paint;

    public GridDivider(Context context, int spanCount, int dividerWidth, int color) {
        this.spanCount = spanCount;
        this.dividerWidth = (int) (dividerWidth * context.getResources().getDisplayMetrics().density + 0.5f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Column c gives up c * w / n on its left and the rest of its share on its right, so each
        // gap between two columns is exactly w wide.
        outRect.left = column * dividerWidth / spanCount;
        outRect.right = dividerWidth - (column + 1) * dividerWidth / spanCount;
        outRect.bottom = isLastRow(position, state.getItemCount()) ? 0 : dividerWidth;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            boolean lastColumn = position % spanCount == spanCount - 1;
            boolean lastRow = isLastRow(position, itemCount);
            if (!lastColumn) {
                // The vertical gap up to the next cell, down through the row gap below it.
                c.drawRect(right, top, right + dividerWidth, lastRow ? bottom : bottom + dividerWidth, paint);
            }
            if (!lastRow) {
                c.drawRect(left, bottom, right, bottom + dividerWidth, paint);
            }
        }
    }

    private boolean isLastRow(int position, int itemCount) {
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }
}

package com.talmevel.dynamicicon.view.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * EndlessRecyclerOnScrollListener for a StaggeredGridLayoutManager: calls onLoadMore when an
 * upward swipe brings the last item into view, once per page (it waits for the item count to
 * change before it asks again).
 */
public abstract class StaggerRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    // Item count seen when onLoadMore was last called; -1 while no call is pending.
    private int loadingItemCount = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (loadingItemCount != -1 && itemCount != loadingItemCount) {
            loadingItemCount = -1;
        }
        if (dy <= 0 || loadingItemCount != -1 || itemCount == 0) {
            return;
        }
        // Each span has its own last visible item; the largest is the one nearest the end.
        int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
        int lastVisible = -1;
        for (int position : last) {
            lastVisible = Math.max(lastVisible, position);
        }
        if (lastVisible >= itemCount - 1) {
            loadingItemCount = itemCount;
            onLoadMore();
        }
    }

    /**
     * The end of the list has been reached; at most once per page.
     */
    public abstract void onLoadMore();
}

package com.talmevel.dynamicicon.view.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when an upward swipe brings the last item (the footer) into view. It asks once
 * per page: after a call it waits until the item count changes (the next page, or a refresh that
 * replaced the list) before it can ask again. Works with LinearLayoutManager and its subclasses,
 * GridLayoutManager included.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    // Item count seen when onLoadMore was last called; -1 while no call is pending.
    private int loadingItemCount = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        // A changed count means the requested page (or a new list) has arrived.
        if (loadingItemCount != -1 && itemCount != loadingItemCount) {
            loadingItemCount = -1;
        }
        if (dy <= 0 || loadingItemCount != -1 || itemCount == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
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

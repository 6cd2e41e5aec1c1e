/*
 * Watches a RecyclerView's scrolling through its LinearLayoutManager and calls the subclass's
 * onScrolledToEnd once the last item is laid out and the list holds at least maxItemsPerRequest
 * items.
 */
package com.bellebex.rejuvanatenext.vlcc.PaginationLayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onScrolledToEnd when the list has been scrolled to its last item, once the list holds at
 * least one full page (maxItemsPerRequest items).
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    private final int maxItemsPerRequest;
    private final LinearLayoutManager layoutManager;

    public InfiniteScrollListener(int maxItemsPerRequest, LinearLayoutManager layoutManager) {
        Preconditions.checkIfPositive(maxItemsPerRequest, "maxItemsPerRequest <= 0");
        Preconditions.checkNotNull(layoutManager, "layoutManager == null");
        this.maxItemsPerRequest = maxItemsPerRequest;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // The last item is on screen once the visible children plus the first visible position
        // reach the item count: with 20 items, first visible 15 and 5 children, 20 >= 20 holds.
        // This runs on every scroll event, so onScrolledToEnd can be called many times in a row
        // while the end stays visible.
        if (layoutManager.getChildCount() + firstVisibleItemPosition >= totalItemCount
                && totalItemCount >= maxItemsPerRequest) {
            onScrolledToEnd(firstVisibleItemPosition);
        }
    }

    public abstract void onScrolledToEnd(int firstVisibleItemPosition);
}

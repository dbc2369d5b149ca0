/*
 * Turns scroll events of a linear layout manager into numbered page requests and answers whether a
 * pull-to-refresh may start; WrapperRecyclerView feeds it events and supplies onLoadMore.
 */
package com.lorrivex.sunflower.view.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of a linear list: scrolling down to the end asks for the next page, and
 * pull-to-refresh may start while the first row is fully shown (or the list is empty).
 */
public abstract class LinearLayoutWithRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;
    /**
     * The page already requested, counting the first as 1; nothing here resets it.
     */
    private int mCurrentPage = 1;

    public LinearLayoutWithRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = mLayoutManager.getItemCount();
        // The last row may be the load-more footer, which has no height (so is never visible)
        // while hidden: the row before it counts as the end.
        if (dy > 0 && mLayoutManager.findLastVisibleItemPosition() >= count - 2) {
            // Only downward scrolls (dy above 0) get here; the page number is raised before the
            // call, so the first request asks for page 2.
            onLoadMore(++mCurrentPage, count);
        }
    }

    public boolean checkCanDoRefresh() {
        return mLayoutManager.findFirstCompletelyVisibleItemPosition() <= 0;
    }

    public abstract void onLoadMore(int currentPage, int count);
}

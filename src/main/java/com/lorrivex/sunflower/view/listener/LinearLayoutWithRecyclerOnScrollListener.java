package com.lorrivex.sunflower.view.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of a linear list: scrolling down onto the last row asks for the next page, and
 * pull-to-refresh may start while the first row is fully shown (or the list is empty).
 */
public abstract class LinearLayoutWithRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;
    private int mCurrentPage = 1;

    public LinearLayoutWithRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = mLayoutManager.getItemCount();
        if (dy > 0 && mLayoutManager.findLastVisibleItemPosition() >= count - 1) {
            onLoadMore(++mCurrentPage, count);
        }
    }

    public boolean checkCanDoRefresh() {
        return mLayoutManager.findFirstCompletelyVisibleItemPosition() <= 0;
    }

    public abstract void onLoadMore(int currentPage, int count);
}

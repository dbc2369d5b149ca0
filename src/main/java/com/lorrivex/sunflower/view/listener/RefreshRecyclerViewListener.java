/*
 * Callbacks for pull-to-refresh and for loading a given page of a given size.
 */
package com.lorrivex.sunflower.view.listener;

public interface RefreshRecyclerViewListener {
    void onRefresh();


    void onLoadMore(int page, int pageSize);
}

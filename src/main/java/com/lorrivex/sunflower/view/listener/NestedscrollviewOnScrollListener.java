/*
 * Triggers paged loading when a NestedScrollView is scrolled to its very bottom. A subclass
 * supplies onLoadMore, and addOnScrollChangedListener registers a view-tree scroll observer. On
 * each scroll callback the observer checks the loading lock and the bottom position, then sets the
 * lock, advances pagination and calls onLoadMore with the new page. The caller must call
 * loadComplete when its load finishes, or no further page is requested.
 */
package com.lorrivex.sunflower.view.listener;

import android.support.v4.widget.NestedScrollView;
import android.view.ViewTreeObserver;

public abstract class NestedscrollviewOnScrollListener {

    protected NestedScrollView mNestedScrollView;
    protected boolean loading = false;//加载锁
    //是否可加载更多
    protected boolean loadMoreEnable = true;
    protected int pageSize = 15;
    /**
     * Page last requested; the scroll callback increments it before loading, so with the default
     * of 1 the first load asks for page 2.
     */
    protected int pagination = 1;

    public NestedscrollviewOnScrollListener(NestedScrollView nestedScrollView) {
        this.mNestedScrollView = nestedScrollView;
    }

    public NestedscrollviewOnScrollListener(NestedScrollView nestedScrollView, int pagination, int pageSize) {
        this.mNestedScrollView = nestedScrollView;
        this.pagination=pagination;
        this.pageSize = pageSize;
    }



    /**
     * Releases the lock set by the scroll callback; without this call every later arrival at the
     * bottom is ignored.
     */
    public void loadComplete() {
        loading = false;
    }

    public synchronized boolean isLoading() {
        return this.loading;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public int getPagination() {
        return pagination;
    }

    public void setPagination(int pagination) {
        this.pagination=pagination;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize=pageSize;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public abstract void onLoadMore(int page, int pageSize);

    /**
     * 滚动到底部时加载下一页
     */
    public void addOnScrollChangedListener() {
        mNestedScrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (!isLoading() ) {
                            // Fires only when the last child's bottom exactly equals the visible
                            // bottom edge; for example, child bottom 2000, height 800 and scrollY
                            // 1200 give 0.
                            if((mNestedScrollView.getChildAt(mNestedScrollView.getChildCount() -
                                    1).getBottom() - (mNestedScrollView.getHeight() +
                                    mNestedScrollView.getScrollY()) == 0)) {
                                loading=true;
                                pagination++;
                                onLoadMore(pagination, pageSize);

                            }
                        }
                    }
                });
    }

    //判断当前NestedScrollView是否已在顶部，可以刷新数据
    public boolean checkCanDoRefresh() {
        return !mNestedScrollView.canScrollVertically(-1);
    }
}

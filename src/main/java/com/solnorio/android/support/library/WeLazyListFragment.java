/*
 * Paged list fragment that refreshes from page 1 each time onVisibleFragment is called. onRefresh
 * and onLoadMore set mIsLoading and call the subclass's reLoadData or loadMoreData(mCurPageNum +
 * 1). The subclass then reports through checkLoadMoreStatus and onRefreshComplete, which clears
 * mIsLoading. This class resets mCurPageNum to 1 but never advances it, and mAdapter and
 * mRecyclerView must be set before the first refresh.
 */
package com.solnorio.android.support.library;

import com.lorrivex.sunflower.uniqueadapter.library.ItemModel;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.lorrivex.sunflower.view.listener.RefreshRecyclerViewListener;

import java.util.Collection;

public abstract class WeLazyListFragment<T extends ItemModel> extends WeLazyFragment
    implements RefreshRecyclerViewListener {
  public BaseWrapperRecyclerAdapter<T> mAdapter;
  public WrapperRecyclerView mRecyclerView;
  public int mCurPageNum = 1;
  public int mPageSize = 10;
  public boolean mIsLoading = false;

  @Override public void onVisibleFragment() {
    showLoading();
    onRefresh();
  }

  @Override public void onInvisibleFragment() {

  }

  @Override public void onRetryLoad() {
    onRefresh();
  }

  @Override public void onRefresh() {
    mCurPageNum = 1;
    mIsLoading = true;
    if (enableLoadMore()) {
      mRecyclerView.enableLoadMore();
    }
    mRecyclerView.hideFooterView();
    reLoadData();
  }

  @Override public void onLoadMore(int nextPage, int count) {
    // While a load is in flight further requests are dropped; nextPage and count are ignored in
    // favor of mCurPageNum + 1.
    if (!mIsLoading) {
      mIsLoading = true;
      mRecyclerView.post(new Runnable() {
        @Override public void run() {
          mAdapter.showLoadMoreView();
        }
      });
      loadMoreData(mCurPageNum + 1);
    }
  }

  public abstract void reLoadData();

  public abstract void loadMoreData(int page);

  public abstract boolean enableLoadMore();

  /**
   * With mPageSize 10, a page of 7 ends paging and shows the no-more footer, a full page of 10
   * hides the footer, and a null or empty result acts like 7 but without posting.
   */
  public void checkLoadMoreStatus(Collection<?> result) {
    if (result != null && result.size() > 0) {
      if (result.size() < mPageSize) {
        mRecyclerView.disableLoadMore();
        mRecyclerView.post(new Runnable() {
          @Override public void run() {
            mAdapter.showNoMoreDataView();
          }
        });
      } else {
        mRecyclerView.post(new Runnable() {
          @Override public void run() {
            mAdapter.hideFooterView();
          }
        });
      }
    } else {
      mRecyclerView.disableLoadMore();
      mAdapter.showNoMoreDataView();
    }
  }

  /**
   * Call after every load, failed ones too; otherwise mIsLoading stays true and onLoadMore ignores
   * all later requests.
   */
  public void onRefreshComplete() {
    dismissLoading();
    mRecyclerView.refreshComplete();
    mRecyclerView.loadMoreComplete();
    mIsLoading = false;
  }
}

/*
 * Base activity for a paged list shown in a WrapperRecyclerView. After creation it shows the
 * loading view and calls reLoadData. Scrolling to the end calls loadMoreData with the next page
 * number. After each load the subclass should pass the fetched page to checkLoadMoreStatus to set
 * the footer, and call onRefreshComplete to end the loading state. mRecyclerView and mAdapter are
 * never assigned here, so the subclass must set them before the refresh or load-more paths run.
 * mIsLoading is set by onRefresh and onLoadMore and cleared only in onRefreshComplete.
 */
package com.melvovex.android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.melvovex.android.toolbar.TitleToolbar;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResponse;
import com.lorrivex.sunflower.uniqueadapter.library.ItemModel;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.solnorio.android.common.WeLog;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.support.library.BaseWeActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.Collection;

public abstract class BaseHeiListActivity<T extends ItemModel> extends BaseWeActivity {

    public WrapperRecyclerView mRecyclerView;
    public BaseWrapperRecyclerAdapter<T> mAdapter;
    /**
     * Page numbers start at 1, and onRefresh resets this to 1. Nothing here increments it:
     * loadMoreData receives mCurPageNum + 1, so the number only moves forward if the subclass
     * updates it.
     */
    public int mCurPageNum = 1;
    /**
     * A page with fewer items than this is treated as the last one by checkLoadMoreStatus.
     */
    public int mPageSize = 10;
    public boolean mIsLoading = false;

    protected TitleToolbar mToolbar;

    @Override
    public final void init(Bundle savedInstanceState) {
        onInit(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar_main);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar.getToolbar());
            setToolbarTitle(getToolbarTitle());
        }
    }

    public void setToolbarTitle(CharSequence title) {
        if (mToolbar != null && !TextUtils.isEmpty(title))
            mToolbar.setTitle(title);
    }

    public void setToolbarTitle(@StringRes int titleId) {
        if (mToolbar != null)
            mToolbar.setTitle(titleId);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getPageName());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first load calls reLoadData directly rather than onRefresh, so mIsLoading stays
        // false and load-more is not re-enabled for it.
        showLoading();
        reLoadData();
    }

    @Override
    public void onRetryLoad() {
        onRefresh();
    }

    public void onRefresh() {
        mCurPageNum = 1;
        mIsLoading = true;
        // Load-more is turned back on here because checkLoadMoreStatus may have disabled it. Since
        // enableLoadMore returns false by default, it only comes back if a subclass overrides that
        // method.
        if (enableLoadMore()) {
            mRecyclerView.enableLoadMore();
        }
        mRecyclerView.hideFooterView();
        reLoadData();
    }

    public void onLoadMore(int currentPage, int totalCount) {
        // While a load is in flight, further load-more triggers are ignored. This stops the same
        // page from being requested twice.
        if (!mIsLoading) {
            mIsLoading = true;
            // Posted to the view's queue, so the footer changes after the current callback
            // returns.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.showLoadMoreView();
                }
            });
            loadMoreData(mCurPageNum + 1);
        }
    }

    /**
     * Example with mPageSize 10: 0 items or null disables load-more and shows the no-more footer
     * at once. 7 items disables load-more and posts the no-more footer. 10 items only hides the
     * footer, so load-more stays enabled.
     */
    public void checkLoadMoreStatus(Collection<?> list) {
        if (list == null || list.size() <= 0) {
            mRecyclerView.disableLoadMore();
            mAdapter.showNoMoreDataView();
        } else if (list.size() < mPageSize) {
            mRecyclerView.disableLoadMore();
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.showNoMoreDataView();
                }
            });
        } else {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.hideFooterView();
                }
            });
        }
    }

    /**
     * Ends both refresh and load-more states and clears mIsLoading. Call it after every load,
     * whether it succeeds or fails, or later load-more calls stay blocked.
     */
    public void onRefreshComplete() {
        dismissLoading();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        mIsLoading = false;
    }

    public void showErrorMessage(CommonResponse response) {
        if (response != null) {
            if (TextUtils.isEmpty(response.msgInfo)) {
                WeToast.show(this, R.string.rsp_failure);
            } else {
                WeToast.show(this, response.msgInfo);
            }
        } else {
            WeLog.d("response is null");
        }
    }

    /**
     * Subclasses return true to turn load-more back on at each refresh.
     */
    public boolean enableLoadMore() {
        return false;
    }

    public abstract void reLoadData();

    public abstract void loadMoreData(int pageNum);

    public abstract void onInit(Bundle savedInstanceState);

    public abstract String getPageName();
}

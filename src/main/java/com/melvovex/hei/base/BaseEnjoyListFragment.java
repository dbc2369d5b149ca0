/*
 * Leaves the loading to subclasses and gives them two shared endings: stopping every spinner, and
 * toasting a server error.
 */
package com.melvovex.hei.base;

import android.text.TextUtils;

import com.lorrivex.sunflower.uniqueadapter.library.ItemModel;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResponse;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.solnorio.android.common.WeLog;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.support.library.WeLazyFragment;

/**
 * Lazy list fragment over a SmartRefreshLayout: the subclass finds mRefreshLayout in its view and
 * sets its listener; reLoadData and loadMoreData do the loading, onRefreshComplete ends it.
 */
public abstract class BaseEnjoyListFragment<T extends ItemModel> extends WeLazyFragment {

    /**
     * Set by the subclass; onRefreshComplete dereferences it, so it must be assigned before any
     * load finishes.
     */
    protected RefreshLayout mRefreshLayout;

    public abstract void reLoadData();

    public abstract void loadMoreData(int lastId);

    @Override
    public void onInvisibleFragment() {
    }

    /**
     * Call after every refresh or load, successful or not, so the spinners stop.
     */
    public void onRefreshComplete() {
        // Both finish calls run regardless of which gesture started the load, so one method serves
        // refresh and load-more alike.
        dismissLoading();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * A null response is only logged; an empty msgInfo falls back to the generic failure text.
     */
    public void showErrorMessage(CommonResponse response) {
        if (response != null) {
            // TextUtils.isEmpty treats null and zero-length text alike, so both fall back to the
            // generic failure text.
            if (TextUtils.isEmpty(response.msgInfo)) {
                WeToast.show(getActivity(), R.string.rsp_failure);
            } else {
                WeToast.show(getActivity(), response.msgInfo);
            }
        } else {
            WeLog.d("response is null");
        }
    }
}

/*
 * Builds its view tree in code: a PtrFrameLayout holds a FrameLayout, which holds the RecyclerView
 * and, once one is set, the empty view on top. The caller's BaseWrapperRecyclerAdapter never
 * reaches the RecyclerView directly; mWrapper does, repeating the caller's change notifications
 * and adding the footer row. Refresh flows from the PtrHandler to the listener's onRefresh. Paging
 * flows from the RecyclerView's scroll events through mScrollListener to onLoadMore, gated by
 * mLoadMoreEnabled and mLoadingMore. Set the layout manager before any custom scroll listener, and
 * call loadMoreComplete after each page, or paging stays stopped.
 */
package com.lorrivex.sunflower.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrivex.sunflower.view.listener.LinearLayoutWithRecyclerOnScrollListener;
import com.lorrivex.sunflower.view.listener.RefreshRecyclerViewListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A RecyclerView inside a pull-to-refresh layout, with an empty view shown while the adapter has
 * no rows and the adapter's load-more footer as a last row. Pulling calls listener.onRefresh when
 * the scroll listener allows it; with load-more enabled, scrolling onto the last row calls
 * listener.onLoadMore once until loadMoreComplete().
 */
public class WrapperRecyclerView extends FrameLayout {
    /**
     * The footer's view type; it must differ from every item layout id, since the view type picks
     * which holder onCreateViewHolder builds.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final PtrFrameLayout mPtrFrameLayout;
    private final FrameLayout mContent;
    private final RecyclerView mRecyclerView;
    private View mEmptyView;
    private BaseWrapperRecyclerAdapter<?> mAdapter;
    private RefreshRecyclerViewListener mListener;
    private LinearLayoutWithRecyclerOnScrollListener mScrollListener;
    private boolean mLoadMoreEnabled = false;
    /**
     * While this is set, scroll events skip mScrollListener, which also keeps its page counter
     * from advancing.
     */
    private boolean mLoadingMore = false;

    public WrapperRecyclerView(Context context) {
        this(context, null);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrFrameLayout = new PtrFrameLayout(context);
        addView(mPtrFrameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContent = new FrameLayout(context);
        mPtrFrameLayout.addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView = new RecyclerView(context);
        mContent.addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when a listener is set and, if a scroll listener exists, only
                // while the first row is fully shown; with no linear layout manager that second
                // check is skipped.
                return mListener != null && (mScrollListener == null || mScrollListener.checkCanDoRefresh());
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mListener.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: 10 items and a footer make 11 rows; scrolling down while row 9 is
                // visible asks for page 2, and then nothing more until loadMoreComplete.
                if (mLoadMoreEnabled && !mLoadingMore && mScrollListener != null) {
                    mScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return mPtrFrameLayout;
    }

    /** A linear layout manager gets the default scroll listener, which pages through the listener. */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
        // GridLayoutManager extends LinearLayoutManager, so grids get this listener too; other
        // managers keep whatever listener was set before.
        if (layoutManager instanceof LinearLayoutManager) {
            mScrollListener = new LinearLayoutWithRecyclerOnScrollListener((LinearLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int currentPage, int count) {
                    // With no refresh listener the request is dropped and mLoadingMore stays
                    // false, though the scroll listener's page number has already advanced.
                    if (mListener != null) {
                        mLoadingMore = true;
                        mListener.onLoadMore(currentPage, count);
                    }
                }
            };
        }
    }

    public void setLinearLayoutOnScrollListener(LinearLayoutWithRecyclerOnScrollListener listener) {
        // Replaces the default listener, so call it after setLayoutManager; its onLoadMore does
        // not set mLoadingMore, so scrolling keeps reaching it during a load.
        mScrollListener = listener;
    }

    public void setRecyclerViewListener(RefreshRecyclerViewListener listener) {
        mListener = listener;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            mContent.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        // Added after the RecyclerView, so it is drawn above the list when visible.
        mContent.addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateEmptyView();
    }

    public void setAdapter(BaseWrapperRecyclerAdapter<?> adapter) {
        mAdapter = adapter;
        // Each change the caller reports is repeated on mWrapper, whose positions match the
        // adapter's because the footer comes last; changes that alter the count also update the
        // empty view.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mWrapper.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mWrapper.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mWrapper.notifyItemRangeInserted(positionStart, itemCount);
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mWrapper.notifyItemRangeRemoved(positionStart, itemCount);
                updateEmptyView();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mWrapper.notifyDataSetChanged();
            }
        });
        // mWrapper reaches the RecyclerView only here, after mAdapter is set, so its methods never
        // see a null adapter.
        mRecyclerView.setAdapter(mWrapper);
        updateEmptyView();
    }

    public void enableLoadMore() {
        mLoadMoreEnabled = true;
    }

    public void disableLoadMore() {
        mLoadMoreEnabled = false;
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    public void disableRefresh() {
        mPtrFrameLayout.setEnabled(false);
    }

    public void refreshComplete() {
        mPtrFrameLayout.refreshComplete();
    }

    public void hideFooterView() {
        if (mAdapter != null) {
            mAdapter.hideFooterView();
        }
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            // The footer row does not count: a list holding only its footer still shows the empty
            // view.
            mEmptyView.setVisibility(mAdapter == null || mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The adapter's rows, then its footer view (when it has one) as a last row. */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mWrapper = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            // Example: 5 items plus a footer give 6 rows, with the footer at position 5.
            return mAdapter.getItemCount() + (mAdapter.getLoadMoreFooterView() != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < mAdapter.getItemCount() ? mAdapter.getItemViewType(position) : TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The same footer view instance becomes the row; its content is driven by the
                // adapter's show and hide methods, not by binding.
                return new RecyclerView.ViewHolder(mAdapter.getLoadMoreFooterView()) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < mAdapter.getItemCount()) {
                // Holders other than the footer's were built by mAdapter.onCreateViewHolder, so
                // the cast holds; the footer needs no binding.
                mAdapter.onBindViewHolder((BaseWrapperRecyclerAdapter.BindingHolder) holder, position);
            }
        }
    };
}

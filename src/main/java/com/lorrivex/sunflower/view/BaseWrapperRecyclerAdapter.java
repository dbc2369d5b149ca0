/*
 * Keeps the item list and the two click presenters, inflates each row from the layout id that
 * RecyclerView passes back as the view type, and binds it through DataBinding. add, remove and
 * clear notify observers unless told not to; WrapperRecyclerView listens to those notifications to
 * refresh its wrapping adapter and its empty view. The footer methods act only when a footer view
 * is set.
 */
package com.lorrivex.sunflower.view;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrivex.sunflower.uniqueadapter.library.BR;
import com.lorrivex.sunflower.uniqueadapter.library.ItemModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of data-bound rows: each item's layout (getItemViewLayoutId) is its view type, and
 * each row gets the item and the presenters through the BR ids viewModel, onClickPresenter and
 * onLongClickPresenter. getItemCount is the number of items only: the load-more footer kept here
 * is shown as an extra row by WrapperRecyclerView.
 */
public abstract class BaseWrapperRecyclerAdapter<T extends ItemModel>
        extends RecyclerView.Adapter<BaseWrapperRecyclerAdapter.BindingHolder> {
    private final List<T> mList = new ArrayList<>();
    private OnClickPresenter<T> mOnClickPresenter;
    private OnLongClickPresenter<T> mOnLongClickPresenter;
    private DefaultLoadMoreFooterView mFooterView;

    /**
     * Keeps the binding of the row it wraps, so onBindViewHolder can set variables without looking
     * it up again.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void add(T item) {
        add(item, true);
    }

    public void add(T item, boolean notify) {
        mList.add(item);
        if (notify) {
            // The new item is last, so its index is the size minus one: on a list that was empty
            // it is 0.
            notifyItemInserted(mList.size() - 1);
        }
    }

    public void remove(T item) {
        remove(item, true);
    }

    public void remove(T item, boolean notify) {
        mList.remove(item);
        if (notify) {
            // The removed index is not known here, so the whole list is redrawn; List.remove drops
            // only the first equal item.
            notifyDataSetChanged();
        }
    }

    public void clear() {
        clear(true);
    }

    public void clear(boolean notify) {
        mList.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getList() {
        // The live list: changes made through it reach the screen only after a notify call.
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemViewLayoutId();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, so it can be inflated directly;
        // attachToRoot false leaves adding the row to RecyclerView.
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        holder.binding.setVariable(BR.viewModel, getItem(position));
        holder.binding.setVariable(BR.onClickPresenter, mOnClickPresenter);
        holder.binding.setVariable(BR.onLongClickPresenter, mOnLongClickPresenter);
        // Binds now rather than on the next frame, so a recycled row never shows its previous
        // item.
        holder.binding.executePendingBindings();
    }

    public void setOnClickPresenter(OnClickPresenter<T> presenter) {
        // Presenters are read in onBindViewHolder, so a change reaches a row only when that row is
        // bound again.
        mOnClickPresenter = presenter;
    }

    public void setOnLongClickPresenter(OnLongClickPresenter<T> presenter) {
        mOnLongClickPresenter = presenter;
    }

    public void setLoadMoreFooterView(DefaultLoadMoreFooterView footerView) {
        mFooterView = footerView;
        // Makes observers recount the rows, so WrapperRecyclerView adds or drops the footer row.
        notifyDataSetChanged();
    }

    DefaultLoadMoreFooterView getLoadMoreFooterView() {
        return mFooterView;
    }

    public void showLoadMoreView() {
        if (mFooterView != null) {
            mFooterView.showLoading();
        }
    }

    public void showNoMoreDataView() {
        if (mFooterView != null) {
            mFooterView.showNoMore();
        }
    }

    public void hideFooterView() {
        if (mFooterView != null) {
            mFooterView.hide();
        }
    }
}

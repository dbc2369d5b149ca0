/*
 * Declares the typed binding for the rv_iv_hei_car_detail layout. Seven views are exposed as
 * public final fields. Three bindable variables, a click presenter, a long-click presenter and a
 * HeiCarDetailViewModel, are held for an implementing class to bind. The static inflate and bind
 * factories all pass that layout id to DataBindingUtil, and the abstract setters leave change
 * tracking and view updates to the subclass.
 */
package com.melvovex.hei.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovex.hei.R;
import com.melvovex.hei.ui.vm.HeiCarDetailViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class RvIvHeiCarDetailBinding extends ViewDataBinding {
    @Bindable
    protected OnClickPresenter mOnClickPresenter;
    /**
     * Null until setOnLongClickPresenter stores one; getOnLongClickPresenter returns it as is,
     * separate from the click presenter.
     */
    @Bindable
    protected OnLongClickPresenter mOnLongClickPresenter;
    @Bindable
    protected HeiCarDetailViewModel mViewModel;
    /**
     * These views are fixed at construction and never reassigned, so callers can reach them
     * directly, for example binding.ivLike, without looking them up.
     */
    @NonNull
    public final TagFlowLayout idFlowlayout;
    @NonNull
    public final ImageView ivLike;
    @NonNull
    public final TextView ivLikeCnt;
    @NonNull
    public final ImageView ivVoicePlay;
    @NonNull
    public final TextView tvCarNum;
    @NonNull
    public final TextView tvLatest;
    @NonNull
    public final TextView tvTopicTitle;

    /**
     * The seven views arrive in the same order as the fields they fill, and _localFieldCount is
     * handed to ViewDataBinding unchanged.
     */
    protected RvIvHeiCarDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TagFlowLayout idFlowlayout, ImageView ivLike, TextView ivLikeCnt, ImageView ivVoicePlay, TextView tvCarNum, TextView tvLatest, TextView tvTopicTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idFlowlayout = idFlowlayout;
        this.ivLike = ivLike;
        this.ivLikeCnt = ivLikeCnt;
        this.ivVoicePlay = ivVoicePlay;
        this.tvCarNum = tvCarNum;
        this.tvLatest = tvLatest;
        this.tvTopicTitle = tvTopicTitle;
    }
    public abstract void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter);
    @Nullable
    public HeiCarDetailViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable HeiCarDetailViewModel ViewModel);
    @Nullable
    public OnClickPresenter getOnClickPresenter() {
        return mOnClickPresenter;
    }
    /**
     * Abstract like the other setters, so storing the value and any rebind happen in the subclass.
     */
    public abstract void setOnLongClickPresenter(@Nullable OnLongClickPresenter OnLongClickPresenter);
    @Nullable
    public OnLongClickPresenter getOnLongClickPresenter() {
        return mOnLongClickPresenter;
    }

    @NonNull
    public static RvIvHeiCarDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RvIvHeiCarDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvIvHeiCarDetailBinding>inflate(inflater, R.layout.rv_iv_hei_car_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RvIvHeiCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RvIvHeiCarDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvIvHeiCarDetailBinding>inflate(inflater, R.layout.rv_iv_hei_car_detail, null, false, bindingComponent);
    }
    public static RvIvHeiCarDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from rv_iv_hei_car_detail.
     */
    public static RvIvHeiCarDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (RvIvHeiCarDetailBinding)bind(bindingComponent, view, R.layout.rv_iv_hei_car_detail);
    }
}

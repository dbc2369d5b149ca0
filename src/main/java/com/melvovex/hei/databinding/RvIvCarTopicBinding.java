/*
 * Declares the typed binding for the rv_iv_car_topic layout. It holds a click presenter and a
 * TopicViewModel as bindable variables. Its static inflate and bind factories all route through
 * DataBindingUtil with that layout id. Concrete subclasses supply the setters, which is where
 * changes are recorded and the views refreshed.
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

import com.melvovex.hei.R;
import com.melvovex.hei.ui.vm.TopicViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

public abstract class RvIvCarTopicBinding extends ViewDataBinding {
    /**
     * Stays null until setOnClickPresenter stores a presenter; getOnClickPresenter returns
     * whatever was last stored.
     */
    @Bindable
    protected OnClickPresenter mOnClickPresenter;
    @Bindable
    protected TopicViewModel mViewModel;

    protected RvIvCarTopicBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Abstract so the implementing class can flag the change and schedule a rebind, not just store
     * the value.
     */
    public abstract void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter);
    @Nullable
    public TopicViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable TopicViewModel ViewModel);
    @Nullable
    public OnClickPresenter getOnClickPresenter() {
        return mOnClickPresenter;
    }

    @NonNull
    public static RvIvCarTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RvIvCarTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvIvCarTopicBinding>inflate(inflater, R.layout.rv_iv_car_topic, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RvIvCarTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RvIvCarTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvIvCarTopicBinding>inflate(inflater, R.layout.rv_iv_car_topic, null, false, bindingComponent);
    }
    public static RvIvCarTopicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from rv_iv_car_topic; the cast assumes the layout id matches
     * that view.
     */
    public static RvIvCarTopicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (RvIvCarTopicBinding)bind(bindingComponent, view, R.layout.rv_iv_car_topic);
    }
}

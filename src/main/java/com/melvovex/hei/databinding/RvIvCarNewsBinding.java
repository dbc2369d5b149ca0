/*
 * Declares the typed binding for the rv_iv_car_news layout. It holds the click presenter,
 * long-click presenter and CarNewsViewModel variables, plus one named view, rvImageList, which is
 * an ImageView. Getters return the stored fields and subclasses implement the setters. Every
 * inflate or bind overload resolves to DataBindingUtil with the rv_iv_car_news layout id, using
 * the default component when none is supplied.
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

import com.melvovex.hei.R;
import com.melvovex.hei.ui.vm.CarNewsViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;

public abstract class RvIvCarNewsBinding extends ViewDataBinding {
    // variables
    @Bindable protected OnLongClickPresenter mOnLongClickPresenter;
    /**
     * Protected so the implementation assigns it directly; outside code uses setViewModel so that
     * a rebind is scheduled.
     */
    @Bindable protected CarNewsViewModel mViewModel;
    @Bindable protected OnClickPresenter mOnClickPresenter;

    // views
    @NonNull
    public final ImageView rvImageList;

    protected RvIvCarNewsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView rvImageList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvImageList = rvImageList;
    }

    public abstract void setOnLongClickPresenter(@Nullable OnLongClickPresenter OnLongClickPresenter);

    public abstract void setViewModel(@Nullable CarNewsViewModel ViewModel);

    public abstract void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter);

    @Nullable
    public OnLongClickPresenter getOnLongClickPresenter() {
        return mOnLongClickPresenter;
    }

    @Nullable
    public CarNewsViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public OnClickPresenter getOnClickPresenter() {
        return mOnClickPresenter;
    }

    @NonNull
    public static RvIvCarNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RvIvCarNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvIvCarNewsBinding>inflate(inflater, R.layout.rv_iv_car_news, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RvIvCarNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RvIvCarNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root itself.
        return DataBindingUtil.<RvIvCarNewsBinding>inflate(inflater, R.layout.rv_iv_car_news, null, false, bindingComponent);
    }
    public static RvIvCarNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RvIvCarNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from rv_iv_car_news.
        return (RvIvCarNewsBinding)bind(bindingComponent, view, R.layout.rv_iv_car_news);
    }

}

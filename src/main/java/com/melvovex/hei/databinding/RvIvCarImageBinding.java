/*
 * Declares the typed binding for the rv_iv_car_image layout. It holds three bindable variables
 * (click presenter, long-click presenter, image view model) and two named views: a delete-action
 * layout and the picture view. Subclasses implement the setters, and the getters return the stored
 * fields. Every static inflate and bind overload funnels into DataBindingUtil with that layout id,
 * supplying the default binding component when none is given.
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
import android.widget.RelativeLayout;

import com.melvovex.hei.R;
import com.melvovex.hei.ui.vm.ImageViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;

public abstract class RvIvCarImageBinding extends ViewDataBinding {
    // variables
    @Bindable protected OnLongClickPresenter mOnLongClickPresenter;
    /**
     * Fields are protected so the implementing class writes them directly. Outside callers go
     * through the setters so that dirty bits and change notifications follow.
     */
    @Bindable protected ImageViewModel mViewModel;
    @Bindable protected OnClickPresenter mOnClickPresenter;

    // views
    @NonNull
    public final RelativeLayout delAction;
    @NonNull
    public final ImageView ivPicture;

    protected RvIvCarImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout delAction
        , ImageView ivPicture
        ) {
        // _localFieldCount is the number of observable fields the subclass tracks; the image
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.delAction = delAction;
        this.ivPicture = ivPicture;
    }

    public abstract void setOnLongClickPresenter(@Nullable OnLongClickPresenter OnLongClickPresenter);

    public abstract void setViewModel(@Nullable ImageViewModel ViewModel);

    public abstract void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter);

    @Nullable
    public OnLongClickPresenter getOnLongClickPresenter() {
        return mOnLongClickPresenter;
    }

    @Nullable
    public ImageViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public OnClickPresenter getOnClickPresenter() {
        return mOnClickPresenter;
    }

    @NonNull
    public static RvIvCarImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RvIvCarImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // LayoutInflater semantics apply: with attachToRoot false the parent only supplies layout
        // params, and with true the new view is added to it.
        return DataBindingUtil.<RvIvCarImageBinding>inflate(inflater, R.layout.rv_iv_car_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RvIvCarImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RvIvCarImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root itself.
        return DataBindingUtil.<RvIvCarImageBinding>inflate(inflater, R.layout.rv_iv_car_image, null, false, bindingComponent);
    }
    public static RvIvCarImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RvIvCarImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view whose layout is rv_iv_car_image.
        return (RvIvCarImageBinding)bind(bindingComponent, view, R.layout.rv_iv_car_image);
    }

}

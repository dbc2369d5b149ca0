/*
 * Abstract binding for the rv_iv_hei_car_msg layout, holding a HeiMsgViewModel and a click
 * presenter whose setters a concrete subclass supplies. The inflate overloads fill in the default
 * binding component and, when no parent is given, inflate with a null parent that is not attached.
 * bind wraps a view that has already been inflated.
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
import com.melvovex.hei.ui.vm.HeiMsgViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

public abstract class RvIvHeiCarMsgBinding extends ViewDataBinding {
    /**
     * The getters read these fields directly. Only the abstract setters can also mark the binding
     * for rebind.
     */
    @Bindable
    protected HeiMsgViewModel mViewModel;
    @Bindable
    protected OnClickPresenter mOnClickPresenter;

    /**
     * localFieldCount is the number of observable fields the subclass will track.
     */
    protected RvIvHeiCarMsgBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setOnClickPresenter(@Nullable OnClickPresenter onClickPresenter);

    @Nullable
    public OnClickPresenter getOnClickPresenter() {
        return mOnClickPresenter;
    }

    public abstract void setViewModel(@Nullable HeiMsgViewModel viewModel);

    @Nullable
    public HeiMsgViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RvIvHeiCarMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id must resolve to this binding type.
     */
    @NonNull
    public static RvIvHeiCarMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RvIvHeiCarMsgBinding>inflate(inflater, R.layout.rv_iv_hei_car_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RvIvHeiCarMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RvIvHeiCarMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attachment, the returned root stands alone, and any layout
        // params the parent would supply are not applied.
        return DataBindingUtil.<RvIvHeiCarMsgBinding>inflate(inflater, R.layout.rv_iv_hei_car_msg, null, false, bindingComponent);
    }
    public static RvIvHeiCarMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RvIvHeiCarMsgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from rv_iv_hei_car_msg.
        return (RvIvHeiCarMsgBinding)bind(bindingComponent, view, R.layout.rv_iv_hei_car_msg);
    }
}

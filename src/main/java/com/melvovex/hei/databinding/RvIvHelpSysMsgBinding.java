/*
 * Abstract binding for the rv_iv_help_sys_msg layout. It exposes only the redDot view directly and
 * holds a HelpSysMsgViewModel and a click presenter as bindable variables, whose setters a
 * concrete subclass supplies. The inflate overloads pass the layout id to DataBindingUtil, using
 * the default DataBindingComponent when none is given. bind wraps a view already inflated from
 * this layout.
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
import com.melvovex.hei.ui.vm.HelpSysMsgViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

public abstract class RvIvHelpSysMsgBinding extends ViewDataBinding {
    @NonNull
    public final View redDot;
    @Bindable
    protected HelpSysMsgViewModel mViewModel;
    @Bindable
    protected OnClickPresenter mOnClickPresenter;

    /**
     * redDot is the only view handed over by the subclass; no other view of the layout gets a
     * field here. It is assigned once and is final.
     */
    protected RvIvHelpSysMsgBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View redDot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.redDot = redDot;
    }

    @Nullable
    public HelpSysMsgViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable HelpSysMsgViewModel viewModel);

    @Nullable
    public OnClickPresenter getOnClickPresenter() {
        return mOnClickPresenter;
    }

    public abstract void setOnClickPresenter(@Nullable OnClickPresenter onClickPresenter);

    @NonNull
    public static RvIvHelpSysMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RvIvHelpSysMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the item is added to root; otherwise root, which may be null,
        // only supplies layout parameters.
        return DataBindingUtil.<RvIvHelpSysMsgBinding>inflate(inflater, R.layout.rv_iv_help_sys_msg, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RvIvHelpSysMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RvIvHelpSysMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, so parent layout parameters are not applied.
        return DataBindingUtil.<RvIvHelpSysMsgBinding>inflate(inflater, R.layout.rv_iv_help_sys_msg, null, false, bindingComponent);
    }

    public static RvIvHelpSysMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from rv_iv_help_sys_msg. The cast to RvIvHelpSysMsgBinding relies on the
     * binding DataBindingUtil builds for that layout id.
     */
    public static RvIvHelpSysMsgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (RvIvHelpSysMsgBinding)bind(bindingComponent, view, R.layout.rv_iv_help_sys_msg);
    }
}

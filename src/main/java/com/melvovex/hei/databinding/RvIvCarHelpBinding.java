/*
 * Abstract binding for the rv_iv_car_help layout, holding its tvCarNum text view and three
 * bindable variables: a click presenter, a long-click presenter and a CarHelpViewModel. All the
 * static inflate overloads end in DataBindingUtil.inflate with this layout. The bind overloads
 * wrap a view that is already inflated. Each overload without a DataBindingComponent passes
 * DataBindingUtil's default one. Getters return the protected fields directly, and the abstract
 * setters leave it to a subclass to decide how a new value reaches the views.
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
import android.widget.TextView;

import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;
import com.melvovex.hei.R;
import com.melvovex.hei.ui.vm.CarHelpViewModel;

/**
 * Base for the rv_iv_car_help layout: one help request, its car number view and the two
 * presenters.
 */
public abstract class RvIvCarHelpBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor and fixed for the binding's life, so callers can reach
   * the car number view without a lookup.
   */
  @NonNull
  public final TextView tvCarNum;

  @Bindable
  protected OnClickPresenter mOnClickPresenter;

  @Bindable
  protected OnLongClickPresenter mOnLongClickPresenter;

  @Bindable
  protected CarHelpViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields it should
   * track for this binding.
   */
  protected RvIvCarHelpBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvCarNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCarNum = tvCarNum;
  }

  public abstract void setOnClickPresenter(@Nullable OnClickPresenter onClickPresenter);

  @Nullable
  public OnClickPresenter getOnClickPresenter() {
    return mOnClickPresenter;
  }

  public abstract void setOnLongClickPresenter(@Nullable OnLongClickPresenter onLongClickPresenter);

  @Nullable
  public OnLongClickPresenter getOnLongClickPresenter() {
    return mOnLongClickPresenter;
  }

  public abstract void setViewModel(@Nullable CarHelpViewModel viewModel);

  @Nullable
  public CarHelpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RvIvCarHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent(), which is null unless a default component was
    // set elsewhere.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvCarHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RvIvCarHelpBinding>inflate(inflater, R.layout.rv_iv_car_help, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RvIvCarHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvCarHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return DataBindingUtil.<RvIvCarHelpBinding>inflate(inflater, R.layout.rv_iv_car_help, null, false, bindingComponent);
  }

  public static RvIvCarHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RvIvCarHelpBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view was inflated from R.layout.rv_iv_car_help.
    return (RvIvCarHelpBinding)bind(bindingComponent, view, R.layout.rv_iv_car_help);
  }
}

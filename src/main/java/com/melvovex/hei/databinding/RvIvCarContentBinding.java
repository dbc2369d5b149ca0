/*
 * Declares the binding for one rv_iv_car_content row, which holds a HeiContentViewModel and an
 * OnClickPresenter as bindable variables. The subclass draws the row from the view model, watches
 * its order value, and passes row clicks to the presenter together with the view model. Static
 * methods inflate the row with or without a parent, or bind an already inflated view.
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

import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.melvovex.hei.R;
import com.melvovex.hei.ui.vm.HeiContentViewModel;

/**
 * Base for the rv_iv_car_content layout: one content choice and the click presenter; the
 * subclass also watches the choice's order.
 */
public abstract class RvIvCarContentBinding extends ViewDataBinding {
  /**
   * Read by the subclass both when drawing the row and when it is clicked.
   */
  @Bindable
  protected HeiContentViewModel mViewModel;

  /**
   * Read when the row is clicked, not when it is drawn, so a new presenter takes effect on the
   * next click.
   */
  @Bindable
  protected OnClickPresenter mOnClickPresenter;

  /**
   * The row exposes no views by id, so only the count of watched fields is passed through.
   */
  protected RvIvCarContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HeiContentViewModel viewModel);

  @Nullable
  public HeiContentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setOnClickPresenter(@Nullable OnClickPresenter onClickPresenter);

  @Nullable
  public OnClickPresenter getOnClickPresenter() {
    return mOnClickPresenter;
  }

  @NonNull
  public static RvIvCarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvCarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RvIvCarContentBinding>inflate(inflater, R.layout.rv_iv_car_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RvIvCarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the row's layout params to whatever
    // adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvCarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RvIvCarContentBinding>inflate(inflater, R.layout.rv_iv_car_content, null, false, bindingComponent);
  }

  public static RvIvCarContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RvIvCarContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be inflated from rv_iv_car_content for the cast to hold.
    return (RvIvCarContentBinding)bind(bindingComponent, view, R.layout.rv_iv_car_content);
  }
}

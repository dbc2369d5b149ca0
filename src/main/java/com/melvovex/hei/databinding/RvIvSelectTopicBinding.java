/*
 * Typed handle for the rv_iv_select_topic layout. It holds a topic view model and a click
 * presenter as bindable fields and offers static factories that inflate that layout or bind an
 * existing view. Every overload without a DataBindingComponent forwards to its sibling with
 * DataBindingUtil's default component. The forms without a parent inflate detached. Setters are
 * abstract, so the subclass is responsible for marking state dirty and scheduling the rebind; the
 * getters only return what was stored.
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
import com.melvovex.hei.ui.vm.HeiTopicViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

public abstract class RvIvSelectTopicBinding extends ViewDataBinding {
  @Bindable
  protected HeiTopicViewModel mViewModel;

  @Bindable
  protected OnClickPresenter mOnClickPresenter;

  /**
   * _localFieldCount is the number of observables the subclass watches, passed straight to
   * ViewDataBinding.
   */
  protected RvIvSelectTopicBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HeiTopicViewModel viewModel);

  @Nullable
  public HeiTopicViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setOnClickPresenter(@Nullable OnClickPresenter onClickPresenter);

  @Nullable
  public OnClickPresenter getOnClickPresenter() {
    return mOnClickPresenter;
  }

  @NonNull
  public static RvIvSelectTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvSelectTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id fixes which XML this binding type belongs to. Inflating a different layout
    // would break the generic cast.
    return DataBindingUtil.<RvIvSelectTopicBinding>inflate(inflater, R.layout.rv_iv_select_topic, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RvIvSelectTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvSelectTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and attachToRoot false mean the caller must add the returned root view to a
    // hierarchy itself.
    return DataBindingUtil.<RvIvSelectTopicBinding>inflate(inflater, R.layout.rv_iv_select_topic, null, false, bindingComponent);
  }

  public static RvIvSelectTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RvIvSelectTopicBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from rv_iv_select_topic.
    return (RvIvSelectTopicBinding)bind(bindingComponent, view, R.layout.rv_iv_select_topic);
  }
}

/*
 * Defines the binding for the data_binding_variable_id layout, which exposes three nullable
 * variables: a click presenter, a long-click presenter and an item model. Each variable has a
 * concrete getter, and its setter is left to a subclass. The static inflate and bind methods build
 * or attach a binding through DataBindingUtil. The overloads without a component pass
 * DataBindingUtil's default component to the overload that takes one.
 */
package com.lorrivex.sunflower.uniqueadapter.library.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrivex.sunflower.uniqueadapter.library.ItemModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.R;

public abstract class DataBindingVariableIdBinding extends ViewDataBinding {
  @Bindable
  protected OnClickPresenter mOnClickPresenter;

  @Bindable
  protected OnLongClickPresenter mOnLongClickPresenter;

  @Bindable
  protected ItemModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields this binding
   * tracks.
   */
  protected DataBindingVariableIdBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The getters read these protected fields directly, so an implementing setter must store its
   * argument in the matching field for the getter to return it.
   */
  public abstract void setOnClickPresenter(@Nullable OnClickPresenter onClickPresenter);

  public abstract void setOnLongClickPresenter(
      @Nullable OnLongClickPresenter onLongClickPresenter);

  public abstract void setViewModel(@Nullable ItemModel viewModel);

  @Nullable
  public ItemModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public OnClickPresenter getOnClickPresenter() {
    return mOnClickPresenter;
  }

  @Nullable
  public OnLongClickPresenter getOnLongClickPresenter() {
    return mOnLongClickPresenter;
  }

  @NonNull
  public static DataBindingVariableIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DataBindingVariableIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root and attachToRoot act as in LayoutInflater: with attachToRoot false, root only supplies
    // layout parameters and the view is not added to it.
    return DataBindingUtil.<DataBindingVariableIdBinding>inflate(inflater, R.layout.data_binding_variable_id, root, attachToRoot, component);
  }

  @NonNull
  public static DataBindingVariableIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DataBindingVariableIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null root and false means the inflated view has no parent and gets no layout
    // parameters from one.
    return DataBindingUtil.<DataBindingVariableIdBinding>inflate(inflater, R.layout.data_binding_variable_id, null, false, component);
  }

  public static DataBindingVariableIdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DataBindingVariableIdBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast narrows the ViewDataBinding returned by the base class's bind to this type.
    return (DataBindingVariableIdBinding)bind(component, view, R.layout.data_binding_variable_id);
  }
}

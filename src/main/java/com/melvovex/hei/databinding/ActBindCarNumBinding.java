/*
 * Declares the binding for act_bind_car_num: the photo RecyclerView, toolbar and submit button as
 * public views, and a bindable plate string that the subclass shows. The static inflate and bind
 * methods build the binding from this layout id; callers then set the plate with setCarNum.
 */
package com.melvovex.hei.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvovex.android.toolbar.TitleToolbar;
import com.melvovex.hei.R;

/**
 * Base for the act_bind_car_num layout: the plate being bound, the photo grid and the submit
 * button.
 */
public abstract class ActBindCarNumBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView serviceRecyclerView;

  @NonNull
  public final TitleToolbar toolbarMain;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Read back by getCarNum; only setCarNum in the subclass writes it and schedules the plate text
   * to redraw.
   */
  @Bindable
  protected String mCarNum;

  /**
   * The three views arrive already found by id; the root and the count of observed fields are
   * handed on to ViewDataBinding.
   */
  protected ActBindCarNumBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView serviceRecyclerView, TitleToolbar toolbarMain,
      TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serviceRecyclerView = serviceRecyclerView;
    this.toolbarMain = toolbarMain;
    this.tvSubmit = tvSubmit;
  }

  public abstract void setCarNum(@Nullable String carNum);

  @Nullable
  public String getCarNum() {
    return mCarNum;
  }

  @NonNull
  public static ActBindCarNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component; the four-argument form names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActBindCarNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActBindCarNumBinding>inflate(inflater, R.layout.act_bind_car_num, root, attachToRoot, bindingComponent);
  }

  public static ActBindCarNumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActBindCarNumBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be inflated from act_bind_car_num for the cast to hold.
    return (ActBindCarNumBinding)bind(bindingComponent, view, R.layout.act_bind_car_num);
  }
}

/*
 * Abstract binding for the rv_iv_hei_car_msg_recommend layout, carrying a HeiMsgRecommendViewModel
 * and an OnClickPresenter as bindable variables, with no views exposed as fields. The inflate
 * overloads load this layout through DataBindingUtil, and the bind overloads attach to a view that
 * was already inflated. Both fill in the default DataBindingComponent when none is given. Setters
 * are abstract, so a subclass controls how assigned values are applied to the views.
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
import com.melvovex.hei.ui.vm.HeiMsgRecommendViewModel;

/**
 * Base for the rv_iv_hei_car_msg_recommend layout: one recommended post and the click presenter.
 */
public abstract class RvIvHeiCarMsgRecommendBinding extends ViewDataBinding {
  @Bindable
  protected HeiMsgRecommendViewModel mViewModel;

  @Bindable
  protected OnClickPresenter mOnClickPresenter;

  protected RvIvHeiCarMsgRecommendBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // No view is passed up, since this layout exposes none as a field; only the observed-field
    // count reaches ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HeiMsgRecommendViewModel viewModel);

  @Nullable
  public HeiMsgRecommendViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setOnClickPresenter(@Nullable OnClickPresenter onClickPresenter);

  @Nullable
  public OnClickPresenter getOnClickPresenter() {
    return mOnClickPresenter;
  }

  @NonNull
  public static RvIvHeiCarMsgRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvHeiCarMsgRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view
    // to the hierarchy itself, as a list adapter normally needs.
    return DataBindingUtil.<RvIvHeiCarMsgRecommendBinding>inflate(inflater, R.layout.rv_iv_hei_car_msg_recommend, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RvIvHeiCarMsgRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvHeiCarMsgRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RvIvHeiCarMsgRecommendBinding>inflate(inflater, R.layout.rv_iv_hei_car_msg_recommend, null, false, bindingComponent);
  }

  public static RvIvHeiCarMsgRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RvIvHeiCarMsgRecommendBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast expects a view inflated from rv_iv_hei_car_msg_recommend.
    return (RvIvHeiCarMsgRecommendBinding)bind(bindingComponent, view, R.layout.rv_iv_hei_car_msg_recommend);
  }
}

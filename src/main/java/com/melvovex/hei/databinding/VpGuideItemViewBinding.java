/*
 * Declares the base binding for the vp_guide_item_view layout. It exposes the guide button and
 * holds a GuideViewModel. The static inflate and bind helpers inflate or bind only this layout,
 * using the default DataBindingComponent unless one is passed. Subclasses store the model in
 * setViewModel and rebind later.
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
import android.widget.Button;

import com.melvovex.android.guider.GuideViewModel;
import com.melvovex.hei.R;

/**
 * Base for the vp_guide_item_view layout: one guide page and its enter button.
 */
public abstract class VpGuideItemViewBinding extends ViewDataBinding {
  /**
   * Public so the hosting page can attach the action for the guide button directly.
   */
  @NonNull
  public final Button btnGuide;

  /**
   * Written only through the subclass's setViewModel; getViewModel returns it as is.
   */
  @Bindable
  protected GuideViewModel mViewModel;

  protected VpGuideItemViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGuide = btnGuide;
  }

  /**
   * The new model reaches the views on the next binding pass, not immediately.
   */
  public abstract void setViewModel(@Nullable GuideViewModel viewModel);

  @Nullable
  public GuideViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VpGuideItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VpGuideItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // A non-null root is required when attachToRoot is true.
    return DataBindingUtil.<VpGuideItemViewBinding>inflate(inflater, R.layout.vp_guide_item_view, root, attachToRoot, bindingComponent);
  }

  public static VpGuideItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VpGuideItemViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a vp_guide_item_view layout.
    return (VpGuideItemViewBinding)bind(bindingComponent, view, R.layout.vp_guide_item_view);
  }
}

/*
 * Declares the base binding for the view_page_topic_item_view_v2 layout. It holds the banner image
 * view and the HeiBanner view model, and offers static factories that inflate or bind this one
 * layout. Each inflate overload without a component passes the default DataBindingComponent on to
 * the overload that takes one. The bound state lives in mViewModel; subclasses write it through
 * setViewModel, and the plain getter reads it back without triggering a rebind.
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

import com.melvovex.hei.R;
import com.melvovex.hei.model.HeiBanner;

/**
 * Base for the view_page_topic_item_view_v2 layout: one banner picture, exposed for its click.
 */
public abstract class ViewPageTopicItemViewV2Binding extends ViewDataBinding {
  /**
   * Public and final, so callers can set a click listener or load images straight into it after
   * inflation.
   */
  @NonNull
  public final ImageView ivBanner;

  @Bindable
  protected HeiBanner mViewModel;

  protected ViewPageTopicItemViewV2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views change on the next binding
   * pass, not during this call.
   */
  public abstract void setViewModel(@Nullable HeiBanner viewModel);

  @Nullable
  public HeiBanner getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewPageTopicItemViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPageTopicItemViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the inflated root is added to root, which must then be non-null.
    return DataBindingUtil.<ViewPageTopicItemViewV2Binding>inflate(inflater, R.layout.view_page_topic_item_view_v2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewPageTopicItemViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPageTopicItemViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return DataBindingUtil.<ViewPageTopicItemViewV2Binding>inflate(inflater, R.layout.view_page_topic_item_view_v2, null, false, bindingComponent);
  }

  public static ViewPageTopicItemViewV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPageTopicItemViewV2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a view_page_topic_item_view_v2 layout. The result is cast to
    // this type, whichever implementation the layout maps to.
    return (ViewPageTopicItemViewV2Binding)bind(bindingComponent, view, R.layout.view_page_topic_item_view_v2);
  }
}

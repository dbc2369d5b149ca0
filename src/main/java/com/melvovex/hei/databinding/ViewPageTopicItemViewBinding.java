/*
 * Typed handle for the view_page_topic_item_view layout. It exposes the ivBanner ImageView as a
 * public final field and a HeiBanner as the bindable view model, with static factories that
 * inflate the layout or bind an existing view. Overloads without a DataBindingComponent use
 * DataBindingUtil's default one, and the forms without a parent inflate detached. Setting the view
 * model is left to a subclass, and the getter returns the stored field.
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

public abstract class ViewPageTopicItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBanner;

  @Bindable
  protected HeiBanner mViewModel;

  /**
   * ivBanner is whatever view the constructing subclass passes in, and it cannot be reassigned
   * afterwards.
   */
  protected ViewPageTopicItemViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
  }

  public abstract void setViewModel(@Nullable HeiBanner viewModel);

  @Nullable
  public HeiBanner getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewPageTopicItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPageTopicItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id ties inflation to this binding type, which the generic cast relies on.
    return DataBindingUtil.<ViewPageTopicItemViewBinding>inflate(inflater, R.layout.view_page_topic_item_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewPageTopicItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPageTopicItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false leaves the caller to attach the returned root.
    return DataBindingUtil.<ViewPageTopicItemViewBinding>inflate(inflater, R.layout.view_page_topic_item_view, null, false, bindingComponent);
  }

  public static ViewPageTopicItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPageTopicItemViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from view_page_topic_item_view.
    return (ViewPageTopicItemViewBinding)bind(bindingComponent, view, R.layout.view_page_topic_item_view);
  }
}

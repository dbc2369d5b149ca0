/*
 * Declares the binding for act_app_about: the toolbar view and a bindable version string, with
 * static factories that inflate the layout or bind a view already inflated from it. The subclass
 * supplies setVersion and redraws the text when the version changes.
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

import com.melvovex.android.toolbar.TitleToolbar;
import com.melvovex.hei.R;

/**
 * Base for the act_app_about layout: the toolbar and the app's version.
 */
public abstract class ActAppAboutBinding extends ViewDataBinding {
  @NonNull
  public final TitleToolbar toolbarMain;

  /**
   * Kept here so getVersion can read it; only setVersion in the subclass writes it and schedules a
   * redraw.
   */
  @Bindable
  protected String mVersion;

  protected ActAppAboutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TitleToolbar toolbarMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarMain = toolbarMain;
  }

  public abstract void setVersion(@Nullable String version);

  @Nullable
  public String getVersion() {
    return mVersion;
  }

  @NonNull
  public static ActAppAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Each short overload forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActAppAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActAppAboutBinding>inflate(inflater, R.layout.act_app_about, root, attachToRoot, bindingComponent);
  }

  public static ActAppAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActAppAboutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id chooses which binding is built for the view, so the view must come from
    // act_app_about for the cast to hold.
    return (ActAppAboutBinding)bind(bindingComponent, view, R.layout.act_app_about);
  }
}

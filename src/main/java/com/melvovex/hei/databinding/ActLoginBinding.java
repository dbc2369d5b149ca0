/*
 * Declares the binding for act_login with the phone and code inputs, the send-code text, the login
 * button and the toolbar, all exposed as final public views. There are no bindable variables, so
 * callers work on these views directly. The static methods inflate act_login or bind a view
 * already inflated from it.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovex.android.toolbar.TitleToolbar;
import com.melvovex.hei.R;

/**
 * Base for the act_login layout: the phone and code fields and their two buttons.
 */
public abstract class ActLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TitleToolbar toolbarMain;

  @NonNull
  public final TextView tvSendCode;

  /**
   * Views are assigned once here and never change for the life of the binding.
   */
  protected ActLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, EditText etCode, EditText etPhone,
      TitleToolbar toolbarMain, TextView tvSendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.toolbarMain = toolbarMain;
    this.tvSendCode = tvSendCode;
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActLoginBinding>inflate(inflater, R.layout.act_login, root, attachToRoot, bindingComponent);
  }

  public static ActLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id chooses which binding is built for the view, so the view must come from
    // act_login for the cast to hold.
    return (ActLoginBinding)bind(bindingComponent, view, R.layout.act_login);
  }
}

/*
 * Typed handle for the rv_iv_user_avatar layout. It keeps an avatar view model and a click
 * presenter as bindable fields and offers static factories to inflate that layout or bind an
 * existing view. Each overload without a DataBindingComponent forwards with DataBindingUtil's
 * default component. The parentless forms return a detached root. The concrete subclass implements
 * the abstract setters, including any dirty marking and rebind scheduling; the getters just return
 * the stored fields.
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
import com.melvovex.hei.ui.vm.AvatarViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

public abstract class RvIvUserAvatarBinding extends ViewDataBinding {
  @Bindable
  protected AvatarViewModel mViewModel;

  @Bindable
  protected OnClickPresenter mOnClickPresenter;

  /**
   * The observable-slot count comes from the subclass and goes unchanged to ViewDataBinding.
   */
  protected RvIvUserAvatarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable AvatarViewModel viewModel);

  @Nullable
  public AvatarViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setOnClickPresenter(@Nullable OnClickPresenter onClickPresenter);

  @Nullable
  public OnClickPresenter getOnClickPresenter() {
    return mOnClickPresenter;
  }

  @NonNull
  public static RvIvUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Tying inflation to this layout id is what makes the cast to this binding type hold.
    return DataBindingUtil.<RvIvUserAvatarBinding>inflate(inflater, R.layout.rv_iv_user_avatar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RvIvUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RvIvUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and attachToRoot false, so the caller attaches the returned root
    // itself.
    return DataBindingUtil.<RvIvUserAvatarBinding>inflate(inflater, R.layout.rv_iv_user_avatar, null, false, bindingComponent);
  }

  public static RvIvUserAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RvIvUserAvatarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast succeeds only for a view inflated from rv_iv_user_avatar.
    return (RvIvUserAvatarBinding)bind(bindingComponent, view, R.layout.rv_iv_user_avatar);
  }
}

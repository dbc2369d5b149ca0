/*
 * Declares the binding for act_user_info. The avatar image and nickname field are filled from a
 * bindable DUserInfo. The avatar list, save button and the about, agreement, FAQ, invite and
 * sign-out rows are exposed as final public views. The subclass implements setUser and redraws the
 * avatar and nickname from it, and the static methods inflate act_user_info or bind a view from
 * it.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovex.android.toolbar.TitleToolbar;
import com.melvovex.hei.R;
import com.melvovex.hei.common.DUserInfo;

/**
 * Base for the act_user_info layout: the signed-in user's avatar and nickname, the avatar choices,
 * the save button and the rows of the settings list.
 */
public abstract class ActUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final TitleToolbar toolbarMain;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvSignOut;

  /**
   * Nullable: with no user set, the subclass writes null into the nickname and avatar views.
   */
  @Bindable
  protected DUserInfo mUser;

  /**
   * Every view is passed in already found; the constructor only stores them, so all ten are set
   * before setUser can be called.
   */
  protected ActUserInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnSave, EditText etNickname, ImageView ivAvatar,
      RecyclerView rvAvatar, TitleToolbar toolbarMain, TextView tvAbout, TextView tvAgreement,
      TextView tvFaq, TextView tvInvite, TextView tvSignOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.rvAvatar = rvAvatar;
    this.toolbarMain = toolbarMain;
    this.tvAbout = tvAbout;
    this.tvAgreement = tvAgreement;
    this.tvFaq = tvFaq;
    this.tvInvite = tvInvite;
    this.tvSignOut = tvSignOut;
  }

  /**
   * Calling this again with an edited DUserInfo is how changed fields reach the screen, since
   * DUserInfo is a plain class whose fields are not watched.
   */
  public abstract void setUser(@Nullable DUserInfo user);

  @Nullable
  public DUserInfo getUser() {
    return mUser;
  }

  @NonNull
  public static ActUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActUserInfoBinding>inflate(inflater, R.layout.act_user_info, root, attachToRoot, bindingComponent);
  }

  public static ActUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActUserInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id chooses which binding is built, so the view must come from act_user_info for
    // the cast to hold.
    return (ActUserInfoBinding)bind(bindingComponent, view, R.layout.act_user_info);
  }
}

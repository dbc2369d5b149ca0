/*
 * Tracks four flags: the visibility hint, whether the view is ready, whether the fragment is
 * resumed, and whether it is registered. setUserVisibleHint calls onVisibleFragment or
 * onInvisibleFragment only while the view is ready, and onActivityCreated replays a visible hint
 * once the view is ready. updateRegister runs after every hint, resume, pause or hidden change,
 * and calls onRegister or onUnregister only when the shown state flips.
 */
package com.solnorio.android.support.library;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Fragment told when the user can see it. isVisibleToUser follows setUserVisibleHint only (a
 * pager sets it, or the fragment itself); onVisibleFragment runs once the view is ready, so a hint
 * given before the view exists is replayed after onActivityCreated. onRegister/onUnregister pair
 * with the fragment being resumed and shown.
 */
public abstract class WeLazyFragment extends BaseWeFragment {
  protected boolean isVisibleToUser = false;
  /**
   * True from onActivityCreated until onDestroyView; visibility callbacks are held back while it
   * is false.
   */
  private boolean mViewReady = false;
  private boolean mResumed = false;
  /**
   * Last shown state reported, so onRegister and onUnregister always alternate and never repeat.
   */
  private boolean mRegistered = false;

  public abstract void onVisibleFragment();

  public abstract void onInvisibleFragment();

  public void onRegister() {
  }

  public void onUnregister() {
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;
    // A hint that arrives before the view exists is only recorded; onActivityCreated acts on it
    // later.
    if (mViewReady) {
      if (isVisibleToUser) {
        onVisibleFragment();
      } else {
        onInvisibleFragment();
      }
    }
    updateRegister();
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mViewReady = true;
    // Only a visible hint is replayed; no onInvisibleFragment is sent for a fragment first created
    // hidden.
    if (isVisibleToUser) {
      onVisibleFragment();
    }
  }

  @Override public void onResume() {
    super.onResume();
    mResumed = true;
    updateRegister();
  }

  @Override public void onPause() {
    super.onPause();
    mResumed = false;
    updateRegister();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    updateRegister();
  }

  @Override public void onDestroyView() {
    // It is reset before the superclass call, so hints that arrive from now until a new view
    // exists are only recorded.
    mViewReady = false;
    super.onDestroyView();
  }

  private void updateRegister() {
    // All three must hold. For example, a resumed fragment that is not hidden but has its hint set
    // to false counts as not shown, so onUnregister runs if it was registered.
    boolean shown = mResumed && !isHidden() && getUserVisibleHint();
    if (shown != mRegistered) {
      mRegistered = shown;
      if (shown) {
        onRegister();
      } else {
        onUnregister();
      }
    }
  }
}

/*
 * Abstract fragment base with the activity's helpers adapted to a fragment: values come from the
 * arguments Bundle, and keyboard and loading calls go to the host only when it is a BaseWeActivity
 * and the fragment is added. newInstance builds a subclass by reflection and attaches its
 * arguments. The fragment keeps its own lazily inflated placeholder view, with the same empty and
 * network-error flow as the activity.
 */
package com.solnorio.android.support.library;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnorio.android.lifecycle.BaseWeLifecycleFragment;

public abstract class BaseWeFragment extends BaseWeLifecycleFragment {

  private View mDefaultView;
  public static final String TAG = "BaseWeFragment";

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Needs a public no-argument constructor; on InstantiationException or IllegalAccessException it
   * prints the trace and returns null.
   */
  public static <T extends BaseWeFragment> T newInstance(Class<T> fragClass, Bundle args) {
    T fragment = null;
    try {
      fragment = fragClass.newInstance();
      fragment.setArguments(args);
    } catch (java.lang.InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return fragment;
  }

  public abstract void onRetryLoad();

  /**
   * Reads any value with getSerializable and an unchecked cast, so a wrong T fails at the caller's
   * assignment; null when there are no arguments or the key is absent.
   */
  public <T> T getArgumentByKey(String key) {
    Bundle bundle = getArguments();
    if (bundle != null && bundle.containsKey(key)) {
      return (T) bundle.getSerializable(key);
    }
    return null;
  }

  /**
   * Same type dispatch and defaults as the activity's getExtraValue: false or -1 for a missing
   * primitive, null for a missing or empty String.
   */
  public <T> T getExtraValue(Class<T> clazz, String key) {
    Bundle bundle = this.getArguments();
    if (bundle != null) {
      try {
        if (clazz.isAssignableFrom(Boolean.class)) {
          return (T) Boolean.valueOf(bundle.getBoolean(key, false));
        } else if (clazz.isAssignableFrom(Integer.class)) {
          return (T) Integer.valueOf(bundle.getInt(key, -1));
        } else if (clazz.isAssignableFrom(Long.class)) {
          return (T) Long.valueOf(bundle.getLong(key, -1));
        } else if (clazz.isAssignableFrom(Float.class)) {
          return (T) Float.valueOf(bundle.getFloat(key, -1));
        } else if (clazz.isAssignableFrom(Double.class)) {
          return (T) Double.valueOf(bundle.getDouble(key, -1));
        } else if (clazz.isAssignableFrom(String.class)) {
          return !TextUtils.isEmpty(bundle.getString(key)) ? (T) String.valueOf(bundle.getString(key))
              : null;
        } else if (Parcelable.class.isAssignableFrom(clazz)) {
          return bundle.getParcelable(key);
        } else {
          return (T) bundle.getSerializable(key);
        }
      } catch (Exception e) {
      }
    }
    return null;
  }

  public void setStatusBarColor(int statusColor) {
    // Runs only on API 23 and up. When both the status bar and the navigation bar are black, the
    // system-bar background flag is cleared, so the window stops drawing its own bar backgrounds.
    // Any other color sets the flag, which setStatusBarColor needs to take effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window;
      window = this.getActivity().getWindow();
      if (statusColor == Color.BLACK && (window.getNavigationBarColor() == Color.BLACK)) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      }
      window.setStatusBarColor(statusColor);
    }
  }

  protected void hideSoftInput() {

    // A detached fragment has a null activity, which fails instanceof, so the call does nothing.
    if (getActivity() instanceof BaseWeActivity && isAdded()) {
      ((BaseWeActivity) getActivity()).hideSoftInput();
    }
  }

  protected void showSoftInput(View view) {
    if (getActivity() instanceof BaseWeActivity && isAdded()) {
      ((BaseWeActivity) getActivity()).showSoftInput(view);
    }
  }

  protected void dismissLoading() {
    if (getActivity() instanceof BaseWeActivity && isAdded()) {
      ((BaseWeActivity) getActivity()).dismissLoading();
    }
  }

  protected void showLoading() {
    if (getActivity() instanceof BaseWeActivity && isAdded()) {
      ((BaseWeActivity) getActivity()).showLoading();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  public View getDefaultEmptyView() {
    if (mDefaultView == null) {
      mDefaultView = LayoutInflater.from(this.getActivity())
          .inflate(R.layout.no_content_layout, null, false);
    }
    return mDefaultView;
  }

  /**
   * Unlike the activity version, shows the tip with the empty-content text and hides only the
   * refresh button.
   */
  public View setEmptyView() {
    if (mDefaultView != null) {
      ((TextView) mDefaultView.findViewById(R.id.tv_tips)).setText(R.string.we_content_is_empty);
      mDefaultView.findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
      mDefaultView.findViewById(R.id.tv_refresh).setVisibility(View.GONE);
    }
    return mDefaultView;
  }

  /**
   * Shows net_error and a refresh button that calls onNetErrorRefresh, then onRetryLoad.
   */
  public View setNetErrorView() {
    if (mDefaultView != null) {
      // Runs first, so the error state shown below stays over whatever onEmptyContent sets.
      onEmptyContent();
      TextView tvTips = mDefaultView.findViewById(R.id.tv_tips);
      tvTips.setText(R.string.net_error);
      tvTips.setVisibility(View.VISIBLE);
      TextView tvRefresh = mDefaultView.findViewById(R.id.tv_refresh);
      tvRefresh.setVisibility(View.VISIBLE);
      tvRefresh.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onNetErrorRefresh();
        }
      });
    }
    return mDefaultView;
  }

  public void onEmptyContent() {
    setEmptyView();
  }

  public void onNetErrorRefresh() {
    onRetryLoad();
  }
}

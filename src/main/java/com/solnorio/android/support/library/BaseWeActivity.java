/*
 * Abstract activity base that fixes the creation order and shares helpers for a progress dialog,
 * intent extras, the soft keyboard and a placeholder view. onCreate calls initAppTheme before
 * super.onCreate, then the subclass's init, and only then sets the up arrow and title, so
 * getToolbarTitle can use state built in init. One dialog lives in mProgressDialog; the show
 * methods reuse it and dismissProgressDialog clears it. The placeholder is inflated by
 * getDefaultEmptyView, and the set methods change it only after that call.
 */
package com.solnorio.android.support.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solnorio.android.lifecycle.BaseWeLifecycleActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseWeActivity extends BaseWeLifecycleActivity {
  private View mDefaultView;

  protected AlertDialog mProgressDialog;

  /**
   * Empty hook run before super.onCreate, where a subclass can still apply a theme.
   */
  protected void initAppTheme() {

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    initAppTheme();
    super.onCreate(savedInstanceState);
    init(savedInstanceState);
    // Skipped when the window has no action bar.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(isDisplayHomeAsUpEnabled());
      setTitle(getToolbarTitle());
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Exceptions from dismiss are ignored and the finally block always clears the field, so the next
   * show builds a new dialog.
   */
  protected void dismissProgressDialog() {
    try {
      if (mProgressDialog != null && mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
    } catch (Exception e) {
    } finally {
      mProgressDialog = null;
    }
  }

  protected void showProgressDialog() {
    if (!isFinishing()) {
      try {
        if (mProgressDialog == null) {
          mProgressDialog = new AlertDialog.Builder(this, R.style.AppAlertDialog).setView(
              R.layout.progress_spinner).setCancelable(true).create();
        }
        mProgressDialog.show();
      } catch (Exception e) {
        // A failed build or show clears the field so the next call starts over.
        mProgressDialog = null;
      }
    }
  }

  protected void showProgressDialog(boolean cancelable) {
    if (!isFinishing()) {
      try {
        // The argument matters only when a dialog is built; an existing one keeps its earlier
        // cancelable flag until dismissProgressDialog clears it.
        if (mProgressDialog == null) {
          mProgressDialog = new AlertDialog.Builder(this, R.style.AppAlertDialog).setView(
              R.layout.progress_spinner).setCancelable(cancelable).create();
        }
        mProgressDialog.show();
      } catch (Exception e) {
        mProgressDialog = null;
      }
    }
  }

  /**
   * Picks the Intent getter from the requested class. A missing key gives false for Boolean and -1
   * for the number types, so a stored -1 looks the same as an absent key. A missing or empty
   * String gives null, Parcelable subtypes use getParcelableExtra, other classes use
   * getSerializableExtra, and a thrown exception gives null.
   */
  public <T> T getExtraValue(Class<T> clazz, String key) {
    Intent intent = this.getIntent();
    if (intent != null) {
      try {
        if (clazz.isAssignableFrom(Boolean.class)) {
          return (T) Boolean.valueOf(intent.getBooleanExtra(key, false));
        } else if (clazz.isAssignableFrom(Integer.class)) {
          return (T) Integer.valueOf(intent.getIntExtra(key, -1));
        } else if (clazz.isAssignableFrom(Long.class)) {
          return (T) Long.valueOf(intent.getLongExtra(key, -1));
        } else if (clazz.isAssignableFrom(Float.class)) {
          return (T) Float.valueOf(intent.getFloatExtra(key, -1));
        } else if (clazz.isAssignableFrom(Double.class)) {
          return (T) Double.valueOf(intent.getDoubleExtra(key, -1));
        } else if (clazz.isAssignableFrom(String.class)) {
          return !TextUtils.isEmpty(intent.getStringExtra(key)) ? (T) String.valueOf(
              intent.getStringExtra(key))
              : null;
        } else if (Parcelable.class.isAssignableFrom(clazz)) {
          return intent.getParcelableExtra(key);
        } else {

          return (T) intent.getSerializableExtra(key);
        }
      } catch (Exception e) {
      }
    }
    return null;
  }

  public abstract void init(Bundle savedInstanceState);

  public abstract String getToolbarTitle();

  public abstract void onRetryLoad();

  /**
   * Reads the flag constant and setExtraFlags by reflection and passes the flag as the mask with
   * value flag or 0, so only that bit changes; returns false when any lookup or the call throws.
   */
  public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
    Class<? extends Window> clazz = activity.getWindow().getClass();
    try {
      int darkModeFlag = 0;
      Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
      Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
      darkModeFlag = field.getInt(layoutParams);
      Method setExtraFlags =
          clazz.getMethod("setExtraFlags", int.class, int.class);
      setExtraFlags.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * 隐藏软键盘
   */

  public void hideSoftInput() {
    if (!isFinishing()) {
      // peekDecorView does not create the decor; without one there is no window token to hide
      // from.
      View decorView = getWindow().peekDecorView();
      if (decorView != null) {
        InputMethodManager inputManager =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null) {
          inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
      }
    }
  }

  /**
   * 显示软键盘
   *
   * @param editText 期望获取焦点的输入框
   */
  public void showSoftInput(View editText) {
    if (!isFinishing()) {
      InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputManager != null) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideSoftInput does.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
      }
    }
  }

  public boolean isDisplayHomeAsUpEnabled() {
    return true;
  }

  public void dismissLoading() {
    dismissProgressDialog();
  }

  public void showLoading() {
    if (!isFinishing()) {
      showProgressDialog();
    }
  }

  public void showLoading(boolean cancelable) {
    if (!isFinishing()) {
      showProgressDialog(cancelable);
    }
  }

  public View getDefaultEmptyView() {
    if (mDefaultView == null) {
      // Inflated once without a parent, so the caller attaches it; later calls return the same
      // view.
      mDefaultView = LayoutInflater.from(this).inflate(R.layout.no_content_layout, null, false);
    }
    return mDefaultView;
  }

  /**
   * Hides the tip and refresh button; returns null if getDefaultEmptyView was never called.
   */
  public View setEmptyView() {
    if (mDefaultView != null) {
      mDefaultView.findViewById(R.id.tv_tips).setVisibility(View.GONE);
      mDefaultView.findViewById(R.id.tv_refresh).setVisibility(View.GONE);
    }
    return mDefaultView;
  }

  /**
   * Shows net_error and a refresh button that goes through onNetErrorRefresh to onRetryLoad; the
   * listener is replaced on each call.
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

  /**
   * Overriding this also changes the state the error view is drawn over.
   */
  public void onEmptyContent() {
    setEmptyView();
  }

  public void onNetErrorRefresh() {
    onRetryLoad();
  }
}

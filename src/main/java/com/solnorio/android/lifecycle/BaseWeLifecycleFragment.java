/*
 * Base fragment that collects the disposables of its requests and disposes them when the view is
 * destroyed, and again when the fragment is destroyed.
 */
package com.solnorio.android.lifecycle;

import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment that holds the requests it starts and disposes them when its view goes (their
 * callbacks touch the views) and when it is destroyed.
 */
public abstract class BaseWeLifecycleFragment extends Fragment {
  private final CompositeDisposable mDisposables = new CompositeDisposable();

  public void onLifecycle(Disposable disposable) {
    mDisposables.add(disposable);
  }

  @Override public void onDestroyView() {
    // The container is cleared rather than disposed, so requests added for a newly created view
    // are still collected.
    mDisposables.clear();
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    // This also covers requests added while the fragment had no view.
    mDisposables.clear();
    super.onDestroy();
  }
}

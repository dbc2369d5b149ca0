/*
 * Base activity that collects the disposables of the requests it starts and disposes them all in
 * onDestroy.
 */
package com.solnorio.android.lifecycle;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity that holds the requests it starts and disposes them when it is destroyed, so no
 * callback reaches a finished screen.
 */
public abstract class BaseWeLifecycleActivity extends AppCompatActivity {
  private final CompositeDisposable mDisposables = new CompositeDisposable();

  public void onLifecycle(Disposable disposable) {
    mDisposables.add(disposable);
  }

  @Override protected void onDestroy() {
    // clear disposes what has been added while leaving the container usable, and it runs before
    // the superclass teardown.
    mDisposables.clear();
    super.onDestroy();
  }
}

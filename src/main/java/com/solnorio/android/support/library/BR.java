/*
 * Integer ids for binding variable names; DataBinderMapperImpl maps ids 0 to 3 back to these
 * names.
 */
package com.solnorio.android.support.library;

public class BR {
  public static final int _all = 0;

  public static final int carNum = 4;

  public static final int onClickPresenter = 2;

  public static final int onLongClickPresenter = 1;

  public static final int user = 5;

  public static final int version = 6;

  public static final int viewModel = 3;
}

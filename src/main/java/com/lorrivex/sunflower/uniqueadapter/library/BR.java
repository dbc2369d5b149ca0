/*
 * Constant BR ids that BaseWrapperRecyclerAdapter passes to setVariable; DataBinderMapperImpl maps
 * the same numbers back to names.
 */
package com.lorrivex.sunflower.uniqueadapter.library;

/**
 * Binding variable ids of the row layouts; they equal the ids in com.melvovex.hei.BR.
 */
public class BR {
  public static final int _all = 0;

  public static final int onLongClickPresenter = 1;

  public static final int onClickPresenter = 2;

  public static final int viewModel = 3;
}

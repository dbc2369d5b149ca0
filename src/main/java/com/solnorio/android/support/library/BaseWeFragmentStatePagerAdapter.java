/*
 * Base for fragment pagers over a list: setData replaces the list and refreshes, and the page
 * count follows the list's size.
 */
package com.solnorio.android.support.library;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager over a list of items; subclasses make the fragment for each position.
 */
public abstract class BaseWeFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {
  protected List<T> mData = new ArrayList<>();

  public BaseWeFragmentStatePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public void setData(List<T> data) {
    // The given list is kept as passed, without a copy. It may be null, which counts as zero
    // pages.
    mData = data;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    // A null list gives 0 pages instead of throwing.
    return mData == null ? 0 : mData.size();
  }
}

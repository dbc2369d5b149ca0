/*
 * Base for view pagers whose pages come from an owned list. addAll and clearItems change the list
 * and refresh the pager, and getCount follows the list.
 */
package com.solnorio.android.support.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of items; subclasses build the pages with mInflater.
 */
public abstract class BaseWePagerAdapter<T> extends PagerAdapter {
  protected LayoutInflater mInflater;
  /**
   * The adapter owns this list. getData returns the same object, so changes made through it do not
   * refresh the pager until notifyDataSetChanged is called.
   */
  private final List<T> mData = new ArrayList<>();

  public BaseWePagerAdapter(Context context) {
    mInflater = LayoutInflater.from(context);
  }

  public T getItem(int position) {
    // An index outside the list throws IndexOutOfBoundsException, as ArrayList.get does.
    return mData.get(position);
  }

  public List<T> getData() {
    return mData;
  }

  public void addAll(List<T> items) {
    // Items are appended after the existing ones, not swapped in.
    mData.addAll(items);
    notifyDataSetChanged();
  }

  public void clearItems() {
    mData.clear();
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return mData.size();
  }
}

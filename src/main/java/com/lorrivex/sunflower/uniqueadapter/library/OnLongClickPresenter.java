/*
 * Long-click callback receiving the pressed view and the item it shows, returning a boolean.
 */
package com.lorrivex.sunflower.uniqueadapter.library;

import android.view.View;

/**
 * Handed to each row as the binding variable onLongClickPresenter.
 */
public interface OnLongClickPresenter<T extends ItemModel> {
    boolean onLongClick(View view, T item);
}

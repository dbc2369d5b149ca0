/*
 * Click callback receiving the clicked view and the item it shows.
 */
package com.lorrivex.sunflower.uniqueadapter.library;

import android.view.View;

/**
 * Handed to each row as the binding variable onClickPresenter.
 */
public interface OnClickPresenter<T extends ItemModel> {
    void onClick(View view, T item);
}

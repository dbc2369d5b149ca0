/*
 * Implemented by list items so adapters can pick and inflate a layout.
 */
package com.lorrivex.sunflower.uniqueadapter.library;

/**
 * A row of a data-bound list: its layout is also its view type.
 */
public interface ItemModel {
    int getItemViewLayoutId();
}

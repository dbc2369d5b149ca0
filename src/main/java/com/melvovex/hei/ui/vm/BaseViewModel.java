/*
 * Common supertype that makes every item view model an ItemModel for the adapter and lets it be
 * serialized.
 */
package com.melvovex.hei.ui.vm;

import com.lorrivex.sunflower.uniqueadapter.library.ItemModel;

import java.io.Serializable;

public abstract class BaseViewModel implements ItemModel, Serializable {
    private static final long serialVersionUID = 20180524L;
}

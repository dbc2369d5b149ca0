/*
 * Implements the binding for a layout with one root view, no views with ids and no observable
 * fields. The constructor maps only the root, tags it with this binding and marks it dirty.
 * setVariable routes a BR id to one of three setters. Each setter only stores its value and
 * schedules no rebind. executeBindings then just clears the dirty mask, so the stored values reach
 * callers through the getters and are not written to any view.
 */
package com.lorrivex.sunflower.uniqueadapter.library.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lorrivex.sunflower.uniqueadapter.library.BR;
import com.lorrivex.sunflower.uniqueadapter.library.ItemModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;

public class DataBindingVariableIdBindingImpl extends DataBindingVariableIdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public DataBindingVariableIdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 gives a single binding slot, which holds the root at index 0. The null
        // includes and id map mean no included layouts or child views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DataBindingVariableIdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view after the view's own tag has been
        // cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero mask makes hasPendingBindings return true until executeBindings
                // resets it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id not matched here returns false and leaves every field unchanged. A value of the
        // wrong type fails the cast with ClassCastException.
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((OnClickPresenter) variable);
        }
        else if (BR.onLongClickPresenter == variableId) {
            setOnLongClickPresenter((OnLongClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter) {
        // The setter sets no dirty bit and requests no rebind.
        this.mOnClickPresenter = OnClickPresenter;
    }
    @Override
    public void setOnLongClickPresenter(@Nullable OnLongClickPresenter OnLongClickPresenter) {
        this.mOnLongClickPresenter = OnLongClickPresenter;
    }
    @Override
    public void setViewModel(@Nullable ItemModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask under one lock means hasPendingBindings reports false
            // once this returns.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no field change needs a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

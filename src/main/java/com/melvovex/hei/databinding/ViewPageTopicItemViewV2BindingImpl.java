/*
 * Binds one HeiBanner to a single-image tile: only picUrl is read, and it is passed to
 * PicassoBinding.imageGlide2. As in the other bindings, setViewModel and invalidateAll only raise
 * dirty bits and request a rebind. executeBindings takes and clears those bits under the lock,
 * then loads the picture once. The dirty field starts with every bit set, so a pass is pending
 * from construction. The constructor expects mapBindings to return a two-slot array, with the root
 * at 0 and the image at 1. joinCnt, isMore and topId are ignored by this layout.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvovex.hei.BR;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.hei.model.HeiBanner;

/**
 * One banner picture, loaded through imageGlide2.
 */
public class ViewPageTopicItemViewV2BindingImpl extends ViewPageTopicItemViewV2Binding  {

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
    private final FrameLayout mboundView0;

    public ViewPageTopicItemViewV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has two tagged views (root FrameLayout and image), hence the array size of 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewPageTopicItemViewV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        // Removes the tags mapBindings used to locate the views.
        this.ivBanner.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first bind, so imageGlide2 runs once even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-rebind bit. executeBindings treats 0x1 and 0x2 the same through
                // its 0x3 mask.
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            // A value that is not a HeiBanner throws ClassCastException here.
            setViewModel((HeiBanner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HeiBanner ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changing picUrl on the same banner object needs another
        // setViewModel or invalidateAll to take effect.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock, so a concurrent setViewModel leaves a new bit for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeiBanner viewModel = mViewModel;
        String viewModelPicUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null view model leaves the URL null, and that null is still passed to
                // imageGlide2.
                if (viewModel != null) {
                    // read viewModel.picUrl
                    viewModelPicUrl = viewModel.picUrl;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // No placeholder drawable is passed here; whatever is shown for a null or failing URL
            // comes from imageGlide2 itself.
            PicassoBinding.imageGlide2(this.ivBanner, viewModelPicUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

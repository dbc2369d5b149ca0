/*
 * Binds a GuideViewModel to one guide page of four views: the title and two descriptions go into
 * three text views, and the button gets its label and visibility. setViewModel and invalidateAll
 * raise dirty bits and request a rebind. executeBindings takes and clears them under the lock,
 * reads all five model fields at once and writes all five views in one pass. With no view model,
 * every text is cleared and the button is hidden. The dirty field starts with every bit set, so a
 * bind is pending from construction. mapBindings must return five slots: root 0, text views 1 to
 * 3, button 4.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovex.hei.BR;
import com.melvovex.android.guider.GuideViewModel;
import com.melvovex.databinding.ViewVisibleBindingAdapter;

/**
 * One guide page: title, the two descriptions, and the button shown on the page that has one.
 */
public class VpGuideItemViewBindingImpl extends VpGuideItemViewBinding  {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public VpGuideItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five tagged views: the root LinearLayout, three TextViews and the Button, in that index
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VpGuideItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button is the last slot, index 4, and goes to the base class as btnGuide.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            );
        // Each view's lookup tag is cleared after mapping.
        this.btnGuide.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces an initial pass, so the page starts with empty texts and a hidden button until a
        // model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit. Any bit in 0x3 makes executeBindings rewrite all views.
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
            // Throws ClassCastException for a non-GuideViewModel value. Any other variable id
            // returns false.
            setViewModel((GuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GuideViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR preserves a pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model's fields are read as plain fields, not observed, so edits show only after
        // another setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Atomic read-and-clear, so changes made during a pass raise new bits and are not
            // dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GuideViewModel viewModel = mViewModel;
        String viewModelTitle = null;
        String viewModelDescription = null;
        String viewModelDescription2 = null;
        String viewModelBtnText = null;
        boolean viewModelShowButton = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model keeps every string null and showButton false.
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                    viewModelDescription = viewModel.description;
                    viewModelDescription2 = viewModel.description2;
                    viewModelBtnText = viewModel.btnText;
                    viewModelShowButton = viewModel.showButton;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The label is set even when the button is about to be hidden, so it is already
            // correct if a later model shows it.
            TextViewBindingAdapter.setText(this.btnGuide, viewModelBtnText);
            ViewVisibleBindingAdapter.setIsVisible(this.btnGuide, viewModelShowButton);
            // mboundView1 shows the title, mboundView2 the description and mboundView3
            // description2.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelDescription);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelDescription2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

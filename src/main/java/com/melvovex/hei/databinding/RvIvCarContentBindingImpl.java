/*
 * Draws one content choice row: the name text from viewModel.model.name, and the selected state
 * and a number badge from the view model's ObservableInt order. Because order is registered as
 * watched field 0, a change to it sets a dirty bit and redraws the row without any setter call. A
 * tap on the row goes through the OnClickListener callback to the presenter, along with the
 * current view model.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovex.hei.BR;
import com.melvovex.databinding.ViewVisibleBindingAdapter;
import com.melvovex.hei.api.model.CarContentMO;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.ui.vm.HeiContentViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

/**
 * One content choice: the name comes from model.name; the selected look and the order badge
 * come from the order observable (above 0 when chosen), so a click that changes it redraws the row.
 */
public class RvIvCarContentBindingImpl extends RvIvCarContentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is tagged for binding and none is looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback11;

    public RvIvCarContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the row layout, 1 the name text, 2 the order badge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvIvCarContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One watched field: slot 0 is viewModel.order, filled in by updateRegistration during
        // executeBindings.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It falls in both masks, 0xd and 0xc, so a refresh
                // rewrites every view; it is also the only bit that sets the click listener.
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
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((OnClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((HeiContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter) {
        this.mOnClickPresenter = OnClickPresenter;
        synchronized(this) {
            // 0x2 marks a new presenter. No mask in executeBindings contains it, since the
            // presenter is read only when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HeiContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks a new view model. It falls in both 0xd and 0xc, so the name, badge and
            // selection are all redrawn.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the order registration; any other slot is ignored.
                return onChangeViewModelOrder((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrder(ObservableInt ViewModelOrder, int fieldId) {
        // Only whole-object notices (BR._all), as an ObservableInt sends on set, mark the order
        // dirty. Returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelOrderGet = 0;
        ObservableInt viewModelOrder = null;
        boolean viewModelOrderGetInt0 = false;
        String stringValueOfViewModelOrderGet = null;
        HeiContentViewModel viewModel = mViewModel;
        String viewModelModelName = null;
        CarContentMO viewModelModel = null;

        // 0xd covers a changed order, a changed view model or a refresh. For example, setting
        // order to 2 gives flags 0x1, and 0x1 & 0xd is nonzero, so only this block and its writer
        // run, not the name.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.order
                    viewModelOrder = viewModel.order;
                }
                // The watch follows the current view model: a new view model moves it to that
                // model's order, and a null one clears it.
                updateRegistration(0, viewModelOrder);

                // A null view model or order leaves the value 0, which reads as not chosen.
                if (viewModelOrder != null) {
                    // read viewModel.order.get()
                    viewModelOrderGet = viewModelOrder.get();
                }
                // read viewModel.order.get() > 0
                viewModelOrderGetInt0 = (viewModelOrderGet) > (0);
                // read String.valueOf(viewModel.order.get())
                stringValueOfViewModelOrderGet = String.valueOf(viewModelOrderGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.model;
                }
                if (viewModelModel != null) {
                    // read viewModel.model.name
                    viewModelModelName = viewModelModel.name;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is set once per full refresh. It needs no resetting when the presenter
            // changes, because the click reads the field at that moment.
            this.mboundView0.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Order 3 gives selected true and a badge "3" that is shown; order 0 gives selected
            // false and a badge "0" that is hidden.
            ViewVisibleBindingAdapter.setViewSelected(this.mboundView0, viewModelOrderGetInt0);
            TextViewBindingAdapter.setText(this.mboundView2, stringValueOfViewModelOrderGet);
            ViewVisibleBindingAdapter.setIsVisible(this.mboundView2, viewModelOrderGetInt0);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        HeiContentViewModel viewModel = mViewModel;
        // onClickPresenter
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;

        // The fields are copied into locals at click time. With no presenter the tap does nothing,
        // and a null view model is passed on as it is.
        onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
        if (onClickPresenterJavaLangObjectNull) {
            onClickPresenter.onClick(callbackArg_0, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.order
        flag 1 (0x2L): onClickPresenter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds a car-help list item: a CardView root whose click and long-click are forwarded to
 * presenters, a text view for the model's word, a nine-grid view for its pictures, and the
 * car-number text view held by the base binding. Each setter stores a variable, sets its bit in
 * mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits under the
 * same lock, then updates only the views whose inputs changed. Presenters are never pushed into
 * views: the click callbacks read them at tap time, so replacing a presenter needs no view update.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.melvovex.hei.BR;
import com.melvovex.databinding.MelvoVexBindingAdapter;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.databinding.ViewVisibleBindingAdapter;
import com.melvovex.hei.api.model.CarHelpInfo;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.generated.callback.OnLongClickListener;
import com.melvovex.hei.ui.vm.CarHelpViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;

import java.util.List;

public class RvIvCarHelpBindingImpl extends RvIvCarHelpBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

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
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final AssNineGridView mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnLongClickListener mCallback10;

    public RvIvCarHelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns the four tagged views, indexed 0 to 3.
        // The private constructor casts each slot to a fixed type, so the layout and these indexes
        // must stay in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RvIvCarHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the base class as tvCarNum; slots 0, 2 and 3 are kept here because only
        // this class binds them.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the tag that mapBindings used to find this view; the same is done for every bound
        // view below.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AssNineGridView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvCarNum.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        mCallback10 = new OnLongClickListener(this, 2);
        // Marks everything dirty so the first executeBindings both wires the listeners and fills
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone is enough because executeBindings treats
                // it as the listener bit and also as part of the 0xc view-model mask, so every
                // block runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a setter or invalidateAll ran and executeBindings has not
            // yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatching by BR id lets generic code set variables without knowing this class. Ids not
        // handled here return false and change nothing.
        boolean variableSet = true;
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((OnClickPresenter) variable);
        }
        else if (BR.onLongClickPresenter == variableId) {
            setOnLongClickPresenter((OnLongClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CarHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter) {
        this.mOnClickPresenter = OnClickPresenter;
        synchronized(this) {
            // 0x1 matches neither mask in executeBindings, so this rebind updates no view. The new
            // presenter takes effect on the next click, which reads the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        super.requestRebind();
    }
    public void setOnLongClickPresenter(@Nullable OnLongClickPresenter OnLongClickPresenter) {
        this.mOnLongClickPresenter = OnLongClickPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onLongClickPresenter);
        super.requestRebind();
    }
    public void setViewModel(@Nullable CarHelpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with only 0x4 set, 0x4 & 0xc is non-zero, so word, pictures and car number
            // refresh; 0x4 & 0x8 is zero, so the listeners are not reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero observable fields, so a change inside the view model never
        // triggers a rebind. Only setViewModel or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter running during binding sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        OnLongClickPresenter onLongClickPresenter = mOnLongClickPresenter;
        CarHelpViewModel viewModel = mViewModel;
        String viewModelModelWord = null;
        String viewModelModelCarNum = null;
        List<String> viewModelModelPictures = null;
        CarHelpInfo viewModelModel = null;

        // Reads are null-guarded step by step. A null viewModel or null model leaves word, carNum
        // and pictures null, and those nulls are still passed to the adapters below.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.model;
                }


                if (viewModelModel != null) {
                    // read viewModel.model.word
                    viewModelModelWord = viewModelModel.word;
                    // read viewModel.model.carNum
                    viewModelModelCarNum = viewModelModel.carNum;
                    // read viewModel.model.pictures
                    viewModelModelPictures = viewModelModel.pictures;
                }
        }
        // Listeners are attached only on full invalidation (0x8), which normally happens once,
        // right after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback9);
            this.mboundView0.setOnLongClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelModelWord);
            // The same pictures list drives both the grid's visibility and the images loaded into
            // it.
            ViewVisibleBindingAdapter.setIsVisible(this.mboundView3, viewModelModelPictures);
            PicassoBinding.nineGridImages3(this.mboundView3, viewModelModelPictures);
            MelvoVexBindingAdapter.showCarNum(this.tvCarNum, viewModelModelCarNum);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        CarHelpViewModel viewModel = mViewModel;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;



        // The presenter and view model were copied to locals first, so a concurrent setter cannot
        // null them between the check and the call.
        onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
        if (onClickPresenterJavaLangObjectNull) {


            // The presenter receives the tapped view and whatever view model is bound at that
            // moment, not the one bound when the listener was attached.
            onClickPresenter.onClick(callbackArg_0, viewModel);
        }
    }
    public final boolean _internalCallbackOnLongClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        OnLongClickPresenter onLongClickPresenter = mOnLongClickPresenter;
        CarHelpViewModel viewModel = mViewModel;
        // onLongClickPresenter != null
        boolean onLongClickPresenterJavaLangObjectNull = false;



        onLongClickPresenterJavaLangObjectNull = (onLongClickPresenter) != (null);
        if (onLongClickPresenterJavaLangObjectNull) {


            // When no presenter is set, returning false leaves the long press unconsumed.
            return onLongClickPresenter.onLongClick(callbackArg_0, viewModel);
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickPresenter
        flag 1 (0x2L): onLongClickPresenter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

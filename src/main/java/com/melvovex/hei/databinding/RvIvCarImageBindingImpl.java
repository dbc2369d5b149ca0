/*
 * Binds one picture cell: a square root layout, the image view and a delete-action overlay. The
 * view model says whether the cell is the add icon, which drives the delete action's visibility,
 * and supplies the LocalMedia loaded into the image. Root click, root long-click and delete click
 * all go to presenters read from the base fields when the event fires. Setters only mark dirty
 * bits; executeBindings wires listeners on full invalidation and applies view-model data when the
 * view model changes.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvovex.hei.BR;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.databinding.ViewVisibleBindingAdapter;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.generated.callback.OnLongClickListener;
import com.melvovex.hei.ui.vm.ImageViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public class RvIvCarImageBindingImpl extends RvIvCarImageBinding implements OnLongClickListener.Listener, OnClickListener.Listener {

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
    private final SquareRelativeLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnLongClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback26;
    @Nullable
    private final View.OnClickListener mCallback24;

    public RvIvCarImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three tagged views: slot 0 is the root, slot 1 is ivPicture and slot 2 is
        // delAction. The base constructor takes slots 2 and 1 in that order to match its parameter
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvIvCarImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[1]
            );
        this.delAction.setTag(null);
        this.ivPicture.setTag(null);
        this.mboundView0 = (SquareRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnLongClickListener(this, 2);
        mCallback26 = new OnClickListener(this, 3);
        mCallback24 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation sets only 0x8, which also falls inside the 0xc view-model
                // mask, so the first pass both wires the listeners and loads the image.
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
        // Unknown ids return false, so a caller can offer any variable to this binding without a
        // type check.
        boolean variableSet = true;
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((OnClickPresenter) variable);
        }
        else if (BR.onLongClickPresenter == variableId) {
            setOnLongClickPresenter((OnLongClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter) {
        this.mOnClickPresenter = OnClickPresenter;
        synchronized(this) {
            // 0x1 is outside both masks, so this rebind changes no view; the click callbacks pick
            // up the new presenter at the next tap.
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
    public void setViewModel(@Nullable ImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Any call here, even with the same or a null view model, marks 0x4, so the delete
            // action and the image are re-evaluated.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside ImageViewModel show only after
        // setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        OnLongClickPresenter onLongClickPresenter = mOnLongClickPresenter;
        ImageViewModel viewModel = mViewModel;
        // When viewModel is null, these defaults of false and null are what reach the two
        // adapters.
        boolean viewModelIsAddIcon = false;
        LocalMedia viewModelLocalMedia = null;

        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isAddIcon()
                    viewModelIsAddIcon = viewModel.isAddIcon();
                    // read viewModel.localMedia
                    viewModelLocalMedia = viewModel.localMedia;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The delete and root clicks use separate wrappers (3 and 1) but reach the same
            // presenter, which can tell them apart only by the view it receives.
            this.delAction.setOnClickListener(mCallback26);
            this.mboundView0.setOnClickListener(mCallback24);
            this.mboundView0.setOnLongClickListener(mCallback25);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Example: an add-icon cell passes true here, and a normal picture cell passes false.
            ViewVisibleBindingAdapter.setIsGone(this.delAction, viewModelIsAddIcon);
            PicassoBinding.imageGlide(this.ivPicture, viewModelLocalMedia);
        }
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        OnLongClickPresenter onLongClickPresenter = mOnLongClickPresenter;
        ImageViewModel viewModel = mViewModel;
        // onLongClickPresenter != null
        boolean onLongClickPresenterJavaLangObjectNull = false;



        // Locals were copied first so the null check and the call see the same presenter.
        onLongClickPresenterJavaLangObjectNull = (onLongClickPresenter) != (null);
        if (onLongClickPresenterJavaLangObjectNull) {


            return onLongClickPresenter.onLongClick(callbackArg_0, viewModel);
        }
        // Returning false leaves the long press unconsumed when no presenter is set.
        return false;
    }
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // only the root view (1) and the delete action (3) report clicks
        if (sourceId != 1 && sourceId != 3) {
            return;
        }
        // localize variables for thread safety
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        ImageViewModel viewModel = mViewModel;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;



        onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
        if (onClickPresenterJavaLangObjectNull) {


            // Root and delete taps both send the current view model; what follows is up to the
            // presenter, based on the view it gets.
            onClickPresenter.onClick(callbackArg_0, viewModel);
        }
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

/*
 * Binds an avatar tile. It loads the model's avatarUrl into the square image, and uses the view
 * model's isSelected observable to mark the root selected and to drive the second image's
 * visibility. It also sends root taps to the presenter. This binding watches one observable:
 * updateRegistration ties isSelected to local field 0, so setting it reaches onFieldChange, which
 * marks bit 0x1 and returns true so the library schedules a rebind without any setter call. The
 * bits are 0x1 for isSelected, 0x2 for the presenter, 0x4 for the view model and 0x8 for a full
 * pass.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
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
import com.melvovex.hei.api.model.AvatarMO;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.ui.vm.AvatarViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.solnorio.android.views.SquareImageView;

public class RvIvUserAvatarBindingImpl extends RvIvUserAvatarBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nothing is included and no views are id-only, so mapping needs only the three tagged
        // views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final SquareImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback14;

    public RvIvUserAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root RelativeLayout, the SquareImageView and the ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvIvUserAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings fills with
        // viewModel.isSelected.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SquareImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes the 0xd, 0xc and 0x8 tests, so the first pass sets the listener, the
                // selection state and the image together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including a presenter-only 0x2 that executeBindings then ignores.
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
            setViewModel((AvatarViewModel) variable);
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
            // Bit 0x2 lies outside 0xd, 0xc and 0x8, so a new presenter causes no view update and
            // is used at the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable AvatarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xc, so a new view model re-registers isSelected and reloads
            // the avatar.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered. Any other id reports no change and no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(ObservableBoolean ViewModelIsSelected, int fieldId) {
        // Only a whole-object change (BR._all) marks the flag dirty. Any other field id returns
        // false and nothing is redrawn.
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
        boolean viewModelIsSelectedGet = false;
        ObservableBoolean viewModelIsSelected = null;
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        AvatarViewModel viewModel = mViewModel;
        String viewModelModelAvatarUrl = null;
        AvatarMO viewModelModel = null;

        // 0xd = 0x1 | 0x4 | 0x8. Example: isSelected is set, so flags are 0x1. Then 0x1 & 0xd =
        // 0x1 updates selection and indicator, while 0x1 & 0xc = 0 avoids reloading the avatar.
        if ((dirtyFlags & 0xdL) != 0) {





                if (viewModel != null) {
                    // read viewModel.isSelected
                    viewModelIsSelected = viewModel.isSelected;
                }
                // Runs on every pass through this branch so that slot 0 follows the isSelected of
                // the current view model. Without it, later changes would never reach
                // onFieldChange.
                updateRegistration(0, viewModelIsSelected);


                // With no view model or no observable, false goes to both adapters.
                if (viewModelIsSelected != null) {
                    // read viewModel.isSelected.get()
                    viewModelIsSelectedGet = viewModelIsSelected.get();
                }
        }
        // Covers only the view-model and full-pass bits. A null view model or model passes a null
        // URL to the image loader.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.model;
                }


                if (viewModelModel != null) {
                    // read viewModel.model.avatarUrl
                    viewModelModelAvatarUrl = viewModelModel.avatarUrl;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same boolean drives the root's selected state and the second image's visibility,
            // so the two cannot disagree after a pass.
            ViewVisibleBindingAdapter.setViewSelected(this.mboundView0, viewModelIsSelectedGet);
            ViewVisibleBindingAdapter.setIsVisible(this.mboundView2, viewModelIsSelectedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            PicassoBinding.imageLoader(this.mboundView1, viewModelModelAvatarUrl);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        AvatarViewModel viewModel = mViewModel;
        // onClickPresenter
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;



        // A tap with no presenter does nothing. Otherwise the presenter gets the tapped view and
        // the current view model, which may be null.
        onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
        if (onClickPresenterJavaLangObjectNull) {




            onClickPresenter.onClick(callbackArg_0, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isSelected
        flag 1 (0x2L): onClickPresenter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

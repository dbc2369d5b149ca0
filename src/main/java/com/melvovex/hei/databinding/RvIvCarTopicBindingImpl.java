/*
 * Binds one topic row: a root LinearLayout, plus an ImageView and a TextView filled from
 * TopicViewModel.model. Each setter records its variable as a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock and touches only the
 * views whose inputs changed. A click on the root goes through mCallback1 to
 * _internalCallbackOnClick, which reads the presenter and view model at click time rather than at
 * bind time.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovex.databinding.PicassoBinding;
import com.melvovex.hei.BR;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarTopicMO;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.ui.vm.TopicViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

public class RvIvCarTopicBindingImpl extends RvIvCarTopicBinding implements OnClickListener.Listener {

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
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // variables
    @Nullable
    private final View.OnClickListener mCallback1;

    public RvIvCarTopicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's three views into an array, indexed 0 to 2 as the
        // private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvIvCarTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, so onFieldChange returning
        // false never matters.
        super(bindingComponent, root, 0
            );
        this.mDirtyFlags = -1;

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);

        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Forces the first executeBindings to set the click listener and fill the image and text,
        // even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh, while the setters below use 0x1 for the
                // presenter and 0x2 for the view model.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x4 left by the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through and return false, which tells the caller the variable does not
        // belong to this layout.
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((OnClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((TopicViewModel) variable);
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
            // Bit 0x1 matches neither mask in executeBindings, so a new presenter alone redraws
            // nothing; it still takes effect because the click callback reads mOnClickPresenter
            // when the row is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable TopicViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during binding sets a fresh
        // bit and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // onClickPresenter
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        // viewModel
        TopicViewModel viewModel = mViewModel;
        // viewModel.model
        CarTopicMO viewModelModel = null;
        // viewModel.model.imageUrl
        String viewModelModelImageUrl = null;
        // viewModel.model.joinCnt
        int viewModelModelJoinCnt = 0;
        // mboundView2.getResources().getString(R.string.topic_join, viewModelModelJoinCnt)
        String mboundView2GetResourcesGetStringTopicJoinViewModelModelJoinCnt = null;

        // Mask 0x6 covers a new view model (0x2) or a full refresh (0x4). For example, after
        // setViewModel the flags are 0x2, and 0x2 & 0x6 = 0x2, so the image and text are rebuilt
        // while the 0x4 listener step is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.model;
                }

                // With a null view model or a null model, imageUrl stays null and joinCnt stays 0,
                // so the text is still formatted and shows a count of 0.
                if (viewModelModel != null) {
                    // read viewModel.model.imageUrl
                    viewModelModelImageUrl = viewModelModel.imageUrl;
                    // read viewModel.model.joinCnt
                    viewModelModelJoinCnt = viewModelModel.joinCnt;
                }

                // read mboundView2.getResources().getString(R.string.topic_join, viewModel.model.joinCnt)
                mboundView2GetResourcesGetStringTopicJoinViewModelModelJoinCnt = mboundView2.getResources().getString(R.string.topic_join, viewModelModelJoinCnt);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Done only on a full refresh, because mCallback1 is created once and never replaced.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Passes the URL, the default_product_img drawable, and the values 750 and 290 as they
            // stand to PicassoBinding.setImageSize.
            PicassoBinding.setImageSize(this.mboundView1, viewModelModelImageUrl, getDrawableFromResource(mboundView1, R.drawable.default_product_img), 750, 290);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2GetResourcesGetStringTopicJoinViewModelModelJoinCnt);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {

        // localize variables for thread safety
        // onClickPresenter
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        // viewModel
        TopicViewModel viewModel = mViewModel;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;



        // A click with no presenter set is dropped; the view model is passed along even when it is
        // null.
        onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
        if (onClickPresenterJavaLangObjectNull) {



            onClickPresenter.onClick(callbackArg_0, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a car-news item: a LinearLayout root with a click listener, a text view showing the
 * model's word, and the inherited image view, which receives the whole view model for image
 * loading. The click-presenter and view-model setters mark dirty bits and request a rebind.
 * executeBindings wires the listener on full invalidation and updates text and image when the view
 * model changes. This layout attaches no long-click listener, and nothing here reads the
 * long-click presenter.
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

import com.melvovex.hei.BR;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.hei.api.model.CarNewsMO;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.ui.vm.CarNewsViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;

public class RvIvCarNewsBindingImpl extends RvIvCarNewsBinding implements OnClickListener.Listener {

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
    // listeners
    @Nullable
    private final View.OnClickListener mCallback28;

    public RvIvCarNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three tagged views: slot 0 is the root, slot 1 the word text, and slot 2 the
        // image passed to the base class as rvImageList.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvIvCarNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.rvImageList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers both the listener block and the 0xc data block, so the
                // initial pass does everything.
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
        else if (BR.onLongClickPresenter == variableId) {
            setOnLongClickPresenter((OnLongClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CarNewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter) {
        this.mOnClickPresenter = OnClickPresenter;
        synchronized(this) {
            // 0x1 falls outside both masks below, so this rebind updates no view; the next click
            // reads the new presenter from the field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        super.requestRebind();
    }
    @Override
    public void setOnLongClickPresenter(@Nullable OnLongClickPresenter OnLongClickPresenter) {
        this.mOnLongClickPresenter = OnLongClickPresenter;
    }
    public void setViewModel(@Nullable CarNewsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: setViewModel alone leaves dirty bits at 0x4. Since 0x4 & 0xc is non-zero,
            // text and image refresh; the root listener, guarded by 0x8, is not reset.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes made inside the view model are never
        // observed here.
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
        CarNewsViewModel viewModel = mViewModel;
        String viewModelModelWord = null;
        CarNewsMO viewModelModel = null;

        if ((dirtyFlags & 0xcL) != 0) {



                // A null viewModel leaves both model and word null. The text is then set to null
                // and the image adapter receives the null view model.
                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.model;
                }


                if (viewModelModel != null) {
                    // read viewModel.model.word
                    viewModelModelWord = viewModelModel.word;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelModelWord);
            // Unlike the text, the image adapter gets the view model itself rather than a field of
            // its model. It runs whenever the view-model bit or full invalidation is set.
            PicassoBinding.newsImagesImages(this.rvImageList, viewModel);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        CarNewsViewModel viewModel = mViewModel;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;



        // The presenter and view model were copied to locals so the check and the call use the
        // same references.
        onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
        if (onClickPresenterJavaLangObjectNull) {


            // Without a presenter the tap is ignored; nothing else reacts to it.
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

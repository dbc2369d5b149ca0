/*
 * Concrete binding for a system-message row, fed from HeiMsgSystemViewModel.msgInfo: it loads the
 * avatar, writes notifyBefore, notifyAfter and time as text, and hands notifyCentre to a custom
 * adapter. Taps on the root LinearLayout go to the OnClickPresenter. Setters flag 0x1 or 0x2 in
 * mDirtyFlags and request a rebind, while invalidateAll sets 0x4. executeBindings swaps the flags
 * out under the lock, reads msgInfo only when 0x2 or 0x4 is set, and installs the click listener
 * only on 0x4.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovex.hei.BR;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.databinding.ViewVisibleBindingAdapter;
import com.melvovex.hei.api.model.UserMsgInfo;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.ui.vm.HeiMsgSystemViewModel;
import de.hdodenhof.circleimageview.CircleImageView;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

/**
 * One system message: "who did what to what" (notifyBefore, notifyCentre, notifyAfter) and
 * when; a click anywhere on the row goes to the presenter.
 */
public class RvIvHeiCarMsgSystemBindingImpl extends RvIvHeiCarMsgSystemBinding implements OnClickListener.Listener {

    /**
     * There are no includes and no id-only views, so mapBindings finds all six bound views through
     * their tags.
     */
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
    private final CircleImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback15;

    public RvIvHeiCarMsgSystemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The six tagged views land in bindings[0..5], in the order the constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RvIvHeiCarMsgSystemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 1);
        // Runs after all view fields are assigned, since the pending bind touches every one of
        // them; the listener made just before passes source id 1 back on each tap.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts as pending, including the presenter bit that changes no view.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the same ids as the other message rows; a view model of another class here
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((OnClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((HeiMsgSystemViewModel) variable);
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
            // Marks work even though executeBindings never redraws for this bit alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HeiMsgSystemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local observable fields exist, so there is no change to report here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are zeroed before any view is touched, so a setter called during the
            // update schedules one more pass.
            mDirtyFlags = 0;
        }
        HeiMsgSystemViewModel viewModel = mViewModel;
        UserMsgInfo viewModelMsgInfo = null;
        String viewModelMsgInfoAvatar = null;
        String viewModelMsgInfoNotifyBefore = null;
        String viewModelMsgInfoNotifyCentre = null;
        String viewModelMsgInfoNotifyAfter = null;
        String viewModelMsgInfoTime = null;

        // Example: a fresh binding given a view model before its first pass has 0x4 | 0x2 = 0x6,
        // so one pass reads msgInfo, attaches the listener and fills all five views.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.msgInfo
                    viewModelMsgInfo = viewModel.msgInfo;
                }
                // Missing msgInfo leaves all five strings null, so setHeiCarType then receives
                // null for notifyCentre.
                if (viewModelMsgInfo != null) {
                    // read viewModel.msgInfo.avatar
                    viewModelMsgInfoAvatar = viewModelMsgInfo.avatar;
                    // read viewModel.msgInfo.notifyBefore
                    viewModelMsgInfoNotifyBefore = viewModelMsgInfo.notifyBefore;
                    // read viewModel.msgInfo.notifyCentre
                    viewModelMsgInfoNotifyCentre = viewModelMsgInfo.notifyCentre;
                    // read viewModel.msgInfo.notifyAfter
                    viewModelMsgInfoNotifyAfter = viewModelMsgInfo.notifyAfter;
                    // read viewModel.msgInfo.time
                    viewModelMsgInfoTime = viewModelMsgInfo.time;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            PicassoBinding.imageLoader(this.mboundView1, viewModelMsgInfoAvatar);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelMsgInfoNotifyBefore);
            // notifyCentre goes to setHeiCarType rather than setText, so how it is shown depends
            // on that adapter.
            ViewVisibleBindingAdapter.setHeiCarType(this.mboundView3, viewModelMsgInfoNotifyCentre);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelMsgInfoNotifyAfter);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelMsgInfoTime);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        HeiMsgSystemViewModel viewModel = mViewModel;
        // onClickPresenter
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;

        // A tap is ignored while no presenter is set; otherwise the presenter gets the tapped view
        // and the current, possibly null, view model.
        onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
        if (onClickPresenterJavaLangObjectNull) {
            onClickPresenter.onClick(callbackArg_0, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickPresenter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Binds a message row. It copies five fields of the view model's msgInfo into five text views and
 * sends taps on the row to an OnClickPresenter. Each setter stores its variable, sets its bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the views whose inputs changed. The root click listener is attached
 * only on a full-invalidate pass. The presenter and view model are read at tap time, so swapping
 * the presenter needs no view work.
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

import com.melvovex.databinding.ViewVisibleBindingAdapter;
import com.melvovex.hei.BR;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.UserMsgInfo;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.ui.vm.HelpSysMsgViewModel;
import com.melvovex.utils.CarUtils;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

public class RvIvHelpSysMsgBindingImpl extends RvIvHelpSysMsgBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // red_dot has an id but no binding expression. It is mapped into the last of the seven
        // slots and passed to the superclass constructor rather than bound here.
        sViewsWithIds.put(R.id.red_dot, 6);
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
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback23;

    public RvIvHelpSysMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-entry array. Indices 0 to 5 are the bound views and 6 is
        // red_dot, which matches the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RvIvHelpSysMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. None is registered, which
        // is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (View) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each setTag(null) clears the tag that layout mapping left on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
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
        mCallback23 = new OnClickListener(this, 1);
        // Gives the first rebind the full-pass bit 0x4 in place of the all-ones start value, so
        // the first executeBindings attaches the click listener and fills every text view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending setter bits are dropped. That loses
                // nothing, because 0x4 alone passes both the 0x4 and 0x6 tests in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even a lone presenter bit 0x1 that executeBindings
            // then ignores.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id changes nothing and returns false. This lets a caller that sets variables
        // by id tell whether this layout declares that variable.
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((OnClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((HelpSysMsgViewModel) variable);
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
            // Bit 0x1 is outside both masks, 0x4 and 0x6. With flags 0x1 alone the next pass
            // redraws nothing, and the new presenter is used at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HelpSysMsgViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 & 0x6 is non-zero, so a new view model, or null, refills all five text views on
            // the next pass.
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
        synchronized(this) {
            // Reading and clearing happen in one locked step. A setter that runs after this clear
            // keeps its bit for the following pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        HelpSysMsgViewModel viewModel = mViewModel;
        String viewModelMsgInfoNotifyCentre = null;
        String viewModelMsgInfoCarnum = null;
        String viewModelMsgInfoTime = null;
        String viewModelMsgInfoNotifyAfter = null;
        String viewModelMsgInfoNotifyBefore = null;
        UserMsgInfo viewModelMsgInfo = null;
        String viewModelMsgInfoCarnumViewModelMsgInfoCarnumGetShowCarNum = null;

        // Runs for the view-model bit or a full pass. If viewModel or msgInfo is null, every
        // string stays null, and getShowCarNum is still called, with a null carnum.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.msgInfo
                    viewModelMsgInfo = viewModel.msgInfo;
                }


                if (viewModelMsgInfo != null) {
                    // read viewModel.msgInfo.notifyCentre
                    viewModelMsgInfoNotifyCentre = viewModelMsgInfo.notifyCentre;
                    // read viewModel.msgInfo.carnum
                    viewModelMsgInfoCarnum = viewModelMsgInfo.carnum;
                    // read viewModel.msgInfo.time
                    viewModelMsgInfoTime = viewModelMsgInfo.time;
                    // read viewModel.msgInfo.notifyBefore
                    viewModelMsgInfoNotifyBefore = viewModelMsgInfo.notifyBefore;
                    // read viewModel.msgInfo.notifyAfter
                    viewModelMsgInfoNotifyAfter = viewModelMsgInfo.notifyAfter;
                }


                // read CarUtils.getShowCarNum(viewModel.msgInfo.carnum)
                viewModelMsgInfoCarnumViewModelMsgInfoCarnumGetShowCarNum = CarUtils.getShowCarNum(viewModelMsgInfoCarnum);
        }
        // Only invalidateAll sets 0x4. The listener is therefore attached on the first pass and on
        // later full invalidations, never on an ordinary setter change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Views 1 to 5 receive notifyBefore, notifyCentre (through setHeiCarType rather than
            // plain setText), notifyAfter, time and the formatted carnum, in that order.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelMsgInfoNotifyBefore);
            ViewVisibleBindingAdapter.setHeiCarType(this.mboundView2, viewModelMsgInfoNotifyCentre);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelMsgInfoNotifyAfter);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelMsgInfoTime);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelMsgInfoCarnumViewModelMsgInfoCarnumGetShowCarNum);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        HelpSysMsgViewModel viewModel = mViewModel;
        // onClickPresenter
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;



        // Uses the local copies read above. A tap with no presenter set does nothing, and the view
        // model is passed on even if it is null. sourceId is never checked, because this layout
        // has only callback id 1.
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

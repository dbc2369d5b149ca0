/*
 * Binds act_bind_car_num: the plate string goes into the tagged text view through
 * MelvoVexBindingAdapter.showCarNum, while the toolbar, photo list and submit button are only
 * looked up by id. setCarNum sets a dirty bit and asks for a rebind. executeBindings then clears
 * the bits and redraws the plate.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovex.android.toolbar.TitleToolbar;
import com.melvovex.databinding.MelvoVexBindingAdapter;
import com.melvovex.hei.BR;
import com.melvovex.hei.R;

/**
 * The plate shows through showCarNum; the toolbar, photo grid and submit button are found by id.
 */
public class ActBindCarNumBindingImpl extends ActBindCarNumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no expressions; their array slots 2 to 4 are passed to the
        // parent constructor in its own argument order.
        sViewsWithIds.put(R.id.toolbar_main, 2);
        sViewsWithIds.put(R.id.service_recycler_view, 3);
        sViewsWithIds.put(R.id.tv_submit, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ActBindCarNumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the plate text, 2 the toolbar, 3 the photo list, 4 the
        // submit button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActBindCarNumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0: nothing observable is watched, so only setCarNum and
        // invalidateAll cause redraws.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (TitleToolbar) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2, the full-refresh bit, is set here. The 0x3 test still passes, so
                // showCarNum runs once even with a null plate.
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
        if (BR.carNum == variableId) {
            setCarNum((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCarNum(@Nullable String CarNum) {
        this.mCarNum = CarNum;
        synchronized(this) {
            // 0x1 marks the plate as changed and is added to any pending bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.carNum);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String carNum = mCarNum;

        // Mask 0x3 covers a changed plate or a full refresh, and either one rewrites the plate
        // view. For example, flags 0x1 after setCarNum give 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {
            MelvoVexBindingAdapter.showCarNum(this.mboundView1, carNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): carNum
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds act_user_info: the nickname field and avatar image take their values from the DUserInfo
 * passed to setUser, through TextViewBindingAdapter.setText and PicassoBinding.imageLoader. The
 * other eight views are found by id and get no expressions. setUser sets a dirty bit and asks for
 * a rebind. executeBindings then reads the avatar and nickname once and writes both views
 * together.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovex.android.toolbar.TitleToolbar;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.hei.BR;
import com.melvovex.hei.R;
import com.melvovex.hei.common.DUserInfo;

/**
 * The profile page: avatar and nickname come from the user; the other views are found by id.
 */
public class ActUserInfoBindingImpl extends ActUserInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids map to slots 3 to 10; slots 1 and 2 are the tagged avatar and nickname, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.toolbar_main, 3);
        sViewsWithIds.put(R.id.rv_avatar, 4);
        sViewsWithIds.put(R.id.btn_save, 5);
        sViewsWithIds.put(R.id.tv_about, 6);
        sViewsWithIds.put(R.id.tv_agreement, 7);
        sViewsWithIds.put(R.id.tv_faq, 8);
        sViewsWithIds.put(R.id.tv_invite, 9);
        sViewsWithIds.put(R.id.tv_sign_out, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots in all, one per view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (EditText) bindings[2]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[4]
            , (TitleToolbar) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        // The two expression views reach this class through the parent's fields, so their tags are
        // cleared after the super call.
        this.etNickname.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; together with 0x1 it makes up the 0x3 mask tested
                // in executeBindings.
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
        if (BR.user == variableId) {
            setUser((DUserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable DUserInfo User) {
        this.mUser = User;
        synchronized(this) {
            // 0x1 marks the user as changed. The user object is not observed, so edits to its
            // fields show only after another setUser or invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under one lock, so a setUser that arrives during the write
        // sets a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DUserInfo user = mUser;
        String userAvatar = null;
        String userNickname = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null user leaves both values null, so the nickname field is emptied and
                // imageLoader gets a null url.
                if (user != null) {
                    // read user.avatar
                    userAvatar = user.avatar;
                    // read user.nickname
                    userNickname = user.nickname;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The nickname is written even if the user has edited the field, so a later setUser
            // replaces unsaved typing.
            TextViewBindingAdapter.setText(this.etNickname, userNickname);
            PicassoBinding.imageLoader(this.ivAvatar, userAvatar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}

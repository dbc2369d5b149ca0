/*
 * Concrete binding for a recommended-post row: eight views are filled from
 * HeiMsgRecommendViewModel.blog, and taps on the root LinearLayout go to the OnClickPresenter. The
 * eight are an avatar, several texts, a car number view and a TagFlowLayout. Bits in mDirtyFlags
 * record what changed: 0x1 the presenter, 0x2 the view model, 0x4 a full rebind. executeBindings
 * reads the blog's fields once per pass. It pushes them through plain text setters or through the
 * project's adapters for the image, car number and tags.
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
import com.melvovex.databinding.MelvoVexBindingAdapter;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.databinding.ViewVisibleBindingAdapter;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.model.HeiBlog;
import com.melvovex.hei.ui.vm.HeiMsgRecommendViewModel;
import com.zhy.view.flowlayout.TagFlowLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;

import java.util.List;

/**
 * One recommended post: the poster, the car, its topic, voice length, tags and likes; a click
 * anywhere on the row goes to the presenter.
 */
public class RvIvHeiCarMsgRecommendBindingImpl extends RvIvHeiCarMsgRecommendBinding implements OnClickListener.Listener {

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
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TagFlowLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback27;

    public RvIvHeiCarMsgRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine tagged views are expected; the constructor below reads bindings[0] through
        // bindings[8] and casts each, so the layout must keep these types at these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RvIvHeiCarMsgRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TagFlowLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        // The listener object is made once, just after the root tag, and reused; only its
        // attachment to the root waits for the first bind.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is also the state right after construction, since the field's all-ones
                // start value is overwritten here before any bind runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // any setter call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids this layout does not use return false, so the caller can tell the variable
        // was not accepted.
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((OnClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((HeiMsgRecommendViewModel) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        // The presenter bit is set and a rebind requested, though no view reads the presenter
        // during binding.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HeiMsgRecommendViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Bits accumulate until executeBindings clears them, so one pass covers every setter
        // called before it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is tracked; changing blog in place needs
        // setViewModel again before it shows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeiMsgRecommendViewModel viewModel = mViewModel;
        HeiBlog viewModelBlog = null;
        String viewModelBlogAvatar = null;
        String viewModelBlogName = null;
        String viewModelBlogTime = null;
        String viewModelBlogCarNum = null;
        String viewModelBlogTag = null;
        String viewModelBlogDuration = null;
        String viewModelBlogGood = null;
        List<String> viewModelBlogTagList = null;

        // Example: if only the presenter changed, the flags are 0x1, and 0x1 & 0x6 is 0, so no
        // blog field is read and no view is touched.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.blog
                    viewModelBlog = viewModel.blog;
                }
                // When blog is null every field stays null, and the views are set with nulls
                // rather than keeping values from a previous view model.
                if (viewModelBlog != null) {
                    // read viewModel.blog.avatar
                    viewModelBlogAvatar = viewModelBlog.avatar;
                    // read viewModel.blog.name
                    viewModelBlogName = viewModelBlog.name;
                    // read viewModel.blog.time
                    viewModelBlogTime = viewModelBlog.time;
                    // read viewModel.blog.carNum
                    viewModelBlogCarNum = viewModelBlog.carNum;
                    // read viewModel.blog.tag
                    viewModelBlogTag = viewModelBlog.tag;
                    // read viewModel.blog.duration
                    viewModelBlogDuration = viewModelBlog.duration;
                    // read viewModel.blog.good
                    viewModelBlogGood = viewModelBlog.good;
                    // read viewModel.blog.tagList
                    viewModelBlogTagList = viewModelBlog.tagList;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only a full rebind attaches the listener, and it is the same object every time.
            this.mboundView0.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            PicassoBinding.imageLoader(this.mboundView1, viewModelBlogAvatar);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelBlogName);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelBlogTime);
            // The avatar, car number and tag list go through the project's adapters rather than
            // TextViewBindingAdapter, so how they treat null is up to those adapters.
            MelvoVexBindingAdapter.showCarNum(this.mboundView4, viewModelBlogCarNum);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelBlogTag);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelBlogDuration);
            ViewVisibleBindingAdapter.setTagFlowLayout(this.mboundView7, viewModelBlogTagList);
            TextViewBindingAdapter.setText(this.mboundView8, viewModelBlogGood);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        HeiMsgRecommendViewModel viewModel = mViewModel;
        // onClickPresenter
        OnClickPresenter onClickPresenter = mOnClickPresenter;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;

        // The whole row is one click target, so sourceId is not checked; without a presenter the
        // tap does nothing.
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

/*
 * Concrete binding for the car list item. A bit mask records what changed, and each rebind reads
 * the HeiCarViewModel and its model, then pushes text, images, visibility and tags into the views
 * through binding adapters. Setters for the view model and the two presenters set their bits and
 * request a rebind. Changes to the view model's isPlaying ObservableBoolean arrive through
 * onFieldChange and mark only the voice-button bit. Click and long-click listeners are built once
 * in the constructor with source ids 1 to 7 and attached on a full refresh. Each forwards the
 * pressed view and the current view model to the matching presenter.
 */
package com.melvovex.hei.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.melvovex.hei.BR;
import com.melvovex.hei.R;
import com.melvovex.hei.generated.callback.OnClickListener;
import com.melvovex.hei.generated.callback.OnLongClickListener;
import com.melvovex.hei.ui.vm.HeiCarViewModel;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RvIvHeiCarMyBindingImpl extends RvIvHeiCarMyBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 isPlaying changed, 0x2 click presenter, 0x4 long-click presenter, 0x8 view model,
     * 0x10 full refresh. It starts at -1L (every bit set), so hasPendingBindings is true until the
     * first rebind; the constructor's invalidateAll then replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    /**
     * The mboundView fields are layout views with no public field. The number in each name is that
     * view's slot in the bindings array.
     */
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final CircleImageView mboundView1;
    @NonNull
    private final AssNineGridView mboundView10;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    // callbacks
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Each callback wraps this binding with a source id that _internalCallbackOnClick switches on.
     * mCallback3 is the only long-click callback, with id 2.
     */
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnLongClickListener mCallback3;

    public RvIvHeiCarMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and collects the 14 bound views into an array
        // indexed by binding slot. sIncludes and sViewsWithIds are null, so no included layouts or
        // id-only views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RvIvHeiCarMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the only observable tracked is viewModel.isPlaying, in slot 0.
        // Slots 11, 12, 13, 9, 4 and 6 fill the public view fields in the base constructor's
        // order.
        super(bindingComponent, root, 1
                , (TagFlowLayout) bindings[11]
                , (ImageView) bindings[12]
                , (TextView) bindings[13]
                , (ImageView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        // Clears the tags by which the views were located, so no view keeps them after binding.
        this.idFlowlayout.setTag(null);
        this.ivLike.setTag(null);
        this.ivLikeCnt.setTag(null);
        this.ivVoicePlay.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (AssNineGridView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvCarNum.setTag(null);
        this.tvTopicTitle.setTag(null);
        // Stores this binding on the root view, so a later bind on that root finds this instance.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 7);
        mCallback7 = new OnClickListener(this, 6);
        mCallback6 = new OnClickListener(this, 5);
        mCallback5 = new OnClickListener(this, 4);
        mCallback4 = new OnClickListener(this, 3);
        mCallback3 = new OnLongClickListener(this, 2);
        // Must follow the callback assignments: the full refresh it schedules attaches these
        // listeners, so they have to exist by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 alone passes all three tests in executeBindings: 0x10
            // & 0x19, 0x10 & 0x18 and 0x10 & 0x10 are each nonzero, so everything is recomputed
            // and the listeners are reattached.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts, including 0x2 and 0x4, even though executeBindings tests
            // neither.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter) variable);
        } else if (BR.onLongClickPresenter == variableId) {
            setOnLongClickPresenter((com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.melvovex.hei.ui.vm.HeiCarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnClickPresenter(@Nullable OnClickPresenter OnClickPresenter) {
        // Bit 0x2 is not tested by executeBindings. The click listeners read mOnClickPresenter
        // only when pressed, so a new presenter takes effect without reattaching anything.
        this.mOnClickPresenter = OnClickPresenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        super.requestRebind();
    }

    @Override
    public void setOnLongClickPresenter(@Nullable OnLongClickPresenter OnLongClickPresenter) {
        // As with the click presenter, 0x4 triggers no view update; _internalCallbackOnLongClick
        // reads the field at press time.
        this.mOnLongClickPresenter = OnLongClickPresenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onLongClickPresenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable HeiCarViewModel ViewModel) {
        // Bit 0x8 is in both the 0x19 and 0x18 masks. A new view model therefore refreshes every
        // model-driven view and re-reads isPlaying, which moves the observer to the new model's
        // ObservableBoolean.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsPlaying((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsPlaying(ObservableBoolean ViewModelIsPlaying, int fieldId) {
        // Only a whole-object change counts, the kind ObservableBoolean reports when its value is
        // set. Bit 0x1 lies only in the 0x19 mask, so just the voice button drawable is recomputed
        // and the model views are left alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask under the lock. A change that arrives while this pass runs
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter onClickPresenter = mOnClickPresenter;
        com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter onLongClickPresenter = mOnLongClickPresenter;
        int viewModelModelExtPraiseCnt = 0;
        int viewModelModelActionType = 0;
        java.lang.String viewModelModelContent = null;
        android.graphics.drawable.Drawable viewModelIsPlayingVoiceDrawable = null;
        com.melvovex.hei.api.model.HeiCarUser viewModelModelUserInfo = null;
        java.lang.String viewModelModelTopicTitle = null;
        java.lang.String viewModelModelCarNum = null;
        boolean viewModelModelIsPraised = false;
        java.util.List<com.melvovex.hei.api.model.HeiCarTag> viewModelModelTagList = null;
        java.lang.String viewModelModelExtPraiseCntText = null;
        java.lang.String viewModelModelUserInfoNickname = null;
        java.lang.String viewModelModelUserInfoAvatar = null;
        boolean viewModelModelTopicTitleNotEmpty = false;
        com.melvovex.hei.api.model.CarTopicMO viewModelModelTopic = null;
        com.melvovex.hei.ui.vm.HeiCarViewModel viewModel = mViewModel;
        java.util.List<java.lang.String> viewModelModelPictures = null;
        com.melvovex.hei.api.model.HeiCarExt viewModelModelExt = null;
        android.graphics.drawable.Drawable viewModelModelIsPraisedHeartDrawable = null;
        com.melvovex.hei.api.model.HeiCarInfo viewModelModel = null;
        boolean viewModelModelIsVoice = false;
        android.databinding.ObservableBoolean viewModelIsPlaying = null;
        boolean viewModelIsPlayingGet = false;

        // 0x19 covers isPlaying, view model and full refresh. A null view model or a null
        // isPlaying leaves viewModelIsPlayingGet false, which shows the voice_play drawable.
        if ((dirtyFlags & 0x19L) != 0) {


            if (viewModel != null) {
                // read viewModel.isPlaying
                viewModelIsPlaying = viewModel.isPlaying;
            }
            // Registering null drops the observer on any earlier ObservableBoolean. Without this,
            // a replaced view model could still trigger rebinds of this row.
            updateRegistration(0, viewModelIsPlaying);

            if (viewModelIsPlaying != null) {
                // read viewModel.isPlaying.get()
                viewModelIsPlayingGet = viewModelIsPlaying.get();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModelIsPlayingGet) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read viewModel.isPlaying.get() ? R.drawable.voice_pause : R.drawable.voice_play
            viewModelIsPlayingVoiceDrawable = viewModelIsPlayingGet ? getDrawableFromResource(ivVoicePlay, R.drawable.voice_pause) : getDrawableFromResource(ivVoicePlay, R.drawable.voice_play);
        }
        // 0x18 covers view model and full refresh. With a null view model or model, every value
        // keeps its default: null texts, praise count 0 shown as "0", the unlike heart, an empty
        // title, no pictures and isVoice false.
        if ((dirtyFlags & 0x18L) != 0) {


            if (viewModel != null) {
                // read viewModel.model
                viewModelModel = viewModel.model;
            }


            if (viewModelModel != null) {
                // read viewModel.model.actionType
                viewModelModelActionType = viewModelModel.actionType;
                // read viewModel.model.tagList
                viewModelModelTagList = viewModelModel.tagList;
                // read viewModel.model.content
                viewModelModelContent = viewModelModel.content;
                // read viewModel.model.userInfo
                viewModelModelUserInfo = viewModelModel.userInfo;
                // read viewModel.model.carNum
                viewModelModelCarNum = viewModelModel.carNum;
                // read viewModel.model.ext
                viewModelModelExt = viewModelModel.ext;
                // read viewModel.model.pictures
                viewModelModelPictures = viewModelModel.pictures;
                // read viewModel.model.isPraised
                viewModelModelIsPraised = viewModelModel.isPraised;
                // read viewModel.model.topic
                viewModelModelTopic = viewModelModel.topic;
                // read viewModel.model.isVoice
                viewModelModelIsVoice = viewModelModel.isVoice();
            }

            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModelModelIsPraised) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // read viewModel.model.userInfo.nickname
            viewModelModelUserInfoNickname = viewModelModelUserInfo != null ? viewModelModelUserInfo.nickname : null;
            // read viewModel.model.userInfo.avatar
            viewModelModelUserInfoAvatar = viewModelModelUserInfo != null ? viewModelModelUserInfo.avatar : null;
            // read viewModel.model.ext.praiseCnt
            viewModelModelExtPraiseCnt = viewModelModelExt != null ? viewModelModelExt.praiseCnt : 0;


            // read viewModel.model.topic.title
            viewModelModelTopicTitle = viewModelModelTopic != null ? viewModelModelTopic.title : null;


            // read viewModel.model.isPraised ? R.drawable.ic_like_heart : R.drawable.ic_unlike_heart
            viewModelModelIsPraisedHeartDrawable = viewModelModelIsPraised ? getDrawableFromResource(ivLike, R.drawable.ic_like_heart) : getDrawableFromResource(ivLike, R.drawable.ic_unlike_heart);
            // read !TextUtils.isEmpty(viewModel.model.topic.title)
            viewModelModelTopicTitleNotEmpty = !TextUtils.isEmpty(viewModelModelTopicTitle);
            // read String.valueOf(viewModel.model.ext.praiseCnt)
            viewModelModelExtPraiseCntText = String.valueOf(viewModelModelExtPraiseCnt);
        }
        // Same mask as the block above, so these adapters only ever receive values computed in
        // this pass.
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivLike, viewModelModelIsPraisedHeartDrawable);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setContentHeiType(this.mboundView3, viewModelModelActionType);
            // The row's model object is passed whole here, not one of its fields.
            com.melvovex.databinding.MelvoVexBindingAdapter.setDurationText(this.mboundView8, viewModelModel);
            com.melvovex.databinding.PicassoBinding.imageLoader(this.mboundView1, viewModelModelUserInfoAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelModelUserInfoNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelModelContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ivLikeCnt, viewModelModelExtPraiseCntText);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setContentTopicTitle(this.tvTopicTitle, viewModelModelTopicTitle);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setTagListFlowLayout2(this.idFlowlayout, viewModelModelTagList);
            com.melvovex.databinding.PicassoBinding.nineGridImages3(this.mboundView10, viewModelModelPictures);
            // mboundView10 receives two adapters fed by the same pictures list: first the images,
            // then its visibility. Likewise, tvTopicTitle gets its text above and its visibility
            // below from whether the title is non-empty.
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsVisible(this.mboundView10, viewModelModelPictures);
            com.melvovex.databinding.MelvoVexBindingAdapter.showCarNum(this.tvCarNum, viewModelModelCarNum);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsVisible(this.tvTopicTitle, viewModelModelTopicTitleNotEmpty);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsVisible(this.mboundView7, viewModelModelIsVoice);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsGone(this.mboundView5, viewModelModelIsVoice);
        }
        // The listeners are fixed objects that read their presenters when pressed, so they are
        // attached only on a full refresh (0x10), not on other changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.ivLike.setOnClickListener(mCallback7);
            this.ivLikeCnt.setOnClickListener(mCallback8);
            this.ivVoicePlay.setOnClickListener(mCallback6);
            this.mboundView0.setOnClickListener(mCallback2);
            this.mboundView0.setOnLongClickListener(mCallback3);
            this.tvCarNum.setOnClickListener(mCallback4);
            this.tvTopicTitle.setOnClickListener(mCallback5);
        }
        // Runs on the 0x19 mask, so an isPlaying change alone (0x1) updates just this drawable.
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivVoicePlay, viewModelIsPlayingVoiceDrawable);
        }
    }

    /**
     * Every handled id calls the same presenter method, which tells sources apart only by the view
     * passed in. Id 2 belongs to the long-click callback, so it and any unknown id fall through
     * and do nothing. A null view model is passed on unchanged.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.melvovex.hei.ui.vm.HeiCarViewModel viewModel = mViewModel;
        // onClickPresenter != null
        boolean onClickPresenterJavaLangObjectNull = false;
        // onClickPresenter
        com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter onClickPresenter = mOnClickPresenter;
        // onClickPresenter != null
        onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);


        // With no click presenter set, a press on any source is ignored.
        switch (sourceId) {
            case 7: {
                // onClickPresenter != null
                if (onClickPresenterJavaLangObjectNull) {

                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 4: {
                // onClickPresenter != null
                if (onClickPresenterJavaLangObjectNull) {

                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 5: {
                // onClickPresenter != null
                if (onClickPresenterJavaLangObjectNull) {

                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 3: {
                // onClickPresenter != null
                if (onClickPresenterJavaLangObjectNull) {

                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 6: {
                // onClickPresenter != null
                if (onClickPresenterJavaLangObjectNull) {

                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 1: {
                // onClickPresenter != null
                if (onClickPresenterJavaLangObjectNull) {

                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
        }
    }

    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // onLongClickPresenter
        com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter onLongClickPresenter = mOnLongClickPresenter;
        // viewModel
        com.melvovex.hei.ui.vm.HeiCarViewModel viewModel = mViewModel;
        // onLongClickPresenter != null
        boolean onLongClickPresenterJavaLangObjectNull = false;
        // onLongClickPresenter != null
        onLongClickPresenterJavaLangObjectNull = (onLongClickPresenter) != (null);


        // Stays false when no long-click presenter is set, which tells Android the long press was
        // not consumed.
        boolean result = false;
        // onLongClickPresenter != null
        if (onLongClickPresenterJavaLangObjectNull) {
            // onLongClickPresenter.onLongClick()
            result = onLongClickPresenter.onLongClick(callbackArg_0, viewModel);
        }
        return result;
    }
}

/*
 * Binds one car-detail list row to a HeiCarDetailViewModel and to click and long-click presenters,
 * using the bitmask mDirtyFlags to record what changed. The setters and the isPlaying observable
 * set bits and request a rebind. executeBindings then takes and clears the mask, reads only the
 * view-model paths whose bits are set, and pushes the values into the views through binding
 * adapters. Seven callback objects built in the constructor send taps back to
 * _internalCallbackOnClick or _internalCallbackOnLongClick by numeric id, and those methods
 * forward the view and the current view model to the presenter. Listeners are attached only when
 * bit 0x10 is set, and invalidateAll is what sets it.
 */
package com.melvovex.hei.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvovex.hei.BR;
import com.melvovex.hei.R;

/**
 * Implements both callback Listener interfaces so that the callback objects can call back into
 * this instance. Ids 1 and 3 to 7 are clicks and id 2 is the only long click.
 */
public class RvIvHeiCarDetailBindingImpl extends RvIvHeiCarDetailBinding implements com.melvovex.hei.generated.callback.OnClickListener.Listener, com.melvovex.hei.generated.callback.OnLongClickListener.Listener {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Places tv_latest at bindings[17]. That view has no binding expression but is still
        // handed to the superclass as its sixth view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_latest, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds bindings[N] from the mapped array, so index N must match the
     * constructor's casts.
     */
    @NonNull
    private final android.support.v7.widget.CardView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final com.assionhonty.lib.assninegridview.AssNineGridView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView2;
    @NonNull
    private final com.haozhang.lib.SlantedTextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * The field suffix does not match the callback id. For example, mCallback16 carries id 1 and
     * mCallback22 carries id 7.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public RvIvHeiCarDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, covering indices 0 through 17. It must exceed the
        // highest index used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private RvIvHeiCarDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: viewModel.isPlaying is tracked as local
        // field 0, which matches the registration in executeBindings and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            );
        // Each bound view's tag is cleared after mapping, and setRootTag then ties the root view
        // to this binding.
        this.idFlowlayout.setTag(null);
        this.ivLike.setTag(null);
        this.ivLikeCnt.setTag(null);
        this.ivVoicePlay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (com.assionhonty.lib.assninegridview.AssNineGridView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.haozhang.lib.SlantedTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCarNum.setTag(null);
        this.tvTopicTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.melvovex.hei.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.melvovex.hei.generated.callback.OnClickListener(this, 4);
        mCallback17 = new com.melvovex.hei.generated.callback.OnLongClickListener(this, 2);
        mCallback21 = new com.melvovex.hei.generated.callback.OnClickListener(this, 6);
        mCallback20 = new com.melvovex.hei.generated.callback.OnClickListener(this, 5);
        mCallback22 = new com.melvovex.hei.generated.callback.OnClickListener(this, 7);
        mCallback18 = new com.melvovex.hei.generated.callback.OnClickListener(this, 3);
        // The first executeBindings pass will therefore fill every view and attach all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs in the bit. Every mask tested in executeBindings (0x19,
                // 0x18, 0x10) contains 0x10, so this one bit forces a full rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, and the read happens under the same lock the setters
            // use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so a caller can tell that the
        // variable was not applied. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.onClickPresenter == variableId) {
            setOnClickPresenter((com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter) variable);
        }
        else if (BR.onLongClickPresenter == variableId) {
            setOnLongClickPresenter((com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.melvovex.hei.ui.vm.HeiCarDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickPresenter(@Nullable com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter OnClickPresenter) {
        this.mOnClickPresenter = OnClickPresenter;
        synchronized(this) {
            // No mask in executeBindings tests 0x2 or 0x4. Changing a presenter therefore updates
            // no views, and clicks pick up the new presenter because they read mOnClickPresenter
            // at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickPresenter);
        super.requestRebind();
    }
    public void setOnLongClickPresenter(@Nullable com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter OnLongClickPresenter) {
        this.mOnLongClickPresenter = OnLongClickPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onLongClickPresenter);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.melvovex.hei.ui.vm.HeiCarDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in both the 0x18 and the 0x19 masks, so a new view model refreshes every
            // data view and the voice icon.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isPlaying observable registered by updateRegistration(0, ...) in
        // executeBindings. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPlaying((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(android.databinding.ObservableBoolean ViewModelIsPlaying, int fieldId) {
        // Only a whole-object notification marks bit 0x1. Any other fieldId returns false, so no
        // rebind follows.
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
        // The mask is copied and cleared under the lock, so a change that arrives while views are
        // being set leaves fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHeiViewType = 0;
        com.melvovex.hei.api.model.HeiCarUser viewModelModelUserInfo = null;
        boolean viewModelModelIsPraised = false;
        boolean viewModelIsPlayingGet = false;
        java.util.List<java.lang.String> viewModelModelPictures = null;
        com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter onClickPresenter = mOnClickPresenter;
        android.databinding.ObservableBoolean viewModelIsPlaying = null;
        android.graphics.drawable.Drawable viewModelIsPlayingVoiceDrawable = null;
        int viewModelModelExtPraiseCnt = 0;
        java.lang.String viewModelModelTopicTitle = null;
        android.graphics.drawable.Drawable viewModelModelIsPraisedHeartDrawable = null;
        java.lang.String viewModelModelExtPraiseCntText = null;
        com.melvovex.hei.api.model.HeiCarDetailInfo viewModelModel = null;
        java.lang.String viewModelModelContent = null;
        java.util.List<com.melvovex.hei.api.model.HeiCarTag> viewModelModelTagList = null;
        com.melvovex.hei.ui.vm.HeiCarDetailViewModel viewModel = mViewModel;
        int viewModelModelActionType = 0;
        boolean viewModelModelIsVoice = false;
        java.lang.String viewModelModelUserInfoNickname = null;
        java.lang.String viewModelModelCarNum = null;
        com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter onLongClickPresenter = mOnLongClickPresenter;
        com.melvovex.hei.api.model.HeiCarExt viewModelModelExt = null;
        com.melvovex.hei.api.model.CarTopicMO viewModelModelTopic = null;
        java.lang.String viewModelModelUserInfoAvatar = null;
        boolean viewModelHeiViewTypeIsOne = false;
        boolean viewModelModelTopicTitleNotEmpty = false;

        // 0x19 combines isPlaying (0x1), viewModel (0x8) and the full refresh (0x10). For example,
        // toggling isPlaying gives flags 0x1: this block and the icon update at the end run, while
        // the 0x18 data block is skipped because 0x1 & 0x18 is 0.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPlaying
                    viewModelIsPlaying = viewModel.isPlaying;
                }
                // Runs even when viewModel is null. Passing null unregisters local field 0, so a
                // previous view model's observable stops causing rebinds.
                updateRegistration(0, viewModelIsPlaying);


                if (viewModelIsPlaying != null) {
                    // read viewModel.isPlaying.get()
                    viewModelIsPlayingGet = viewModelIsPlaying.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsPlayingGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.isPlaying.get() ? @drawable/voice_pause : @drawable/voice_play
                viewModelIsPlayingVoiceDrawable = viewModelIsPlayingGet ? getDrawableFromResource(ivVoicePlay, R.drawable.voice_pause) : getDrawableFromResource(ivVoicePlay, R.drawable.voice_play);
        }

        // Runs for a new view model or a full refresh. When viewModel or model is null, every
        // value keeps its default (null, 0 or false) and is still pushed, so the row is cleared
        // rather than left stale.
        if ((dirtyFlags & 0x18L) != 0) {



                // model and heiViewType are plain fields, not observables. A change inside them is
                // not seen until setViewModel or invalidateAll runs again.
                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.model;
                    // read viewModel.heiViewType
                    viewModelHeiViewType = viewModel.heiViewType;
                }


                // With a null model, all the values below keep their defaults. For example, the
                // praise text ends up as "0" and isVoice stays false.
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
                    // read viewModel.model.isVoice()
                    viewModelModelIsVoice = viewModelModel.isVoice();
                }


                if ((dirtyFlags & 0x18L) != 0) {
                    if(viewModelModelIsPraised) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.heiViewType == 1
                viewModelHeiViewTypeIsOne = (viewModelHeiViewType) == (1);
                // viewModelHeiViewTypeIsOne, computed just above, is true only when heiViewType
                // equals 1. It feeds the visibility of mboundView16 and mboundView3.
                if (viewModelModelUserInfo != null) {
                    // read viewModel.model.userInfo.nickname
                    viewModelModelUserInfoNickname = viewModelModelUserInfo.nickname;
                    // read viewModel.model.userInfo.avatar
                    viewModelModelUserInfoAvatar = viewModelModelUserInfo.avatar;
                }
                // A null ext leaves praiseCnt at 0, so the like-count text becomes "0". A count of
                // 12 becomes "12" through the string concatenation below.
                if (viewModelModelExt != null) {
                    // read viewModel.model.ext.praiseCnt
                    viewModelModelExtPraiseCnt = viewModelModelExt.praiseCnt;
                }


                // read viewModel.model.isPraised ? @drawable/ic_like_heart : @drawable/ic_unlike_heart
                viewModelModelIsPraisedHeartDrawable = viewModelModelIsPraised ? getDrawableFromResource(ivLike, R.drawable.ic_like_heart) : getDrawableFromResource(ivLike, R.drawable.ic_unlike_heart);

                // A null topic leaves the title null. TextUtils.isEmpty(null) is true, so
                // viewModelModelTopicTitleNotEmpty is false, as it also is for an empty title.
                if (viewModelModelTopic != null) {
                    // read viewModel.model.topic.title
                    viewModelModelTopicTitle = viewModelModelTopic.title;
                }

                // read "" + viewModel.model.ext.praiseCnt
                viewModelModelExtPraiseCntText = "" + viewModelModelExtPraiseCnt;
                // read !TextUtils.isEmpty(viewModel.model.topic.title)
                viewModelModelTopicTitleNotEmpty = !android.text.TextUtils.isEmpty(viewModelModelTopicTitle);
        }







        // mboundView12 receives the same pictures list twice, once for visibility and once for its
        // images. mboundView7 and mboundView9 take the same isVoice flag through setIsGone and
        // setIsVisible respectively.
        if ((dirtyFlags & 0x18L) != 0) {

            com.melvovex.databinding.ViewVisibleBindingAdapter.setTagListFlowLayout2(this.idFlowlayout, viewModelModelTagList);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivLike, viewModelModelIsPraisedHeartDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ivLikeCnt, viewModelModelExtPraiseCntText);
            // setDurationText is given the whole model object, which may be null, rather than a
            // single field of it.
            com.melvovex.databinding.MelvoVexBindingAdapter.setDurationText(this.mboundView10, viewModelModel);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsVisible(this.mboundView12, viewModelModelPictures);
            com.melvovex.databinding.PicassoBinding.nineGridImages3(this.mboundView12, viewModelModelPictures);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsVisible(this.mboundView16, viewModelHeiViewTypeIsOne);
            com.melvovex.databinding.PicassoBinding.imageLoader(this.mboundView2, viewModelModelUserInfoAvatar);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsVisible(this.mboundView3, viewModelHeiViewTypeIsOne);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelModelUserInfoNickname);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setContentHeiType(this.mboundView5, viewModelModelActionType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelModelContent);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsGone(this.mboundView7, viewModelModelIsVoice);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsVisible(this.mboundView9, viewModelModelIsVoice);
            com.melvovex.databinding.MelvoVexBindingAdapter.showCarNum(this.tvCarNum, viewModelModelCarNum);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setContentTopicTitle(this.tvTopicTitle, viewModelModelTopicTitle);
            com.melvovex.databinding.ViewVisibleBindingAdapter.setIsVisible(this.tvTopicTitle, viewModelModelTopicTitleNotEmpty);
        }
        // Listeners are attached only on a full refresh. The callback fields are final and read
        // the presenter and view model at tap time, so changing a variable never needs them
        // re-attached.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivLike.setOnClickListener(mCallback21);
            this.ivLikeCnt.setOnClickListener(mCallback22);
            this.ivVoicePlay.setOnClickListener(mCallback20);
            this.mboundView1.setOnClickListener(mCallback16);
            this.mboundView1.setOnLongClickListener(mCallback17);
            this.tvCarNum.setOnClickListener(mCallback18);
            this.tvTopicTitle.setOnClickListener(mCallback19);
        }
        // 0x1 is part of this mask, so a change to isPlaying alone updates only the voice button's
        // drawable.
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivVoicePlay, viewModelIsPlayingVoiceDrawable);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every click id runs the same steps and passes the tapped view and the current view model
        // to the presenter. The presenter has to tell sources apart by the View argument. With no
        // presenter set, the tap is ignored.
        switch(sourceId) {
            case 1: {
                // presenter
                com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter onClickPresenter = mOnClickPresenter;
                // viewModel
                com.melvovex.hei.ui.vm.HeiCarDetailViewModel viewModel = mViewModel;
                boolean onClickPresenterJavaLangObjectNull = false;



                // The fields are read at tap time, so the latest presenter is used. The view model
                // is passed on even when it is null.
                onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
                if (onClickPresenterJavaLangObjectNull) {




                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 4: {
                // presenter
                com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter onClickPresenter = mOnClickPresenter;
                // viewModel
                com.melvovex.hei.ui.vm.HeiCarDetailViewModel viewModel = mViewModel;
                boolean onClickPresenterJavaLangObjectNull = false;



                onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
                if (onClickPresenterJavaLangObjectNull) {




                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 6: {
                // presenter
                com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter onClickPresenter = mOnClickPresenter;
                // viewModel
                com.melvovex.hei.ui.vm.HeiCarDetailViewModel viewModel = mViewModel;
                boolean onClickPresenterJavaLangObjectNull = false;



                onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
                if (onClickPresenterJavaLangObjectNull) {




                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 5: {
                // presenter
                com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter onClickPresenter = mOnClickPresenter;
                // viewModel
                com.melvovex.hei.ui.vm.HeiCarDetailViewModel viewModel = mViewModel;
                boolean onClickPresenterJavaLangObjectNull = false;



                onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
                if (onClickPresenterJavaLangObjectNull) {




                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 7: {
                // presenter
                com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter onClickPresenter = mOnClickPresenter;
                // viewModel
                com.melvovex.hei.ui.vm.HeiCarDetailViewModel viewModel = mViewModel;
                boolean onClickPresenterJavaLangObjectNull = false;



                onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
                if (onClickPresenterJavaLangObjectNull) {




                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 3: {
                // presenter
                com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter onClickPresenter = mOnClickPresenter;
                // viewModel
                com.melvovex.hei.ui.vm.HeiCarDetailViewModel viewModel = mViewModel;
                boolean onClickPresenterJavaLangObjectNull = false;



                onClickPresenterJavaLangObjectNull = (onClickPresenter) != (null);
                if (onClickPresenterJavaLangObjectNull) {




                    onClickPresenter.onClick(callbackArg_0, viewModel);
                }
                break;
            }
        }
    }
    /**
     * The only long-click source is id 2, the card, so sourceId is not checked. The method returns
     * false when no presenter is set, which leaves the long press unconsumed, and otherwise
     * returns whatever the presenter returns.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter onLongClickPresenter = mOnLongClickPresenter;
        // viewModel
        com.melvovex.hei.ui.vm.HeiCarDetailViewModel viewModel = mViewModel;
        boolean onLongClickPresenterJavaLangObjectNull = false;
        boolean onLongClickPresenterJavaLangObjectBooleanTrueOnLongClickViewModel = false;



        onLongClickPresenterJavaLangObjectNull = (onLongClickPresenter) != (null);
        if (onLongClickPresenterJavaLangObjectNull) {




            onLongClickPresenterJavaLangObjectBooleanTrueOnLongClickViewModel = onLongClickPresenter.onLongClick(callbackArg_0, viewModel);
        }
        return onLongClickPresenterJavaLangObjectBooleanTrueOnLongClickViewModel;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPlaying
        flag 1 (0x2L): onClickPresenter
        flag 2 (0x4L): onLongClickPresenter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.model.isPraised ? @drawable/ic_like_heart : @drawable/ic_unlike_heart
        flag 6 (0x40L): viewModel.model.isPraised ? @drawable/ic_like_heart : @drawable/ic_unlike_heart
        flag 7 (0x80L): viewModel.isPlaying.get() ? @drawable/voice_pause : @drawable/voice_play
        flag 8 (0x100L): viewModel.isPlaying.get() ? @drawable/voice_pause : @drawable/voice_play
    flag mapping end*/
}

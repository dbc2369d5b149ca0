/*
 * Shows one car topic: a header with its image, title, counts, date and introduction, and under it
 * a paged list of the topic's posts, which can be liked and, for voice posts, played. onCreate
 * reads the topic id and header image from the launching extras, and onViewCreated builds the
 * views and calls reLoadData, which starts two requests: one for the header and one for the first
 * page of posts. Later pages are requested when the outer NestedScrollView reaches its bottom. A
 * page response is kept only if it is the page right after mCurPageNum. One lazily created media
 * player serves every item. mCurViewModel tracks the item played by a tap and
 * mCurBatchPlayViewModel the item in sequential play, and onPlayComplete picks between them by
 * mAutoPlay.
 */
package com.melvovex.hei.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovex.android.dialog.PublishDialogs;
import com.melvovex.constants.RequestCodes;
import com.melvovex.databinding.MelvoVexBindingAdapter;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarTopicMO;
import com.melvovex.hei.api.model.CarTopicRsp;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.HeiCarData;
import com.melvovex.hei.api.model.HeiCarExt;
import com.melvovex.hei.api.model.HeiCarInfo;
import com.melvovex.hei.api.model.PublishInfo;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.vm.HeiCarViewModel;
import com.melvovex.sdk.AppSdk;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.lorrivex.sunflower.view.listener.LinearLayoutWithRecyclerOnScrollListener;
import com.solnorio.android.common.WeDateUtils;
import com.solnorio.android.common.WeDisplays;
import com.solnorio.android.common.WeLog;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;
import com.solnorio.android.support.library.WeLazyListFragment;
import com.google.gson.JsonObject;
import com.jungle.mediaplayer.base.BaseMediaPlayerListener;
import com.jungle.mediaplayer.base.VideoInfo;
import com.jungle.mediaplayer.player.BaseMediaPlayer;
import com.jungle.mediaplayer.player.SystemImplMediaPlayer;

import java.util.Date;

public class TopicDetailFragment extends WeLazyListFragment<HeiCarViewModel> implements OnClickPresenter<HeiCarViewModel>, View.OnClickListener, BaseMediaPlayerListener {

    private static final String TAG = "TopicDetailFrg";

    private NestedScrollView mNestedScrollView;

    private ImageView mTopicImg;
    private TextView mTvTitle;
    private TextView mTvDate;
    private TextView mTvJoinCnt;
    private TextView mTvTopicVoices;
    private TextView mTvDesc;

    /**
     * Header data: it starts as the "car_topic" argument and is replaced by the server copy when
     * getTopic succeeds. The publish dialog also reads its title and id.
     */
    private CarTopicMO mTopic;
    /**
     * Every request is keyed on this id, which is why onCreate closes the activity when it is
     * missing or not positive.
     */
    private Integer mTopicId;
    private String mTopicImage;

    /**
     * Set by onPlayVoice. When true, a tapped item that plays to the end is liked unless it
     * already is.
     */
    private boolean mAutoPraise = false;
    /**
     * Chooses the sequential branch of onPlayComplete; any item click turns it off.
     */
    private boolean mAutoPlay = false;
    private boolean mAutoPlaying = false;
    /**
     * Whether the item in mCurViewModel is playing; each tap on a play button toggles it.
     */
    private boolean mPlaying = false;

    private BaseMediaPlayer mMediaPlayer;
    private HeiCarViewModel mCurViewModel = null;
    private HeiCarViewModel mCurBatchPlayViewModel = null;
    /**
     * Becomes true once any loaded post is a voice post; reLoadData resets it for a fresh load.
     */
    private boolean mHasVoices = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopicId = getExtraValue(Integer.class, "car_topic_id");
        mTopicImage = getExtraValue(String.class, "image_url");
        mTopic = getArgumentByKey("car_topic");
        // finish() asks the host activity to close, so a null or non-positive id never reaches the
        // list screen.
        if (mTopicId == null || mTopicId <= 0) {
            getActivity().finish();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_rv_list_topic_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNestedScrollView = view.findViewById(R.id.rv_container);

        mTopicImg = view.findViewById(R.id.topic_img);
        mTvTitle = view.findViewById(R.id.tv_topic_title);
        mTvJoinCnt = view.findViewById(R.id.tv_topic_join);

        mTvTopicVoices = view.findViewById(R.id.tv_topic_voices);
        mTvDate = view.findViewById(R.id.tv_topic_date);
        mTvDesc = view.findViewById(R.id.tv_topic_desc);

        // Keeps the header at a 750:290 width-to-height ratio. On a 1080 px wide screen: 1080 *
        // 290 / 750 = 417.6, truncated to 417 px by integer division.
        int height = (WeDisplays.sWidth * 290 / 750);
        ViewGroup.LayoutParams lp = mTopicImg.getLayoutParams();
        lp.height = height;
        mTopicImg.setLayoutParams(lp);

        view.findViewById(R.id.iv_hei_car_pub).setOnClickListener(this);

        initList(view);
        // The inner list has nested scrolling off and moves only with the outer scroll view, so
        // pull-to-refresh is allowed only while that view is at its top. Paging is started from
        // the scroll listener in initList instead.
        mRecyclerView.setLinearLayoutOnScrollListener(new LinearLayoutWithRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager()) {
            @Override
            public boolean checkCanDoRefresh() {
                // !canScrollVertically(1) bottom
                // canScrollVertically(-1) top
                return !mNestedScrollView.canScrollVertically(-1);
            }

            @Override
            public void onLoadMore(int currentPage, int itemCount) {
            }
        });
        reLoadData();
        // Shows the image from the extras at once; onUpdateTopic swaps in the topic's own imageUrl
        // once the header arrives.
        PicassoBinding.imageLoader(mTopicImg, mTopicImage);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback and clears the tapped item's flag so it does not still show as playing on
        // return. The batch item's flag is left as it is.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            if (mCurViewModel != null) mCurViewModel.isPlaying.set(false);
            mPlaying = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMediaPlayer != null) {
            // The player is released along with the view; onPlayVoice builds a new one the next
            // time a voice is played.
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
    }

    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
        // With nested scrolling off, the NestedScrollView scrolls the header and the list as one
        // column.
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        mRecyclerView.setRecyclerViewListener(this);
        mAdapter = new BaseWrapperRecyclerAdapter<HeiCarViewModel>() {
        };
        mRecyclerView.setEmptyView(AppSdk.getDefaultEmptyView(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        mAdapter.setOnClickPresenter(this);
        mNestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View contentView = mNestedScrollView.getChildAt(mNestedScrollView.getChildCount() - 1);
                // Distance from the viewport's bottom edge to the content's bottom. For content
                // bottom 2400, height 1600 and scrollY 800, it is 2400 - 2400 = 0, so the next
                // page is asked for. This fires on every scroll change at the bottom, so the same
                // page can be requested more than once.
                int distance = contentView.getBottom() - (mNestedScrollView.getHeight() + mNestedScrollView.getScrollY());
                if (distance == 0) {
                    onLoadMore(mCurPageNum, mPageSize);
                }
            }
        });
    }

    /**
     * Nothing changes while mTopic is null, so the header keeps the image from the extras.
     * mTopic.date is read as epoch milliseconds and shown as a day only.
     */
    private void onUpdateTopic() {
        if (mTopic != null) {
            PicassoBinding.imageLoader(mTopicImg, mTopic.imageUrl);
            MelvoVexBindingAdapter.setText(mTvTitle, mTopic.title);
            MelvoVexBindingAdapter.setText(mTvJoinCnt, R.string.topic_join_user, mTopic.joinCnt);
            MelvoVexBindingAdapter.setText(mTvTopicVoices, R.string.topic_voices_count, mTopic.voiceCnt);
            MelvoVexBindingAdapter.setText(mTvDate, WeDateUtils.formatDate(new Date(mTopic.date), "yyyy-MM-dd"));
            MelvoVexBindingAdapter.setText(mTvDesc, mTopic.introduction);
        }
    }

    public static TopicDetailFragment newInstance(Bundle bundle) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TopicDetailFragment newInstance() {
        return new TopicDetailFragment();
    }

    @Override
    public void reLoadData() {
        // Resets the page counter and voice flag before both requests, because the first-page
        // response clears the adapter and starts counting over.
        mHasVoices = false;
        mCurPageNum = 0;
        getTopic();
        getTopicContent();
    }

    @Override
    public void loadMoreData(int currentPage) {
        // currentPage is a page index, not an offset; getTopicContent turns it into pageNum *
        // pageSize.
        getTopicContent(currentPage, mPageSize);
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public void onClick(View v, HeiCarViewModel model) {
        // Any click on a list item, including likes and topic links, ends sequential playback
        // mode.
        mAutoPlay = false;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_car_num:
                bundle.putString("hei_car_num", model.model.carNum);
                Nav.act(getActivity(), CarCommentListAct.class, bundle);
                break;
            case R.id.iv_like:
            case R.id.iv_like_cnt:
                onLikeHeiCar(model.model);
                break;
            case R.id.iv_voice_play: {
                // Tapping play during sequential playback pauses it and clears its item's flag, so
                // the two modes never show an item as playing at the same time.
                if (mAutoPlaying) {
                    onPauseVoice();
                }
                mAutoPlay = false;
                mAutoPlaying = false;
                updatePlayStatus();
                if (mCurBatchPlayViewModel != null) {
                    mCurBatchPlayViewModel.isPlaying.set(false);
                }
                // The tapped item becomes the current single-play item, and its playing flag
                // follows the toggled mPlaying.
                // A tap on another item while one plays plays the tapped one instead.
                if (mPlaying && mCurViewModel != model) {
                    mCurViewModel.isPlaying.set(false);
                    mPlaying = false;
                }
                mCurViewModel = model;
                // Reaching here with mPlaying true means the same item is playing. Tap A: play,
                // mPlaying true. Tap A again: pause, false. Tap B while A plays: A is cleared
                // above, then B plays.
                if (mPlaying) {
                    onPauseVoice();
                } else {
                    // Passes true for autoPraise, so a tapped item that plays to its end gets
                    // liked.
                    onPlayVoice(model, true);
                }
                mPlaying = !mPlaying;
                mCurViewModel.isPlaying.set(mPlaying);
            }
            break;
            case R.id.tv_topic_title:
                // An item can belong to a different topic; its title opens another detail screen
                // for that topic, and nothing happens when the item has none.
                if (model.model.topic != null) {
                    bundle.putInt("car_topic_id", model.model.topic._id);
                    Nav.act(getActivity(), TopicDetailAct.class, bundle);
                }
                break;
        }
    }

    private void getTopic() {
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        onLifecycle(carService.getTopic(mTopicId)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<CarTopicRsp>>() {
                    @Override
                    public void onHandlerData(CommonResult<CarTopicRsp> data) {
                        // On failure onUpdateTopic still runs with the previous mTopic, so the
                        // header shows the argument copy if there is one. Request errors are
                        // ignored.
                        if (data != null && data.isSuccess() && data.model.model != null) {
                            mTopic = data.model.model;
                            onUpdateTopic();
                        } else {
                            onUpdateTopic();
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                    }
                }));
    }

    private void getTopicContent() {
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        // The first page always starts at offset 0. The adapter is cleared only when a list
        // arrives, so a failed refresh keeps the old items. onRefreshComplete runs in every
        // outcome to stop the refresh indicator.
        onLifecycle(carService.getTopicContent(mTopicId, 0, mPageSize)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<HeiCarData>>() {
                    @Override
                    public void onHandlerData(CommonResult<HeiCarData> data) {
                        if (data != null && data.model != null && data.model.models != null) {
                            mAdapter.clear();
                            for (HeiCarInfo carInfo : data.model.models) {
                                HeiCarViewModel viewModel = new HeiCarViewModel(carInfo);
                                mAdapter.add(viewModel, false);
                                if (!mHasVoices) {
                                    if (carInfo.isVoice()) {
                                        mHasVoices = true;
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            updatePlayStatus();
                        }
                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        WeToast.show(getContext(), e.getLocalizedMessage());
                        onRefreshComplete();
                    }
                }));
    }

    private void getTopicContent(final int pageNum, final int pageSize) {
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        onLifecycle(carService.getTopicContent(mTopicId, pageNum * pageSize, pageSize)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<HeiCarData>>() {
                    @Override
                    public void onHandlerData(CommonResult<HeiCarData> data) {
                        // Only the page right after the last accepted one is used. With
                        // mCurPageNum 2, the first response for page 3 passes; a second response
                        // for page 3 arriving after it was accepted sees mCurPageNum 3 and is
                        // dropped.
                        if ((mCurPageNum + 1) != pageNum) {
                            return;
                        }

                        // The page counter moves only on a successful, non-empty page, so after an
                        // empty page the same page number is requested again.
                        if (data != null && data.isSuccess() && data.model != null
                                && data.model.models != null && data.model.models.size() > 0) {
                            mCurPageNum = pageNum;
                        }

                        // Appending needs only a present list, not isSuccess. Items are added
                        // without per-item notify, then the list is refreshed once.
                        if (data != null && data.model != null && data.model.models != null) {
                            for (HeiCarInfo carInfo : data.model.models) {
                                HeiCarViewModel viewModel = new HeiCarViewModel(carInfo);
                                mAdapter.add(viewModel, false);
                                if (!mHasVoices) {
                                    if (carInfo.isVoice()) {
                                        mHasVoices = true;
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            updatePlayStatus();
                        }
                        // Passes the page list, which may be null, to the base class to decide
                        // whether more pages remain.
                        if (data != null && data.model != null) {
                            checkLoadMoreStatus(data.model.models);
                        }
                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        WeToast.show(getContext(), e.getLocalizedMessage());
                        onRefreshComplete();
                    }
                }));
    }

    /**
     * The same like request is sent whether the post is liked or not, and the local state flips
     * only after the server reports success. A loading indicator covers the call and is dismissed
     * in both callbacks.
     */
    private void onLikeHeiCar(final HeiCarInfo carInfo) {
        showLoading();
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", carInfo.userId);
        jsonObject.addProperty("content_id", carInfo._id);
        onLifecycle(carService.like(jsonObject)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse data) {
                        if (data != null && data.isSuccess()) {
                            // Posts with no ext object get one, so the counter below can be
                            // updated.
                            if (carInfo.ext == null) {
                                carInfo.ext = new HeiCarExt();
                            }
                            if (carInfo.isPraised) {
                                --carInfo.ext.praiseCnt;
                                // Keeps the count from going negative. Count 0 with isPraised true
                                // becomes -1, then 0.
                                carInfo.ext.praiseCnt = Math.max(carInfo.ext.praiseCnt, 0);
                                carInfo.isPraised = false;
                            } else {
                                ++carInfo.ext.praiseCnt;
                                carInfo.isPraised = true;
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showErrorMessage(data);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        WeToast.show(getActivity(), e.getLocalizedMessage());
                        dismissLoading();
                    }
                }));
    }

    /**
     * The player is created on first use with this fragment as its listener, so onPlayComplete is
     * called here. If the item has no voice URL, nothing starts and mAutoPraise keeps its earlier
     * value.
     */
    private void onPlayVoice(HeiCarViewModel model, boolean autoPraise) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new SystemImplMediaPlayer(getActivity());
            mMediaPlayer.addPlayerListener(this);
        }
        if (model != null && !TextUtils.isEmpty(model.model.voiceUrl)) {
            mMediaPlayer.play(new VideoInfo(model.model.voiceUrl));
            mAutoPraise = autoPraise;
            model.isPlaying.set(true);
        }
    }

    private void onPauseVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Only the publish button is handled. The first dialog choice opens image publishing with an
     * empty bundle. The second opens the publish screen with this topic's name and id when mTopic
     * is known, and waits for a result under HEI_CAR_PUBLISH.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_hei_car_pub) {
            PublishDialogs dialogs = new PublishDialogs(new PublishDialogs.PhotoCallback() {
                @Override
                public void onClickFirst() {
                    Bundle bundle = new Bundle();
                    Nav.act(getContext(), PublishImageHeiCarAct.class, bundle);
                }

                @Override
                public void onClickSecond() {
                    Bundle bundle = new Bundle();
                    PublishInfo publishInfo = new PublishInfo();
                    publishInfo.pType = 101;
                    if (mTopic != null) {
                        publishInfo.topicName = mTopic.title;
                        publishInfo.topicId = mTopic._id;
                    }
                    bundle.putSerializable("hei_car_publish", publishInfo);
                    Nav.act(getActivity(), PublishHeiAct.class, bundle, RequestCodes.HEI_CAR_PUBLISH);
                }

                @Override
                public void onCancel() {
                }
            });

            dialogs.showDialog(getActivity());
        }
    }

    @Override
    public void onError(int errorCode, boolean isLocal, String message) {

    }

    @Override
    public void onStartPlay() {

    }

    /**
     * Sequential branch: clears the finished item and moves to the next one, scrolling to it and
     * playing it without auto-like. A post that is not voice is skipped by calling this method
     * again, which steps one further each time. Items [voice, text, voice] with item 0 done: 1 is
     * text, so recurse, then 2 is voice and plays. Past the end, all batch state is cleared.
     */
    @Override
    public void onPlayComplete() {
        if (mAutoPlay) {
            if (mCurBatchPlayViewModel == null) {
                return;
            }
            mCurBatchPlayViewModel.isPlaying.set(false);
            // If the item is no longer in the list, for example after a refresh, indexOf returns
            // -1 and next is 0, so the sequence restarts at the top.
            int index = mAdapter.getList().indexOf(mCurBatchPlayViewModel);
            int next = index + 1;
            if (next < mAdapter.getItemCount()) {
                mCurBatchPlayViewModel = mAdapter.getItem(next);
                if (mCurBatchPlayViewModel.model.isVoice()) {
                    mRecyclerView.getRecyclerView().scrollToPosition(next);
                    onPlayVoice(mCurBatchPlayViewModel, false);
                } else {
                    onPlayComplete();
                }
            } else {
                mAutoPlaying = false;
                mAutoPlay = false;
                mCurBatchPlayViewModel = null;
            }
        } else {
            // Tap branch: clears the finished item's flag, likes it if it was tapped and not yet
            // liked, and resets the tap state so the next tap starts playback.
            if (mCurViewModel == null) {
                return;
            }
            mCurViewModel.isPlaying.set(false);
            if (mAutoPraise && !mCurViewModel.model.isPraised) {
                onLikeHeiCar(mCurViewModel.model);
            }
            mAutoPraise = false;
            mCurViewModel = null;
            mPlaying = false;
        }

    }

    @Override
    public void onFinishLoading() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onStartSeek() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onStopped() {

    }

    /**
     * Shows the server's msgInfo when present and a generic failure text otherwise; a null
     * response is only logged.
     */
    public void showErrorMessage(CommonResponse response) {
        if (response != null) {
            if (TextUtils.isEmpty(response.msgInfo)) {
                WeToast.show(getActivity(), R.string.rsp_failure);
            } else {
                WeToast.show(getActivity(), response.msgInfo);
            }
        } else {
            WeLog.d("response is null");
        }
    }

    private void updatePlayStatus() {
        if (mHasVoices) {
            if (mAutoPlaying) {

            } else {

            }
        }
    }
}

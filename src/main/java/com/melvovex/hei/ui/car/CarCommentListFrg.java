/*
 * Shows the posts filed under one car number, read from the fragment's extras. A header shows
 * praise and diss counts, value and top labels; below it sit a pinned hot post and a paged list of
 * posts that can be played as voice clips. reLoadData starts four independent requests (car
 * search, first content page, hot post, labels), and each handler updates its own part of the
 * screen, so they may finish in any order; the content and hot handlers cooperate to keep the hot
 * row at position 0. Later pages come from loadMoreData, triggered when the outer NestedScrollView
 * reaches its bottom. Voice playback uses one player, built on first use, in two modes: a single
 * tapped clip, which likes its post when it finishes, and a batch run that onPlayComplete advances
 * row by row.
 */
package com.melvovex.hei.ui.car;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.melvovex.android.dialog.PraiseDialogs;
import com.melvovex.android.dialog.PublishDialogs;
import com.melvovex.constants.RequestCodes;
import com.melvovex.databinding.MelvoVexBindingAdapter;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.MelvoVexData;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.HeiCarDetailData;
import com.melvovex.hei.api.model.HeiCarDetailInfo;
import com.melvovex.hei.api.model.HeiCarDetailInfo2;
import com.melvovex.hei.api.model.HeiCarExt;
import com.melvovex.hei.api.model.HeiCarLabelData;
import com.melvovex.hei.api.model.HeiCarLabelInfo;
import com.melvovex.hei.api.model.HotMelvoVexData;
import com.melvovex.hei.api.model.PublishInfo;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.vm.HeiCarDetailViewModel;
import com.melvovex.sdk.AppSdk;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.lorrivex.sunflower.view.listener.LinearLayoutWithRecyclerOnScrollListener;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import retrofit2.HttpException;

/**
 * Acts as its own row click presenter, header click listener and media player listener, so row
 * taps, button taps and player callbacks all land in methods below that share the playback fields.
 */
public class CarCommentListFrg extends WeLazyListFragment<HeiCarDetailViewModel> implements OnClickPresenter<HeiCarDetailViewModel>, View.OnClickListener, BaseMediaPlayerListener {

    private static final String TAG = "CarCommentListFrg";
    /**
     * Row playing in single-tap mode; set when a row's voice button is tapped and cleared when
     * that clip completes.
     */
    private HeiCarDetailViewModel mCurViewModel;
    private ImageView mIvPraise;
    private ImageView mIvCriticize;
    private TextView mTvCarNum;
    private TextView mTvCarValue;
    private TextView mTvPraise;
    private TextView mTvDebase;
    private TagFlowLayout mTlCarTags;
    private View mCarContainer;
    private View mCarHiddenContainer;
    private TextView mTvCarHiddenNum;
    private String mCarNum;
    /**
     * Extra that, when non-empty, opens the praise dialog once the view exists; the dialog
     * receives true only for the value "1".
     */
    private String mShowPraise;

    private ImageView mIvBatchPlay;
    private BaseMediaPlayer mMediaPlayer;
    /**
     * True while the single-tap clip in mCurViewModel is playing; each row tap toggles it.
     */
    private boolean mPlaying = false;
    /**
     * Set by each two-argument onPlayVoice call; row taps pass true and batch steps pass false, so
     * only a tapped clip that plays to its end likes its post.
     */
    private boolean mAutoPraise = false;
    /**
     * Tells onPlayComplete to advance to the next row instead of finishing a single play.
     */
    private boolean mBatchPlay = false;
    /**
     * Tracks whether the header play button is in its running state; its click handler flips it
     * after choosing to pause or start.
     */
    private boolean mBatchPlaying = false;
    private View mTagContainer;
    /**
     * Whether any loaded row holds a voice clip; reset on reload and read by updatePlayStatus to
     * enable the batch button.
     */
    private boolean mHasVoices = false;
    /**
     * Row the batch run has reached; kept after a pause so the next start resumes from it, and
     * cleared when the run ends or the list reloads.
     */
    private HeiCarDetailViewModel mCurBatchPlayViewModel;
    private TextView mTvClosedTip;
    private NestedScrollView mNestedScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty car number leaves nothing to show, so the host activity is closed with a toast.
        mCarNum = getExtraValue(String.class, "hei_car_num");
        mShowPraise = getExtraValue(String.class, "hei_car_show_praise");
        if (TextUtils.isEmpty(mCarNum)) {
            WeToast.show(AndroidApp.getInstance(), "车牌为空...");
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_rv_car_book_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(true); // mock visible

        // The scroll view must be found before initList, which attaches a scroll observer to it.
        mNestedScrollView = view.findViewById(R.id.rv_container);
        initList(view);
        mCarHiddenContainer = view.findViewById(R.id.car_hidden_container);
        mCarContainer = view.findViewById(R.id.car_book_container);
        mTvCarNum = view.findViewById(R.id.tv_car_num);
        mTvCarHiddenNum = view.findViewById(R.id.tv_car_hidden_num);
        mTvCarValue = view.findViewById(R.id.tv_car_value);
        mTvPraise = view.findViewById(R.id.tv_praise);
        mTvDebase = view.findViewById(R.id.tv_debase);
        mTagContainer = view.findViewById(R.id.ll_tag_container);
        mTlCarTags = view.findViewById(R.id.car_tags);
        mIvPraise = view.findViewById(R.id.iv_hei_car_praise);
        mIvBatchPlay = view.findViewById(R.id.iv_hei_car_play);
        mIvCriticize = view.findViewById(R.id.iv_hei_car_criticize);
        mTvClosedTip = view.findViewById(R.id.tv_car_num_closed);

        view.findViewById(R.id.btn_i_know_ok).setOnClickListener(this);
        mIvPraise.setOnClickListener(this);
        mIvBatchPlay.setOnClickListener(this);
        mIvCriticize.setOnClickListener(this);

        // Pull to refresh is allowed only when the outer scroll view cannot scroll further up,
        // that is, when it sits at its top.
        mRecyclerView.setLinearLayoutOnScrollListener(new LinearLayoutWithRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager()) {
            @Override
            public boolean checkCanDoRefresh() {
                return !mNestedScrollView.canScrollVertically(-1);
            }

            @Override
            public void onLoadMore(int currentPage, int pageSize) {
                // Asks for the page after the last one that returned rows.
                loadMoreData(mCurPageNum + 1);
            }
        });

        if (!TextUtils.isEmpty(mShowPraise)) {
            PraiseDialogs praiseDialogs = new PraiseDialogs();
            praiseDialogs.showDialog(getActivity(), "1".equals(mShowPraise), mCarNum);
        }
    }

    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
        // The list sits inside the NestedScrollView, so its own nested scrolling is off and the
        // outer view moves the rows; paging therefore follows the outer view's scroll position.
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        mRecyclerView.setRecyclerViewListener(this);

        mAdapter = new BaseWrapperRecyclerAdapter<HeiCarDetailViewModel>() {
        };
        mRecyclerView.setEmptyView(AppSdk.getMelvoVexEmptyView(getContext()));
        mRecyclerView.disableLoadMore();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        mAdapter.setOnClickPresenter(this);
        // load the next page once the scroll view reaches its bottom
        mNestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The last child is the scroll content, and it is at its end when its bottom
                // equals the visible height plus the offset: a bottom of 2400 with height 1800 and
                // scrollY 600 gives 0 and triggers a load, while scrollY 590 gives 10 and does
                // not.
                int scrollY = mNestedScrollView.getScrollY();
                View contentView = mNestedScrollView.getChildAt(mNestedScrollView.getChildCount() - 1);
                if (contentView.getBottom() - (mNestedScrollView.getHeight() + scrollY) == 0) {
                    onLoadMore(mCurPageNum, mPageSize);
                }
            }
        });
    }

    /**
     * Shows the open header with the data from the last successful search.
     */
    private void onUpdateMelvoVex() {
        onUpdateMelvoVex(false);
    }

    /**
     * With closed true, only the hidden container is shown, holding the car number and the button
     * that finishes the activity; otherwise the normal header is filled from mHeiCarInfo, skipping
     * the counts when ext is absent.
     */
    private void onUpdateMelvoVex(boolean closed) {
        if (closed) {
            MelvoVexBindingAdapter.showCarNum(mTvCarHiddenNum, mCarNum);
            mCarHiddenContainer.setVisibility(View.VISIBLE);
            mCarContainer.setVisibility(View.GONE);
        } else {
            mCarHiddenContainer.setVisibility(View.GONE);
            mCarContainer.setVisibility(View.VISIBLE);
            if (mHeiCarInfo != null) {
                MelvoVexBindingAdapter.showCarNum(mTvCarNum, mCarNum);
                if (mHeiCarInfo.ext != null) {
                    MelvoVexBindingAdapter.setText(mTvPraise, mHeiCarInfo.ext.praiseCnt + "");
                    MelvoVexBindingAdapter.setText(mTvDebase, mHeiCarInfo.ext.dissCnt + "");
                }
                MelvoVexBindingAdapter.setText(mTvCarValue, mHeiCarInfo.carValue + "");
                // A positive value is drawn white; zero or negative uses the red text colour, so 3
                // is white while 0 and -2 are red.
                if (mHeiCarInfo.carValue > 0) {
                    mTvCarValue.setTextColor(Color.WHITE);
                } else {
                    mTvCarValue.setTextColor(getResources().getColor(R.color.text_main_red));
                }
            }
        }
    }

    /**
     * Pins the hot post as a view type 1 row at position 0, inserting it only when row 0 is not
     * already of that type so a repeated hot reply does not stack duplicates; a voice clip in it
     * enables the batch button.
     */
    private void onUpdateHotMelvoVex() {
        if (mHotHeiCarInfo != null) {
            if (mAdapter.getItemCount() > 0) {
                if (mAdapter.getItem(0).heiViewType != 1) {
                    mAdapter.getList().add(0, new HeiCarDetailViewModel(mHotHeiCarInfo, 1));
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mAdapter.getList().add(0, new HeiCarDetailViewModel(mHotHeiCarInfo, 1));
                mAdapter.notifyDataSetChanged();
            }

            if (mHotHeiCarInfo.isVoice()) {
                mHasVoices = true;
            }
            updatePlayStatus();
        }
    }

    /**
     * Header data from the last successful car search; while null, the open header keeps its
     * layout defaults.
     */
    private HeiCarDetailInfo2 mHeiCarInfo;
    /**
     * Hot post from getHotContent; a later reply without a model leaves the earlier one in place.
     */
    private HeiCarDetailInfo mHotHeiCarInfo;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player with the view and nulls it, so the next play builds a fresh one and
        // registers the listener again.
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
    }

    /**
     * The bundle becomes the arguments; onCreate reads the car number and praise flag through
     * getExtraValue.
     */
    public static CarCommentListFrg newInstance(Bundle bundle) {
        CarCommentListFrg carCommentListFrg = new CarCommentListFrg();
        carCommentListFrg.setArguments(bundle);
        return carCommentListFrg;
    }

    public static CarCommentListFrg newInstance() {
        return new CarCommentListFrg();
    }

    /**
     * Resets the voice flag and page counter, then starts the four requests, which run
     * concurrently.
     */
    @Override
    public void reLoadData() {
        mHasVoices = false;
        mCurPageNum = 0;
        // The rows are rebuilt, so a batch run restarts from the top.
        mCurBatchPlayViewModel = null;
        onSearchCar();
        getCarContent();
        getHotContent();
        getCarTags();
    }


    /**
     * Fetches page pageNum at offset pageNum times mPageSize and appends its rows; page 2 with a
     * page size of 20 asks for 20 posts from offset 40.
     */
    @Override
    public void loadMoreData(final int pageNum) {
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).getCarContent(mCarNum, pageNum * mPageSize, mPageSize)
                .compose(WeRxSchedulers.<CommonResult<HeiCarDetailData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<HeiCarDetailData>>() {
            @Override
            public void onHandlerData(CommonResult<HeiCarDetailData> responseData) {
                // Only a reply for the page right after mCurPageNum is applied; any other, such as
                // a second reply for a page already added, is dropped so rows are not appended
                // twice.
                if (mCurPageNum + 1 != pageNum) return;
                // The counter moves only when the page brought rows, so after an empty page the
                // next request points at the same page again.
                if (responseData != null && responseData.isSuccess() && responseData.model != null && responseData.model.models != null && responseData.model.models.size() > 0) {
                    mCurPageNum = pageNum;
                }

                if (responseData != null && responseData.model != null && responseData.model.models != null) {
                    for (HeiCarDetailInfo info : responseData.model.models) {
                        HeiCarDetailViewModel viewModel = new HeiCarDetailViewModel(info);
                        mAdapter.add(viewModel, false);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                onRefreshComplete();
                if (responseData != null && responseData.model != null)
                    checkLoadMoreStatus(responseData.model.models);
            }

            @Override
            public void onHandlerError(Throwable e) {
                // A failed page leaves the counter and rows unchanged and only ends the refresh
                // indicator.
                onRefreshComplete();
            }
        }));
    }

    @Override
    public void onClick(View view, HeiCarDetailViewModel viewModel) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // A row's voice button first ends any batch run, pausing its clip and clearing its row
            // flag, then toggles single play for the tapped row.
            case R.id.iv_voice_play:
                if (mBatchPlaying) {
                    onPauseVoice();
                }
                mBatchPlay = false;
                mBatchPlaying = false;
                updatePlayStatus();
                if (mCurBatchPlayViewModel != null) {
                    mCurBatchPlayViewModel.isPlaying.set(false);
                }

                // A tap on another post while one plays plays the tapped one instead.
                if (mPlaying && mCurViewModel != viewModel) {
                    // Clearing mPlaying here makes the toggle below start the tapped clip rather
                    // than pause it.
                    mCurViewModel.isPlaying.set(false);
                    mPlaying = false;
                }
                mCurViewModel = viewModel;
                // A second tap on the playing row pauses it; otherwise the clip starts with auto
                // like on, so hearing it to the end likes the post.
                if (mPlaying) {
                    onPauseVoice();
                } else {
                    onPlayVoice(viewModel, true);
                }
                // The field and the row's isPlaying flag are set to the same value after each tap.
                mPlaying = !mPlaying;
                mCurViewModel.isPlaying.set(mPlaying);
                break;
            case R.id.iv_like:
            case R.id.iv_like_cnt:
                // Both the like icon and its count toggle the like.
                onLikeHeiCar(viewModel.model);
                break;
            case R.id.tv_car_num:
                // Opens the detail screen for the car number carried by the tapped post.
                bundle.putString("hei_car_num", viewModel.model.carNum);
                Nav.act(getActivity(), CarDetailAct.class, bundle);
                break;
            case R.id.tv_topic_title:
                // Taps on the title of a post without a topic do nothing.
                if (viewModel.model.topic != null) {
                    bundle.putInt("car_topic_id", viewModel.model.topic._id);
                    Nav.act(getActivity(), TopicDetailAct.class, bundle);
                }
                break;
        }
    }

    /**
     * Loads page 0 and rebuilds the list from it.
     */
    private void getCarContent() {
        // The first load is page 0; loadMoreData asks for the pages after it.
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).getCarContent(mCarNum, 0, mPageSize)
                .compose(WeRxSchedulers.<CommonResult<HeiCarDetailData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<HeiCarDetailData>>() {
            @Override
            public void onHandlerData(CommonResult<HeiCarDetailData> responseData) {
                if (responseData != null && responseData.model != null && responseData.model.models != null) {
                    // If the hot reply came first, row 0 is the type 1 hot row, so the list is
                    // cleared and that row put back on top; either reply order therefore ends with
                    // the hot row first. Otherwise the old rows are just cleared.
                    if (mAdapter.getItemCount() > 0) {
                        HeiCarDetailViewModel model = mAdapter.getItem(0);
                        if (model.heiViewType == 1) {
                            mAdapter.clear(true);
                            mAdapter.add(model, false);
                            if (model.model.isVoice())
                                mHasVoices = true;
                        } else {
                            mAdapter.clear(true);
                        }
                    }
                    for (HeiCarDetailInfo info : responseData.model.models) {
                        HeiCarDetailViewModel viewModel = new HeiCarDetailViewModel(info);
                        mAdapter.add(viewModel, false);
                        // Any voice post in the page enables the batch button through
                        // updatePlayStatus.
                        if (!mHasVoices && info.isVoice()) {
                            mHasVoices = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    updatePlayStatus();
                }
                // Called whether or not the reply had rows, so the refresh indicator stops in
                // every case.
                onRefreshComplete();
            }

            @Override
            public void onHandlerError(Throwable e) {
                onRefreshComplete();
            }
        }));
    }

    private void getHotContent() {
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).getHotContent(mCarNum)
                .compose(WeRxSchedulers.<CommonResult<HotMelvoVexData>>io_main()).subscribeWith(new BaseWeSubscriber<CommonResult<HotMelvoVexData>>() {
            @Override
            public void onHandlerData(CommonResult<HotMelvoVexData> responseData) {
                if (responseData != null && responseData.model != null && responseData.model.model != null) {
                    mHotHeiCarInfo = responseData.model.model;
                }
                // Called even when the reply had no model, so an earlier hot post is pinned again
                // if the rebuilt list lacks it.
                onUpdateHotMelvoVex();
            }

            @Override
            public void onHandlerError(Throwable e) {
            }
        }));
    }

    private void getCarTags() {
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).getCarLabels(mCarNum)
                .compose(WeRxSchedulers.<CommonResult<HeiCarLabelData>>io_main()).subscribeWith(new BaseWeSubscriber<CommonResult<HeiCarLabelData>>() {

            @Override
            public void onHandlerData(CommonResult<HeiCarLabelData> responseData) {

                if (responseData != null && responseData.model != null && responseData.model.models != null && responseData.model.models.size() > 0) {
                    // At most 12 labels are shown; with 15 labels, the first 12 in reply order
                    // appear.
                    List<HeiCarLabelInfo> tags = responseData.model.models.subList(0, Math.min(12, responseData.model.models.size()));

                    mTagContainer.setVisibility(View.VISIBLE);
                    final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mTlCarTags.setAdapter(new TagAdapter<HeiCarLabelInfo>(tags) {
                        @Override
                        public View getView(FlowLayout parent, int position, HeiCarLabelInfo tag) {
                            TextView tv = (TextView) inflater.inflate(R.layout.rv_iv_hei_car_tag, mTlCarTags, false);
                            if (tag != null) {
                                // Counts above 99 are capped in the text: a count of 150 shows the
                                // label then 99+, while 42 shows the label then 42.
                                if (tag.count > 99) {
                                    tv.setText(tag.label + " " + "99+");
                                } else {
                                    tv.setText(tag.label + " " + tag.count);
                                }
                            }
                            return tv;
                        }
                    });
                } else {
                    // With no labels the whole tag area is hidden, as it is when the request
                    // fails.
                    mTagContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHandlerError(Throwable e) {
                mTagContainer.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Toggles the like on one post and, on success, updates its local model instead of reloading.
     */
    private void onLikeHeiCar(final HeiCarDetailInfo carInfo) {
        showLoading();
        JsonObject json = new JsonObject();
        // The request body carries the post author's user id and the post id.
        json.addProperty("user_id", carInfo.userId);
        json.addProperty("content_id", carInfo._id);

        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).like(json)
                .compose(WeRxSchedulers.<CommonResponse>io_main()).subscribeWith(new BaseWeSubscriber<CommonResponse>() {
            @Override
            public void onHandlerData(CommonResponse responseData) {
                if (responseData != null && responseData.isSuccess()) {
                    // Posts without ext get an empty one so their count can be changed.
                    if (carInfo.ext == null) {
                        carInfo.ext = new HeiCarExt();
                    }
                    if (carInfo.isPraised) {
                        // Unliking lowers the count but never below zero: a count of 0 drops to -1
                        // and is raised back to 0.
                        carInfo.ext.praiseCnt = Math.max(--carInfo.ext.praiseCnt, 0);
                        carInfo.isPraised = false;
                    } else {
                        carInfo.ext.praiseCnt++;
                        carInfo.isPraised = true;
                    }
                    // Rows read the changed model, so the list is redrawn.
                    mAdapter.notifyDataSetChanged();
                } else {
                    showErrorMessage(responseData);
                }
                dismissLoading();
            }

            @Override
            public void onHandlerError(Throwable e) {
                // A network failure toasts the exception's message and still removes the loading
                // indicator.
                WeToast.show(getActivity(), e.getLocalizedMessage());
                dismissLoading();
            }
        }));
    }

    /**
     * Unlike the two-argument version, this one also records the row in mCurViewModel and leaves
     * mAutoPraise as it was.
     */
    private void onPlayVoice(HeiCarDetailViewModel viewModel) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new SystemImplMediaPlayer(getActivity());
            mMediaPlayer.addPlayerListener(this);
        }
        // Rows without a voice URL change no state and play nothing.
        if (viewModel != null && !TextUtils.isEmpty(viewModel.model.voiceUrl)) {
            mCurViewModel = viewModel;
            mMediaPlayer.play(new VideoInfo(viewModel.model.voiceUrl));
            mCurViewModel.isPlaying.set(true);
        }
    }

    /**
     * Searches for the car number to fill the header or detect that its book is closed.
     */
    private void onSearchCar() {
        showLoading();
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).searchCar(mCarNum)
                .compose(WeRxSchedulers.<CommonResult<MelvoVexData>>io_main()).subscribeWith(new BaseWeSubscriber<CommonResult<MelvoVexData>>() {
            @Override
            public void onHandlerData(CommonResult<MelvoVexData> responseData) {
                // 502: the car book is closed
                if (responseData != null && responseData.msgCode == 502) {
                    // The closed header replaces the normal one; any other failed reply leaves the
                    // header as it was.
                    onUpdateMelvoVex(true);
                } else if (responseData != null && responseData.isSuccess() && responseData.model != null) {
                    mHeiCarInfo = responseData.model.model;
                    onUpdateMelvoVex();
                }
                dismissLoading();
            }

            @Override
            public void onHandlerError(Throwable e) {
                // An HTTP status of 502 also shows the closed header, and in every error case the
                // message is toasted.
                if (e instanceof HttpException
                        && ((HttpException) e).code() == 502) {
                    onUpdateMelvoVex(true);
                }
                WeToast.show(getActivity(), e.getLocalizedMessage());
                dismissLoading();
            }
        }));
    }

    //    -------------------------------------------play------------------------------------------------
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header play button toggles a batch run; the single-play row's flag is cleared
            // first.
            case R.id.iv_hei_car_play:
                if (mCurViewModel != null) {
                    mCurViewModel.isPlaying.set(false);
                }

                // Pausing keeps mCurBatchPlayViewModel, so the next start returns to that row.
                if (mBatchPlaying) {
                    mBatchPlay = false;
                    mIvBatchPlay.setImageResource(R.drawable.ic_batch_play);
                    onPauseVoice();
                    if (mCurBatchPlayViewModel != null) {
                        mCurBatchPlayViewModel.isPlaying.set(false);
                    }
                } else {
                    mBatchPlay = true;
                    mIvBatchPlay.setImageResource(R.drawable.ic_batch_pause);
                    // Starting resumes at the row the batch run last reached, or at row 0 when
                    // there is none; after pausing on row 3, the next start looks up row 3 again
                    // and plays it.
                    int index = mCurBatchPlayViewModel == null ? 0 : mAdapter.getList().indexOf(mCurBatchPlayViewModel);
                    if (index < mAdapter.getItemCount()) {
                        mCurBatchPlayViewModel = mAdapter.getItem(index);
                        // Non-voice rows are passed over through onPlayComplete, which moves on
                        // because mBatchPlay is already true.
                        if (mCurBatchPlayViewModel.model.isVoice()) {
                            mRecyclerView.getRecyclerView().scrollToPosition(index);
                            onPlayVoice(mCurBatchPlayViewModel, false);
                        } else {
                            onPlayComplete();
                        }
                    } else {
                        // An index past the end restarts the run at row 0.
                        mCurBatchPlayViewModel = mAdapter.getItem(0);
                        mRecyclerView.getRecyclerView().scrollToPosition(0);
                        onPlayVoice(mCurBatchPlayViewModel, false);
                    }
                }
                // Flipped last so both branches above see the state as it was when the button was
                // pressed.
                mBatchPlaying = !mBatchPlaying;
                break;
            case R.id.iv_hei_car_criticize:
                // Criticize and praise both open the publish dialog, passing action 2 or 1 into
                // the publish request.
                onPublishDialog(2);
                break;
            case R.id.iv_hei_car_praise:
                onPublishDialog(1);
                break;
            // The button on the closed notice leaves the screen.
            case R.id.btn_i_know_ok:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Toasts the server's message, or a generic failure string when it is empty; with no response
     * it only logs.
     */
    public void showErrorMessage(CommonResponse data) {
        if (data != null) {
            if (TextUtils.isEmpty(data.msgInfo)) {
                WeToast.show(getActivity(), R.string.rsp_failure);
            } else {
                WeToast.show(getActivity(), data.msgInfo);
            }
        } else {
            WeLog.d("response is null");
        }
    }

    //    -------------------------------------------MediaPlayerListener------------------------------------------------
    @Override
    public void onStartPlay() {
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

    @Override
    public void onError(int errorCode, boolean isLocal, String message) {
    }

    /**
     * Player callback at the end of a clip; in batch mode it steps through rows, otherwise it
     * closes out the single play.
     */
    @Override
    public void onPlayComplete() {
        if (mBatchPlay) {
            if (mCurBatchPlayViewModel == null) return;
            mCurBatchPlayViewModel.isPlaying.set(false);

            // The next row is the one after the current batch row; non-voice rows recurse straight
            // on, so over rows 0 to 4 where only rows 1 and 4 hold voices, rows 1 then 4 are
            // played.
            int index = mAdapter.getList().indexOf(mCurBatchPlayViewModel) + 1;
            if (index < mAdapter.getItemCount()) {
                mCurBatchPlayViewModel = mAdapter.getItem(index);
                if (mCurBatchPlayViewModel.model.isVoice()) {
                    mRecyclerView.getRecyclerView().scrollToPosition(index);
                    onPlayVoice(mCurBatchPlayViewModel, false);
                } else {
                    onPlayComplete();
                }
            } else {
                // Past the last row the run ends: the button shows its play icon again and the
                // next start begins at row 0.
                mIvBatchPlay.setImageResource(R.drawable.ic_batch_play);
                mBatchPlaying = false;
                mBatchPlay = false;

                mCurBatchPlayViewModel = null;
            }
        } else {
            // A finished single play likes the post if it was started by a tap and the post is not
            // yet liked, then all single-play state is reset.
            if (mCurViewModel == null) return;
            mCurViewModel.isPlaying.set(false);
            if (mAutoPraise && !mCurViewModel.model.isPraised) {
                onLikeHeiCar(mCurViewModel.model);
            }
            mAutoPraise = false;
            mPlaying = false;
            mCurViewModel = null;
        }
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onFinishLoading() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onStartSeek() {
    }

    @Override
    public void onSeekComplete() {
    }

    /**
     * Builds the player on first use and registers this fragment so its onPlayComplete drives
     * batch steps and auto like; only a row with a voice URL is played, storing autoPraise and
     * marking the row playing.
     */
    private void onPlayVoice(HeiCarDetailViewModel viewModel, boolean autoPraise) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new SystemImplMediaPlayer(getActivity());
            mMediaPlayer.addPlayerListener(this);
        }
        if (viewModel != null && !TextUtils.isEmpty(viewModel.model.voiceUrl)) {
            mMediaPlayer.play(new VideoInfo(viewModel.model.voiceUrl));
            mAutoPraise = autoPraise;
            viewModel.isPlaying.set(true);
        }
    }


    /**
     * Pausing changes no row flag or field; callers update those themselves.
     */
    private void onPauseVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    /**
     * With voices present the button is enabled and shows the play icon, unless a batch run is
     * active and its pause icon is kept; without voices it shows the disabled icon and is
     * disabled.
     */
    private void updatePlayStatus() {
        if (mHasVoices) {
            if (!mBatchPlaying) {
                mIvBatchPlay.setImageResource(R.drawable.ic_batch_play);
            }
        } else {
            mIvBatchPlay.setImageResource(R.drawable.ic_car_play_disable);
        }
        mIvBatchPlay.setEnabled(mHasVoices);
    }

    /**
     * The dialog's first option opens image publishing for this car number; the second opens the
     * publish screen for a result.
     */
    private void onPublishDialog(final int action) {
        PublishDialogs dialogs = new PublishDialogs(new PublishDialogs.PhotoCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onClickFirst() {
                onPublishMedia();
            }

            @Override
            public void onClickSecond() {
                PublishInfo info = new PublishInfo();
                // pType, the car number and the action (1 from the praise button, 2 from
                // criticize) travel to the publish screen in one serializable object.
                info.pType = 100;
                info.carNum = mCarNum;
                info.action = action;
                Bundle bundle = new Bundle();
                bundle.putSerializable("hei_car_publish", info);
                Nav.act(getActivity(), PublishHeiAct.class, bundle, RequestCodes.HEI_CAR_PUBLISH);
            }
        });
        dialogs.showDialog(getActivity());
    }

    /**
     * Passes only the car number; unlike the second dialog option, no action goes with it.
     */
    private void onPublishMedia() {
        Bundle bundle = new Bundle();
        bundle.putString("hei_car_num", mCarNum);
        Nav.act(getContext(), PublishImageHeiCarAct.class, bundle);
    }
}

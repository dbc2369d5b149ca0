/*
 * Shows the detail screen for one plate: a header with praise and diss counts and a value, up to
 * twelve tags, and a list of posts with an optional hot post pinned first, whose voice clips can
 * be played. reLoadData starts four independent requests: search, first page of posts, hot post
 * and tags. Their callbacks fill the header, the adapter and the tag layout, while loadMoreData
 * appends later pages. Playback shares one lazily built media player between two modes, a single
 * tapped item and a batch run down the list. onPlayComplete either advances the batch to the next
 * voice row or ends the single play, and mHasVoices decides whether the batch button is enabled.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovex.android.dialog.PraiseDialogs;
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
 * Three kinds of events arrive here: row clicks through OnClickPresenter, header buttons through
 * View.OnClickListener, and media player events through BaseMediaPlayerListener.
 */
public class MelvoVexDetailFragment extends WeLazyListFragment<HeiCarDetailViewModel> implements OnClickPresenter<HeiCarDetailViewModel>, View.OnClickListener, BaseMediaPlayerListener {
    private static final String TAG = "MelvoVexDetailFrg";
    private BaseMediaPlayer mMediaPlayer;
    /**
     * True while a tapped item plays; each tap on a voice button flips it, and onPlayComplete
     * clears it.
     */
    private boolean mPlaying = false;
    /**
     * Set when a play actually starts; if still true when a single play finishes, the post is
     * liked unless it is already praised. Tapped plays pass true and batch plays pass false.
     */
    private boolean mAutoPraise = false;
    /**
     * Chooses the batch branch in onPlayComplete; it is cleared when the batch is paused, ends, or
     * is interrupted by a single tap.
     */
    private boolean mBatchPlay = false;
    /**
     * Toggle state of the batch button, flipped at the end of each press in onClick.
     */
    private boolean mBatchPlaying = false;
    /**
     * Row of the current single play; onPlayComplete marks it not playing and then drops it.
     */
    private HeiCarDetailViewModel mCurViewModel;
    private String mCarNum;
    /**
     * Any non-empty value opens the praise dialog once the view exists.
     */
    private String mShowPraise;
    /**
     * Current batch row; it is kept across a pause so the next press resumes from it, and nulled
     * when a run reaches the end or the list reloads.
     */
    private HeiCarDetailViewModel mCurBatchPlayViewModel;

    private ImageView mIvCriticize, mIvPraise, mIvBatchPlay;

    private NestedScrollView mNestedScrollView;

    private View mCarContainer, mCarHiddenContainer;

    private TextView mTvCarNum, mTvCarHiddenNum, mTvPraise, mTvDebase, mTvCarValue;
    private View mTagContainer;
    private TagFlowLayout mTlCarTags;

    /**
     * Header data from searchCar; onUpdateMelvoVex only fills the header while this is set.
     */
    private HeiCarDetailInfo2 mHeiCarInfo;
    /**
     * Hot post from getHotContent, shown as the view-type-1 row at index 0.
     */
    private HeiCarDetailInfo mHotHeiCarInfo;

    /**
     * Enables the batch button. Only reLoadData resets it; the content and hot callbacks only ever
     * set it to true.
     */
    private boolean mHasVoices = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarNum = getExtraValue(String.class, "hei_car_num");
        mShowPraise = getExtraValue(String.class, "hei_car_show_praise");

        // No request can be made without a plate, so the screen shows a toast and closes its
        // activity.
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
        setUserVisibleHint(true);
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

        view.findViewById(R.id.btn_i_know_ok).setOnClickListener(this);

        mIvPraise.setOnClickListener(this);
        mIvBatchPlay.setOnClickListener(this);
        mIvCriticize.setOnClickListener(this);

        // Pull-to-refresh is allowed only while the outer scroll view is at its top, because the
        // list itself does not scroll. Load-more asks for the page after mCurPageNum.
        mRecyclerView.setLinearLayoutOnScrollListener(new LinearLayoutWithRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager()) {
            @Override
            public boolean checkCanDoRefresh() {
                return !mNestedScrollView.canScrollVertically(-1);
            }

            @Override
            public void onLoadMore(int currentPage, int pageSize) {
                loadMoreData(mCurPageNum + 1);
            }
        });

        // The value "1" passes true to the dialog; any other non-empty value passes false.
        if (!TextUtils.isEmpty(mShowPraise)) {
            PraiseDialogs praiseDialogs = new PraiseDialogs();
            praiseDialogs.showDialog(getActivity(), "1".equals(mShowPraise), mCarNum);
        }
    }

    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));

        // With nested scrolling off, the outer NestedScrollView scrolls the whole page, list
        // included, which is why paging is also driven by the scroll-view listener below.
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        mRecyclerView.setRecyclerViewListener(this);

        // An anonymous subclass with no overrides, so the adapter keeps its base behaviour.
        mAdapter = new BaseWrapperRecyclerAdapter<HeiCarDetailViewModel>() {
        };

        mRecyclerView.setEmptyView(AppSdk.getMelvoVexEmptyView(getContext()));
        mRecyclerView.disableLoadMore();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        mAdapter.setOnClickPresenter(this);

        // load the next page once the scroll view reaches its bottom
        mNestedScrollView.getViewTreeObserver().
                addOnScrollChangedListener(() -> {
                    View contentView = mNestedScrollView.getChildAt(mNestedScrollView.getChildCount() - 1);
                    // This is the gap between the bottom of the last child and the bottom of the
                    // viewport. For example, a bottom of 2400 with a height of 1800 and scrollY of
                    // 600 gives 0. Only an exact 0 triggers, that is, when the page is scrolled
                    // fully to its end.
                    int distance = (contentView.getBottom() - (mNestedScrollView.getHeight() + mNestedScrollView.getScrollY()));
                    if (distance == 0) {
                        onLoadMore(mCurPageNum, mPageSize);
                    }
                });
    }


    private void onUpdateMelvoVex() {
        onUpdateMelvoVex(false);
    }

    /**
     * true swaps in the hidden-plate container with just the plate. false shows the normal
     * container and fills it from mHeiCarInfo, leaving the fields as they were while that is null.
     */
    private void onUpdateMelvoVex(boolean isShowHiddenCar) {
        if (isShowHiddenCar) {
            MelvoVexBindingAdapter.showCarNum(mTvCarHiddenNum, mCarNum);
            mCarHiddenContainer.setVisibility(View.VISIBLE);
            mCarContainer.setVisibility(View.GONE);
        } else {
            mCarHiddenContainer.setVisibility(View.GONE);
            mCarContainer.setVisibility(View.VISIBLE);

            if (mHeiCarInfo != null) {
                MelvoVexBindingAdapter.showCarNum(mTvCarNum, mCarNum);
                // Counts are written only when ext exists; otherwise the previous text stays.
                if (mHeiCarInfo.ext != null) {
                    MelvoVexBindingAdapter.setText(mTvPraise, mHeiCarInfo.ext.praiseCnt + "");
                    MelvoVexBindingAdapter.setText(mTvDebase, mHeiCarInfo.ext.dissCnt + "");
                }
                MelvoVexBindingAdapter.setText(mTvCarValue, mHeiCarInfo.carValue + "");

                // A value of zero or less is drawn red, so 5 is white while 0 and -3 are red.
                if (mHeiCarInfo.carValue > 0) {
                    mTvCarValue.setTextColor(Color.WHITE);
                } else {
                    mTvCarValue.setTextColor(getResources().getColor(R.color.text_main_red));
                }
            }
        }
    }

    private void onUpdateHotMelvoVex() {
        if (mHotHeiCarInfo != null) {
            // Inserts the hot row only when row 0 is not already a type-1 row, so repeated hot
            // responses do not stack duplicates at the top.
            if (mAdapter.getItemCount() > 0) {
                HeiCarDetailViewModel model = mAdapter.getItem(0);
                if (model.heiViewType != 1) {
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
            // The hot post may be the first voice item, so the batch button state is refreshed.
            updatePlayStatus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the player lets onPlayVoice build a fresh one with this listener if the view is
        // created again.
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
    }

    /**
     * The bundle becomes the fragment's arguments.
     */
    public static MelvoVexDetailFragment newInstance(Bundle bundle) {
        MelvoVexDetailFragment melvoVexDetailFrg = new MelvoVexDetailFragment();
        melvoVexDetailFrg.setArguments(bundle);
        return melvoVexDetailFrg;
    }

    public static MelvoVexDetailFragment newInstance() {
        return new MelvoVexDetailFragment();
    }


    @Override
    public void reLoadData() {
        // This is reset before the four independent requests, and any of them may set it back to
        // true as voice items arrive. The requests can finish in any order. getCarContent keeps a
        // hot entry already at index 0, and onUpdateHotMelvoVex inserts one if it is missing, so
        // either order leaves the hot item first.
        mHasVoices = false;

        mCurPageNum = 0;
        // The rows are rebuilt, so a batch run restarts from the top.
        mCurBatchPlayViewModel = null;
        onSearchCar();
        getCarContent();
        getHotContent();
        getCarTags();
    }

    @Override
    public void loadMoreData(int nextPageNum) {
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        BaseWeSubscriber subscriber = new BaseWeSubscriber<CommonResult<HeiCarDetailData>>() {
            @Override
            public void onHandlerData(CommonResult<HeiCarDetailData> response) {
                // Drops stale pages. If reLoadData resets mCurPageNum to 0 while page 3 is in
                // flight, the check 1 != 3 discards that page on arrival.
                if ((mCurPageNum + 1) != nextPageNum) {
                    return;
                }

                // The counter advances only when the page had rows. An empty or failed page leaves
                // it, so the next attempt asks for the same page again.
                if (response != null && response.isSuccess()
                        && response.model != null && response.model.models != null && response.model.models.size() > 0) {
                    mCurPageNum = nextPageNum;
                }

                if (response != null && response.model != null && response.model.models != null) {
                    for (HeiCarDetailInfo heiCarInfo : response.model.models) {
                        HeiCarDetailViewModel model = new HeiCarDetailViewModel(heiCarInfo);
                        // Rows are added without a notify each time; one notifyDataSetChanged
                        // follows the loop.
                        mAdapter.add(model, false);
                    }

                    mAdapter.notifyDataSetChanged();
                }

                onRefreshComplete();

                if (response != null && response.model != null) {
                    // Called only when a model came back; with no model, the load-more state is
                    // left unchanged.
                    checkLoadMoreStatus(response.model.models);
                }
            }

            @Override
            public void onHandlerError(Throwable e) {
                // A failure only ends the refresh. mCurPageNum is unchanged, so a retry asks for
                // the same page.
                onRefreshComplete();
            }
        };

        onLifecycle(carService.getCarContent(mCarNum, nextPageNum * mPageSize, mPageSize)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(subscriber));
    }

    @Override
    public void onClick(View v, HeiCarDetailViewModel model) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_topic_title://打开话题
                // Only posts that carry a topic open the topic screen.
                if (model.model.topic != null) {
                    bundle.putInt("car_topic_id", model.model.topic._id);
                    Nav.act(getActivity(), TopicDetailAct.class, bundle);
                }
                break;
            case R.id.iv_voice_play: //播放语音
                // A tap on a single voice stops any batch run: it pauses the batch audio if
                // running, clears both batch flags and unmarks the batch row.
                // mCurBatchPlayViewModel itself is kept.
                if (mBatchPlaying) {
                    onPauseVoice();
                }
                mBatchPlay = false;
                mBatchPlaying = false;
                updatePlayStatus();
                if (mCurBatchPlayViewModel != null) {
                    mCurBatchPlayViewModel.isPlaying.set(false);
                }

                // A tap on another item while one plays plays the tapped one instead.
                if (mPlaying && mCurViewModel != model) {
                    mCurViewModel.isPlaying.set(false);
                    mPlaying = false;
                }
                mCurViewModel = model;
                // mPlaying is one fragment-wide toggle, so a second tap on the playing item pauses it.
                if (mPlaying) {
                    onPauseVoice();
                } else {
                    // true makes the post auto-like when its clip finishes.
                    onPlayVoice(model, true);
                }
                // Example: the first tap on A plays it and sets true; a second tap on A pauses it
                // and sets false; a tap on B while A plays unmarks A, then plays B and sets true.
                mPlaying = !mPlaying;
                mCurViewModel.isPlaying.set(mPlaying);
                break;
            case R.id.iv_like:
            case R.id.iv_like_cnt://点赞
                // The like icon and its count both toggle the like.
                onLikeHeiCar(model.model);
                break;
            case R.id.tv_car_num://车牌点击事件
                // Opens another detail screen for the plate of the tapped post.
                bundle.putString("hei_car_num", model.model.carNum);
                Nav.act(getActivity(), MelvoVexDetailAct.class, bundle);
                break;
            default:
                break;
        }
    }

    private void getCarContent() {
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        BaseWeSubscriber subscriber = new BaseWeSubscriber<CommonResult<HeiCarDetailData>>() {
            @Override
            public void onHandlerData(CommonResult<HeiCarDetailData> response) {
                if (response != null && response.model != null && response.model.models != null) {
                    // Page 0 replaces the list. If row 0 is the hot row (type 1), it is re-added
                    // first and its voice counted; otherwise all rows are dropped.
                    if (mAdapter.getItemCount() > 0) {
                        HeiCarDetailViewModel model = mAdapter.getItem(0);
                        if (model.heiViewType == 1) {
                            mAdapter.clear(true);
                            mAdapter.add(model, false);
                            if (model.model.isVoice()) {
                                mHasVoices = true;
                            }
                        } else {
                            mAdapter.clear(true);
                        }
                    }

                    for (HeiCarDetailInfo heiCarInfo : response.model.models) {
                        HeiCarDetailViewModel model = new HeiCarDetailViewModel(heiCarInfo);
                        mAdapter.add(model, false);
                        // mHasVoices only ever turns true here, so one voice post on the page is
                        // enough to enable batch play.
                        if (!mHasVoices && heiCarInfo.isVoice()) {
                            mHasVoices = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    updatePlayStatus();
                }
                // Runs for every data response, even one without rows, so the refresh always ends.
                onRefreshComplete();
            }

            @Override
            public void onHandlerError(Throwable e) {
                onRefreshComplete();
            }
        };

        // The first load is page 0; loadMoreData asks for the pages after it.
        onLifecycle(carService.getCarContent(mCarNum, 0, mPageSize)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(subscriber));
    }

    private void getHotContent() {
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        BaseWeSubscriber subscriber = new BaseWeSubscriber<CommonResult<HotMelvoVexData>>() {
            @Override
            public void onHandlerData(CommonResult<HotMelvoVexData> response) {
                // The hot post is stored only when present. onUpdateHotMelvoVex still runs and
                // reuses an earlier hot post, or does nothing while there is none.
                if (response != null && response.model != null && response.model.model != null) {
                    mHotHeiCarInfo = response.model.model;
                }
                onUpdateHotMelvoVex();
            }

            @Override
            public void onHandlerError(Throwable e) {

            }
        };

        onLifecycle(carService.getHotContent(mCarNum)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(subscriber));
    }

    private void getCarTags() {
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        BaseWeSubscriber subscriber = new BaseWeSubscriber<CommonResult<HeiCarLabelData>>() {
            @Override
            public void onHandlerData(CommonResult<HeiCarLabelData> response) {
                if (response != null && response.model != null && response.model.models != null && response.model.models.size() > 0) {
                    // Keeps at most the first 12 labels.
                    List<HeiCarLabelInfo> list = response.model.models.subList(0, Math.min(12, response.model.models.size()));
                    mTagContainer.setVisibility(View.VISIBLE);
                    final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mTlCarTags.setAdapter(new TagAdapter<HeiCarLabelInfo>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, HeiCarLabelInfo heiCarLabelInfo) {
                            TextView tv = (TextView) inflater.inflate(R.layout.rv_iv_hei_car_tag,
                                    mTlCarTags, false);
                            if (heiCarLabelInfo != null) {
                                // Counts above 99 are capped, so 150 shows as "label 99+" and 99
                                // as "label 99".
                                if (heiCarLabelInfo.count > 99) {
                                    tv.setText(heiCarLabelInfo.label + " " + "99+");
                                } else {
                                    tv.setText(heiCarLabelInfo.label + " " + heiCarLabelInfo.count);
                                }
                            }
                            return tv;
                        }
                    });
                } else {
                    // An empty label list hides the tag area, as does a failed request below.
                    mTagContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHandlerError(Throwable e) {
                mTagContainer.setVisibility(View.GONE);
            }
        };

        onLifecycle(carService.getCarLabels(mCarNum)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(subscriber));
    }



    /**
     * The same like call serves as like and unlike. After a successful response, the local state
     * flips: a praised post loses one praise, and an unpraised one gains one.
     */
    private void onLikeHeiCar(HeiCarDetailInfo heiCarInfo) {
        showLoading();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", heiCarInfo.userId);
        jsonObject.addProperty("content_id", heiCarInfo._id);
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        BaseWeSubscriber subscriber = new BaseWeSubscriber<CommonResponse>() {
            @Override
            public void onHandlerData(CommonResponse response) {
                if (response != null && response.isSuccess()) {
                    if (heiCarInfo.ext == null) {
                        heiCarInfo.ext = new HeiCarExt();
                    }
                    if (heiCarInfo.isPraised) {
                        // Pre-decrement, then clamp: 3 becomes 2, while 0 becomes -1 and is
                        // clamped back to 0.
                        heiCarInfo.ext.praiseCnt = Math.max(--heiCarInfo.ext.praiseCnt, 0);
                        heiCarInfo.isPraised = false;
                    } else {
                        heiCarInfo.ext.praiseCnt++;
                        heiCarInfo.isPraised = true;
                    }
                    // The whole list is redrawn, since the post may be in any row.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // With a null response, showErrorMessage only logs, so the user sees nothing.
                    showErrorMessage(response);
                }
                dismissLoading();
            }

            @Override
            public void onHandlerError(Throwable e) {
                WeToast.show(getActivity(), e.getLocalizedMessage());
                dismissLoading();
            }
        };
        onLifecycle(carService.like(jsonObject)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(subscriber));
    }

    /**
     * Unlike the two-argument overload, this one records the row as mCurViewModel and leaves
     * mAutoPraise as it was.
     */
    private void onPlayVoice(HeiCarDetailViewModel curModel) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new SystemImplMediaPlayer(getActivity());
            mMediaPlayer.addPlayerListener(this);
        }

        // Rows without a voice URL are skipped: nothing plays and no row is marked playing.
        if (curModel != null && !TextUtils.isEmpty(curModel.model.voiceUrl)) {
            mCurViewModel = curModel;
            mMediaPlayer.play(new VideoInfo(curModel.model.voiceUrl));
            curModel.isPlaying.set(true);
        }
    }

    private void onSearchCar() {
        // The loading indicator shown here is dismissed on every path below.
        showLoading();
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        BaseWeSubscriber subscriber = new BaseWeSubscriber<CommonResult<MelvoVexData>>() {
            @Override
            public void onHandlerData(CommonResult<MelvoVexData> response) {
                // A 502 in the response body shows the hidden-plate view and returns here.
                if (response != null && response.msgCode == 502) {
                    onUpdateMelvoVex(true);
                    dismissLoading();
                    return;
                }
                // The header changes only on success with a model; other failures leave it as it
                // was.
                if (response != null && response.isSuccess() && response.model != null) {
                    mHeiCarInfo = response.model.model;
                    onUpdateMelvoVex();
                }

                dismissLoading();
            }

            @Override
            public void onHandlerError(Throwable e) {
                // An HTTP 502 also shows the hidden-plate view, but unlike a 502 in the body it
                // still shows the error toast.
                if (e instanceof HttpException) {
                    HttpException ex = (HttpException) e;
                    if (ex.code() == 502) {
                        onUpdateMelvoVex(true);
                    }
                }

                WeToast.show(getActivity(), e.getLocalizedMessage());
                dismissLoading();
            }
        };

        onLifecycle(carService.searchCar(mCarNum)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(subscriber));
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        PublishInfo publishInfo = new PublishInfo();
        switch (v.getId()) {
            // Criticize and praise open the same publish screen with action 2 or 1. The request
            // code lets the result come back to the host activity.
            case R.id.iv_hei_car_criticize:
                publishInfo.pType = 100;
                publishInfo.carNum = mCarNum;
                publishInfo.action = 2;
                bundle.putSerializable("hei_car_publish", publishInfo);
                Nav.act(getActivity(), PublishHeiAct.class, bundle, RequestCodes.HEI_CAR_PUBLISH);
                break;
            case R.id.iv_hei_car_play:
                // Any single play's row is unmarked first, though that audio is only paused on the
                // pause branch.
                if (mCurViewModel != null) {//取消正在播放的item
                    mCurViewModel.isPlaying.set(false);
                }
                // Pause: the icon goes back to play, the audio pauses and the row is unmarked, but
                // mCurBatchPlayViewModel is kept for resuming.
                if (mBatchPlaying) {//批量播放中->暂停播放
                    mBatchPlay = false;
                    mIvBatchPlay.setImageResource(R.drawable.ic_batch_play);
                    onPauseVoice();
                    if (mCurBatchPlayViewModel != null) {
                        mCurBatchPlayViewModel.isPlaying.set(false);
                    }
                } else {
                    mBatchPlay = true;
                    mIvBatchPlay.setImageResource(R.drawable.ic_batch_pause);
                    // Start or resume: begins at row 0, or at the row where the last batch
                    // stopped, which plays again from its start.
                    int nextIndex = 0;
                    if (mCurBatchPlayViewModel != null) {
                        nextIndex = mAdapter.getList().indexOf(mCurBatchPlayViewModel);
                    }
                    if (nextIndex < mAdapter.getItemCount()) {
                        mCurBatchPlayViewModel = mAdapter.getItem(nextIndex);
                        // A row without voice goes straight to onPlayComplete, which takes the
                        // batch branch because mBatchPlay is already true and moves on.
                        if (mCurBatchPlayViewModel.model.isVoice()) {
                            mRecyclerView.getRecyclerView().scrollToPosition(nextIndex);
                            onPlayVoice(mCurBatchPlayViewModel, false);
                        } else {
                            onPlayComplete();
                        }
                    } else {
                        mCurBatchPlayViewModel = mAdapter.getItem(0);
                        mRecyclerView.getRecyclerView().scrollToPosition(0);
                        onPlayVoice(mCurBatchPlayViewModel, false);
                    }
                }
                mBatchPlaying = !mBatchPlaying;
                break;
            case R.id.iv_hei_car_praise:
                publishInfo.pType = 100;
                publishInfo.carNum = mCarNum;
                publishInfo.action = 1;
                bundle.putSerializable("hei_car_publish", publishInfo);
                Nav.act(getActivity(), PublishHeiAct.class, bundle, RequestCodes.HEI_CAR_PUBLISH);
                break;
            case R.id.btn_i_know_ok:
                // Closes the host activity.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the server message, or a generic failure string when the message is empty; a null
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


    /**
     * Of the player callbacks, only onPlayComplete does anything; the start, seek, stop, pause and
     * resume callbacks are no-ops.
     */
    @Override
    public void onStartPlay() {

    }

    @Override
    public void onStartSeek() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    /**
     * Besides being a player callback, it is called directly to skip rows without voice.
     */
    @Override
    public void onPlayComplete() {
        if (mBatchPlay) {
            if (mCurBatchPlayViewModel == null) {
                return;
            }
            mCurBatchPlayViewModel.isPlaying.set(false);
            // Moves to the row after the current one. With rows [voice, text, voice], finishing
            // row 0 reaches the text row, and the recursive call moves on to row 2 and plays it.
            // Each skipped row adds one level of recursion.
            int nextIndex = mAdapter.getList().indexOf(mCurBatchPlayViewModel);
            nextIndex++;

            if (nextIndex < mAdapter.getItemCount()) {
                mCurBatchPlayViewModel = mAdapter.getItem(nextIndex);
                if (mCurBatchPlayViewModel.model.isVoice()) {
                    mRecyclerView.getRecyclerView().scrollToPosition(nextIndex);
                    onPlayVoice(mCurBatchPlayViewModel, false);
                } else {
                    onPlayComplete();
                }
            } else {
                // At the end of the list, the batch state resets and the current row is cleared,
                // so the next press starts at row 0.
                mIvBatchPlay.setImageResource(R.drawable.ic_batch_play);
                mBatchPlaying = false;
                mBatchPlay = false;
                mCurBatchPlayViewModel = null;
            }
        } else {
            if (mCurViewModel == null) {
                return;
            }
            mCurViewModel.isPlaying.set(false);
            // A finished tapped play likes its post unless it is already praised. Batch plays
            // never do, because they pass false.
            if (mAutoPraise && !mCurViewModel.model.isPraised) {
                onLikeHeiCar(mCurViewModel.model);
            }
            mAutoPraise = false;
            mPlaying = false;
            mCurViewModel = null;
        }
    }

    private void onPlayVoice(HeiCarDetailViewModel curModel, boolean autoPraise) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new SystemImplMediaPlayer(getActivity());
            mMediaPlayer.addPlayerListener(this);
        }

        if (curModel != null && !TextUtils.isEmpty(curModel.model.voiceUrl)) {
            mMediaPlayer.play(new VideoInfo(curModel.model.voiceUrl));
            // mAutoPraise changes only when a play actually starts, so a row without a URL keeps
            // the previous value.
            mAutoPraise = autoPraise;
            curModel.isPlaying.set(true);
        }
    }

    /**
     * Pauses without releasing; the player is kept for later plays until onDestroyView.
     */
    private void onPauseVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Without voices, the disabled icon is shown. With voices, the play icon is restored unless a
     * batch is running, so the pause icon stays while it plays.
     */
    private void updatePlayStatus() {
        if (mHasVoices) {
            if (!mBatchPlaying)
                mIvBatchPlay.setImageResource(R.drawable.ic_batch_play);
        } else {
            mIvBatchPlay.setImageResource(R.drawable.ic_car_play_disable);
        }
        mIvBatchPlay.setEnabled(mHasVoices);
    }

    /**
     * These list loading callbacks are no-ops.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onFinishLoading() {

    }

    @Override
    public void onError(int errorCode, boolean isLocal, String message) {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public boolean enableLoadMore() {
        // Always reports load-more as supported.
        return true;
    }
}

/*
 * Drives the home screen: a horizontal strip of topic banners above a vertical list of car posts,
 * both inside one NestedScrollView. onViewCreated wires the views, then onLoadTopics fills the
 * banner strip. reLoadData fetches offset 0 and replaces the list, while loadMoreData appends
 * later pages and advances mCurPageNum only when a page brings items. Taps on list items go
 * through onClick to likes, voice playback or detail screens. onClick, the player callbacks and
 * onLikeHeiCar share mCurViewModel and mAutoPraise, so a voice clip played to the end can like its
 * post.
 */
package com.melvovex.hei.ui.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.android.viewpage.BannerViewPager;
import com.melvovex.android.viewpage.ViewPageDotView;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarTopicData;
import com.melvovex.hei.api.model.CarTopicMO;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.HeiCarData;
import com.melvovex.hei.api.model.HeiCarExt;
import com.melvovex.hei.api.model.HeiCarInfo;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.model.HeiBanner;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.hei.ui.car.TopicDetailAct;
import com.melvovex.hei.ui.search.SearchCarAct;
import com.melvovex.hei.ui.user.LoginAct;
import com.melvovex.hei.ui.vm.HeiCarViewModel;
import com.melvovex.sdk.AppSdk;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.lorrivex.sunflower.view.listener.LinearLayoutWithRecyclerOnScrollListener;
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

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 ## Description: Home页面<br>
 * </p>
 */
public class HomeFragment extends WeLazyListFragment<HeiCarViewModel>
        implements
        OnClickPresenter<HeiCarViewModel>,
        ViewPager.OnPageChangeListener,
        PtrFrameLayout.HorizontalMoveArea, BaseMediaPlayerListener {

    private static final String TAG = "HomeFragment";
    private BannerViewPager mBannerViewPager;
    private ViewPageDotView mWelcomeDotView;
    private LinearLayout mTopicLayout;
    private NestedScrollView mNestedScrollView;
    private ViewTreeObserver.OnScrollChangedListener mScrollListener;

    private BaseMediaPlayer mMediaPlayer;

    /**
     * Item whose voice clip is playing, or null when nothing plays. onPlayVoice sets it, and it is
     * cleared on a pause from onClick and in onPlayComplete.
     */
    private HeiCarViewModel mCurViewModel;
    /**
     * Touch area of the banner strip, computed on the first isHorizontalMoveArea call and reused
     * after that.
     */
    private Rect mHorizontalRect = null;
    /**
     * True while a clip started from the play button may still like its post when it finishes.
     * Like taps and pauses set it false, and onLikeHeiCar resets it after reading it.
     */
    private boolean mAutoPraise =  false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBannerViewPager = view.findViewById(R.id.view_page);
        mTopicLayout = view.findViewById(R.id.ll_topic);
        // Keeps the strip's height at a 290:750 ratio to the screen width. Multiplying first stops
        // integer division from truncating 290/750 to 0; a 1080-pixel width gives 1080*290/750 =
        // 417.
        int height = WeDisplays.sWidth *290/750;
        ViewGroup.LayoutParams lp = mTopicLayout.getLayoutParams();
        lp.height = height;
        mTopicLayout.setLayoutParams(lp);

        mBannerViewPager.addOnPageChangeListener(this);
        mWelcomeDotView = view.findViewById(R.id.dot_view);
        mNestedScrollView = view.findViewById(R.id.rv_container);
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nav.act(getActivity(), SearchCarAct.class);
            }
        });
        initList(view);
        // Asks for the page after mCurPageNum. Pull-to-refresh is allowed only when the outer
        // scroll view cannot scroll further up, that is, when it sits at its top.
        mRecyclerView.setLinearLayoutOnScrollListener(new LinearLayoutWithRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager()) {

            @Override
            public void onLoadMore(int currentPage, int count) {
                loadMoreData(mCurPageNum + 1);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return !mNestedScrollView.canScrollVertically(-1);
            }
        });
        // Lets the refresh frame pass touch coordinates to isHorizontalMoveArea, which answers
        // true inside the banner strip.
        mRecyclerView.getPtrFrameLayout().setHorizontalMoveArea(this);
        // Topics load only here, once per created view; reLoadData reloads the list but not the
        // banners.
        onLoadTopics();

    }

    @Override
    public void onRegister() {
        // Reports the page start to the host activity, which must be a BaseHeiActivity or the cast
        // throws. The report is skipped while the activity is finishing, whereas onUnregister
        // reports the end even then.
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onPageStart(TAG);
        }
    }

    @Override
    public void onUnregister() {
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        if (activity != null) {
            activity.onPageEnd(TAG);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is on the window's observer, which outlives this view.
        mNestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDestroyView();
        // Releasing and nulling the player makes onPlayVoice build a fresh one if the view is
        // created again.
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
    }

    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        // Nested scrolling is off, so the outer NestedScrollView handles all scrolling of the
        // list.
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        mRecyclerView.setRecyclerViewListener(this);

        mAdapter = new BaseWrapperRecyclerAdapter<HeiCarViewModel>() {
        };
        mRecyclerView.setEmptyView(AppSdk.getDefaultEmptyView(getContext()));
        // The recycler's built-in load-more is off; the scroll-changed listener below calls
        // onLoadMore when the outer scroll view reaches its bottom.
        mRecyclerView.disableLoadMore();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        mAdapter.setOnClickPresenter(this);
        // The listener is kept in mScrollListener so onDestroyView can remove this same instance
        // from the observer.
        mNestedScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // diff is the content's bottom edge minus the lowest visible pixel, and it is 0
                // exactly at the end of scrolling. Example: a child bottom of 3000, a view height
                // of 1800 and a scrollY of 1200 give 0, which calls onLoadMore with the current
                // page number and size.
                View view = mNestedScrollView.getChildAt(mNestedScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (mNestedScrollView.getHeight() + mNestedScrollView
                        .getScrollY()));

                if (diff == 0) {
                    onLoadMore(mCurPageNum, mPageSize);
                }
            }
        });
    }

    /**
     * Fills the banner pager with a TopicAdapter, so taps open topic screens. With data, the dot
     * indicator gets one dot per page the adapter reports, which includes the trailing more
     * banner, and the list scrolls to its first item. With null or empty data, the strip is hidden
     * and the pager still gets the empty adapter.
     */
    private void setBannerData(List<HeiBanner> data){
        final TopicAdapter topicAdapter = new TopicAdapter(getActivity());
        if (data != null && data.size() > 0) {
            topicAdapter.addAll(data);
            mBannerViewPager.setAdapter(topicAdapter);
            // Dot spacing comes from the padding_2 dimension.
            mWelcomeDotView.setNumOfCircles(topicAdapter.getCount(),getResources().getDimensionPixelSize(R.dimen.padding_2));
            mRecyclerView.getRecyclerView().scrollToPosition(0);
        }else {
            mTopicLayout.setVisibility(View.GONE);
            mBannerViewPager.setAdapter(topicAdapter);
        }
    }




    /**
     * Attaches args as the fragment's arguments; the no-argument form below leaves the arguments
     * unset.
     */
    public static HomeFragment newInstance(Bundle args) {
        HomeFragment frag = new HomeFragment();
        frag.setArguments(args);
        return frag;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void reLoadData() {
        // Resets the page counter before fetching offset 0, so the next load-more asks for page 1
        // and its reply passes the page check in getCarContent.
        mCurPageNum = 0;
        onRefreshContent(mPageSize);
    }

    @Override
    public void loadMoreData(int pageNum) {
        // Page size here must match reLoadData's, or offsets overlap or skip items.
        getCarContent(pageNum, mPageSize);
    }

    @Override
    public void onClick(View view, HeiCarViewModel heiCarViewModel) {
        // Routes item taps by view id. Like taps clear mAutoPraise, so onLikeHeiCar prompts for
        // login when signed out and otherwise sends the toggle. While any clip plays, tapping any
        // item's play button only pauses that clip and clears mCurViewModel; otherwise the tapped
        // item plays with auto-like armed.
        Bundle bundle;
        switch(view.getId()) {
            case R.id.iv_like:
            case R.id.iv_like_cnt:
               mAutoPraise = false;
               onLikeHeiCar(heiCarViewModel.model);
               break;
            case R.id.iv_voice_play:
              if (mCurViewModel != null) {
                  if (mCurViewModel.isPlaying.get()) {
                      mAutoPraise = false;
                      onPauseVoice();
                      mCurViewModel.isPlaying.set(false);
                      mCurViewModel = null;
                  } else {
                      mAutoPraise = true;
                      onPlayVoice(heiCarViewModel);
                  }
              } else {
                  mAutoPraise = true;
                  onPlayVoice(heiCarViewModel);
              }
              break;
            case R.id.tv_topic_title:
                bundle = new Bundle();
                // Items without a topic ignore title taps.
                if (heiCarViewModel.model.topic != null) {
                    bundle.putInt("car_topic_id", heiCarViewModel.model.topic._id);
                    Nav.act(getActivity(), TopicDetailAct.class, bundle);
                }
                break;
            case R.id.tv_car_num:
                bundle = new Bundle();
                bundle.putString("hei_car_num", heiCarViewModel.model.carNum);
                Nav.act(getActivity(), CarDetailAct.class, bundle);
                break;
            default:
                break;
        }
    }

    private void onLoadTopics() {
        // Fetches topics, maps each to a banner and appends a more banner. The banners are set
        // only when the reply succeeds and carries a model list; a failed reply leaves the pager
        // as it was. A request error calls setBannerData(null), which hides the strip, and both
        // paths call onRefreshComplete.
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        onLifecycle(carService.getTopics(1, 0, 100).compose(WeRxSchedulers.<CommonResult<CarTopicData>>io_main()).subscribeWith(new BaseWeSubscriber<CommonResult<CarTopicData>>() {
            @Override
            public void onHandlerData(CommonResult<CarTopicData> data) {
               if (data != null && data.isSuccess() && data.model != null && data.model.models != null) {
                   List<HeiBanner> banners = new ArrayList<>();
                   for (CarTopicMO mo: data.model.models) {
                       HeiBanner topic = new HeiBanner(mo._id, mo.imageUrl, mo.joinCnt, false);
                       banners.add(topic);
                   }
                   // The -99 id marks the more banner, and TopicAdapter opens TopicAct for it
                   // instead of a topic detail. Its image comes from the app's assets.
                   HeiBanner moreTopic = new HeiBanner(-99, "file:///android_asset/topic_more.png", 0, true);
                   banners.add(moreTopic);
                   setBannerData(banners);
               }
                onRefreshComplete();
            }

            @Override
            public void onHandlerError(Throwable e) {
                setBannerData(null);
                onRefreshComplete();
            }
        }));
    }

    /**
     * 刷新内容
     */
    private void onRefreshContent(int pageSize) {
        // Asks for offset 0 with the given size. Any reply carrying a model list clears the list,
        // rebuilds it and redraws it with a single notifyDataSetChanged. A reply without models
        // leaves the old items in place, and an error shows its message as a toast.
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        onLifecycle(carService.getMainCarContent(0, pageSize).compose(WeRxSchedulers.<CommonResult<HeiCarData>>io_main()).subscribeWith(new BaseWeSubscriber<CommonResult<HeiCarData>>() {
            @Override
            public void onHandlerData(CommonResult<HeiCarData> data) {
                if (data != null && data.model != null && data.model.models != null) {
                    mAdapter.clear(false);
                    for (HeiCarInfo info: data.model.models) {
                        HeiCarViewModel viewModel = new HeiCarViewModel(info);
                        mAdapter.add(viewModel, false);
                    }
                    mAdapter.notifyDataSetChanged();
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

    private void getCarContent(final int pageNum, int pageSize) {
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        // Requests page pageNum at offset pageNum*pageSize; page 2 with a size of 10 asks from
        // offset 20.
        onLifecycle(carService.getMainCarContent(pageNum*pageSize, pageSize).compose(WeRxSchedulers.<CommonResult<HeiCarData>>io_main()).subscribeWith(new BaseWeSubscriber<CommonResult<HeiCarData>>() {
            @Override
            public void onHandlerData(CommonResult<HeiCarData> data) {
                // Only the reply for the page right after mCurPageNum is applied. With mCurPageNum
                // at 1, a reply for page 2 is kept; a second reply for page 2 that arrives after
                // the counter became 2 is dropped, so the same items are not added twice.
                if (mCurPageNum+1 != pageNum) { //要加载的已经是下一页
                    return;
                }
                // The counter advances only for a successful, non-empty page, so an empty or
                // failed page leaves mCurPageNum unchanged and the same page is requested next
                // time.
                if (data != null && data.isSuccess() && data.model != null && data.model.models != null && data.model.models.size() > 0) {
                    mCurPageNum = pageNum;
                }
                // Items are appended whenever a model list came back, whether or not isSuccess
                // holds.
                if (data != null && data.model != null && data.model.models != null) {
                    for (HeiCarInfo info: data.model.models) {
                        HeiCarViewModel viewModel = new HeiCarViewModel(info);
                        mAdapter.add(viewModel, false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                onRefreshComplete();
                // checkLoadMoreStatus receives the page's item list, which may be null or empty.
                if (data != null && data.model != null) {
                    checkLoadMoreStatus(data.model.models);
                }
            }

            @Override
            public void onHandlerError(Throwable e) {
                onRefreshComplete();
            }
        }));

    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    /**
     * Of the player callbacks, only onPlayComplete acts; errors, pauses and stops leave
     * mCurViewModel and its playing flag as they are.
     */
    @Override
    public void onError(int code, boolean finished, String message) {

    }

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
    public void onPlayComplete() {
        // A clip that plays to the end clears its playing flag and, if it was started from the
        // play button and not paused, likes its post. onLikeHeiCar still skips that like when the
        // post is already liked or the user is signed out.
        if (mCurViewModel != null) {
            mCurViewModel.isPlaying.set(false);
            //播放完之后自动点赞
            if (mAutoPraise) {
                onLikeHeiCar(mCurViewModel.model);
            }
            mCurViewModel = null;
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onFinishLoading() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pager events are forwarded to the dot indicator so it follows the banner strip.
        mWelcomeDotView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mWelcomeDotView.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mWelcomeDotView.onPageScrollStateChanged(state);
    }

    @Override
    public boolean isHorizontalMoveArea(float x, float y) {
        // On first use, computes the strip's visible rectangle and caches it; later moves of the
        // strip don't change the cached area. Coordinates are truncated to int before the test,
        // and the method returns false while mTopicLayout is null.
        if (mHorizontalRect != null) {
            return mHorizontalRect.contains((int)x, (int)y);
        } else if (mTopicLayout != null) {
            mHorizontalRect = new Rect();
            mTopicLayout.getLocalVisibleRect(mHorizontalRect);
            return  mHorizontalRect.contains((int)x, (int)y);
        }
        return false;
    }

    private void onLikeHeiCar(final HeiCarInfo carInfo) {
        // Sends a like toggle for the post. Signed-out users get the login screen only after a
        // tap; an auto-like after playback just stops. An auto-like on a post that is already
        // liked is skipped, so finishing a clip never unlikes a post.
        if (!AndroidApp.getUserInfo().isLogin()) {
            if (!mAutoPraise) {
                LoginAct.onLogin(getActivity());
            }
            return;
        }
        if (mAutoPraise && carInfo.isPraised) {
            mAutoPraise = false;
            return;
        }
        // Cleared before the request so the flag never carries over to a later like.
        mAutoPraise = false;
        showLoading();
        JsonObject jsObject = new JsonObject();
        jsObject.addProperty("user_id", carInfo.userId);
        jsObject.addProperty("content_id", carInfo._id);
        ICarService carService = WeRetrofitUtils.getInstance().create(ICarService.class);
        onLifecycle(carService.like(jsObject).compose(WeRxSchedulers.<CommonResponse>io_main()).subscribeWith(new BaseWeSubscriber<CommonResponse>() {
            @Override
            public void onHandlerData(CommonResponse response) {
               // On success, the local state is flipped to match the server's toggle: a liked post
               // loses one from its count, floored at 0, and an unliked post gains one. A liked
               // post at 0 would reach -1 and is clamped back to 0. ext is created first when
               // missing.
               if (response != null && response.isSuccess()) {
                   if (carInfo.ext == null) {
                       carInfo.ext = new HeiCarExt();
                   }
                   if (carInfo.isPraised) {
                       carInfo.ext.praiseCnt --;
                       carInfo.ext.praiseCnt = Math.max(carInfo.ext.praiseCnt, 0);
                       carInfo.isPraised = false;
                   } else {
                       carInfo.ext.praiseCnt ++;
                       carInfo.isPraised = true;
                   }
                   mAdapter.notifyDataSetChanged();
               } else {
                   showErrorMessage(response);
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

    private void onPlayVoice(HeiCarViewModel data) {
        // Creates the player once, with this fragment as its listener, then plays the item's voice
        // URL. With no URL, the call only makes sure the player exists, and mCurViewModel keeps
        // its previous value.
        if (mMediaPlayer == null) {
            mMediaPlayer = new SystemImplMediaPlayer(getActivity());
            mMediaPlayer.addPlayerListener(this);
        }
        if (data != null && data.model != null && !TextUtils.isEmpty(data.model.voiceUrl)) {
            mCurViewModel = data;
            mCurViewModel.isPlaying.set(true);
            mMediaPlayer.play(new VideoInfo(data.model.voiceUrl));
        }
    }

    private void onPauseVoice() {
        if (mMediaPlayer != null) {
            // Pauses without releasing the player; the caller clears mCurViewModel and its flag.
            mMediaPlayer.pause();
        }
    }

    public void showErrorMessage(CommonResponse response) {
        // A null response is only logged; an empty message falls back to the generic failure
        // string.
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
}

/*
 * Shows one licence plate's page: the plate comes from the "hei_car_num" extra, and reLoadData
 * starts three requests keyed on it, for pictures, the hot post and the car search. Their
 * callbacks fill the banner pager, the car details, owner contacts, the hot-post card and the news
 * list, then run onRefreshComplete. The callbacks can arrive in any order. The search response
 * sets mIsHidden, which the hot-post binding then reads, so one flag decides between the
 * hidden-plate layout and the normal sections. Taps on views go through one onClick(View) switch,
 * and taps on news rows through onClick(View, BaseViewModel). Voice playback of the hot post can
 * trigger an automatic like when it completes, through mAutoPraise.
 */
package com.melvovex.hei.ui.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.android.activity.WebActivity;
import com.melvovex.android.dialog.PublishDialogs;
import com.melvovex.android.toolbar.TitleToolbar;
import com.melvovex.android.viewpage.BannerViewPager;
import com.melvovex.android.viewpage.ViewPageDotView;
import com.melvovex.databinding.MelvoVexBindingAdapter;
import com.melvovex.databinding.PicassoBinding;
import com.melvovex.databinding.ViewVisibleBindingAdapter;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.MelvoVexData;
import com.melvovex.hei.api.model.CarImageData;
import com.melvovex.hei.api.model.CarNewsMO;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.HeiCarDetailInfo;
import com.melvovex.hei.api.model.HeiCarDetailInfo2;
import com.melvovex.hei.api.model.HeiCarExt;
import com.melvovex.hei.api.model.HotMelvoVexData;
import com.melvovex.hei.api.model.PublishInfo;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.common.CustomPopup;
import com.melvovex.hei.model.HeiBanner;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.car.CarCommentListAct;
import com.melvovex.hei.ui.car.PublishHeiAct;
import com.melvovex.hei.ui.car.PublishImageHeiCarAct;
import com.melvovex.hei.ui.user.BindCarNumAct;
import com.melvovex.hei.ui.user.LoginAct;
import com.melvovex.hei.ui.vm.BaseViewModel;
import com.melvovex.hei.ui.vm.CarNewsViewModel;
import com.melvovex.hei.ui.vm.HeiCarViewModel;
import com.melvovex.hei.wxapi.WXShareManager;
import com.melvovex.sdk.AppSdk;
import com.melvovex.sdk.Tools;
import com.melvovex.share.ShareDialog;
import com.melvovex.utils.CarUtils;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import xyz.bboylin.universialtoast.UniversalToast;

/**
 * The fragment is its own row click presenter, banner page listener, pull-to-refresh
 * horizontal-area checker, media player listener and view click listener, so every callback lands
 * in a method of this class.
 */
public class HomeFragmentV2 extends WeLazyListFragment<BaseViewModel> implements OnClickPresenter<BaseViewModel>,
        ViewPager.OnPageChangeListener, PtrFrameLayout.HorizontalMoveArea, BaseMediaPlayerListener,
        View.OnClickListener {
    /**
     * Passed as the page name to the host activity's onPageStart and onPageEnd.
     */
    private static final String TAG = "HomeFragmentV2";

    private HeiCarViewModel mCurViewModel;

    /**
     * Mirrors the banner pager's position; the three page callbacks forward to it unchanged.
     */
    private ViewPageDotView mWelcomeDotView;
    private View mCarContainer;
    private View mBottomContainer;
    private BannerViewPager mBannerViewPager;
    private TitleToolbar mToolbar;
    private ViewGroup mBannerContainer;
    /**
     * Placeholder image, visible whenever the banner has no pictures or the plate is hidden.
     */
    private ImageView mIvDefault;
    private NestedScrollView mNestedScrollView;
    private TextView mTvPublish;
    private ImageView mFab;

    private TextView mTvCarNumTop;
    private TextView mTvCarNum;
    private TextView mTvCarHiddenNum;

    private TextView mTvPraise;
    private TextView mTvDebase;
    private TextView mTvComment;

    private TextView mTvCarValue;

    /**
     * Holds the car value; it is hidden, along with the car and bottom sections, when the plate is
     * hidden.
     */
    private ViewGroup mCarValueContainer;

    private ViewGroup mHotCarContainer;
    private TextView tv_car_energy;
    private TextView tv_car_type;
    private TextView tv_car_brand;
    private TextView tv_car_color;
    private TextView tv_car_model;

    private ImageView hot_car_avatar;
    private TextView hot_car_nickname;
    private TextView hot_car_action_name;
    private TagFlowLayout id_flowlayout;
    private ImageView iv_voice_play;
    private ImageView iv_like;
    private TextView iv_like_cnt;
    private TextView hot_car_content;
    private TextView tv_voice_duration;
    private TextView tv_topic_title;
    private AssNineGridView rv_image_list;
    private ViewGroup hot_voice_container;

    private ImageView iv_avatar;
    private TextView tv_car_user;
    private ImageView iv_user_mobile;
    private ImageView iv_user_we_chat;
    private TextView tv_car_user_sns;
    private ViewGroup car_owner_container;

    /**
     * Set to true once a voice hot post is bound, and never reset in this class.
     */
    private boolean mHasVoices = false;
    /**
     * True from a tap on play until the next like attempt. When playback completes while it is
     * still set, onPlayComplete likes the hot post. A manual like tap clears it first.
     */
    private boolean mAutoPraise = false;
    /**
     * Becomes true when the search reports code 502, either as msgCode or as the HTTP status. A
     * later successful search clears it.
     */
    private boolean mIsHidden = false;
    /**
     * Tracks the play button: true after a tap that starts playback, false after a pause tap or on
     * completion.
     */
    private boolean mIsPlaying = false;

    /**
     * Server id of the searched car, copied from a successful search. It is null until then and is
     * sent by notUsefully and the help popup.
     */
    private String mCarId;
    /**
     * The plate every request is keyed on, read once in onCreate.
     */
    private String mCarNum;
    private View mCarHiddenContainer;

    /**
     * Created on the first play and destroyed with the view, so each new view hierarchy gets a
     * fresh player.
     */
    private BaseMediaPlayer mMediaPlayer;

    /**
     * The hot post from getHotContent. onLikeHeiCar updates its like state in place after a
     * successful like.
     */
    private HeiCarDetailInfo mHotHeiCarInfo;

    /**
     * Car details from the latest successful search; null means the owner and contact taps do
     * nothing.
     */
    private HeiCarDetailInfo2 mHeiCarInfo;

    /**
     * The banner's visible rectangle, measured on the first touch check and reused afterwards.
     */
    private Rect mHorizontalRect = null;

    /**
     * Flipped on each tap of the mobile icon; true means the next tap reveals the number.
     */
    private boolean mClickPhone = true;
    /**
     * Same toggle for the WeChat icon, kept separately from mClickPhone.
     */
    private boolean mClickWeChat = true;

    /**
     * Paging is off: the news list is filled whole from the search response.
     */
    @Override
    public boolean enableLoadMore() {
        return false;
    }

    /**
     * Reached from the scroll listener's onLoadMore; it fetches nothing.
     */
    @Override
    public void loadMoreData(int page) {

    }

    /**
     * Reads the plate before any view exists. An empty or missing plate shows a toast and finishes
     * the host activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarNum = getExtraValue(String.class, "hei_car_num");
        if (TextUtils.isEmpty(mCarNum)) {
            WeToast.show(AndroidApp.getInstance(), "车牌为空...");
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frg_home_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbar = view.findViewById(R.id.toolbar_main);
        // The toolbar's back arrow closes the whole host activity, not only this fragment.
        mToolbar.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();

            }
        });

        mCarHiddenContainer = view.findViewById(R.id.car_hidden_container);
        mCarContainer = view.findViewById(R.id.car_book_container);
        mBottomContainer = view.findViewById(R.id.bottom_container);
        mBannerViewPager = view.findViewById(R.id.view_page);
        mBannerContainer = view.findViewById(R.id.banner_container);
        // Page changes reach this fragment's onPage* methods, which forward them to the dot view.
        mBannerViewPager.addOnPageChangeListener(this);

        mWelcomeDotView = view.findViewById(R.id.dot_view);
        mIvDefault = view.findViewById(R.id.iv_car_info_default);
        mNestedScrollView = view.findViewById(R.id.rv_container);
        mTvPublish = view.findViewById(R.id.tv_publish);
        mTvPublish.setOnClickListener(this);
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        mFab = view.findViewById(R.id.fab);
        mFab.setOnClickListener(this);

        // Must run before the scroll listener below, because it assigns mRecyclerView and
        // mAdapter.
        initList(view);

        mTvPraise = view.findViewById(R.id.tv_praise);
        mTvDebase = view.findViewById(R.id.tv_debase);
        mTvComment = view.findViewById(R.id.tv_comment_cnt);
        mTvComment.setOnClickListener(this);
        mTvCarNumTop = view.findViewById(R.id.tv_car_num_top);
        mTvCarNum = view.findViewById(R.id.tv_car_num);
        mTvCarHiddenNum = view.findViewById(R.id.tv_car_hidden_num);
        mTvCarValue = view.findViewById(R.id.tv_car_value);
        mCarValueContainer = view.findViewById(R.id.car_value_container);
        mHotCarContainer = view.findViewById(R.id.hot_car_book_container);
        tv_car_energy = view.findViewById(R.id.tv_car_energy);
        tv_car_type = view.findViewById(R.id.tv_car_type);
        tv_car_brand = view.findViewById(R.id.tv_car_brand);
        tv_car_color = view.findViewById(R.id.tv_car_color);
        tv_car_model = view.findViewById(R.id.tv_car_model);

        hot_car_avatar = view.findViewById(R.id.hot_car_avatar);
        hot_car_nickname = view.findViewById(R.id.hot_car_nickname);
        hot_car_action_name = view.findViewById(R.id.hot_car_action_name);
        id_flowlayout = view.findViewById(R.id.id_flowlayout);
        iv_voice_play = view.findViewById(R.id.iv_voice_play);
        iv_like = view.findViewById(R.id.iv_like);
        iv_like_cnt = view.findViewById(R.id.iv_like_cnt);
        hot_car_content = view.findViewById(R.id.hot_car_content);
        tv_topic_title = view.findViewById(R.id.tv_topic_title);
        tv_voice_duration = view.findViewById(R.id.tv_voice_duration);
        hot_voice_container = view.findViewById(R.id.hot_voice_container);
        rv_image_list = view.findViewById(R.id.rv_image_list);

        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_car_user = view.findViewById(R.id.tv_car_user);
        iv_user_mobile = view.findViewById(R.id.iv_user_mobile);
        iv_user_we_chat = view.findViewById(R.id.iv_user_we_chat);
        tv_car_user_sns = view.findViewById(R.id.tv_car_user_sns);
        car_owner_container = view.findViewById(R.id.car_owner_container);

        // These listeners all route to the onClick(View) switch by view id.
        iv_like.setOnClickListener(this);
        iv_voice_play.setOnClickListener(this);
        view.findViewById(R.id.iv_car_owner).setOnClickListener(this);
        view.findViewById(R.id.btn_i_know_ok).setOnClickListener(this);
        iv_user_mobile.setOnClickListener(this);
        iv_user_we_chat.setOnClickListener(this);

        // The listener is built on the list's LinearLayoutManager, so the list must already use a
        // linear layout manager, as set in initList.
        mRecyclerView.setLinearLayoutOnScrollListener(new LinearLayoutWithRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getRecyclerView()
                .getLayoutManager()) {
            @Override
            public boolean checkCanDoRefresh() {
                // Direction -1 asks whether the outer scroll view can still move up. Refresh is
                // allowed only when it is at the top, so pulling down mid-page scrolls instead of
                // refreshing.
                return !mNestedScrollView.canScrollVertically(-1);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMoreData(mCurPageNum);
            }
        });

        // Lets the pull-to-refresh frame ask isHorizontalMoveArea, so sideways swipes over the
        // banner are left to the pager.
        mRecyclerView.getPtrFrameLayout().setHorizontalMoveArea(this);
        // Forces the standard user-visible hint on for this fragment.
        setUserVisibleHint(true);

        // Shows the plate in the top bar at once, before any response arrives.
        MelvoVexBindingAdapter.showCarNum(mTvCarNumTop, mCarNum);
    }

    @Override
    public void onRegister() {
        BaseHeiActivity act = (BaseHeiActivity) getActivity();
        if (act == null || act.isFinishing()) {
            return;
        }
        act.onPageStart(TAG);
    }

    @Override
    public void onUnregister() {
        BaseHeiActivity act = (BaseHeiActivity) getActivity();
        if (act == null || act.isFinishing()) {
            return;
        }
        act.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the player after destroy makes onPlayVoice build a new one instead of using a
        // destroyed instance.
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
    }

    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
        // Fixed size lets the list skip re-measuring itself when only its contents change.
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        // Nested scrolling is off so the list moves with the enclosing NestedScrollView instead of
        // scrolling on its own.
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        mRecyclerView.setRecyclerViewListener(this);
        mAdapter = new BaseWrapperRecyclerAdapter<BaseViewModel>() {
        };
        // Load more is disabled here, so the footer set below stays unused while paging is off.
        mRecyclerView.disableLoadMore();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        // Row clicks go to onClick(View, BaseViewModel).
        mAdapter.setOnClickPresenter(this);
    }

    private void setBannerData(List<HeiBanner> adList) {
        // A new adapter is built on every call. Both branches install it, so a later getCount
        // check in the update methods sees this call's result.
        BannerAdapter adapter = new BannerAdapter(getActivity());
        if (adList != null && adList.size() > 0) {
            adapter.clearItems();
            adapter.addAll(adList);
            mBannerViewPager.setAdapter(adapter);
            // One dot per picture, spaced by padding_2. For example, three URLs give three dots
            // and three pages.
            mWelcomeDotView.setNumOfCircles(adapter.getCount(), getResources().getDimensionPixelSize(R.dimen.padding_2));
            // Scrolls the news list back to its first row whenever new pictures arrive.
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            mBannerContainer.setVisibility(View.VISIBLE);
            mIvDefault.setVisibility(View.GONE);
        } else {
            // A null or empty list installs an empty adapter, so getAdapter().getCount() is 0 and
            // the update methods keep the default image in place of the banner.
            mBannerContainer.setVisibility(View.GONE);
            mBannerViewPager.setAdapter(adapter);
            mIvDefault.setVisibility(View.VISIBLE);
        }
    }

    public static HomeFragmentV2 newInstance(Bundle bundle) {
        HomeFragmentV2 fragment = new HomeFragmentV2();
        // The bundle becomes the fragment's arguments.
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HomeFragmentV2 newInstance() {
        return new HomeFragmentV2();
    }

    @Override
    public void reLoadData() {
        // Starts again from page 0 and refreshes every section.
        mCurPageNum = 0;
        onRefreshContent(10);
    }

    @Override
    public void onClick(View view, BaseViewModel viewModel) {
        // Only news rows react to taps; they open the news URL in WebActivity under the key
        // "url_key".
        if (viewModel instanceof CarNewsViewModel) {
            Bundle bundle = new Bundle();
            bundle.putString("url_key", ((CarNewsViewModel) viewModel).model.url);
            Nav.act(getActivity(), WebActivity.class, bundle);
        }
    }

    private void onLoadPics() {
        // The subscription is handed to onLifecycle, as with every request in this class.
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).getCarPics(mCarNum, 0, 100)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<CarImageData>>() {
                    @Override
                    public void onHandlerData(CommonResult<CarImageData> data) {
                        // Each returned URL becomes one banner. If the response is not a success,
                        // or has no list, the current banner is left unchanged.
                        if (data != null && data.isSuccess() && data.model != null && data.model.models != null) {
                            List<HeiBanner> banners = new ArrayList<>();
                            for (String bannerUrl : data.model.models) {
                                HeiBanner banner = new HeiBanner(0, bannerUrl, 0, false);
                                banners.add(banner);
                            }
                            setBannerData(banners);
                        }
                        // The picture callbacks and the search callbacks each call
                        // onRefreshComplete, on both data and error; the hot-content request does
                        // not.
                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        // On a network failure the banner falls back to the default image.
                        setBannerData(null);
                        onRefreshComplete();
                    }
                }));
    }

    private void onRefreshContent(int size) {
        // The three requests run concurrently, and their callbacks run on the main thread through
        // io_main. Pictures, the hot post and the search result can arrive in any order; whichever
        // arrives last decides the final visibility of the shared sections.
        onLoadPics();
        getHotContent();
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class)
                .searchCar(mCarNum)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<MelvoVexData>>() {
                    @Override
                    public void onHandlerData(CommonResult<MelvoVexData> data) {
                        // 502 表示该车牌已被隐藏
                        if (data != null && data.msgCode == 502) {
                            // Recorded here so a later onUpdateHotMelvoVex keeps the hidden layout
                            // instead of showing the car sections again.
                            mIsHidden = true;
                            onUpdateMelvoVex(true);
                            return;
                        }
                        // Any response other than 502 clears the flag, so a plate that was hidden
                        // before shows its sections again.
                        mIsHidden = false;
                        if (data != null && data.isSuccess() && data.model != null) {
                            mHeiCarInfo = data.model.model;
                            if (mHeiCarInfo != null) {
                                // Binding runs before mCarId is set; that is fine because
                                // onUpdateMelvoVex does not read mCarId.
                                onUpdateMelvoVex();
                                mCarId = mHeiCarInfo._id;
                                if (mHeiCarInfo.news != null) {
                                    // Rows are cleared and added without notifying each time, and
                                    // a single notifyDataSetChanged follows. If the response has
                                    // no news, the old rows stay.
                                    mAdapter.clear(false);
                                    for (CarNewsMO news : mHeiCarInfo.news) {
                                        CarNewsViewModel viewModel = new CarNewsViewModel(news);
                                        mAdapter.add(viewModel, false);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        // An HTTP 502 also switches to the hidden layout. The error toast is still
                        // shown for every failure, 502 included.
                        if (e instanceof HttpException) {
                            int errorCode = ((HttpException) e).code();
                            if (errorCode == 502) {
                                mIsHidden = true;
                                onUpdateMelvoVex(true);
                            }
                        }
                        WeToast.show(getActivity(), e.getLocalizedMessage());
                        onRefreshComplete();
                    }
                }));
    }

    private void getHotContent() {
        // Any non-null model replaces the hot post and rebinds the card; the response's success
        // flag is not checked. Errors are ignored, so the previous hot post stays on screen.
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class)
                .getHotContent(mCarNum)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<HotMelvoVexData>>() {
                    @Override
                    public void onHandlerData(CommonResult<HotMelvoVexData> data) {
                        if (data != null && data.model != null && data.model.model != null) {
                            mHotHeiCarInfo = data.model.model;
                            onUpdateHotMelvoVex();
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {

                    }
                }));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        if (mHorizontalRect != null) {
            return mHorizontalRect.contains((int) x, (int) y);
        } else if (mBannerContainer != null) {
            mHorizontalRect = new Rect();
            mBannerContainer.getLocalVisibleRect(mHorizontalRect);
            return mHorizontalRect.contains((int) x, (int) y);
        }
        return false;
    }

    private void onUpdateMelvoVex() {
        // Uses the flag stored by the last search response.
        onUpdateMelvoVex(mIsHidden);
    }

    /**
     * Hidden plates show only the hidden notice, the plate number and the default image; the car,
     * bottom, value and hot-post sections are removed.
     */
    private void onUpdateMelvoVex(boolean isHidden) {
        if (isHidden) {
            mBannerContainer.setVisibility(View.GONE);
            mIvDefault.setVisibility(View.VISIBLE);
            mCarHiddenContainer.setVisibility(View.VISIBLE);
            mCarContainer.setVisibility(View.GONE);
            mBottomContainer.setVisibility(View.GONE);
            mCarValueContainer.setVisibility(View.GONE);
            mHotCarContainer.setVisibility(View.GONE);

            MelvoVexBindingAdapter.showCarNum(mTvCarHiddenNum, mCarNum);
        } else {
            mCarHiddenContainer.setVisibility(View.GONE);
            mCarContainer.setVisibility(View.VISIBLE);
            mBottomContainer.setVisibility(View.VISIBLE);
            mCarValueContainer.setVisibility(View.VISIBLE);
            // The banner shows only once it has pictures; until then the default image stays.
            mIvDefault.setVisibility(mBannerViewPager.getAdapter() != null && mBannerViewPager.getAdapter().getCount() > 0 ? View.GONE : View.VISIBLE);
            mBannerContainer.setVisibility(mIvDefault.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // With no car details, the counts show zero and the brand fields show the "none"
            // placeholder. The fab and the owner section keep their earlier state.
            if (mHeiCarInfo != null) {
                MelvoVexBindingAdapter.showCarNum(mTvCarNumTop, mCarNum);
                MelvoVexBindingAdapter.showCarNum(mTvCarNum, mCarNum);
                if (mHeiCarInfo.ext != null) {
                    // For example, praiseCnt 12 shows "12赞" and dissCnt 3 shows "3黑"; the comment
                    // button shows the ext's getAllCnt total.
                    MelvoVexBindingAdapter.setText(mTvPraise, mHeiCarInfo.ext.praiseCnt + "赞");
                    MelvoVexBindingAdapter.setText(mTvDebase, mHeiCarInfo.ext.dissCnt + "黑");
                    MelvoVexBindingAdapter.setText(mTvComment, "更多评论(" + mHeiCarInfo.ext.getAllCnt() + ")");
                }
                MelvoVexBindingAdapter.setText(mTvCarValue, "" + mHeiCarInfo.carValue);
                // A positive value is drawn in white; zero or a negative value, for example -3, is
                // drawn in text_main_red.
                if (mHeiCarInfo.carValue > 0) {
                    mTvCarValue.setTextColor(Color.WHITE);
                } else {
                    mTvCarValue.setTextColor(getResources().getColor(R.color.text_main_red));
                }
                if (mHeiCarInfo.carOwner != null) {
                    // The avatar comes from the car info's headPic, and the name from
                    // carOwner.owner.
                    car_owner_container.setVisibility(View.VISIBLE);
                    PicassoBinding.imageLoader(iv_avatar, mHeiCarInfo.headPic);
                    MelvoVexBindingAdapter.setText(tv_car_user, mHeiCarInfo.carOwner.owner);
                } else {
                    car_owner_container.setVisibility(View.GONE);
                }
                if (mHeiCarInfo.brandInfo != null) {
                    tv_car_energy.setText(mHeiCarInfo.brandInfo.getCarEnergy());
                    tv_car_type.setText(mHeiCarInfo.brandInfo.getCarType());
                    tv_car_brand.setText(mHeiCarInfo.brandInfo.getBrand());
                    tv_car_color.setText(mHeiCarInfo.brandInfo.getCarColor());
                    tv_car_model.setText(mHeiCarInfo.brandInfo.getModel());
                    // The help fab appears when any of the five brand fields is empty. For
                    // example, a filled brand with an empty colour still shows the fab; the fab
                    // hides only when all five are filled.
                    if (TextUtils.isEmpty(mHeiCarInfo.brandInfo.getCarEnergy()) || TextUtils.isEmpty(mHeiCarInfo.brandInfo.getCarType()) ||
                            TextUtils.isEmpty(mHeiCarInfo.brandInfo.getBrand()) || TextUtils.isEmpty(mHeiCarInfo.brandInfo.getCarColor())
                            || TextUtils.isEmpty(mHeiCarInfo.brandInfo.getModel())) {
                        mFab.setVisibility(View.VISIBLE);
                    } else {
                        mFab.setVisibility(View.GONE);
                    }
                } else {
                    // Without brand info, the fab is shown and the model line becomes a prompt
                    // whose tap opens the publish dialog.
                    mFab.setVisibility(View.VISIBLE);
                    tv_car_energy.setText("无");
                    tv_car_type.setText("无");
                    tv_car_brand.setText("无");
                    tv_car_color.setText("无");
                    tv_car_model.setText("无,快去试试求助吧!");
                    tv_car_model.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing mTvPublish sends the tap through the tv_publish case of the
                            // switch, so the placeholder opens the same publish dialog.
                            HomeFragmentV2.this.onClick(mTvPublish);
                        }
                    });
                }
            } else {
                MelvoVexBindingAdapter.setText(mTvPraise, "0 赞");
                MelvoVexBindingAdapter.setText(mTvDebase, "0 黑");
                MelvoVexBindingAdapter.setText(mTvComment, "更多评论(0)");
                tv_car_energy.setText("无");
                tv_car_type.setText("无");
                tv_car_brand.setText("无");
                tv_car_color.setText("无");
                tv_car_model.setText("无,快去试试求助吧!");
                tv_car_model.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeFragmentV2.this.onClick(mTvPublish);
                    }
                });
            }
        }
    }

    private void onUpdateHotMelvoVex() {
        // Uses the same hidden layout as onUpdateMelvoVex(true), driven by mIsHidden as last set by
        // the search response.
        if (mIsHidden) {
            mBannerContainer.setVisibility(View.GONE);
            mIvDefault.setVisibility(View.VISIBLE);
            mCarHiddenContainer.setVisibility(View.VISIBLE);
            mCarContainer.setVisibility(View.GONE);
            mBottomContainer.setVisibility(View.GONE);
            mCarValueContainer.setVisibility(View.GONE);

            MelvoVexBindingAdapter.showCarNum(mTvCarHiddenNum, mCarNum);
        } else {
            mCarHiddenContainer.setVisibility(View.GONE);
            mCarContainer.setVisibility(View.VISIBLE);
            mBottomContainer.setVisibility(View.VISIBLE);
            mCarValueContainer.setVisibility(View.VISIBLE);
            // The banner shows only once it has pictures; until then the default image stays.
            mIvDefault.setVisibility(mBannerViewPager.getAdapter() != null && mBannerViewPager.getAdapter().getCount() > 0 ? View.GONE : View.VISIBLE);
            mBannerContainer.setVisibility(mIvDefault.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (mHotHeiCarInfo != null && !mIsHidden) {
                // Binds the hot-post card: avatar, nickname, action, topic, then either voice or
                // text, pictures, tags and likes.
                PicassoBinding.imageLoader(hot_car_avatar, mHotHeiCarInfo.getUserAvatar());
                MelvoVexBindingAdapter.setText(hot_car_nickname, mHotHeiCarInfo.getUserNickname());
                MelvoVexBindingAdapter.setText(hot_car_action_name, mHotHeiCarInfo.getActionName());
                ViewVisibleBindingAdapter.setContentTopicTitle(tv_topic_title, mHotHeiCarInfo.getTopicTitle());
                // A voice post shows its duration and the voice bar; a text post sets the content
                // and hides the voice bar.
                if (mHotHeiCarInfo.isVoice()) {
                    mHasVoices = true;
                    MelvoVexBindingAdapter.setDurationText(tv_voice_duration, mHotHeiCarInfo);
                    hot_voice_container.setVisibility(View.VISIBLE);
                } else {
                    MelvoVexBindingAdapter.setText(hot_car_content, mHotHeiCarInfo.content);
                    hot_voice_container.setVisibility(View.GONE);
                }
                PicassoBinding.nineGridImages3(rv_image_list, mHotHeiCarInfo.pictures);

                // Without tags, INVISIBLE keeps the flow layout's space, unlike GONE.
                if (mHotHeiCarInfo.tagList != null && mHotHeiCarInfo.tagList.size() > 0) {
                    ViewVisibleBindingAdapter.setTagListFlowLayout2(id_flowlayout, mHotHeiCarInfo.tagList);
                    id_flowlayout.setVisibility(View.VISIBLE);
                } else {
                    id_flowlayout.setVisibility(View.INVISIBLE);
                }
                // The heart reflects isPraised, using the same two drawables that onLikeHeiCar
                // sets after a successful like.
                if (mHotHeiCarInfo.isPraised) {
                    iv_like.setImageResource(R.drawable.ic_like_heart);
                } else {
                    iv_like.setImageResource(R.drawable.ic_unlike_heart);
                }
                MelvoVexBindingAdapter.setText(iv_like_cnt, mHotHeiCarInfo.getPraiseCnt());
                mHotCarContainer.setVisibility(View.VISIBLE);
            } else {
                mHotCarContainer.setVisibility(View.GONE);
            }
        }
    }

    private void onLikeHeiCar(final HeiCarDetailInfo carInfo) {
        // Handles both manual likes and the automatic like after playback. The counter and the
        // flag change only after the server reports success, and the change is made in place on
        // the passed object, which is mHotHeiCarInfo.
        if (carInfo == null) {
            return;
        }
        // When the user is not logged in, a manual tap opens login. An automatic like returns
        // silently and leaves mAutoPraise set.
        if (!AndroidApp.getUserInfo().isLogin()) {
            if (!mAutoPraise) {
                LoginAct.onLogin(getActivity());
            }
            return;
        }
        // An automatic like never removes an existing like; it only clears the flag.
        if (mAutoPraise && carInfo.isPraised) {
            mAutoPraise = false;
            return;
        }
        mAutoPraise = false;
        // Every path after this point pairs showLoading with dismissLoading in one of the two
        // callbacks.
        showLoading();
        JsonObject params = new JsonObject();
        params.addProperty("user_id", carInfo.userId);
        // The content id is sent as an integer, so a non-numeric _id throws NumberFormatException
        // here, before any request is made.
        params.addProperty("content_id", Integer.valueOf(carInfo._id));
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class)
                .like(params)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse data) {
                        if (data != null && data.isSuccess()) {
                            if (carInfo.ext == null) {
                                carInfo.ext = new HeiCarExt();
                            }
                            if (carInfo.isPraised) {
                                // The pre-decrement writes into praiseCnt, and max clamps the
                                // result at zero. For example, 3 becomes 2; with praiseCnt 0 and
                                // isPraised true, -1 is clamped back to 0.
                                carInfo.ext.praiseCnt = Math.max(--carInfo.ext.praiseCnt, 0);
                                carInfo.isPraised = false;
                            } else {
                                // For example, 3 becomes 4 and the post is marked as praised.
                                carInfo.ext.praiseCnt += 1;
                                carInfo.isPraised = true;
                            }
                            if (carInfo.isPraised) {
                                iv_like.setImageResource(R.drawable.ic_like_heart);
                            } else {
                                iv_like.setImageResource(R.drawable.ic_unlike_heart);
                            }
                            MelvoVexBindingAdapter.setText(iv_like_cnt, carInfo.getPraiseCnt());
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

    private void notUsefully() {
        // Login is required. The request sends mCarId, which is still null if no search has
        // succeeded yet.
        if (!AndroidApp.getUserInfo().isLogin()) {
            LoginAct.onLogin(getActivity());
            return;
        }
        showLoading();
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class)
                .contentNotUsefully(mCarId)
                .compose(WeRxSchedulers.io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse data) {
                        if (data != null && data.isSuccess()) {
                            // Success shows a toast saying the plate's "no help" count went up by
                            // one; failures go through showErrorMessage.
                            UniversalToast.makeText(getActivity(), "收到\n该车牌“没有帮助” ＋1", Toast.LENGTH_SHORT, 1).show();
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

    private void onPlayVoice() {
        // The player is created once, and this fragment is registered as its listener only at
        // creation, so repeated plays do not add duplicate listeners.
        if (mMediaPlayer == null) {
            mMediaPlayer = new SystemImplMediaPlayer(getActivity());
            mMediaPlayer.addPlayerListener(this);
        }
        // Only a hot post with a non-empty voiceUrl is played.
        if (mHotHeiCarInfo != null && !TextUtils.isEmpty(mHotHeiCarInfo.voiceUrl)) {
            mMediaPlayer.play(new VideoInfo(mHotHeiCarInfo.voiceUrl));
        }
    }

    private void onPauseVoice() {
        // Pausing before any play does nothing, since no player exists yet.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void showErrorMessage(CommonResponse data) {
        // Prefers the server's msgInfo text and falls back to rsp_failure; a null response is only
        // logged.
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

    /**
     * The player callbacks left empty here are not acted on; only onPlayComplete changes state.
     */
    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onStartPlay() {

    }

    @Override
    public void onPlayComplete() {
        // Resets the play button and, if auto-praise is still pending, likes the hot post. A
        // manual like tap during playback clears the flag, so completion then does not like it
        // again.
        if (mHotHeiCarInfo != null) {
            mIsPlaying = false;
            iv_voice_play.setImageResource(R.drawable.voice_play_step_2);
            if (mAutoPraise) {
                onLikeHeiCar(mHotHeiCarInfo);
            }
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onFinishLoading() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onStartSeek() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onError(int what, boolean isGlobalError, String msgError) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.fab:
                onPublishHelp();
                break;
            case R.id.tv_publish:
                // The first dialog option publishes pictures or media; the second opens
                // PublishHeiAct with a PublishInfo carrying the plate under "hei_car_publish".
                new PublishDialogs(new PublishDialogs.PhotoCallback() {
                    @Override
                    public void onClickFirst() {
                        onPublishMedia();
                    }

                    @Override
                    public void onClickSecond() {
                        Bundle bundle = new Bundle();
                        PublishInfo publishInfo = new PublishInfo();
                        publishInfo.carNum = mCarNum;
                        bundle.putSerializable("hei_car_publish", publishInfo);
                        Nav.act(getActivity(), PublishHeiAct.class, bundle);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).showDialog(getActivity());
                break;
            case R.id.iv_car_owner:
                // Binding the plate is offered only after a search has returned car details.
                if(mHeiCarInfo!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("hei_car_num", mCarNum);
                    Nav.act(getContext(), BindCarNumAct.class, bundle);
                }
                break;
            case R.id.btn_i_know_ok:
                // This button belongs to the hidden-plate notice and closes the page.
                getActivity().finish();
                break;
            case R.id.iv_like:
                // Clearing the flag first makes a manual tap a real toggle, even for a post that
                // is already praised.
                mAutoPraise = false;
                onLikeHeiCar(mHotHeiCarInfo);
                break;
            case R.id.iv_user_mobile:
                if (mHeiCarInfo != null) {
                    onMobileAnimation(mHeiCarInfo.getMobileNum());
                }
                break;
            case R.id.iv_user_we_chat:
                if (mHeiCarInfo != null) {
                    onWeChatAnimation(mHeiCarInfo.getWeChatNum());
                }
                break;
            // The braces scope this case's bundle variable so it does not clash with the other
            // cases.
            case R.id.tv_comment_cnt: {
                Bundle bundle = new Bundle();
                bundle.putString("hei_car_num", mCarNum);
                Nav.act(getActivity(), CarCommentListAct.class, bundle);
                break;
            }
            case R.id.tv_feedback:
                // A popup anchored on the tapped view: position 0 opens the share dialog with the
                // plate as displayed, and position 1 sends the "no help" report.
                String[] actions = new String[2];
                actions[0] = "大王叫我来巡山";
                actions[1] = "没帮助";
                XPopup.get(getActivity())
                        .asAttachList(actions, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0:
                                                onShareDialog(CarUtils.getShowCarNum(mCarNum));
                                                break;
                                            case 1:
                                                notUsefully();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                })
                        .atView(v)
                        .show();
                break;
            case R.id.iv_voice_play:
                // A tap while playing pauses; otherwise it starts playback and arms the automatic
                // like that onPlayComplete may send.
                if (mIsPlaying) {
                    mIsPlaying = false;
                    iv_voice_play.setImageResource(R.drawable.voice_play_step_2);
                    onPauseVoice();
                } else {
                    mIsPlaying = true;
                    mAutoPraise = true;
                    iv_voice_play.setImageResource(R.drawable.voice_pause_2);
                    onPlayVoice();
                }
                break;
        }
    }

    private void onPublishHelp() {
        // The help popup receives the car id and the plate; the id is null until a search
        // succeeds.
        XPopup.get(getContext())
                .asCustom(new CustomPopup(getContext(), mCarId, mCarNum))
                .show();
    }

    private void onPublishMedia() {
        // Opens the picture publishing screen for this plate.
        Bundle bundle = new Bundle();
        bundle.putString("hei_car_num", mCarNum);
        Nav.act(getContext(), PublishImageHeiCarAct.class, bundle);
    }

    /**
     * Each tap flips mClickPhone. The first tap shows the mobile number and hides the WeChat icon;
     * the next restores both icons. mClickWeChat is kept separately and is not reset here.
     */
    private void onMobileAnimation(String mobile) {
        if (mClickPhone) {
            iv_user_we_chat.setImageResource(R.drawable.ic_we_chat_0);
            iv_user_we_chat.setVisibility(View.GONE);
            tv_car_user_sns.setText(mobile);
            tv_car_user_sns.setVisibility(View.VISIBLE);
            iv_user_mobile.setImageResource(R.drawable.ic_mobile_1);
            iv_user_mobile.setVisibility(View.VISIBLE);
        } else {
            iv_user_we_chat.setImageResource(R.drawable.ic_we_chat_0);
            iv_user_we_chat.setVisibility(View.VISIBLE);
            tv_car_user_sns.setText(mobile);
            tv_car_user_sns.setVisibility(View.GONE);
            iv_user_mobile.setImageResource(R.drawable.ic_mobile_0);
            iv_user_mobile.setVisibility(View.VISIBLE);
        }
        mClickPhone = !mClickPhone;
    }

    /**
     * Mirrors onMobileAnimation for the WeChat number, with its own toggle. For example, a mobile
     * tap sets mClickPhone to false; a WeChat tap then still takes its reveal branch, showing the
     * WeChat number and hiding the mobile icon; the next mobile tap takes the restore branch and
     * shows both icons again.
     */
    private void onWeChatAnimation(String weChatNum) {
        if (mClickWeChat) {
            iv_user_we_chat.setImageResource(R.drawable.ic_we_chat_1);
            iv_user_we_chat.setVisibility(View.VISIBLE);
            iv_user_mobile.setImageResource(R.drawable.ic_mobile_0);
            iv_user_mobile.setVisibility(View.GONE);
            tv_car_user_sns.setText(weChatNum);
            tv_car_user_sns.setVisibility(View.VISIBLE);
        } else {
            iv_user_we_chat.setImageResource(R.drawable.ic_we_chat_0);
            iv_user_we_chat.setVisibility(View.VISIBLE);
            iv_user_mobile.setImageResource(R.drawable.ic_mobile_0);
            iv_user_mobile.setVisibility(View.VISIBLE);
            tv_car_user_sns.setText(weChatNum);
            tv_car_user_sns.setVisibility(View.GONE);
        }
        mClickWeChat = !mClickWeChat;
    }

    private void onShareDialog(String carNum) {
        // The title is built from the plate as displayed, so both share targets use the same text.
        final String title = carNum + " 有人在你的车牌下发表了1条评论";
        // The dialog is attached to the activity that AppSdk reports as current, not to this
        // fragment's activity.
        final ShareDialog mWeChatDialog = new ShareDialog(AppSdk.INSTANCE.getCurAct());
        mWeChatDialog.tvShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launcher icon is decoded on each tap and converted to bytes as the share
                // thumbnail.
                Bitmap bmp = BitmapFactory.decodeResource(AppSdk.getAppContext().getResources(), R.mipmap.ic_launcher);
                String url = "https://www.platebook.example/loadpage.html";
                WXShareManager.get().shareWebPage(url, title, "进入嘿车牌查看", Tools.bmpToByteArray(bmp, true), WXShareManager.ShareType.FRIENDS, new WXShareManager.ShareResultListener() {
                    @Override
                    public void onShareResult(boolean isOk) {
                        // The dialog closes after any share result, whether it succeeded or
                        // failed.
                        mWeChatDialog.dismiss();
                    }
                });
            }
        });

        mWeChatDialog.tvShareTimeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bmp = BitmapFactory.decodeResource(AppSdk.getAppContext().getResources(), R.mipmap.ic_launcher);
                String url = "https://www.platebook.example/loadpage.html";
                // Same page, title and thumbnail as the friends option, but shared to the
                // timeline.
                WXShareManager.get().shareWebPage(url, title, "进入嘿车牌查看", Tools.bmpToByteArray(bmp, true), WXShareManager.ShareType.TIMELINE, new WXShareManager.ShareResultListener() {
                    @Override
                    public void onShareResult(boolean isOk) {
                        mWeChatDialog.dismiss();
                    }

                });
            }
        });

        mWeChatDialog.tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog.
                mWeChatDialog.dismiss();
            }
        });
        // The dialog slides up from the bottom of the screen.
        mWeChatDialog.showFromBottom();
    }
}

/*
 * Shows a paged list of car help entries fetched from ICarService.getQuestions by offset and
 * count, wrapping each CarHelpInfo in a CarHelpViewModel. reLoadData fetches the first page and
 * replaces the list. The list's load-more path calls loadMoreData, which appends later pages and
 * advances mCurPageNum only when a page returns items. Tapping an item opens CarDetailAct for that
 * item's car number. Each load that is not dropped as stale ends in onRefreshComplete, which posts
 * a sticky "complete" event on the default EventBus; page tracking on the host BaseHeiActivity
 * runs from onRegister to onUnregister.
 */
package com.melvovex.hei.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarHelpData;
import com.melvovex.hei.api.model.CarHelpInfo;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.HeiCarInfo;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.hei.ui.vm.CarHelpViewModel;
import com.melvovex.hei.ui.vm.HeiCarViewModel;
import com.melvovex.sdk.AppSdk;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.uniqueadapter.library.OnLongClickPresenter;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.solnorio.android.common.WeLog;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;
import com.solnorio.android.support.library.WeLazyListFragment;
import com.jungle.mediaplayer.base.BaseMediaPlayerListener;
import com.jungle.mediaplayer.player.BaseMediaPlayer;

import org.greenrobot.eventbus.EventBus;

public class MyHelpFragment extends WeLazyListFragment<CarHelpViewModel>
        implements OnClickPresenter<CarHelpViewModel>, OnLongClickPresenter<CarHelpViewModel>, BaseMediaPlayerListener {
    /**
     * Name passed to the host activity's onPageStart and onPageEnd for page tracking.
     */
    private static final String TAG = "MyHeiFragment";

    private HeiCarViewModel mCurViewModel;
    /**
     * The initial -1 is always replaced in onCreate, either by the "hei_car_type" extra or by the
     * default 1.
     */
    private Integer mActionType = -1;
    private boolean mAutoPraise = false;
    private BaseMediaPlayer mMediaPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "hei_car_type" extra comes back as null, so the null check below falls back to
        // type 1.
        mActionType = this.getExtraValue(Integer.class, "hei_car_type");
        if (mActionType == null) {
            mActionType = 1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_rv_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList(view);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Page tracking starts only while the host activity is alive. onUnregister ends it even
        // while the activity finishes.
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onPageStart(TAG);
        }
    }

    @Override
    public void onUnregister() {
        // Ends tracking whenever an activity is attached, even one that is finishing, so a start
        // made in onRegister is not left open.
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        if (activity != null) {
            activity.onPageEnd(TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The player is destroyed and nulled together with the view, so a second onDestroyView
        // finds null and skips the destroy.
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
    }

    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
        mRecyclerView.setRecyclerViewListener(this);

        mAdapter = new BaseWrapperRecyclerAdapter<CarHelpViewModel>() {

        };

        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(true);

        // Pull-to-refresh is turned off, so the list changes only through load-more paging and
        // explicit reloads such as reLoadData.
        mRecyclerView.setEmptyView(AppSdk.getMyHelpEmptyView(getContext()));
        mRecyclerView.disableRefresh();
        mRecyclerView.enableLoadMore();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        // This fragment is the item click and long-click handler, which routes taps to onClick and
        // onLongClick below.
        mAdapter.setOnClickPresenter(this);
        mAdapter.setOnLongClickPresenter(this);
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    public static MyHelpFragment newInstance(Bundle bundle) {
        MyHelpFragment fragment = new MyHelpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MyHelpFragment newInstance() {
        return new MyHelpFragment();
    }

    @Override
    public void reLoadData() {
        // Reloads only when the fragment is visible and attached. Resetting mCurPageNum to 0 also
        // makes any page response still in flight fail the page check in onLoadQuestions(int, int),
        // so it is dropped.
        if (isVisibleToUser && getActivity() != null) {
            showLoading();
            mCurPageNum = 0;
            onLoadQuestions();
        }
    }

    /**
     * The base class's loading and error callbacks are no-ops here; progress is shown through
     * showLoading and finished through onRefreshComplete.
     */
    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onFinishLoading() {
    }

    @Override
    public void onError(int what, boolean isOnRefresh, String errorMsg) {
    }

    /**
     * Requests the page after the last one that returned items. For example, after a reload leaves
     * mCurPageNum at 0, this asks for page 1.
     */
    public void onLoadMoreData() {
        loadMoreData(mCurPageNum + 1);
    }

    @Override
    public void loadMoreData(int pageNum) {
        // The page is read at offset pageSize * pageNum. For example, with a page size of 20, page
        // 2 starts at offset 40.
        onLoadQuestions(pageNum, mPageSize);
    }

    @Override
    public void onClick(View v, CarHelpViewModel itemModel) {
        Bundle bundle = new Bundle();
        // Every view id, tv_car_num explicitly and any other through default, opens the car detail
        // page. The car number is passed under the same "hei_car_num" key that SearchCarFrg uses.
        switch (v.getId()) {
            case R.id.tv_car_num:
            default:
                bundle.putString("hei_car_num", itemModel.model.carNum);
                Nav.act(getActivity(), CarDetailAct.class, bundle);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v, CarHelpViewModel itemModel) {

        // Returning true marks the long click as consumed, even though nothing else happens.
        return true;
    }


    /**
     * 网络请求模块
     */

    private void onLoadQuestions() {
        // Always fetches offset 0 and leaves mCurPageNum unchanged, so the next load-more asks for
        // page 1.
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).getQuestions(0, mPageSize)
                .compose(WeRxSchedulers.<CommonResult<CarHelpData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<CarHelpData>>() {
                    @Override
                    public void onHandlerData(CommonResult<CarHelpData> tCommonResp) {
                        // The list is rebuilt only on a successful response with a non-null model
                        // list. Otherwise the old items stay, but onRefreshComplete still runs.
                        if (tCommonResp != null && tCommonResp.isSuccess() && tCommonResp.model != null && tCommonResp.model.models != null) {
                            mAdapter.clear(false);
                            for (CarHelpInfo carHelpInfo : tCommonResp.model.models) {
                                CarHelpViewModel model = new CarHelpViewModel(carHelpInfo);
                                mAdapter.add(model, false);
                            }
                            // Notifies the adapter once, after the whole page has been added.
                            mAdapter.notifyDataSetChanged();
                        }
                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        // An error on the first page shows its message as a toast, which load-more
                        // errors do not.
                        WeToast.show(getActivity(), e.getLocalizedMessage());
                        onRefreshComplete();
                    }
                }));
    }

    private void onLoadQuestions(final int pageNum, int pageSize) {
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).getQuestions(pageSize * pageNum, mPageSize)
                .compose(WeRxSchedulers.<CommonResult<CarHelpData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<CarHelpData>>() {
                    @Override
                    public void onHandlerData(CommonResult<CarHelpData> tCommonResp) {
                        // Only the page right after mCurPageNum is accepted. A stale or duplicate
                        // response returns here without touching the list and without calling
                        // onRefreshComplete.
                        if (mCurPageNum + 1 != pageNum) {
                            return;
                        }
                        // An empty page leaves mCurPageNum unchanged, so the next load-more
                        // requests the same page again.
                        if (tCommonResp != null && tCommonResp.isSuccess() && tCommonResp.model != null && tCommonResp.model.models != null && tCommonResp.model.models.size() > 0) {
                            mCurPageNum = pageNum;
                        }

                        if (tCommonResp != null && tCommonResp.isSuccess() && tCommonResp.model != null && tCommonResp.model.models != null) {
                            // Items are appended after the existing ones; the list is never
                            // cleared on this path.
                            for (CarHelpInfo carHelpInfo : tCommonResp.model.models) {
                                CarHelpViewModel model = new CarHelpViewModel(carHelpInfo);
                                mAdapter.add(model, false);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        onRefreshComplete();
                        if (tCommonResp != null && tCommonResp.model != null) {
                            // Only reached with a non-null model, though its models list may still
                            // be null or empty.
                            checkLoadMoreStatus(tCommonResp.model.models);
                        }

                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        onRefreshComplete();
                    }
                }));
    }

    private void onDeleteHeiCar(HeiCarInfo heiCarInfo) {
        showLoading();
        // Deletes by the car's _id. On success the list reloads through the inherited onRefresh,
        // and the loading indicator is dismissed on both success and failure.
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).delContent(heiCarInfo._id)
                .compose(WeRxSchedulers.<CommonResponse>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse tCommonResp) {
                        if (tCommonResp != null && tCommonResp.isSuccess()) {
                            WeToast.show(getActivity(), "删除成功...");
                            onRefresh();
                        } else {
                            showErrorMessage(tCommonResp);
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
     * Prefers the server's msgInfo text and falls back to the generic rsp_failure string when it
     * is empty. A null response is only logged.
     */
    public void showErrorMessage(CommonResponse tCommonResp) {
        if (tCommonResp != null) {
            if (TextUtils.isEmpty(tCommonResp.msgInfo)) {
                WeToast.show(getActivity(), R.string.rsp_failure);
            } else {
                WeToast.show(getActivity(), tCommonResp.msgInfo);
            }
        } else {
            WeLog.d("response is null");
        }
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();

        // Posted as a sticky event, so an EventBus subscriber that registers later still receives
        // the most recent "complete".
        EventBus.getDefault().postSticky("complete");
    }

    /**
     * The media player callbacks below are all no-ops.
     */
    @Override
    public void onStartPlay() {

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

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onStartSeek() {

    }

    @Override
    public void onSeekComplete() {

    }

}

/*
 * Shows a lazily loaded, paged list of car content items fetched through ICarService.getContents.
 * Taps like an item, play its voice clip, or open its comment list or topic, and a long press
 * deletes the item after confirmation. reLoadData fetches the first page and replaces the adapter
 * contents, while loadMoreData appends later pages and advances mCurPageNum only when a page
 * returns items. One shared media player plays one clip at a time, tracked by mCurViewModel. The
 * mAutoPraise flag, set when playback starts, lets onPlayComplete like the item once its clip
 * ends, and every completed load posts a sticky "complete" event on the default EventBus.
 */
package com.melvovex.hei.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.HeiCarData;
import com.melvovex.hei.api.model.HeiCarExt;
import com.melvovex.hei.api.model.HeiCarInfo;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.car.CarCommentListAct;
import com.melvovex.hei.ui.car.TopicDetailAct;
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
import com.google.gson.JsonObject;
import com.jungle.mediaplayer.base.BaseMediaPlayerListener;
import com.jungle.mediaplayer.base.VideoInfo;
import com.jungle.mediaplayer.player.BaseMediaPlayer;
import com.jungle.mediaplayer.player.SystemImplMediaPlayer;

import org.greenrobot.eventbus.EventBus;

public class MyHeiFragment extends WeLazyListFragment<HeiCarViewModel> implements OnClickPresenter<HeiCarViewModel>, OnLongClickPresenter<HeiCarViewModel>,
        BaseMediaPlayerListener {

    /**
     * Page name passed to the host activity's onPageStart and onPageEnd.
     */
    private static final String TAG = "MyHeiFragment";

    /**
     * Created on the first play request and released in onDestroyView; the same instance is reused
     * for every item's clip.
     */
    private BaseMediaPlayer mMediaPlayer;
    /**
     * The item whose clip is playing, or null when nothing is playing. Its isPlaying flag holds
     * the row's play state, and onPlayComplete uses it to know which item to auto-like.
     */
    private HeiCarViewModel mCurViewModel;

    /**
     * Sent unchanged as the first argument of every getContents request; nothing in this class
     * changes it from -1.
     */
    private Integer mActionType = -1;

    /**
     * Set when a clip is started from a tap; if it is still true when onPlayComplete runs, the
     * finished item is liked automatically. Pausing, tapping like, or any pass through
     * onLikeHeiCar clears it.
     */
    private boolean mAutoPraise = false;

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
        // The cast expects the host to be a BaseHeiActivity; a finishing activity is skipped so no
        // page start is reported for a screen being torn down.
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onPageStart(TAG);
        }
    }

    @Override
    public void onUnregister() {
        // Unlike onRegister, the page end is reported even while the activity is finishing, so a
        // reported start can still be closed.
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        if (activity != null) {
            activity.onPageEnd(TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the player together with the view and nulls it, so a later play request builds
        // a new one.
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
    }

    /**
     * Wires the wrapper recycler view from frg_rv_list: a linear layout, pull-to-refresh off and
     * load-more on, an empty view from AppSdk, a load-more footer, and this fragment as the list,
     * click and long-click listener.
     */
    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
        mRecyclerView.setRecyclerViewListener(this);

        // An empty anonymous subclass of the base adapter; all binding comes from the base class.
        mAdapter = new BaseWrapperRecyclerAdapter<HeiCarViewModel>() {
        };

        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(true);
        mRecyclerView.setEmptyView(AppSdk.getMyHeiCarEmptyView(getContext()));
        mRecyclerView.disableRefresh();
        mRecyclerView.enableLoadMore();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        mAdapter.setOnClickPresenter(this);
        mAdapter.setOnLongClickPresenter(this);
    }

    public static MyHeiFragment newInstance(Bundle args) {
        MyHeiFragment fragment = new MyHeiFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static MyHeiFragment newInstance() {
        return new MyHeiFragment();
    }

    @Override
    public void reLoadData() {
        // Loads only while the fragment is visible and attached; the page counter is reset to 0 so
        // the next load-more request asks for page 1.
        if (isVisibleToUser && getActivity() != null) {
            showLoading();
            mCurPageNum = 0;
            onLoadHeiCar();
        }
    }

    /**
     * Requests the page after the last one that returned items; mCurPageNum moves forward only in
     * the load-more callback, so an empty page is requested again next time.
     */
    public void onLoadMoreData() {
        loadMoreData(mCurPageNum + 1);
    }

    @Override
    public void loadMoreData(int pageNum) {
        // The offset sent to the server is pageNum * pageSize, so with a page size of 20, page 1
        // starts at item 20 and page 3 at item 60.
        onLoadHeiCar(pageNum, mPageSize);
    }

    @Override
    public void onClick(View sender, HeiCarViewModel itemModel) {
        Bundle bundle = new Bundle();
        // One Bundle is built per click and filled only by the navigation branches; ids not listed
        // here are ignored.
        switch (sender.getId()) {
            case R.id.iv_like:
            case R.id.iv_like_cnt:
                // A tap may take a like back: the rule of a playback's auto like is not for it.
                mAutoPraise = false;
                onLikeHeiCar(itemModel.model);
                break;
            // A tap while any clip is playing pauses it and clears the current item, whichever row
            // was tapped; otherwise the tapped item is played and queued for an auto like on
            // completion. After a pause the next tap calls play again with the tapped item's URL.
            case R.id.iv_voice_play:
                if (mCurViewModel != null) {
                    if (mCurViewModel.isPlaying.get()) {
                        mAutoPraise = false;
                        onPauseVoice();
                        mCurViewModel.isPlaying.set(false);
                        mCurViewModel = null;
                    } else {
                        mAutoPraise = true;
                        onPlayVoice(itemModel);
                    }
                } else {
                    mAutoPraise = true;
                    onPlayVoice(itemModel);
                }
                break;
            case R.id.tv_car_num:
                bundle.putString("hei_car_num", itemModel.model.carNum);
                Nav.act(getActivity(), CarCommentListAct.class, bundle);
                break;
            case R.id.tv_topic_title:
                // Items without a topic do not navigate.
                if (itemModel.model.topic != null) {
                    bundle.putInt("car_topic_id", itemModel.model.topic._id);
                    Nav.act(getActivity(), TopicDetailAct.class, bundle);
                }
                break;
        }
    }

    /**
     * First-page load at offset 0. On a usable response it clears the adapter and rebuilds it from
     * the returned list with a single notify; errors are shown as a toast. Both paths call
     * onRefreshComplete to end the loading state.
     */
    private void onLoadHeiCar() {
        onLifecycle(WeRetrofitUtils
                .getInstance()
                .create(ICarService.class)
                .getContents(mActionType, 0, mPageSize)
                .compose(WeRxSchedulers.<CommonResult<HeiCarData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<HeiCarData>>() {
                    @Override
                    public void onHandlerData(CommonResult<HeiCarData> carResponse) {
                        // A failed response or a null model list keeps the current rows, while an
                        // empty list clears them.
                        if (carResponse != null && carResponse.isSuccess() && carResponse.model != null && carResponse.model.models != null) {
                            mAdapter.clear(false);
                            for (HeiCarInfo info : carResponse.model.models) {
                                HeiCarViewModel itemModel = new HeiCarViewModel(info);
                                mAdapter.add(itemModel, false);
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        WeToast.show(getActivity(), e.getLocalizedMessage());

                        onRefreshComplete();
                    }
                }));
    }

    /**
     * Load-more request for pageNum. Results are appended, and checkLoadMoreStatus receives the
     * returned list so the base class can decide whether more pages exist. Errors only end the
     * loading state, with no toast.
     */
    private void onLoadHeiCar(final int pageNum, int pageSize) {
        onLifecycle(WeRetrofitUtils
                .getInstance()
                .create(ICarService.class)
                .getContents(mActionType, pageSize * pageNum, mPageSize)
                .compose(WeRxSchedulers.<CommonResult<HeiCarData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<HeiCarData>>() {
                    @Override
                    public void onHandlerData(CommonResult<HeiCarData> carResponse) {
                        // Drops a response that no longer follows the current page, for example
                        // page 3 arriving after reLoadData reset mCurPageNum to 0 (0 + 1 != 3).
                        if (mCurPageNum + 1 != pageNum) {
                            return;
                        }
                        if (carResponse != null && carResponse.isSuccess() && carResponse.model != null && carResponse.model.models != null && carResponse.model.models.size() > 0) {
                            mCurPageNum = pageNum;// 响应成功才++
                        }
                        // Rows are appended even when the response holds zero items; the page
                        // counter above only moves when at least one item arrived.
                        if (carResponse != null && carResponse.isSuccess() && carResponse.model != null && carResponse.model.models != null) {
                            for (HeiCarInfo info : carResponse.model.models) {
                                HeiCarViewModel itemModel = new HeiCarViewModel(info);
                                mAdapter.add(itemModel, false);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        onRefreshComplete();

                        // Runs after onRefreshComplete and is skipped when the response or its
                        // model is null.
                        if (carResponse != null && carResponse.model != null) {
                            checkLoadMoreStatus(carResponse.model.models);
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        onRefreshComplete();
                    }
                }));
    }

    @Override
    public boolean onLongClick(View sender, final HeiCarViewModel itemModel) {
        new AlertDialog.Builder(getActivity()).setMessage("确定要删除内容吗？").
                setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onDeleteHeiCar(itemModel.model);
                    }
                }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
        return true;
    }

    /**
     * Deletes by the item's _id and, on success, calls the inherited onRefresh instead of removing
     * the row locally. The loading indicator is dismissed on every outcome.
     */
    private void onDeleteHeiCar(HeiCarInfo carInfo) {
        showLoading();
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class)
                .delContent(carInfo._id)
                .compose(WeRxSchedulers.<CommonResponse>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse carResponse) {
                        if (carResponse != null && carResponse.isSuccess()) {
                            WeToast.show(getActivity(), "删除成功...");
                            onRefresh();
                        } else {
                            showErrorMessage(carResponse);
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
     * Toggles the like state: the same like request is sent whether the item is liked or not, and
     * the local count and flag flip only when the server reports success. Nothing happens when the
     * user is not logged in.
     */
    private void onLikeHeiCar(final HeiCarInfo carInfo) {
        if (!AndroidApp.getUserInfo().isLogin()) {
            return;
        }
        // An automatic like after playback must not undo an existing like, so an already liked
        // item is skipped; a manual tap passes through because onClick cleared the flag first.
        if (mAutoPraise) {
            if (carInfo.isPraised) {
                mAutoPraise = false;
                return;
            }
        }
        // Cleared here so each playback triggers at most one like attempt.
        mAutoPraise = false;
        showLoading();
        JsonObject like = new JsonObject();
        like.addProperty("user_id", carInfo.userId);
        like.addProperty("content_id", carInfo._id);
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class)
                .like(like)
                .compose(WeRxSchedulers.<CommonResponse>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse response) {
                        if (response != null && response.isSuccess()) {
                            // Creates the counter holder when missing so the count can go from 0
                            // to 1.
                            if (carInfo.ext == null) {
                                carInfo.ext = new HeiCarExt();
                            }
                            if (carInfo.isPraised) {
                                // Clamped so a count already at 0 stays at 0 instead of becoming
                                // -1.
                                carInfo.ext.praiseCnt = Math.max(--carInfo.ext.praiseCnt, 0);
                                carInfo.isPraised = false;
                            } else {
                                carInfo.ext.praiseCnt++;
                                carInfo.isPraised = true;
                            }
                            // A full notify redraws every row, since only the item object is known
                            // here, not its position.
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

    /**
     * Creates the player lazily and registers this fragment for its callbacks. Items with an empty
     * voice URL are ignored and leave mCurViewModel unchanged.
     */
    private void onPlayVoice(HeiCarViewModel itemModel) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new SystemImplMediaPlayer(getActivity());
            mMediaPlayer.addPlayerListener(this);
        }

        if (itemModel != null && !TextUtils.isEmpty(itemModel.model.voiceUrl)) {
            mCurViewModel = itemModel;
            mCurViewModel.isPlaying.set(true);
            mMediaPlayer.play(new VideoInfo(itemModel.model.voiceUrl));
        }
    }

    /**
     * Pauses without releasing the player; the caller resets the row's play state.
     */
    private void onPauseVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Toasts the server's message, or the generic rsp_failure string when the message is empty; a
     * null response is only logged.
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

    /**
     * Resets the finished row's play state and likes it when the playback queued an auto like,
     * using the model read before mCurViewModel is cleared, so the next play tap starts a new
     * clip.
     */
    @Override
    public void onPlayComplete() {
        if (mCurViewModel != null) {
            mCurViewModel.isPlaying.set(false);
            if (mAutoPraise) {
                onLikeHeiCar(mCurViewModel.model);
            }
            mCurViewModel = null;
        }
    }

    @Override
    public void onError(int what, boolean isServerDied, String msg) {

    }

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
    public void onSeekComplete() {

    }

    @Override
    public void onStartSeek() {

    }

    /**
     * Always reports load-more as enabled; whether more pages exist is left to
     * checkLoadMoreStatus.
     */
    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public void onRefreshComplete() {
        // After the base class finishes, posts a sticky "complete" string on the default EventBus;
        // because it is sticky, subscribers that register later also receive the latest one.
        super.onRefreshComplete();
        EventBus.getDefault().postSticky("complete");
    }
}

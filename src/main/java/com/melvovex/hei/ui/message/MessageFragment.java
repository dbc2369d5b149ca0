/*
 * Shows the signed-in user's notifications as a paged, clickable list. reLoadData fetches the
 * first page through onLoadMessage(), which replaces the rows, while loadMoreData fetches later
 * pages through onLoadMessage(int, int), which appends them. Both paths turn each server record
 * into a row view model through onAddMessage, except that the load-more path builds type-1 rows
 * itself. mCurPageNum is the shared page cursor: reload resets it to 0, and a load-more response
 * is kept only when it answers page mCurPageNum + 1. Tapping a help row that has a car number
 * opens the car detail screen.
 */
package com.melvovex.hei.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.UserMessageData;
import com.melvovex.hei.api.model.UserMsgInfo;
import com.melvovex.hei.api.services.IUserService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.hei.ui.vm.BaseViewModel;
import com.melvovex.hei.ui.vm.HeiMsgSystemViewModel;
import com.melvovex.hei.ui.vm.HeiMsgViewModel;
import com.melvovex.hei.ui.vm.HelpSysMsgViewModel;
import com.melvovex.sdk.AppSdk;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.solnorio.android.common.WeDateUtils;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;
import com.solnorio.android.support.library.WeLazyListFragment;

import java.util.Date;

/**
 * Rows are typed as BaseViewModel so the adapter can hold the three message view model kinds side
 * by side, and the fragment itself is handed to the adapter as the row click presenter.
 */
public class MessageFragment extends WeLazyListFragment<BaseViewModel>
        implements OnClickPresenter<BaseViewModel> {
    /**
     * Page name passed to the activity's page start and page end reports.
     */
    private static final String TAG = "MessageFragment";

    public MessageFragment() {
    }

    @Override
    public boolean enableLoadMore() {
        return true;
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

        // Page start is reported only while the activity exists and is not finishing, so no start
        // is reported for a screen that is being torn down.
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onPageStart(TAG);
        }
    }

    /**
     * Matching page-end report, also while the activity is finishing, so a started page ends.
     */
    @Override
    public void onUnregister() {
        BaseHeiActivity activity = (BaseHeiActivity) getActivity();
        if (activity != null) {
            activity.onPageEnd(TAG);
        }
    }

    /**
     * Wires up the list view with a linear layout, vertical dividers, an empty view from AppSdk, a
     * load-more footer, and this fragment as both list listener and row click presenter. It must
     * run before any load, because both load paths write into mAdapter.
     */
    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
        mRecyclerView.setRecyclerViewListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new BaseWrapperRecyclerAdapter<BaseViewModel>() {
        };
        mRecyclerView.setEmptyView(AppSdk.getMyHeiCarEmptyView(getContext()));
        mRecyclerView.disableLoadMore();

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        mAdapter.setOnClickPresenter(this);
    }

    public static MessageFragment newInstance(Bundle args) {
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void reLoadData() {
        // The cursor is reset before the first-page request. A load-more response still in flight
        // for an older cursor then fails the page check and is dropped. For example, with the
        // cursor at 2 and page 3 pending, a reload sets the cursor to 0, and the page-3 response
        // sees 0 + 1 != 3.
        mCurPageNum = 0;
        onLoadMessage();
    }

    @Override
    public void loadMoreData(int nextPageNum) {
        // The offset and size are computed in onLoadMessage(int, int). The page number passed in
        // becomes the cursor only if its page comes back non-empty.
        onLoadMessage(nextPageNum, mPageSize);
    }

    @Override
    public void onClick(View view, BaseViewModel model) {
        // Only help rows react to taps. A help row without a car number does nothing. The number
        // is upper-cased before it is stored under hei_car_num, so "ab123" opens the detail screen
        // for "AB123".
        if (model instanceof HelpSysMsgViewModel) {
            HelpSysMsgViewModel helpMessage = (HelpSysMsgViewModel) model;

            if (!TextUtils.isEmpty(helpMessage.msgInfo.carnum)) {
                Bundle bundle = new Bundle();
                bundle.putString("hei_car_num", helpMessage.msgInfo.carnum.toUpperCase());
                Nav.act(getActivity(), CarDetailAct.class, bundle);
            }
        }
    }

    /**
     * First-page load: requests offset 0 with mPageSize rows and, on success, replaces every row
     * with the result.
     */
    private void onLoadMessage() {
        showLoading();
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class)
                .getUserMessages(0, mPageSize)
                .compose(WeRxSchedulers.<CommonResult<UserMessageData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<UserMessageData>>() {
                    @Override
                    public void onHandlerData(CommonResult<UserMessageData> userMessageDataCommonResult) {
                        // Rows are cleared only when the response succeeded and carries a list, so
                        // a failed or list-less reload leaves the old rows on screen.
                        if (userMessageDataCommonResult != null && userMessageDataCommonResult.isSuccess() &&
                                userMessageDataCommonResult.model != null && userMessageDataCommonResult.model.models != null) {
                            mAdapter.clear(false);

                            // 添加到消息列表，需要重载数据
                            for (UserMsgInfo userMsgInfo : userMessageDataCommonResult.model.models) {
                                onAddMessage(userMsgInfo);
                            }

                            // A single redraw after the loop covers both the clear and all of the
                            // adds.
                            mAdapter.notifyDataSetChanged();
                        }

                        // Called on success and on error alike, so the loading state started by
                        // showLoading ends.
                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable throwable) {
                        // First-page errors reach the user as a toast with the exception's
                        // localized message; load-more errors do not.
                        WeToast.show(getActivity(), throwable.getLocalizedMessage());
                        onRefreshComplete();
                    }
                }));
    }

    /**
     * Maps one notification to its row, as both the first page and load-more show it.
     */
    private void onAddMessage(UserMsgInfo userMsgInfo) {
        // Rows are built per msgType. Type 0 is a support notice with a supporter count. Types 1
        // and 2 are system notices that differ only in their middle phrase. Type 3 is a
        // help-completed notice. Any other type adds no row.
        switch (userMsgInfo.msgType) {
            case 0: {
                HeiMsgViewModel item = new HeiMsgViewModel(userMsgInfo);
                // When the record has no contentInfo, notifyAfter keeps whatever the view model
                // set; otherwise the wording depends on whether the content is voice or text.
                if (userMsgInfo.contentInfo != null) {
                    if (userMsgInfo.contentInfo.isVoice()) {
                        item.msgInfo.notifyAfter = "支持您的语音";
                    } else {
                        item.msgInfo.notifyAfter = "支持您的发言";
                    }
                }
                // Counts above one append the total, so nickname "A" with praisecount 3 gives
                // "A等3人". A count of 0 or 1 shows the bare nickname.
                if (item.msgInfo.praisecount > 1) {
                    item.msgInfo.notify = userMsgInfo.nickname + "等" + item.msgInfo.praisecount + "人";
                } else {
                    item.msgInfo.notify = userMsgInfo.nickname;
                }
                // createTime is passed to Date as epoch milliseconds and shown in yy-MM-dd HH:mm
                // form.
                item.msgInfo.time = WeDateUtils.formatDate(new Date(userMsgInfo.createTime),
                        "yy-MM-dd HH:mm");
                mAdapter.add(item, false);
            }
            break;
            case 1: {
                HeiMsgSystemViewModel item = new HeiMsgSystemViewModel(userMsgInfo);
                item.msgInfo.notifyBefore = "系统";
                item.msgInfo.notifyCentre = "删除了";
                item.msgInfo.notifyAfter = "您的内容";
                item.msgInfo.time = WeDateUtils.formatDate(new Date(userMsgInfo.createTime),
                        "yy-MM-dd HH:mm");
                mAdapter.add(item, false);
            }
            break;
            case 2: {
                HeiMsgSystemViewModel item = new HeiMsgSystemViewModel(userMsgInfo);
                item.msgInfo.notifyBefore = "系统";
                item.msgInfo.notifyCentre = "屏蔽了";
                item.msgInfo.notifyAfter = "您的内容";
                item.msgInfo.time = WeDateUtils.formatDate(new Date(userMsgInfo.createTime),
                        "yy-MM-dd HH:mm");
                mAdapter.add(item, false);
            }
            break;
            case 3: {
                HelpSysMsgViewModel item = new HelpSysMsgViewModel(userMsgInfo);
                item.msgInfo.notifyBefore = "老司机";
                item.msgInfo.notifyCentre = "完善了您的求助";
                item.msgInfo.notifyAfter = "";
                // Help rows have no timestamp; the time slot carries a tap prompt instead, which
                // matches the click handling in onClick.
                item.msgInfo.time = "信息已完善,点击可以查看 >";
                mAdapter.add(item, false);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Load-more request: the offset is page number times size, so page 3 with a size of 20 asks
     * for rows from 60 onward.
     */
    private void onLoadMessage(final int nextPageNum, final int size) {
        showLoading();
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class)
                .getUserMessages(nextPageNum * size, size)
                .compose(WeRxSchedulers.<CommonResult<UserMessageData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<UserMessageData>>() {
                    @Override
                    public void onHandlerData(CommonResult<UserMessageData> userMessageDataCommonResult) {
                        if (userMessageDataCommonResult != null && userMessageDataCommonResult.isSuccess()) {
                            // 接口返回数据与请求数据不一致，抛弃这次请求数据
                            if (mCurPageNum + 1 != nextPageNum) {
                                return;
                            }

                            // 更新当前页码
                            if (userMessageDataCommonResult.model != null &&
                                    userMessageDataCommonResult.model.models != null &&
                                    userMessageDataCommonResult.model.models.size() > 0) {
                                // The cursor advances only on a non-empty page. An empty page
                                // leaves it where it was, so the next request asks for the same
                                // page again.
                                mCurPageNum = nextPageNum;
                            }

                            if (userMessageDataCommonResult.model != null && userMessageDataCommonResult.model.models != null) {
                                // 添加到消息列表，需要重载数据
                                for (UserMsgInfo userMsgInfo : userMessageDataCommonResult.model.models) {
                                    switch (userMsgInfo.msgType) {
                                        case 1: {
                                            HeiMsgSystemViewModel item = new HeiMsgSystemViewModel(userMsgInfo);
                                            // Type-1 rows from load-more also get an avatar URL,
                                            // built from the api_base_url string resource plus
                                            // avatar/1.png. Type-1 rows on the first page come
                                            // from onAddMessage without it.
                                            item.msgInfo.avatar = AndroidApp.getInstance().getString(R.string.api_base_url) + "avatar/1.png";
                                            item.msgInfo.notifyBefore = "系统";
                                            item.msgInfo.notifyCentre = "删除了";
                                            item.msgInfo.notifyAfter = "您的内容";
                                            item.msgInfo.time = WeDateUtils.formatDate(new Date(userMsgInfo.createTime),
                                                    "yy-MM-dd HH:mm");
                                            mAdapter.add(item, false);
                                        }
                                        break;
                                        default:
                                            // Every other type is mapped the same way as on the
                                            // first page.
                                            onAddMessage(userMsgInfo);
                                            break;
                                    }
                                }

                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        // Load-more status is checked with the raw list, whether null or empty,
                        // whenever a model came back, success or not.
                        if (userMessageDataCommonResult != null && userMessageDataCommonResult.model != null) {
                            checkLoadMoreStatus(userMessageDataCommonResult.model.models);
                        }
                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable throwable) {
                        // Load-more failures only end the loading state; the cursor and the rows
                        // stay unchanged.
                        onRefreshComplete();
                    }
                }));
    }
}

/*
 * Loads topics from the car service in one request and shows them in a list that has no paging.
 * Tapping a topic sends its id and title back to the calling activity as result extras with
 * RESULT_OK, then closes that activity. The list is set up before the first load starts. Load
 * errors are shown as a toast, and both outcomes end the refresh.
 */
package com.melvovex.hei.ui.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarTopicData;
import com.melvovex.hei.api.model.CarTopicMO;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.ui.vm.HeiTopicViewModel;
import com.melvovex.sdk.AppSdk;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;
import com.solnorio.android.support.library.WeLazyListFragment;

public class SelectTopicFragment extends WeLazyListFragment<HeiTopicViewModel> implements OnClickPresenter<HeiTopicViewModel> {
    private static final String TAG = "TopicFragment";

    public SelectTopicFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_rv_list_car_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList(view);
        // Must come after initList, since the load callback fills mAdapter.
        reLoadData();
    }

    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        mRecyclerView.setRecyclerViewListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new BaseWrapperRecyclerAdapter<HeiTopicViewModel>() {
        };
        mRecyclerView.setEmptyView(AppSdk.getDefaultEmptyView(getContext()));
        mRecyclerView.disableLoadMore();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        mAdapter.setOnClickPresenter(this);


    }

    public static SelectTopicFragment newInstance(Bundle args) {
        SelectTopicFragment fragment = new SelectTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public static SelectTopicFragment newInstance() {
        return new SelectTopicFragment();
    }


    @Override
    public void reLoadData() {
        // Pull-to-refresh and the first load both use the same single request.
        onLoadTopics();
    }


    @Override
    public void onClick(View view, HeiTopicViewModel item) {
        Intent intent = new Intent();
        // The caller reads the id and title under these two extra keys; renaming either breaks the
        // caller.
        intent.putExtra("record_topic_id", item.model._id);
        intent.putExtra("record_topic", item.model.title);
        getActivity().setResult(Activity.RESULT_OK, intent);
        // Ends the hosting activity right after the result is set, so the picked topic is returned
        // at once.
        getActivity().finish();
    }

    private void onLoadTopics() {
        // A single request with fixed arguments; more topics are never fetched, because load more
        // is off.
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).getTopics(0, 0, 100)
                .compose(WeRxSchedulers.<CommonResult<CarTopicData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<CarTopicData>>() {
                    @Override
                    public void onHandlerData(CommonResult<CarTopicData> data) {
                        // Every check sits in one condition, so a success without a model list
                        // leaves the old rows and skips the notify.
                        if (null != data && data.isSuccess()
                                && null != data.model && null != data.model.models) {
                            mAdapter.clear();
                            for (CarTopicMO topic : data.model.models) {
                                mAdapter.add(new HeiTopicViewModel(topic));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        // Shows the exception's localized message to the user, then ends the
                        // refresh so the indicator does not stay on.
                        WeToast.show(getActivity(), e.getLocalizedMessage());
                        onRefreshComplete();

                    }
                })
        );
    }

    @Override
    public boolean enableLoadMore() {
        // Matches disableLoadMore in initList, which leaves loadMoreData empty.
        return false;
    }

    @Override
    public void loadMoreData(int pageIndex) {

    }

}

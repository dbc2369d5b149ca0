/*
 * Shows the content templates returned by the car service as a list and lets the user pick several
 * of them in a chosen order. Once the view exists, the list is set up and the first load runs.
 * Taps move items in or out of mContentList, and each item's order field shows its position. The
 * order field of every remaining selection is kept equal to its index in the list plus one.
 * getSelectContent then joins the names of the picked items in that order.
 */
package com.melvovex.hei.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarContentMO;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.ContentInfo;
import com.melvovex.hei.api.model.ContentTemplateData;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.ui.vm.HeiContentViewModel;
import com.melvovex.sdk.AppSdk;
import com.lorrivex.sunflower.uniqueadapter.library.OnClickPresenter;
import com.lorrivex.sunflower.view.BaseWrapperRecyclerAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagers;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;
import com.solnorio.android.support.library.WeLazyListFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectContentFragment extends WeLazyListFragment<HeiContentViewModel> implements OnClickPresenter<HeiContentViewModel> {

    private static final String TAG = "TopicFragment";
    /**
     * Selected items in the order they were picked, so the item at index i carries order i + 1; it
     * is emptied on every reload that brings a model list, because those rows are replaced by new
     * view models.
     */
    private List<HeiContentViewModel> mContentList = new ArrayList<>();

    public SelectContentFragment() {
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
        // The list and adapter must exist before loading, because the load callback writes into
        // mAdapter.
        initList(view);
        reLoadData();
    }

    private void initList(View view) {
        // mRecyclerView and mAdapter are fields inherited from the base list fragment, so the
        // refresh and empty-view handling there works on these instances.
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        mRecyclerView.setRecyclerViewListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new BaseWrapperRecyclerAdapter<HeiContentViewModel>() {
        };
        mRecyclerView.setEmptyView(AppSdk.getDefaultEmptyView(getContext()));
        // Paging is turned off here and enableLoadMore also returns false, so loadMoreData is
        // never needed.
        mRecyclerView.disableLoadMore();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
        mAdapter.setOnClickPresenter(this);


    }

    public static SelectContentFragment newInstance(Bundle args) {
        SelectContentFragment fragment = new SelectContentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public static SelectContentFragment newInstance() {
        return new SelectContentFragment();
    }


    @Override
    public void reLoadData() {
        onLifecycle(WeRetrofitUtils.getInstance().create(ICarService.class).getContentTemplates()
                .compose(WeRxSchedulers.<CommonResult<ContentTemplateData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<ContentTemplateData>>() {
                    @Override
                    public void onHandlerData(CommonResult<ContentTemplateData> data) {
                        if (null != data && data.isSuccess()) {
                            if (null != data.model && null != data.model.models) {
                                // The old rows and the selection are only cleared when the result
                                // carries a model list. On a success without one, the previous rows
                                // stay, though the notify below still runs.
                                mAdapter.clear();
                                mContentList.clear();
                                for (ContentInfo template : data.model.models) {
                                    // Each row wraps the template's id and content in a new model,
                                    // so any earlier selection state on old rows is gone.
                                    mAdapter.add(new HeiContentViewModel(new CarContentMO(template._id, template.content)), false);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // Runs on both success and failure results, so the refresh indicator
                        // always stops once data arrives.
                        onRefreshComplete();
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        // A failed request leaves the current rows and selection as they were and
                        // only ends the refresh.
                        onRefreshComplete();

                    }
                })
        );
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @Override
    public void loadMoreData(int pageIndex) {

    }

    @Override
    public void onClick(View view, HeiContentViewModel item) {
        // A positive order marks an item as selected. With picks A=1, B=2, C=3, tapping B sets it
        // to -1, removes it, and renumbers A=1, C=2.
        if (0 < item.order.get()) {
            item.order.set(-1);
            mContentList.remove(item);
            // renumber the remaining selections
            int i = 0;
            for (HeiContentViewModel itemModel : mContentList) {
                itemModel.order.set(++i);
            }
        } else {
            // An unselected item takes the next free position; after the example above, picking D
            // gives it 3.
            item.order.set(mContentList.size() + 1);
            mContentList.add(item);
        }
    }

    /**
     * Names are appended with no separator, in pick order, so picks "X" then "Y" give "XY". With
     * nothing selected the result is an empty string.
     */
    public String getSelectContent() {
        StringBuilder result = new StringBuilder();
        for (HeiContentViewModel item : mContentList) {
            result.append(item.model.name);

        }
        return result.toString();
    }
}

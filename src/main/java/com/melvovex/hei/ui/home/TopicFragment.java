/*
 * Shows a scrolling list of car topics fetched page by page from ICarService.getTopics, and lets
 * the user act on a tapped topic. When the view is created, initList builds the recycler view and
 * adapter, and reLoadData then replaces the list with the first page. loadMoreData appends later
 * pages, and mCurPageNum decides which responses are still current: reLoadData resets it, and an
 * accepted page advances it. A click opens a dialog that either starts image publishing or opens
 * the topic's detail screen.
 */
package com.melvovex.hei.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovex.android.dialog.PublishDialogs;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarTopicData;
import com.melvovex.hei.api.model.CarTopicMO;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.car.PublishImageHeiCarAct;
import com.melvovex.hei.ui.car.TopicDetailAct;
import com.melvovex.hei.ui.vm.TopicViewModel;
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

public class TopicFragment extends WeLazyListFragment<TopicViewModel> implements OnClickPresenter<TopicViewModel> {
	private static final String TAG = "TopicFragment";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_rv_list_without_toolbar, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initList(view);
		// reLoadData must run after initList, because its callbacks fill mAdapter, which initList
		// creates.
		reLoadData();
	}

	private void initList(View view) {
		mRecyclerView = view.findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(LayoutManagers.linear().create(getActivity()));
		mRecyclerView.getRecyclerView().setHasFixedSize(true);
		mRecyclerView.setRecyclerViewListener(this);
		mAdapter = new BaseWrapperRecyclerAdapter<TopicViewModel>() {};
		mRecyclerView.setEmptyView(AppSdk.getDefaultEmptyView(getContext()));
		mRecyclerView.enableLoadMore();
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(getActivity()));
		mAdapter.setOnClickPresenter(this);
	}

	public static TopicFragment newInstance(Bundle bundle) {
		TopicFragment fragment = new TopicFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static TopicFragment newInstance() {
		return new TopicFragment();
	}

	@Override
	public void reLoadData() {
		// With the counter back at 0, loadMoreData accepts only page 1 next, so responses to pages
		// requested before the reload are dropped.
		mCurPageNum = 0;
		onLifecycle(WeRetrofitUtils.getInstance()
				.create(ICarService.class)
				.getTopics(0, 0, mPageSize)
				.compose(WeRxSchedulers.io_main())
				.subscribeWith(new BaseWeSubscriber<CommonResult<CarTopicData>>() {

					@Override
					public void onHandlerData(CommonResult<CarTopicData> result) {
						// The list is cleared only when a successful, non-null list arrives, so a
						// failed refresh keeps the old items on screen.
						if (result != null && result.isSuccess() && result.model.models != null) {
							mAdapter.clear();
							for (CarTopicMO topicMO : result.model.models) {
								mAdapter.add(new TopicViewModel(topicMO), false);
							}
						}
						// This runs on success and on failure, so the list redraws once after the
						// loop and the refresh indicator always stops.
						mAdapter.notifyDataSetChanged();
						onRefreshComplete();
					}

					@Override
					public void onHandlerError(Throwable e) {
						// On error the current items stay, and the message is shown as a toast.
						WeToast.show(getContext(), e.getLocalizedMessage());
						onRefreshComplete();
					}
				}));

	}

	@Override
	public void loadMoreData(final int pageNum) {
		// The offset is pageNum * mPageSize, e.g. page 2 starts at item 20, as in reLoadData.
		onLifecycle(WeRetrofitUtils.getInstance()
				.create(ICarService.class)
				.getTopics(0, pageNum * mPageSize, mPageSize)
				.compose(WeRxSchedulers.io_main())
				.subscribeWith(new BaseWeSubscriber<CommonResult<CarTopicData>>() {

					@Override
					public void onHandlerData(CommonResult<CarTopicData> result) {
						// Only the page right after the last accepted one is kept, which drops
						// late or out-of-order replies. For example, with mCurPageNum at 2 a reply
						// for page 3 is used and a late reply for page 2 is ignored. This early
						// return skips onRefreshComplete.
						if (mCurPageNum + 1 != pageNum) {
							return;
						}
						if (result != null && result.isSuccess() && result.model.models != null) {
							// The counter advances only after a successful reply, so a failed page
							// keeps the same number when it is requested again.
							mCurPageNum = pageNum;
							for (CarTopicMO carTopicMO : result.model.models) {
								mAdapter.add(new TopicViewModel(carTopicMO), false);
							}
							checkLoadMoreStatus(result.model.models);
						}
						mAdapter.notifyDataSetChanged();
						onRefreshComplete();
					}

					@Override
					public void onHandlerError(Throwable e) {
						// Load-more errors only end the refresh state, with no toast, and the list
						// and page counter are left as they are.
						onRefreshComplete();
					}
				}));
	}

	@Override
	public void onClick(View v, TopicViewModel model) {
		onPublishDialog(model);
	}

	/**
	 * The first dialog choice starts publishing without using the tapped item. The second choice
	 * passes the item's id, the whole topic object and its image url under the keys below.
	 */
	private void onPublishDialog(final TopicViewModel itemModel) {
		new PublishDialogs(new PublishDialogs.PhotoCallback() {
					@Override
					public void onClickFirst() {
						onPublishMedia();
					}

					@Override
					public void onClickSecond() {
						// to detail
						Bundle bundle = new Bundle();
						bundle.putInt("car_topic_id", itemModel.model._id);
						bundle.putSerializable("car_topic", itemModel.model);
						bundle.putString("image_url", itemModel.model.imageUrl);
						Nav.act(getActivity(), TopicDetailAct.class, bundle);
					}

					@Override
					public void onCancel() {

					}
				}).showDialog(getActivity());
	}

	private void onPublishMedia() {
		Bundle bundle = new Bundle();
		// Publishing starts with an empty bundle, so it carries nothing from the list.
		Nav.act(getContext(), PublishImageHeiCarAct.class, bundle);
	}

	@Override
	public boolean enableLoadMore() {
		return true;
	}

}

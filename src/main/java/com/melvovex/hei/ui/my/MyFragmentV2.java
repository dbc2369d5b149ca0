/*
 * Builds the "my" tab: the signed-in user's avatar, nickname, support and publish counts and bound
 * car plate, a switch for comments on that car, and two child list pages in a tabbed ViewPager.
 * When the user is logged in, onUpdateAllInfo fetches the user's extra counts and profile over
 * Retrofit. The results go into WeConfigManager and the AndroidApp user, and onUpdateUI repaints
 * the header from those stores. A pull to refresh reloads the header and the current page, and a
 * sticky "complete" string event ends the refresh. The comment switch and its request callbacks
 * share mIsChangeCancel, so that rolling back a failed change sends no second request.
 */
package com.melvovex.hei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.melvovex.databinding.PicassoBinding;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.UserExtData;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.api.services.IUserService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.base.BaseEnjoyListFragment;
import com.melvovex.hei.common.DUserInfo;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.melvovex.hei.ui.user.BindCarNumAct;
import com.melvovex.hei.ui.user.UserInfoAct;
import com.melvovex.hei.ui.vm.BaseViewModel;
import com.melvovex.utils.CarUtils;
import com.solnorio.android.common.WeConfigManager;
import com.solnorio.android.common.WeToast;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;
import com.solnorio.android.support.library.BaseWeFragmentStatePagerAdapter;
import com.solnorio.android.user.library.WeUserManager;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragmentV2 extends BaseEnjoyListFragment<BaseViewModel> implements View.OnClickListener {

    private static final String TAG = "MyFragmentV2";

    private MaterialHeader mMaterialHeader;
    private MenuItem mMenuItem;
    private ImageView mIvAvatar;
    private TextView mTvUserNick;
    private TextView mTvSupportCnt;
    private TextView mTvPubCnt;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private EditText mEtCarNum;
    private ViewGroup mBindCarNumContainer;
    private TextView mBindCarNum;
    private Switch mSwComment;
    private TextView mBindCarComment;
    private ViewGroup mMyCarNumContainer;

    private MyHeiPagerAdapter mPagerAdapter;
    private MyHeiFragment mHeiFragment;
    private MyHelpFragment mHelpFragment;
    /**
     * Tab titles; the adapter takes its page count from this list's size. It is filled once, when
     * the adapter is first made, so it does not gain duplicate titles when the view is built
     * again.
     */
    protected List<String> mHeiList = new ArrayList<>();

    /**
     * Set just before the code flips the switch back after a failed request. The listener then
     * takes that one callback as a rollback, sends nothing, and clears the flag.
     */
    private boolean mIsChangeCancel = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the settings icon never appears.
        setHasOptionsMenu(true);
    }

    /**
     * The arguments are attached before the fragment is added, so they survive a recreation.
     */
    public static MyFragmentV2 newInstance(Bundle bundle) {
        MyFragmentV2 fragment = new MyFragmentV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MyFragmentV2 newInstance() {
        return new MyFragmentV2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both child fragments get the same arguments, with "hei_car_type" set to -1. They are
        // built here, so they exist before the pager adapter in onViewCreated asks for them; once
        // only, as the tabs pager builds this view again when the tab comes back.
        if (mHeiFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("hei_car_type", -1);
            mHeiFragment = MyHeiFragment.newInstance(bundle);
            mHelpFragment = MyHelpFragment.newInstance(bundle);
        }
        // After a recreation the pager shows the pages it restored, which are the child fragments.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof MyHeiFragment) mHeiFragment = (MyHeiFragment) child;
            if (child instanceof MyHelpFragment) mHelpFragment = (MyHelpFragment) child;
        }
        return inflater.inflate(R.layout.frg_my_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMaterialHeader = view.findViewById(R.id.material_header);
        mMaterialHeader.setColorSchemeResources(R.color.car_book_main_color);

        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvUserNick = view.findViewById(R.id.tv_nick);
        mTvSupportCnt = view.findViewById(R.id.tv_support_cnt);
        mTvPubCnt = view.findViewById(R.id.tv_pub_cnt);
        mViewPager = view.findViewById(R.id.vp_hei_cars);
        mTabLayout = view.findViewById(R.id.tabs);

        mEtCarNum = view.findViewById(R.id.et_car_num);
        // Fills the plate field with the last plate that passed validation in onClick, or leaves
        // it empty if none was saved.
        mEtCarNum.setText(WeConfigManager.get("hei_car_num_sp", ""));

        mBindCarNumContainer = view.findViewById(R.id.bind_car_num_container);
        mBindCarNum = view.findViewById(R.id.tv_car_num_top);

        mBindCarComment = view.findViewById(R.id.tv_comment);
        mMyCarNumContainer = view.findViewById(R.id.my_car_num_container);

        view.findViewById(R.id.iv_bind).setOnClickListener(this);

        // The adapter keeps the pages it made, so a view built again shows the same fragments.
        if (mPagerAdapter == null) {
            mPagerAdapter = new MyHeiPagerAdapter(getChildFragmentManager());
            mHeiList.add("评论");
            mHeiList.add("求助");
            mPagerAdapter.setData(mHeiList);
        }
        mViewPager.setAdapter(mPagerAdapter);
        // With only two pages, a limit of 2 keeps both child fragments alive, so reLoadData and
        // loadMoreData can call either one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // The tab labels come from getPageTitle, which means they come from mHeiList.
        mTabLayout.setupWithViewPager(mViewPager);

        // Only a logged-in user triggers network fetches; a logged-out view keeps the layout's
        // defaults.
        if (AndroidApp.getUserInfo().isLogin()) {
            onUpdateAllInfo();
        }

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more is off, so this layout should only call onRefresh. onLoadMore passes -1, and
        // loadMoreData ignores that value anyway.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reLoadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData(-1);
            }
        });

        mSwComment = view.findViewById(R.id.sw_comment);
        // The switch gets its first state before the listener is attached, so this call sends no
        // request.
        mSwComment.setChecked(AndroidApp.getUserInfo().isOpenComment());
        mSwComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mIsChangeCancel) {
                    onUpdateCommentStatus(isChecked);
                } else {
                    mIsChangeCancel = false;
                }
            }
        });
        mBindCarComment.setOnClickListener(this);
    }

    private void onUpdateCommentStatus(boolean isChecked) {
        // The request flag is the reverse of the switch: checked (comments open) sends 0 and
        // unchecked sends 1. For example, turning the switch off sends the bound plate with 1.
        onLifecycle(WeRetrofitUtils.getInstance()
                .create(ICarService.class)
                .setCarComment(AndroidApp.getUserInfo().bindCar, !isChecked ? 1 : 0)
                .compose(WeRxSchedulers.<CommonResponse>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResponse>() {
                    @Override
                    public void onHandlerData(CommonResponse response) {
                        if (response != null && response.isSuccess()) {
                            if (isChecked) {
                                mBindCarComment.setText(R.string.car_info_open_by_user);
                            } else {
                                mBindCarComment.setText(R.string.car_info_close_by_user);
                            }
                            DUserInfo userInfo = AndroidApp.getUserInfo();
                            // carStatus uses the same mapping as the request flag, 0 for open and
                            // 1 for closed. Saving the user makes the new state outlast this
                            // screen.
                            userInfo.carStatus = isChecked ? 0 : 1;
                            WeUserManager.saveUser(userInfo);
                        } else {
                            // Setting the switch back fires the listener again. The flag makes
                            // that callback skip the request, so a failure cannot loop into new
                            // requests.
                            mIsChangeCancel = true;
                            mSwComment.setChecked(!isChecked);
                            showErrorMessage(response);
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable e) {
                        // A network error rolls the switch back in the same way as a failed
                        // response, but it shows the exception message.
                        mIsChangeCancel = true;
                        mSwComment.setChecked(!isChecked);
                        WeToast.show(getContext(), e.getMessage());
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, a logged-in user's header is repainted from the stored data with no
        // network call. A logged-out user who is looking at this tab is sent away through
        // onVisibleFragment.
        if (AndroidApp.getUserInfo().isLogin()) {
            onUpdateUI();
        } else if (getUserVisibleHint()) {
            onVisibleFragment();
        }
    }

    @Override
    public void onRegister() {
        // EventBus throws if a subscriber registers twice, so the guard lets onRegister be called
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onUnregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, a "complete" posted before registering is still
     * delivered once this fragment registers. Any other string is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("complete".equals(event)) {
            onRefreshComplete();
        }
    }

    @Override
    public void onRetryLoad() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item has no id, so onOptionsItemSelected finds it by comparing the reference with
        // mMenuItem.
        mMenuItem = menu.add("设置");
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mMenuItem.setIcon(R.drawable.ic_settings);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mMenuItem == item) {
            Nav.act(getActivity(), UserInfoAct.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVisibleFragment() {
        FragmentActivity context = getActivity();
        // Whenever this tab is shown, a logged-out user goes back to tab 0; posted, as the tabs
        // pager that is turning to this tab would undo a switch made inside its turn.
        if (!AndroidApp.getUserInfo().isLogin() && context instanceof TabsActivity) {
            getView().post(() -> ((TabsActivity) context).gotoTabs(0));
        }
    }

    /**
     * The two requests are asynchronous and may finish in either order. Each one writes only its
     * own views and stores.
     */
    private void onUpdateAllInfo() {
        onUpdateUserExtInfo();
        onUpdateUserInfo();
    }

    private void onUpdateUserExtInfo() {
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class).getUserExt()
                .compose(WeRxSchedulers.<CommonResult<UserExtData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<UserExtData>>() {
                    @Override
                    public void onHandlerData(CommonResult<UserExtData> data) {
                        // The counts are written only when every level of nesting is present. They
                        // are stored as strings so that onUpdateUI can show them later without a
                        // fetch.
                        if (data != null && data.isSuccess() && data.model != null && data.model.model != null) {
                            WeConfigManager.save("hei_car_support_cnt", "" + data.model.model.praiseCnt);
                            WeConfigManager.save("hei_car_publish_cnt", "" + data.model.model.pubCnt);
                            mTvSupportCnt.setText("" + data.model.model.praiseCnt);
                            mTvPubCnt.setText("" + data.model.model.pubCnt);
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable throwable) {

                    }
                }));
    }

    private void onUpdateUserInfo() {
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class).getUser()
            .compose(WeRxSchedulers.<CommonResult<UserInfoMO>>io_main())
            .subscribeWith(new BaseWeSubscriber<CommonResult<UserInfoMO>>() {
                @Override
                public void onHandlerData(CommonResult<UserInfoMO> data) {
                    if (data != null && data.isSuccess()) {
                        if (data.model != null) {
                            // The fetched profile takes the current session token before it
                            // replaces the stored user, so the token is carried over.
                            data.model.token = AndroidApp.getUserInfo().token;
                            AndroidApp.updateUserInfo(data.model);
                        }
                        // The header is repainted even when the model is null; it then shows the
                        // user that is already stored.
                        onUpdateUI();
                    }
                }

                @Override
                public void onHandlerError(Throwable throwable) {

                }
            }));
    }

    private void onUpdateUI() {
        DUserInfo userInfo = AndroidApp.getUserInfo();
        // A null or empty avatar falls back to the launcher icon instead of calling the image
        // loader.
        if (TextUtils.isEmpty(userInfo.avatar)) {
            mIvAvatar.setImageResource(R.mipmap.ic_launcher);
        } else {
            PicassoBinding.imageLoader(mIvAvatar, userInfo.avatar);
        }
        mTvUserNick.setText(userInfo.nickname);
        // Until the first successful fetch, the stored counts are missing and "0" is shown.
        mTvSupportCnt.setText(WeConfigManager.get("hei_car_support_cnt", "0"));
        mTvPubCnt.setText(WeConfigManager.get("hei_car_publish_cnt", "0"));
        mSwComment.setChecked(userInfo.isOpenComment());
        if (userInfo.isOpenComment()) {
            mBindCarComment.setText(R.string.car_info_open_by_user);
        } else {
            mBindCarComment.setText(R.string.car_info_close_by_user);
        }

        // Exactly one of the two containers is visible. A bound user sees the plate; an unbound
        // user sees the input for binding one.
        if (userInfo.isBindCar()) {
            mMyCarNumContainer.setVisibility(View.VISIBLE);
            mBindCarNumContainer.setVisibility(View.GONE);
            mBindCarNum.setText(userInfo.bindCar);
        } else {
            mBindCarNumContainer.setVisibility(View.VISIBLE);
            mMyCarNumContainer.setVisibility(View.GONE);
            mBindCarNum.setText(userInfo.bindCar);
        }
    }

    /**
     * Serves the two child fragments built in onCreateView instead of making new ones. Position 0
     * is mHeiFragment, and every other position is mHelpFragment.
     */
    private class MyHeiPagerAdapter extends BaseWeFragmentStatePagerAdapter<String> {

        MyHeiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return mHeiFragment;
            }
            return mHelpFragment;
        }

        @Override
        public int getCount() {
            // A null or empty title list gives zero pages; otherwise the count equals the number
            // of titles, which is 2 here.
            return mHeiList == null || mHeiList.size() <= 0 ? 0 : mHeiList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mHeiList.get(position);
        }
    }

    @Override
    public void reLoadData() {
        onUpdateAllInfo();
        switch (mViewPager.getCurrentItem()) {
            case 0:
                mHeiFragment.onRefresh();
                break;
            case 1:
                mHelpFragment.onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMoreData(int lastId) {
        switch (mViewPager.getCurrentItem()) {
            case 0:
                mHeiFragment.onLoadMoreData();
                break;
            case 1:
                mHelpFragment.onLoadMoreData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bind:
                // The empty check runs on the raw text. The text is then uppercased before
                // validation, so a lowercase entry is checked and saved in uppercase.
                String car = mEtCarNum.getText().toString();
                if (TextUtils.isEmpty(car)) {
                    WeToast.show(getContext(), "请输入车牌号...");
                    mEtCarNum.requestFocus();
                } else {
                    String carNo = car.toUpperCase();
                    if (!CarUtils.isValidCarNum(carNo)) {
                        WeToast.show(getContext(), "输入车牌号格式不对...");
                        mEtCarNum.requestFocus();
                        return;
                    }
                    // The plate is saved only after it passes validation. The field is pre-filled
                    // with it next time, even if the user does not finish binding.
                    WeConfigManager.save("hei_car_num_sp", carNo);
                    Bundle bundle = new Bundle();
                    bundle.putString("hei_car_num", carNo);
                    // Request code 602 is what onActivityResult matches on.
                    Nav.act(this, BindCarNumAct.class, bundle, 602);
                }
                break;
            case R.id.tv_comment:
                // Tapping the comment text toggles the switch. This goes through the same
                // listener, so it sends the same request as a direct toggle.
                mSwComment.setChecked(!mSwComment.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, cancel included, fetches the profile again, so a newly bound plate
        // shows up on return.
        if (requestCode == 602) {
            onUpdateUserInfo();
        }
    }
}

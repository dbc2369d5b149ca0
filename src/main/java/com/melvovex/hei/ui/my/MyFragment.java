/*
 * Shows the signed-in user's profile header (avatar, nickname, support and publish counts) above a
 * two-tab pager, and adds a settings action to the toolbar. When the user is logged in, the counts
 * are fetched once per created view and written both into WeConfigManager and into the text views.
 * onResume reads the counts back from WeConfigManager, so the header shows the last saved values.
 * If the user is not logged in on resume, a hosting TabsActivity is sent to its first tab. The
 * pager's titles live in mHeiList, which the inner adapter reads for its count and titles.
 */
package com.melvovex.hei.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovex.databinding.PicassoBinding;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.UserExtData;
import com.melvovex.hei.api.services.IUserService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.common.DUserInfo;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.melvovex.hei.ui.user.UserInfoAct;
import com.solnorio.android.common.WeConfigManager;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.support.library.BaseWeFragmentStatePagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseWeFragment {
    private static final String TAG = "HomeFragment";
    private ImageView mIvAvatar;
    private TextView mTvUserNick;
    private TextView mTvSupportCnt;
    private TextView mTvPubCnt;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private MyHeiPagerAdapter mPagerAdapter;

    private MenuItem mMenuItem;

    public MyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, the fragment's onCreateOptionsMenu is not invoked and the settings
        // item never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_my, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvUserNick = view.findViewById(R.id.tv_nick);
        mTvSupportCnt = view.findViewById(R.id.tv_support_cnt);
        mTvPubCnt = view.findViewById(R.id.tv_pub_cnt);
        mViewPager = view.findViewById(R.id.vp_hei_cars);
        mTabLayout = view.findViewById(R.id.tabs);

        mPagerAdapter = new MyHeiPagerAdapter(getChildFragmentManager());
        // The titles are set again with each view, so the old ones go first.
        mHeiList.clear();
        mHeiList.add("评论");
        mHeiList.add("求助");
        mPagerAdapter.setData(mHeiList);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 covers both tabs, so neither page fragment is torn down while the other one
        // is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mTabLayout.setViewPager(mViewPager);

        // The counts request runs only for a logged-in user. It fills text views that are bound
        // just above, so it must come after the findViewById calls.
        if (AndroidApp.getUserInfo().isLogin()) {
            onUpdateUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Header data is refreshed from the cached user info and the saved counts each time the
        // page is shown.
        if (AndroidApp.getUserInfo().isLogin()) {
            onUpdateUI();
        } else {
            FragmentActivity act = getActivity();
            // Only a TabsActivity host is redirected; under any other host, a logged-out user
            // stays on this page.
            if (act instanceof TabsActivity) {
                ((TabsActivity)act).gotoTabs(0);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        mMenuItem = menu.add("设置");
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mMenuItem.setIcon(R.drawable.ic_settings);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is matched by identity against the one added in onCreateOptionsMenu, since it
        // was added without a resource id.
        if (mMenuItem == item) {
            Nav.act(getActivity(), UserInfoAct.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRetryLoad() {
    }

    /**
     * Saves the counts as strings under hei_car_support_cnt and hei_car_publish_cnt so that
     * onUpdateUI can show them later; for example, praiseCnt 12 is stored and shown as "12".
     */
    private void onUpdateUserInfo() {
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class)
                .getUserExt()
                .compose(WeRxSchedulers.<CommonResult<UserExtData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<UserExtData>>() {
                    @Override
                    public void onHandlerData(CommonResult<UserExtData> userExtDataCommonResult) {
                        if (userExtDataCommonResult != null && userExtDataCommonResult.isSuccess()) {
                            if (userExtDataCommonResult.model != null && userExtDataCommonResult.model.model != null) {
                                WeConfigManager.save("hei_car_support_cnt",
                                        userExtDataCommonResult.model.model.praiseCnt+"");
                                WeConfigManager.save("hei_car_publish_cnt",
                                        userExtDataCommonResult.model.model.pubCnt+"");

                                mTvSupportCnt.setText(userExtDataCommonResult.model.model.praiseCnt+"");
                                mTvPubCnt.setText(userExtDataCommonResult.model.model.pubCnt+"");
                            }
                        }
                    }

                    @Override
                    public void onHandlerError(Throwable throwable) {
                    }
                }));
    }

    private void onUpdateUI() {
        // Reads the avatar and nickname from the cached user info and the two counts from
        // WeConfigManager, using "0" for a count that was never saved.
        DUserInfo userInfo = AndroidApp.getUserInfo();

        // 更新头像
        if (TextUtils.isEmpty(userInfo.avatar)) {
            // A null or empty avatar URL falls back to the launcher icon.
            mIvAvatar.setImageResource(R.mipmap.ic_launcher);
        } else {
            PicassoBinding.imageLoader(mIvAvatar, userInfo.avatar);
        }

        // 更新用户昵称
        mTvUserNick.setText(userInfo.nickname);

        // 更新点赞数目
        mTvSupportCnt.setText(WeConfigManager.get("hei_car_support_cnt", "0"));

        // 更新发布数目
        mTvPubCnt.setText(WeConfigManager.get("hei_car_publish_cnt", "0"));
    }

    /**
     * Tab titles shared with the inner adapter, which derives its page count and titles from this
     * list.
     */
    protected List<String> mHeiList = new ArrayList<>();
    private class MyHeiPagerAdapter extends BaseWeFragmentStatePagerAdapter<String> {
        MyHeiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 is the first tab and is built with hei_car_type -1. Any other position gets
         * the help page with an empty bundle.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putInt("hei_car_type", -1);
                return MyHeiFragment.newInstance(bundle);
            } else {
                return MyHelpFragment.newInstance(bundle);
            }
        }

        @Override
        public int getCount() {
            // An empty list gives zero pages, so the pager shows nothing until the titles are set.
            if (mHeiList != null && mHeiList.size() > 0) {
                return mHeiList.size();
            }

            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from mHeiList by index, so a position must stay below getCount.
            return mHeiList.get(position);
        }
    }

    public static MyFragment newInstance(Bundle args) {
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }
}

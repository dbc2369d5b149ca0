/*
 * Main screen with three pages (home, messages, my) in a ViewPager run by TabMainHelper. Tapping a
 * tab view and swiping both go through gotoTabs, which switches the page, marks the selected tab
 * and hides the message dot when messages is shown. On every resume the backend is asked about
 * unread messages, and the dot is shown only if the messages tab is not selected. On first
 * creation, an intent carrying push data with CLEAR_TASK is rebroadcast as an opened notification.
 */
package com.melvovex.hei.ui.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.HasMessageData;
import com.melvovex.hei.api.services.IUserService;
import com.melvovex.hei.ui.home.HomeFragment;
import com.melvovex.hei.ui.message.MessageFragment;
import com.melvovex.hei.ui.my.MyFragmentV2;
import com.solnorio.android.retrofit.BaseWeSubscriber;
import com.solnorio.android.retrofit.WeRetrofitUtils;
import com.solnorio.android.retrofit.WeRxSchedulers;
import com.solnorio.android.tabs.library.TabMainHelper;
import com.solnorio.android.tabs.library.model.WeTab;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: home, messages and my, one page each, switched by the bottom tabs.
 */
public class TabsActivity extends BaseHeiActivity implements View.OnClickListener {

    /**
     * Created in onInit. Its saved state is written in onSaveInstanceState, so onInit must run
     * before any save.
     */
    private TabMainHelper mTabMainHelper;

    /**
     * The index of each tab view is its page index, so this array's order must match the order of
     * the tabs list.
     */
    private View[] mTabViews;

    /**
     * Red dot on the messages tab: updated by onCheckNewMessage and hidden by gotoTabs.
     */
    private View mMessageDot;

    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.act_tabs);
        ViewPager viewPager = findViewById(R.id.vp_tabs);
        // Same order as the WeTab list below: home 0, message 1, my 2.
        mTabViews = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_message), findViewById(R.id.tab_my)};
        for (View tab : mTabViews) {
            tab.setOnClickListener(this);
        }
        mMessageDot = findViewById(R.id.tab_message_dot);
        List<WeTab> tabs = new ArrayList<>();
        tabs.add(new WeTab(getString(R.string.tab_home), HomeFragment.newInstance()));
        tabs.add(new WeTab(getString(R.string.tab_message), MessageFragment.newInstance()));
        tabs.add(new WeTab(getString(R.string.tab_my), MyFragmentV2.newInstance()));
        mTabMainHelper = new TabMainHelper(getSupportFragmentManager(), viewPager, tabs);
        // Keeps the tab views and the dot in step when the user swipes instead of tapping.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                gotoTabs(position);
            }
        });
        // State is restored before gotoTabs, so the page selected after recreation is the one
        // highlighted.
        mTabMainHelper.initData(savedInstanceState);
        // Marks the starting tab, which the listener above does not report.
        gotoTabs(viewPager.getCurrentItem());
        // A tapped local notification (NotificationUtils, CLEAR_TASK) brings the push message: MyReceiver
        // routes it as an opened notification. Its fallback comes back here with CLEAR_TOP: not sent again.
        if (savedInstanceState == null && getIntent().hasExtra("j_push_message_info_hei")
                && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // Rebroadcasts all of this intent's extras, limited to this app's package.
            sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(getPackageName()).putExtras(getIntent()));
        }
    }

    /**
     * index must be 0 to 2. A larger value throws ArrayIndexOutOfBoundsException on mTabViews.
     */
    public void gotoTabs(int index) {
        mTabMainHelper.clickTab(index);
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == index);
        }
        // Opening the messages tab clears the dot right away, without waiting for a fresh check.
        if (mTabViews[index].getId() == R.id.tab_message) {
            mMessageDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs again on each resume, so the dot reflects messages that arrived while the
        // app was away.
        onCheckNewMessage();
    }

    /**
     * Shows the red dot on the messages tab while the backend has notifications the user hasn't
     * read, unless the messages tab is the one shown.
     */
    private void onCheckNewMessage() {
        // Wrapped in onLifecycle, so the request is tied to the activity's lifecycle.
        onLifecycle(WeRetrofitUtils.getInstance().create(IUserService.class)
                .hasNewMessage()
                .compose(WeRxSchedulers.<CommonResult<HasMessageData>>io_main())
                .subscribeWith(new BaseWeSubscriber<CommonResult<HasMessageData>>() {
                    @Override
                    public void onHandlerData(CommonResult<HasMessageData> result) {
                        // The dot shows only if every link is present and hasMsg is true. A null
                        // result or a failed result counts as no message.
                        boolean hasMsg = result != null && result.isSuccess() && result.model != null && result.model.hasMsg;
                        // Reads the tab's selected state when the response arrives, so a reply
                        // that comes after the user opened messages leaves the dot hidden.
                        mMessageDot.setVisibility(hasMsg && !findViewById(R.id.tab_message).isSelected() ? View.VISIBLE : View.GONE);
                    }

                    // On a network error the dot keeps whatever state it had.
                    @Override
                    public void onHandlerError(Throwable e) {
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Compares by identity. Only one tab view can match, so gotoTabs runs at most once per
        // click.
        for (int i = 0; i < mTabViews.length; i++) {
            if (mTabViews[i] == v) {
                gotoTabs(i);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the helper's page state after the framework's, so initData can restore it in
        // onInit.
        mTabMainHelper.onSaveInstanceState(outState);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        // This is the top screen, so no up arrow is shown.
        return false;
    }

    @Override
    public String getPageName() {
        // The page name is fixed and not taken from resources.
        return "首页";
    }
}

/*
 * Drives a ViewPager of tabs. The constructor attaches a fresh WeTabsPagerAdapter. initData fills
 * it with the given tabs and selects either the first tab or the saved one, clickTab switches
 * pages, and onSaveInstanceState stores the selected index so a recreated screen returns to it.
 * Call initData after construction: until then the adapter is empty and the index is -1.
 */
package com.solnorio.android.tabs.library;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.solnorio.android.tabs.library.model.WeTab;

import java.util.List;

/**
 * 首页tab切换调度的类
 */
public class TabMainHelper {
    private static final String TAG = "TabMainHelper";

    /**
     * Bundle key under which the selected index is saved and read back.
     */
    private final String CURRENT_TAB_INDEX = "mCurrentTabIndex";

    /**
     * Starts at -1, so the first clickTab with any real index differs from it and switches.
     * initTabs resets it to 0.
     */
    private int mCurrentTabIndex = -1;

    protected ViewPager mViewPager;

    private List<WeTab> mTabs;

    protected WeTabsPagerAdapter<WeTab> mTabsPagerAdapter;

    public TabMainHelper(FragmentManager manager, ViewPager mViewPager, List<WeTab> tabs) {
        this.mViewPager = mViewPager;
        mTabsPagerAdapter = new WeTabsPagerAdapter<>(manager);
        mTabs = tabs;
        this.mViewPager.setAdapter(mTabsPagerAdapter);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_TAB_INDEX, mCurrentTabIndex);
    }

    public void clickTab(int tabIndex) {
        // Clicking the already selected tab does nothing.
        if (mCurrentTabIndex != tabIndex) {
            mCurrentTabIndex = tabIndex;
            replaceContent(mCurrentTabIndex);
        }
    }

    public void initData(Bundle savedInstanceState){
        initTabs(savedInstanceState);
    }

    private void initTabs(Bundle savedInstanceState) {
        mTabsPagerAdapter.addAll(mTabs);
        mCurrentTabIndex = 0;
        if (savedInstanceState == null) {
            replaceContent(mCurrentTabIndex);
        } else {
            // Falls back to 0 when the bundle has no saved index.
            mCurrentTabIndex = savedInstanceState.getInt(CURRENT_TAB_INDEX, mCurrentTabIndex);
            replaceContent(mCurrentTabIndex);
        }
    }

    /**
     * 切换tab到指定索引的fragment
     */
    private synchronized void replaceContent(int tabIndex) {
        try {
            mViewPager.setCurrentItem(tabIndex);
        } catch (Exception ex) {
        }
    }
}

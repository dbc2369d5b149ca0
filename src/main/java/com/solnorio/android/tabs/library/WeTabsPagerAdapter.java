/*
 * Serves a ViewPager its pages from one list of ITabItem. The pager asks getCount first, then each
 * position's fragment and title, and all three read the list that addAll fills.
 */
package com.solnorio.android.tabs.library;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solnorio.android.tabs.library.model.ITabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the main tabs: each tab gives its fragment and title.
 */
public class WeTabsPagerAdapter<T extends ITabItem> extends FragmentPagerAdapter {
    private final List<T> mTabs = new ArrayList<>();

    public WeTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends instead of replacing, so a second call shows both lists one after the other. The
     * notify makes the pager read getCount again.
     */
    public void addAll(List<T> tabs) {
        mTabs.addAll(tabs);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }
}

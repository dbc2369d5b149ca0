/*
 * Pairs a tab title with the Fragment it shows and returns both through ITabItem. Every
 * constructor derives tabTag from the fragment's class name and the title. The Bundle constructors
 * also set that bundle as the passed fragment's arguments.
 */
package com.solnorio.android.tabs.library.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class WeTab implements ITabItem {
    public String title;
    public String tabTag;
    /**
     * Both flags default to false, and only the three- and five-argument constructors set them.
     */
    public boolean isSelect = false;
    public Fragment fragment;
    public boolean isAuth = false;


    public WeTab(String title, Fragment fragment) {
        this.fragment = fragment;
        this.title = title;
        // For example, a HomeFragment titled "News" gets the tag "HomeFragmentNews", so two tabs
        // with the same fragment class and title share a tag.
        this.tabTag = fragment.getClass().getSimpleName() + title;
    }

    public WeTab(String title, Fragment fragment,Bundle args) {
        this.fragment = fragment;
        this.fragment.setArguments(args);
        this.title = title;
        this.tabTag = fragment.getClass().getSimpleName() + title;
    }

    public WeTab(String title, Fragment fragment, boolean isSelect) {
        this.fragment = fragment;
        this.title = title;
        this.tabTag = fragment.getClass().getSimpleName() + title;
        this.isSelect = isSelect;
    }

    public WeTab(String title, Fragment fragment, Bundle args, boolean isSelect, boolean isAuth) {
        this.fragment = fragment;
        this.fragment.setArguments(args);
        this.title = title;
        this.tabTag = fragment.getClass().getSimpleName() + title;
        this.isSelect = isSelect;
        this.isAuth = isAuth;
    }


    /**
     * getter
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

}

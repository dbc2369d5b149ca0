package com.solnorio.android.tabs.library.model;

import android.support.v4.app.Fragment;

/**
 * 此类在对应tab的title和fragment对象不是同一个类的时候需要用到
 */
public interface ITabItem {
    /**
     * 获取tab标题
     */
    String getTitle();

    /**
     * 获取fragment对象
     */
    Fragment getFragment();
}

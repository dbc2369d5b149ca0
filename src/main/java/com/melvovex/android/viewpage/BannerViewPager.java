/*
 * A ViewPager with only the two framework constructors, the second used when inflated from layout
 * XML; it adds no behaviour.
 */
package com.melvovex.android.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home screen's pager of banner and topic tiles.
 */
public class BannerViewPager extends ViewPager {
    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Measures and draws circles from the count and radius set by setNumOfCircles, and highlights the
 * index that onPageSelected last gave. It must be added as the pager's page-change listener to
 * follow it.
 */
package com.melvovex.android.viewpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one per page, the current page's dot highlighted. Fed by the
 * pager's page-change callbacks.
 */
public class ViewPageDotView extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mRadius;
    private int mCurrent;

    public ViewPageDotView(Context context) {
        super(context);
    }

    public ViewPageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** count dots of the given radius in pixels, the first one current. */
    public void setNumOfCircles(int count, int radius) {
        mCount = count;
        mRadius = radius;
        // A new count resets the highlight to the first dot; requestLayout is needed because the
        // width depends on count and radius.
        mCurrent = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot is 2r wide with 2r gaps: 3 dots of radius 4 need (6 + 4) × 4 = 40 px, before
        // padding.
        int width = mCount == 0 ? 0 : (mCount * 2 + (mCount - 1) * 2) * mRadius;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * mRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = mCount == 0 ? 0 : (mCount * 2 + (mCount - 1) * 2) * mRadius;
        // Centres the row: in a 100 px view the 40 px row starts at 30, so the centres fall at 34,
        // 50 and 66, each 4r apart.
        float x = (getWidth() - width) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * 4 * mRadius, y, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Replacement of ultra-ptr (in.srain.cube.views.ptr) for this build: a pull-to-refresh layout
 * over its content (the children added after the built-in header spinner). A downward drag that
 * the PtrHandler allows moves the content down by half the finger's travel, with the spinner
 * above it; released past the header height it stays open and calls onRefreshBegin until
 * refreshComplete(), otherwise it closes. A drag that starts inside the HorizontalMoveArea and
 * goes sideways first is left to the children for the whole gesture. setEnabled(false) turns
 * pulling off.
 */
public class PtrFrameLayout extends FrameLayout {

    /** Tells whether a point (in this layout's coordinates) lies where sideways drags belong to a child. */
    public interface HorizontalMoveArea {
        boolean isHorizontalMoveArea(float x, float y);
    }

    private final View mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private PtrHandler mPtrHandler;
    private HorizontalMoveArea mHorizontalMoveArea;
    private float mDownX, mDownY, mDragStartY;
    private boolean mInHorizontalArea, mGaveUp, mDragging, mRefreshing;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (48 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(mHeaderHeight, mHeaderHeight, Gravity.CENTER_HORIZONTAL);
        lp.topMargin = -mHeaderHeight;
        addView(mHeader, lp);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void setHorizontalMoveArea(HorizontalMoveArea area) {
        mHorizontalMoveArea = area;
    }


    public void refreshComplete() {
        mRefreshing = false;
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return isEnabled() && mPtrHandler != null;
        }
        track(ev);
        return true;
    }

    /** Follows one gesture; returns true while this layout owns it. */
    private boolean track(MotionEvent ev) {
        if (!isEnabled() || mPtrHandler == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mGaveUp = false;
                mInHorizontalArea = mHorizontalMoveArea != null
                        && mHorizontalMoveArea.isHorizontalMoveArea(mDownX, mDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mGaveUp && !mRefreshing) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = ev.getY() - mDownY;
                    if (dx > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                        if (mInHorizontalArea && dx > Math.abs(dy)) {
                            mGaveUp = true;
                        } else if (dy > dx && mPtrHandler.checkCanDoRefresh(this, getChildAt(getChildCount() - 1), mHeader)) {
                            mDragging = true;
                            mDragStartY = ev.getY();
                        }
                    }
                }
                if (mDragging) {
                    setOffset((int) Math.max(0, (ev.getY() - mDragStartY) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mHeader.getTranslationY() >= mHeaderHeight) {
                        mRefreshing = true;
                        setOffset(mHeaderHeight);
                        mPtrHandler.onRefreshBegin(this);
                    } else {
                        setOffset(0);
                    }
                    return true;
                }
                break;
        }
        return mDragging;
    }

    private void setOffset(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}

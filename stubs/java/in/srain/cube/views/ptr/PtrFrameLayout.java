package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Replacement of ultra-ptr (in.srain.cube.views.ptr) for this build: a pull-to-refresh layout
 * over its content (the children added after the built-in header spinner). A downward drag that
 * the PtrHandler allows moves the content down by half the finger's travel, with the spinner
 * above it; released past the header height it stays open and calls onRefreshBegin until
 * refreshComplete(), otherwise it closes. A drag that starts inside the HorizontalMoveArea and
 * goes sideways first is left to the children for the whole gesture. setEnabled(false) turns
 * pulling off. Put around a page's scroll view in a layout, it takes the pulls of the first
 * PtrFrameLayout inside it (a list's), with that one's handler and move area, so a pull starts
 * anywhere on the page.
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
    private PtrFrameLayout mInner, mOuter;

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
        if (mOuter != null) {
            mOuter.refreshComplete();
        }
        mRefreshing = false;
        // The content snaps back at once, unlike ultra-ptr, which scrolls it back with an
        // animation.
        setOffset(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mInner = inner(this);
        if (mInner != null) {
            mInner.mOuter = this;
        }
    }

    private static PtrFrameLayout inner(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            PtrFrameLayout found = child instanceof PtrFrameLayout ? (PtrFrameLayout) child
                    : child instanceof ViewGroup ? inner((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The layout whose handler, move area and enabled state apply: the inner one, if this one has it. */
    private PtrFrameLayout source() {
        return mInner != null ? mInner : this;
    }

    private boolean canPull() {
        return mOuter == null && source().isEnabled() && source().mPtrHandler != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return canPull();
        }
        track(ev);
        return true;
    }

    /** Follows one gesture; returns true while this layout owns it. */
    private boolean track(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mGaveUp = false;
                mInHorizontalArea = source().mHorizontalMoveArea != null
                        && source().mHorizontalMoveArea.isHorizontalMoveArea(mDownX, mDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mGaveUp && !mRefreshing) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = ev.getY() - mDownY;
                    if (dx > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                        if (mInHorizontalArea && dx > Math.abs(dy)) {
                            mGaveUp = true;
                        } else if (dy > dx && source().mPtrHandler.checkCanDoRefresh(this, getChildAt(getChildCount() - 1), mHeader)) {
                            mDragging = true;
                            mDragStartY = ev.getY();
                        }
                    }
                }
                if (mDragging) {
                    // Half the finger's travel here, unlike ultra-ptr, whose default resistance
                    // divides the travel by 1.7.
                    setOffset((int) Math.max(0, (ev.getY() - mDragStartY) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Refresh starts at exactly the header height here, unlike ultra-ptr, whose
                    // default needs 1.2 times the header height.
                    if (mHeader.getTranslationY() >= mHeaderHeight) {
                        mRefreshing = true;
                        setOffset(mHeaderHeight);
                        source().mPtrHandler.onRefreshBegin(this);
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

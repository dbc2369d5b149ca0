/*
 * Base class for popups that inflates a subclass-supplied view into a PopupWindow and plays
 * optional show and exit animations on a subclass-chosen child view. A constructor calls the
 * abstract getPopupView, and initView then wraps that view in the window and wires an optional
 * tap-to-dismiss view. The show methods display the window and then call onShowAnimation. dismiss
 * plays an exit animation whose listener closes the window when it ends, or closes it at once if
 * there is none. Animations come from overridable getters and are cached in the cur* fields after
 * the first non-null lookup.
 */
package com.melvovex.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 类描述：自定义popup基类
 */
public abstract class BasePopupView {
    private static final String TAG = "BasePopupView";
    protected Activity mContext;
    protected PopupWindow mPopupWindow;
    protected Animation curAnimation;
    protected Animator curAnimator;

    protected Animation curExitAnimation;
    protected Animator curExitAnimator;

    protected View mPopupView;
    protected View mDismissView;
    protected View mAnimationView;

    /**
     * getPopupView runs inside this constructor, before any subclass field initializers or
     * constructor body, so an override may only use mContext and inherited state. This form leaves
     * mPopupWindow null until the subclass calls initView itself.
     */
    public BasePopupView(Activity context) {
        this.mContext = context;
        mPopupView = getPopupView();
        mPopupView.setFocusableInTouchMode(true);
    }

    /**
     * Unlike the one-argument form, this also builds the window, so it is ready to show once
     * construction ends.
     */
    public BasePopupView(Activity context, int width, int height) {
        this.mContext = context;
        mPopupView = getPopupView();
        mPopupView.setFocusableInTouchMode(true);
        initView(width, height);
    }

    /**
     * Must run before any show, dismiss or isShowing call, since those all use mPopupWindow.
     * setBackPressEnable later switches the same background drawable set here on or off.
     */
    public void initView(int width, int height) {
        mPopupWindow = new PopupWindow(mPopupView, width, height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(getAnimationStyle());

        mAnimationView = getAnimationView();
        mDismissView = getClickToDismissView();

        // The dismiss listener is installed only when the subclass returns a dismiss view, and the
        // animation view only gets its own listener in that case too.
        if (mDismissView != null) {
            mDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (mAnimationView != null) {
                //点击自身,不响应dismiss事件
                mAnimationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }

    /**
     * This path starts only the animation or animator already cached in the cur* fields and never
     * calls the getters. If no earlier show has filled them, the window appears without animating.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
            if (null != curAnimation && null != mAnimationView) {
                mAnimationView.clearAnimation();
                mAnimationView.startAnimation(curAnimation);
            }
            if (null == curAnimation && null != curAnimator && null != mAnimationView) {
                curAnimator.start();
            }

        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }

    }

    /**
     * With no anchor, tryToShowPopup centres the window on the activity's android.R.id.content
     * view.
     */
    public void showPopupWindow() {
        try {
            tryToShowPopup(0, null);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }

    }

    public void showPopupWindow(int anchorId) {
        try {
            tryToShowPopup(anchorId, null);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }

    }

    public void showPopupWindow(View anchorView) {
        try {
            tryToShowPopup(0, anchorView);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }
    }

    /**
     * Exactly one branch runs for each way the public callers pass arguments: an anchor view, an
     * anchor id with a null view, or neither. In every case the window is centred with zero
     * offset, and onShowAnimation runs afterwards.
     */
    private void tryToShowPopup(int anchorId, View anchor) throws Exception {
        if (anchorId == 0 && anchor != null) {
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        if (anchorId != 0 && anchor == null) {
            anchor = mContext.findViewById(anchorId);
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        if (anchorId == 0 && anchor == null) {
            anchor = mContext.findViewById(android.R.id.content);
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        onShowAnimation();
    }

    /**
     * Returns null for id 0, and inflates with no parent, so the root's layout params are not
     * applied.
     */
    public View getPopupViewById(int layoutResID) {
        View v = null;
        if (layoutResID != 0) {
            // 窗口布局
            v = LayoutInflater.from(mContext).inflate(layoutResID, null);
        }
        return v;
    }

    public void setBackPressEnable(boolean enable) {
        if (enable) {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            mPopupWindow.setBackgroundDrawable(null);
        }
    }

    /**
     * Reflects the PopupWindow's own state, so it stays true while an exit animation is still
     * running.
     */
    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * A view Animation takes priority over an Animator. In either case the window closes only from
     * the listener's end callback. The listener is removed and then added again so that repeated
     * dismiss calls leave one copy, and the window is dismissed once per run. Any exception is
     * logged at debug level and the window stays open.
     */
    public void dismiss() {
        curExitAnimation = (null == curExitAnimation ? getExitAnimation() : curExitAnimation);
        curExitAnimator = (null == curExitAnimator ? getExitAnimator() : curExitAnimator);
        try {
            if (null != curExitAnimation) {
                curExitAnimation.setAnimationListener(mAnimationListener);
                mAnimationView.clearAnimation();
                mAnimationView.startAnimation(curExitAnimation);
            } else if (null != curExitAnimator) {
                curExitAnimator.removeListener(mAnimatorListener);
                curExitAnimator.addListener(mAnimatorListener);
                curExitAnimator.start();
            } else {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
            Log.d(TAG, "dismiss error");
        }
    }

    /**
     * Each getter is consulted only while its cached field is null, so its first non-null result
     * is reused for every later show. The Animator starts only when no Animation exists and the
     * animation view is non-null.
     */
    protected void onShowAnimation() {
        curAnimation = (null == curAnimation ? getShowAnimation() : curAnimation);
        curAnimator = (null == curAnimator ? getShowAnimator() : curAnimator);
        if (null != curAnimation && null != mAnimationView) {
            mAnimationView.clearAnimation();
            mAnimationView.startAnimation(curAnimation);
        }
        if (null == curAnimation && null != curAnimator && null != mAnimationView) {
            curAnimator.start();
        }
    }

    /**
     * Moves the animation view from translationY 0 to -480 px (upward) in 200 ms while fading
     * alpha from 1.0 to 0.4 over 375 ms. With no animation view it returns an empty set.
     */
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        if (null != mAnimationView) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimationView, "translationY", 0.0F, -480.0F);
            objectAnimator.setDuration(200);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimationView, "alpha", 1.0F, 0.4F);
            alphaAnimator.setDuration(375);
            animatorSet.playTogether(objectAnimator, alphaAnimator);
        }
        return animatorSet;
    }

    /**
     * Reverse of the slide-out set: translationY goes from -480 to 0 in 200 ms and alpha from 0.4
     * to 1.0 in 375 ms.
     */
    protected AnimatorSet getDefaultSlideFromTopAnimationSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        if (null != mAnimationView) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimationView, "translationY", -480.0F, 0.0F);
            objectAnimator.setDuration(200);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimationView, "alpha", 0.4F, 1.0F);
            alphaAnimator.setDuration(375);
            animatorSet.playTogether(objectAnimator, alphaAnimator);
        }
        return animatorSet;
    }

    protected abstract View getPopupView();

    /**
     * The view that the show and exit animations target. It may be null, which disables Animation
     * playback.
     */
    protected abstract View getAnimationView();

    /**
     * The view whose click dismisses the popup. Returning null leaves tap-to-dismiss unwired.
     */
    protected abstract View getClickToDismissView();

    /**
     * Returning null from these four getters means no animation for that phase.
     */
    public Animation getShowAnimation() {
        return null;
    }

    public Animator getShowAnimator() {
        return null;
    }

    public Animation getExitAnimation() {
        return null;
    }

    public Animator getExitAnimator() {
        return null;
    }

    /**
     * Passed to PopupWindow.setAnimationStyle in initView.
     */
    public int getAnimationStyle() {
        return 0;
    }

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
            mPopupWindow.dismiss();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationStart(Animator animator) {

        }
    };

    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mPopupWindow.dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }
}

/*
 * Share sheet built on BasePopupView from the share_dialog layout, with a full-width window that
 * slides in from the bottom. Its public fields expose the friend, timeline and cancel controls so
 * callers can attach their own handlers.
 */
package com.melvovex.share;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melvovex.hei.R;

/**
 * <br>类描述：弹窗
 */
public class ShareDialog extends BasePopupView {

    /**
     * Set in the constructor after initView. A view missing from the layout leaves its field null.
     */
    public ViewGroup tvShareFriend, tvShareTimeLine;
    public TextView tvShareCancel;

    /**
     * super inflates the layout, and initView is then called here because the one-argument base
     * constructor does not create the window.
     */
    public ShareDialog(Activity context) {
        super(context);

        initView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvShareFriend = mPopupView.findViewById(R.id.tv_friend);
        tvShareTimeLine = mPopupView.findViewById(R.id.tv_time_line);
        tvShareCancel = mPopupView.findViewById(R.id.tv_cancel);
    }


    @Override
    protected View getAnimationView() {
        return mPopupView.findViewById(R.id.popup_anim);
    }

    @Override
    protected View getPopupView() {
        return getPopupViewById(R.layout.share_dialog);
    }

    /**
     * Anchors to the content view at the bottom edge, then lets onShowAnimation load and cache
     * from_bottom_in.
     */
    public void showFromBottom() {
        mPopupWindow.showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        onShowAnimation();
    }

    public Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_in);
    }

    /**
     * Loaded only on the first dismiss, then cached by the base class; its end callback closes the
     * window.
     */
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_out);
    }

    /**
     * null means no tap-outside view is wired, so only the window's own outside-touch handling
     * closes it.
     */
    @Override
    protected View getClickToDismissView() {
        return null;
    }

}

// Replacement of XPopup (com.lxj.xpopup) for this build: the base of every popup. It covers the
// activity's content view; a tap outside the popup's content or the back key closes it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    private boolean mCreated;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> dismiss());
        setFocusableInTouchMode(true);
    }

    /** Adds the popup's content (clickable, so taps on it do not close the popup). */
    protected abstract void initPopupContent();

    /** Called once, after the content is in place and before the popup first shows. */
    protected void onCreate() {
    }

    /**
     * Adds and removes the popup at once, unlike XPopup, which animates the popup in and out.
     */
    public void show() {
        if (getParent() != null) return;
        if (!mCreated) {
            mCreated = true;
            initPopupContent();
            onCreate();
        }
        ((ViewGroup) getActivity().findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
    }

    public void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event);
        dismiss();
        return true;
    }

    protected Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }
}

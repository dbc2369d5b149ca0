// Replacement of XPopup (com.lxj.xpopup) for this build: builds a popup (a list attached to a
// view, or a custom popup view) and shows it over the activity.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    private final Context mContext;
    private BasePopupView mPopup;

    private XPopup(Context context) {
        mContext = context;
    }

    /** context: the activity the popup shows over. */
    public static XPopup get(Context context) {
        return new XPopup(context);
    }

    /** A list of texts (with icons when iconIds is not null); a tap on an item closes it and tells listener. */
    public XPopup asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
        mPopup = new AttachListPopupView(mContext, data, iconIds, listener);
        return this;
    }

    /** The view the list shows next to. */
    public XPopup atView(View view) {
        ((AttachListPopupView) mPopup).mAnchor = view;
        return this;
    }

    public XPopup asCustom(BasePopupView popupView) {
        mPopup = popupView;
        return this;
    }

    public void show() {
        mPopup.show();
    }
}

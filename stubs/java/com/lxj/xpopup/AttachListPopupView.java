// Replacement of XPopup (com.lxj.xpopup) for this build: a list of items shown below or above
// the anchor view (whichever side has more room), lined up with its nearer side.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

class AttachListPopupView extends BasePopupView {

    View mAnchor;
    private final String[] mData;
    private final int[] mIconIds;
    private final OnSelectListener mListener;

    AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener listener) {
        super(context);
        mData = data;
        mIconIds = iconIds;
        mListener = listener;
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initPopupContent() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke((int) density, 0xFFBDBDBD);
        list.setBackground(background);
        list.setClickable(true);
        for (int i = 0; i < mData.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(mData[i]);
            item.setTextColor(0xFF333333);
            item.setPadding((int) (20 * density), (int) (12 * density), (int) (20 * density), (int) (12 * density));
            if (mIconIds != null) item.setCompoundDrawablesWithIntrinsicBounds(mIconIds[i], 0, 0, 0);
            final int position = i;
            item.setOnClickListener(v -> {
                dismiss();
                mListener.onSelect(position, mData[position]);
            });
            list.addView(item);
        }
        // The popup fills the activity's content view: place the list by the anchor within it.
        View content = getActivity().findViewById(android.R.id.content);
        int[] at = new int[2], origin = new int[2];
        mAnchor.getLocationInWindow(at);
        content.getLocationInWindow(origin);
        int x = at[0] - origin[0], y = at[1] - origin[1];
        boolean right = x + mAnchor.getWidth() / 2 > content.getWidth() / 2;
        boolean below = y + mAnchor.getHeight() / 2 < content.getHeight() / 2;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                (right ? Gravity.RIGHT : Gravity.LEFT) | (below ? Gravity.TOP : Gravity.BOTTOM));
        if (right) lp.rightMargin = content.getWidth() - x - mAnchor.getWidth();
        else lp.leftMargin = x;
        if (below) lp.topMargin = y + mAnchor.getHeight();
        else lp.bottomMargin = content.getHeight() - y;
        addView(list, lp);
    }
}

/*
 * Builds a spinner and a label side by side, centred, and switches their visibility and text;
 * BaseWrapperRecyclerAdapter drives it and WrapperRecyclerView adds it as the list's last row.
 */
package com.lorrivex.sunflower.view.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnorio.android.support.library.R;

/**
 * Footer row of a paged list: a spinner with "loading" while the next page loads, "no more" once
 * the last page came, nothing (no height) otherwise.
 */
public class DefaultLoadMoreFooterView extends LinearLayout {
    private final ProgressBar mProgress;
    private final TextView mText;

    public DefaultLoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // RecyclerView layout params are used because this view itself becomes a RecyclerView row:
        // full width, and as tall as its content.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 32 dp in pixels, used for the spinner's side and for the text padding; at density 2 it
        // is 64 px, giving 32 px side padding and 16 px top and bottom padding.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setPadding(size / 2, size / 4, size / 2, size / 4);
        addView(mText);
        hide();
    }

    public void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(R.string.we_load_more_loading);
        mText.setVisibility(View.VISIBLE);
    }

    public void showNoMore() {
        mProgress.setVisibility(View.GONE);
        mText.setText(R.string.we_load_more_no_more);
        mText.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mProgress.setVisibility(View.GONE);
        mText.setVisibility(View.GONE);
    }
}

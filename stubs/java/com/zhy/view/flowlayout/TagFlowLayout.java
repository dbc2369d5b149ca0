// Replacement of zhy flowlayout-lib (com.zhy.view.flowlayout) for this build: the adapter's tags
// in rows. With max_select > 0 (layout attribute) a tap selects or unselects a tag (View.setSelected,
// for the tag's state_selected drawables), at most max_select at a time; a tap past the maximum
// selects nothing and calls onTagMax. With max_select 0 (the default) the tags are only shown.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    private final int mMaxSelect;
    private final Set<Integer> mSelected = new TreeSet<>();
    private TagAdapter mAdapter;
    private OnTagClickListener mListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mMaxSelect = a.getInt(R.styleable.TagFlowLayout_max_select, 0);
        a.recycle();
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        showTags();
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < (mAdapter.mTags == null ? 0 : mAdapter.mTags.size()); i++) {
            View tag = mAdapter.getView(this, i, mAdapter.mTags.get(i));
            final int position = i;
            if (mMaxSelect > 0) tag.setOnClickListener(v -> onTap(v, position));
            addView(tag);
        }
    }

    /**
     * With max_select 1 and one tag already selected, a tap on another tag selects nothing here,
     * unlike the library's TagFlowLayout, which moves the selection to the tapped tag.
     */
    private void onTap(View tag, int position) {
        if (mSelected.remove(position)) {
            tag.setSelected(false);
        } else if (mSelected.size() >= mMaxSelect) {
            if (mListener != null) mListener.onTagMax();
        } else {
            mSelected.add(position);
            tag.setSelected(true);
        }
        if (mListener != null) mListener.onTagClick(tag, position, this);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /** Positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelected);
    }

    /** Told of each tap on a selectable tag, and of a tap past the maximum (the return values are not used). */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);

        boolean onTagMax();
    }
}

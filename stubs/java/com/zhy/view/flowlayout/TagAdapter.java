// Replacement of zhy flowlayout-lib (com.zhy.view.flowlayout) for this build: the list of tags
// of a TagFlowLayout and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    final List<T> mTags;
    TagFlowLayout mLayout;

    public TagAdapter(List<T> tags) {
        mTags = tags;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The list changed: the layout shows it again, with nothing selected. */
    public void notifyDataChanged() {
        if (mLayout != null) mLayout.showTags();
    }
}

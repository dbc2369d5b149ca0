// Replacement of AssNineGridView (com.assionhonty.lib.assninegridview) for this build: up to nine
// images of the adapter, square, three to a row, across the view's width; taps go to the adapter.
package com.assionhonty.lib.assninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AssNineGridView extends ViewGroup {

    private static final int COLUMNS = 3;

    public AssNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(AssNineGridViewClickAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < Math.min(9, adapter.mImages.size()); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            image.setOnClickListener(v -> adapter.onImageClick(index));
            Glide.with(getContext()).load(adapter.mImages.get(i).thumbnailUrl).into(image);
            addView(image);
        }
    }

    private int gap() {
        return (int) (4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - (COLUMNS - 1) * gap()) / COLUMNS;
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int exactly = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(exactly, exactly);
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int cell = getChildAt(i).getMeasuredWidth(), step = cell + gap();
            int left = (i % COLUMNS) * step, top = (i / COLUMNS) * step;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}

// Replacement of SlantedTextView (com.haozhang.lib) for this build: a label written along a band
// across the view's top-left corner. Layout attributes: slantedText, slantedBackgroundColor,
// slantedTextColor.
package com.haozhang.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {

    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only these three attributes are read. SlantedTextView's slantedMode, slantedLength and
        // slantedTextSize are ignored, so the band always crosses the top-left corner and is 35%
        // of the shorter side wide.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlantedTextView);
        mText = a.getString(R.styleable.SlantedTextView_slantedText);
        mBandPaint.setColor(a.getColor(R.styleable.SlantedTextView_slantedBackgroundColor, Color.RED));
        mTextPaint.setColor(a.getColor(R.styleable.SlantedTextView_slantedTextColor, Color.WHITE));
        a.recycle();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The band lies between the lines x + y = side - band and x + y = side.
        float side = Math.min(getWidth(), getHeight()), band = side * 0.35f;
        Path path = new Path();
        path.moveTo(side - band, 0);
        path.lineTo(side, 0);
        path.lineTo(0, side);
        path.lineTo(0, side - band);
        path.close();
        canvas.drawPath(path, mBandPaint);
        if (mText == null) return;
        float middle = (side - band / 2) / 2;
        mTextPaint.setTextSize(band * 0.5f);
        canvas.save();
        canvas.rotate(-45, middle, middle);
        canvas.drawText(mText, middle, middle - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        canvas.restore();
    }
}

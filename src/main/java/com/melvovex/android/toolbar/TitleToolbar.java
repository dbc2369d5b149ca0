/*
 * A RelativeLayout that inflates title_toolbar into itself, keeps its Toolbar and a separate
 * TextView (center_text), and styles them once in the constructor from the TitleToolbar XML
 * attributes. The Toolbar's own title is cleared, so titles are shown only through the TextView
 * via setTitle. Callers reach the Toolbar itself through getToolbar.
 */
package com.melvovex.android.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovex.hei.R;

public class TitleToolbar extends RelativeLayout {
    public static String TAG = "TitleToolbar";
    private Toolbar     mToolbar;
    private TextView mTitleTextView;



    public TitleToolbar(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        // Inflation must come before initView, because findViewById only finds the child views
        // once they are attached to this layout.
        LayoutInflater.from(context).inflate(R.layout.title_toolbar,this);
        initView();
        TypedArray ta = context.obtainStyledAttributes( attrs,R.styleable.TitleToolbar);
        // index 3: title text colour
        if (ta.hasValue(R.styleable.TitleToolbar_tt_title_color)) {
            int color = ta.getColor(R.styleable.TitleToolbar_tt_title_color, Color.WHITE);
            this.mTitleTextView.setTextColor(color);
        }
        // index 2: title text
        if (ta.hasValue(R.styleable.TitleToolbar_tt_title)) {
            this.mTitleTextView.setText(ta.getText(R.styleable.TitleToolbar_tt_title));
        }
        // index 1: navigation icon
        if (ta.hasValue(R.styleable.TitleToolbar_tt_nav_icon)) {
            this.mToolbar.setNavigationIcon(getDrawableFromResource(ta, R.styleable.TitleToolbar_tt_nav_icon));
        }
        // index 0: toolbar background colour
        if (ta.hasValue(R.styleable.TitleToolbar_tt_bg_color)){
            this.mToolbar.setBackgroundColor(ta.getColor(R.styleable.TitleToolbar_tt_bg_color,getResources().getColor(R.color.colorAccent)));
        }
        // The popup theme is set whether or not any attribute was given.
        mToolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        // Recycle only after every attribute has been read, since a recycled TypedArray must not
        // be used again.
        ta.recycle();

    }
    public void setNavIcon(int res){
        this.mToolbar.setNavigationIcon(getResources().getDrawable(res));
    }

    private void initView(){
        mTitleTextView  = findViewById(R.id.center_text);
        mToolbar = findViewById(R.id.child_toolbar);
        // Clearing the built-in title keeps it from showing alongside the TextView's text.
        mToolbar.setTitle("");
    }

    public Toolbar getToolbar(){
        return this.mToolbar;
    }

    public void setTitle(CharSequence title) {
        // findViewById returns null if the layout lacks center_text, so the title is then silently
        // dropped.
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    public void setTitle(@StringRes int resId) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(resId);
        }
    }
    private Drawable getDrawableFromResource(TypedArray attrs, int index) {
        // -1 marks an attribute that is not a resource reference, and null is then returned.
        int resId = attrs.getResourceId(index, -1);
        if (resId != -1) {
            // AppCompatResources lets vector drawables load on older platform versions.
            return AppCompatResources.getDrawable(getContext(), resId);
        }
        return null;
    }



}

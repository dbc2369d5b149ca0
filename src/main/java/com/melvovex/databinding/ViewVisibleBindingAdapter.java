/*
 * Binding adapters that set visibility, selection, paint flags, padding and simple text on views,
 * and fill flow layouts with tag views. isGone and isVisible switch to GONE, which frees the
 * layout space, while isInvisible keeps the space. Several text adapters show a fixed fallback for
 * empty input so reused rows never keep stale text.
 */
package com.melvovex.databinding;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.HeiCarTag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * BindingAdapter who use to set view params
 */
public class ViewVisibleBindingAdapter {

    @BindingAdapter("isGone")
    public static void setIsGone(View view, boolean isGone) {
        view.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    @BindingAdapter("isInvisible")
    public static void setIsInvisible(View view, boolean isInvisible) {
        view.setVisibility(isInvisible ? View.INVISIBLE : View.VISIBLE);
    }

    @BindingAdapter("isVisible")
    public static void setIsVisible(View view, boolean isVisible) {
        // Boolean form; the List overload below is chosen when the bound expression is a list.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 数组非空时显示
     */
    @BindingAdapter("isVisible")
    public static void setIsVisible(View view, List list) {
        view.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("isSelected")
    public static void onViewSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    /**
     * setFlags replaces every paint flag, so passing only a strike-through flag also clears
     * anti-aliasing; the bound value has to include every flag that should remain.
     */
    @BindingAdapter("textFlags")
    public static void setTextViewFlag(TextView textView, int flag) {
        textView.getPaint().setFlags(flag);
    }

    @BindingAdapter("setSelected")
    public static void setViewSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    /**
     * Reads the observable once, at bind time, and isSelected must be non-null.
     */
    @BindingAdapter("setSelected")
    public static void setViewSelected(View view, ObservableBoolean isSelected) {
        view.setSelected(isSelected.get());
    }

    /**
     * Unlike MelvoVexBindingAdapter.setText, empty text leaves the previous text in place.
     */
    @BindingAdapter({"resId", "displayText"})
    public static void setDisplayText(TextView view, int resId, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(view.getContext().getString(resId, text));
        }
    }

    /**
     * Moves the cursor to the bound text's length, which is the end of the field when the text
     * matches its content. If that length is past the field's current content, setSelection throws
     * and the catch leaves the cursor where it was.
     */
    @BindingAdapter("editTextSelection")
    public static void setEditTextSelection(EditText editText, String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                editText.setSelection(Math.max(0, text.length()));
            } catch (Exception e) { }
        }
    }

    /**
     * Data binding passes the previous value and the new one to two parameters of the same type,
     * so an unchanged value skips rebuilding the padding.
     */
    @BindingAdapter("android:paddingLeft")
    public static void setPaddingLeft(View view, int oldLeft, int left) {
        // reset paddingLeft only if it has changed.
        if (oldLeft != left) {
            view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Shows "-" for empty or null content, so a blank value appears as a dash.
     */
    @BindingAdapter("compatContent")
    public static void setCompatContent(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        } else {
            textView.setText("-");
        }
    }

    @BindingAdapter("heiCarType")
    public static void setHeiCarType(TextView textView, String type) {
        if (!TextUtils.isEmpty(type)) {
            textView.setText(type);
        } else {
            textView.setText("-");
        }
    }

    /**
     * Type 1 gets one fixed label, and every other value, including 0, gets the other label.
     */
    @BindingAdapter("contentHeiType")
    public static void setContentHeiType(TextView textView, int type) {
        if (type == 1) {
            textView.setText("黑了");
        } else {
            textView.setText("赞了");
        }
    }

    /**
     * Wraps the name in # marks, so "abc" becomes "#abc#". Empty input clears the text and hides
     * the view.
     */
    @BindingAdapter({"contentTopicTitle"})
    public static void setContentTopicTitle(TextView textView, String name) {
        if (!TextUtils.isEmpty(name)) {
            textView.setText("#" + name + "#");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Each tag inflates a new view with the flow layout as parent only for layout params, since
     * the layout attaches the returned view itself.
     */
    @BindingAdapter({"txtTag"})
    public static void setTagFlowLayout(TagFlowLayout flowLayout, List<String> tags) {
        final LayoutInflater inflater = (LayoutInflater) flowLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TagAdapter tagAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView tvTag = (TextView) inflater.inflate(R.layout.rv_iv_hei_car_tag,
                        flowLayout, false);
                tvTag.setText(item);
                return tvTag;
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }


    @BindingAdapter({"txtTagList2"})
    public static void setTagListFlowLayout2(TagFlowLayout flowLayout, List<HeiCarTag> tagList) {
        // A null or empty list clears the tags a reused row still shows. Null entries are dropped
        // so positions match the shown tags.
        if (tagList == null || tagList.size() == 0) {
            flowLayout.removeAllViews();
            return;
        }
        // Copying into a new list leaves the bound list untouched.
        List<HeiCarTag> tags = new ArrayList<>();

        for (HeiCarTag heiCarTag : tagList) {
            if (heiCarTag != null) {
                tags.add(heiCarTag);
            }
        }

        final LayoutInflater inflater = (LayoutInflater) flowLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TagAdapter tagAdapter = new TagAdapter<HeiCarTag>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, HeiCarTag heiCarTag) {
                TextView tvTag = (TextView) inflater.inflate(R.layout.rv_iv_hei_car_tag,
                        flowLayout, false);
                if (heiCarTag != null) {
                    tvTag.setText(heiCarTag.name);
                }
                return tvTag;
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }
}

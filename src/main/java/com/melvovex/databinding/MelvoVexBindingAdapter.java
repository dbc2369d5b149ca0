/*
 * Data binding adapters that fill text views from formatted string resources, a voice item's
 * duration, or a masked plate number. Empty input clears the view rather than leaving stale text
 * in a reused row. The two voiceDuration adapters are chosen by the type of the bound item.
 */
package com.melvovex.databinding;

import android.databinding.BindingAdapter;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvovex.hei.api.model.HeiCarDetailInfo;
import com.melvovex.hei.api.model.HeiCarInfo;

public class MelvoVexBindingAdapter {


    /**
     * Runs only when both resId and text are bound. The text fills the format argument of the
     * string resource, and empty or null text clears the view rather than formatting an empty
     * argument.
     */
    @BindingAdapter({"resId", "text"})
    public static void setText(TextView textView, @StringRes int resId, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(textView.getContext().getString(resId, text));
        }
    }

    @BindingAdapter("text")
    public static void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    /**
     * Always formats, so 0 is still shown. The resource needs an integer format argument such as
     * %d.
     */
    @BindingAdapter({"resId", "number"})
    public static void setText(TextView textView, @StringRes int resId, int number) {
        textView.setText(textView.getContext().getString(resId, number));
    }

    /**
     * Shows the duration plus a seconds mark, e.g. "12" becomes 12". The view is hidden for a null
     * item, a non-voice item or an empty duration, and shown again for a voice item (rows are reused).
     */
    @BindingAdapter({"voiceDuration"})
    public static void setDurationText(TextView textView, HeiCarInfo heiCarInfo) {
        if (heiCarInfo != null) {
            if (heiCarInfo.isVoice() && !TextUtils.isEmpty(heiCarInfo.duration)) {
                textView.setText(heiCarInfo.duration + "\"");
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rule as the HeiCarInfo version, applied to the detail model.
     */
    @BindingAdapter({"voiceDuration"})
    public static void setDurationText(TextView textView, HeiCarDetailInfo heiCarDetailInfo) {
        if (heiCarDetailInfo != null) {
            if (heiCarDetailInfo.isVoice() && !TextUtils.isEmpty(heiCarDetailInfo.duration)) {
                textView.setText(heiCarDetailInfo.duration + "\"");
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * Masks the last character: "AB123" becomes "AB12*" and a single character becomes "*". Text
     * already ending in "*" is shown as given so it is not masked twice, and empty or null input
     * clears the view.
     */
    @BindingAdapter("showCarNum")
    public static void showCarNum(TextView textView, String carNum) {
        if (TextUtils.isEmpty(carNum)) {
            textView.setText("");
        } else if (carNum.endsWith("*")) {
            //已经为处理好的车牌
            textView.setText(carNum);
        } else if (carNum.length() == 1) {
            textView.setText("*");
        } else if (carNum.length() > 1) {
            textView.setText(carNum.substring(0, carNum.length() - 1) + "*");
        }
    }

}

/*
 * Shows a popup announcing a praise or complaint score change for a car number. The isPraise flag
 * picks the title, icon, sign and point value. showDialog throttles calls that come within 500 ms
 * of the last accepted one, builds and shows a fresh AlertDialog, then fills four TextViews found
 * in its inflated layout. A tap on the dialog_view area closes it. The flag and number are stored
 * in fields, but only this one call reads them.
 */
package com.melvovex.android.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melvovex.hei.R;

public class PraiseDialogs {
    private AlertDialog mAlertDialog;
    private boolean isPraise = false;
    private long timeStamp = -1;

    private String mCarNum;
    private TextView mTvTitle, mTvCarNum, mTvSymbol, mTvValue;

    public PraiseDialogs() {

    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public void showDialog(Context context, boolean isPraise, String carNum) {
        if (!isTimeStampRight()) {
            return;
        }
        this.isPraise = isPraise;
        this.mCarNum = carNum;
        mAlertDialog = new AlertDialog.Builder(context,R.style.PraiseDialog).setView(R.layout.dialog_praise)
                .setCancelable(true).create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAlertDialog.setCanceledOnTouchOutside(true);
        // These lookups must follow show(), since a layout given by resource id is only inflated
        // then. The fields keep the views of the most recent dialog.
        mTvTitle = mAlertDialog.findViewById(R.id.tv_praise_title);
        mTvCarNum = mAlertDialog.findViewById(R.id.tv_praise_car);
        mTvSymbol = mAlertDialog.findViewById(R.id.tv_praise_symbol);
        mTvValue = mAlertDialog.findViewById(R.id.tv_praise_value);
        mAlertDialog.findViewById(R.id.dialog_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        mTvTitle.setText(isPraise ? R.string.car_book_score_good : R.string.car_book_score_bad);
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(isPraise ? R.drawable.ic_car_good : R.drawable.ic_car_bad, 0, 0, 0);
        // The car number is the format argument of car_book_score_dialog.
        mTvCarNum.setText(context.getString(R.string.car_book_score_dialog, mCarNum));
        mTvSymbol.setText(isPraise ? "+" : "-");
        // A praise is worth 3 points, a complaint 1
        mTvValue.setText(context.getString(R.string.car_book_score_value, isPraise ? 3 : 1));
        // These settings replace the bottom gravity and full width applied just after show(), so
        // the window ends up centred and sized to its content.
        Window dialogWindow = mAlertDialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    // Ignores repeated calls made within 500 ms of the last accepted one
    private boolean isTimeStampRight() {
        long timestamp = System.currentTimeMillis();
        // timeStamp starts at -1, so the first call always passes. A refused call leaves the mark
        // unchanged, so a call 499 ms after the last accepted one is still refused.
        if ((timestamp - this.timeStamp) >= 500) {
            this.timeStamp = timestamp;
            return true;
        }
        return false;
    }
}

/*
 * Shows the act_publish_pop layout as a full-width bottom dialog with two choice rows and a cancel
 * row. Each tap is relayed to the PhotoCallback supplied at construction before the dialog closes.
 * A 500 ms throttle keeps a quick double tap from stacking two dialogs, and each accepted call
 * replaces mAlertDialog.
 */
package com.melvovex.android.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melvovex.hei.R;

/**
 * 底部对话框
 *
 */
public class PublishDialogs {
    PhotoCallback mCallback;
    private AlertDialog mAlertDialog;
    private long timeStamp = -1;

    public PublishDialogs(PhotoCallback callback) {
        mCallback = callback;
    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public void showDialog(Context context) {
        if (!isTimeStampRight()) {
            return;
        }
        mAlertDialog = new AlertDialog.Builder(context, R.style.BottomDialog)
                .setView(R.layout.act_publish_pop).setCancelable(true).create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lookups happen after show(), because the layout given by resource id is inflated only
        // when the dialog first shows. The callback runs before dismiss() in every row.
        mAlertDialog.findViewById(R.id.tv_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickFirst();
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.findViewById(R.id.tv_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickSecond();
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only path to onCancel. Closing the dialog by an outside tap or the
                // back key never calls it.
                mCallback.onCancel();
                mAlertDialog.dismiss();
            }
        });
    }

    // Ignores repeated calls made within 500 ms of the last accepted one
    private boolean isTimeStampRight() {
        long timestamp = System.currentTimeMillis();
        // With timeStamp initially -1, the first call always passes. If a call was accepted at
        // 20000 ms, a call at 20200 is refused and the mark stays put, while a call at 20500 or
        // later passes.
        if ((timestamp - this.timeStamp) >= 500) {
            this.timeStamp = timestamp;
            return true;
        }
        return false;
    }

    public interface PhotoCallback {
        void onClickFirst();

        void onClickSecond();

        void onCancel();
    }

}

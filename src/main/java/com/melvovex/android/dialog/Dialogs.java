/*
 * Returns MaterialDialog builders that already carry the app's OK and Cancel labels, optionally
 * with a title and content. Nothing here displays the dialog: callers add listeners and call
 * show() themselves.
 */
package com.melvovex.android.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvovex.hei.R;

/**
 * 对话框获得方法
 */
public class Dialogs {

    public static MaterialDialog.Builder get(Context context) {
        return new MaterialDialog.Builder(context)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel);
    }

    public static MaterialDialog.Builder get(Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel);
    }
}

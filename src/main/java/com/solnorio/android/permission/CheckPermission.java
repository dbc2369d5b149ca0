/*
 * Built with from(activity), configured by the setters, then run with check(). check reports
 * granted at once when nothing is missing. Otherwise it collects the denied permissions and either
 * asks with the rationale dialog first or goes straight to request. request adds a RequestFragment
 * that points back to this object. The fragment makes the system request, removes itself, and
 * calls the listener or onDenied. The listener must be set before check, because it is called
 * without a null check.
 */
package com.solnorio.android.permission;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.solnorio.android.common.WeToast;
import com.solnorio.android.permission.listeners.PermissionListener;
import com.solnorio.android.permission.utils.PermissionUtils;

import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a PermissionListener. The request goes
 * through a headless fragment added to the activity, which receives the system's answer. When the
 * system says a reason should be shown, the rationale text is shown first in a dialog whose
 * confirmation starts the request; a denial shows the denied message.
 */
public class CheckPermission {
    private static final String TAG = "CheckPermission";
    /**
     * Request code for the fragment's single requestPermissions call.
     */
    private static final int REQUEST_CODE = 0x5e;

    private final FragmentActivity mActivity;
    /**
     * Starts as an empty array rather than null.
     */
    private String[] mPermissions = new String[0];
    private String mRationaleConfirmText;
    private String mDeniedMsg;
    private PermissionListener mListener;

    private CheckPermission(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CheckPermission from(FragmentActivity activity) {
        return new CheckPermission(activity);
    }

    public CheckPermission setPermissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public CheckPermission setRationaleConfirmText(String text) {
        mRationaleConfirmText = text;
        return this;
    }

    public CheckPermission setDeniedMsg(String msg) {
        mDeniedMsg = msg;
        return this;
    }

    public CheckPermission setPermissionListener(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    public void check() {
        // Below Marshmallow, or when everything is already granted, the listener hears granted at
        // once and neither a dialog nor a fragment appears.
        if (!PermissionUtils.isOverMarshmallow() || PermissionUtils.hasSelfPermissions(mActivity, mPermissions)) {
            mListener.onPermissionGranted();
            return;
        }
        // Only the permissions still missing are requested.
        final List<String> denied = PermissionUtils.findDeniedPermissions(mActivity, mPermissions);
        boolean showRationale = false;
        for (String permission : denied) {
            // One permission that wants a reason is enough. For example, with denied = [camera,
            // storage] and a reason wanted only for storage, the dialog is shown.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
        }
        // Without rationale text the request goes out directly, even when a reason is wanted.
        if (showRationale && !TextUtils.isEmpty(mRationaleConfirmText)) {
            // The dialog cannot be dismissed by back or an outside tap, so one of its buttons
            // always decides; cancel counts as a denial.
            new AlertDialog.Builder(mActivity)
                    .setMessage(mRationaleConfirmText)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(denied);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onDenied();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            request(denied);
        }
    }

    private void request(List<String> permissions) {
        RequestFragment fragment = new RequestFragment();
        fragment.mCheck = this;
        fragment.mPermissions = permissions.toArray(new String[0]);
        // commitAllowingStateLoss lets the fragment be added even after the activity's state has
        // been saved; the fragment is tagged with TAG.
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Shared by the dialog's cancel button and the fragment's result: it shows the toast only when
     * a message is set, then tells the listener.
     */
    private void onDenied() {
        if (!TextUtils.isEmpty(mDeniedMsg)) {
            WeToast.show(mActivity, mDeniedMsg);
        }
        mListener.onPermissionDenied();
    }

    /** Headless fragment that makes the request and hands back the answer. */
    public static class RequestFragment extends Fragment {
        /**
         * Set by request before the fragment is added. These fields are not saved, so a fragment
         * the system rebuilds has null here.
         */
        CheckPermission mCheck;
        String[] mPermissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCheck == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                // Fragment.requestPermissions delivers the answer to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(mPermissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // The fragment removes itself before acting on the answer, whatever the answer is.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The outcome comes from rechecking all of mCheck's permissions rather than
            // grantResults, so earlier grants count and any permission still missing means denial.
            if (PermissionUtils.hasSelfPermissions(getActivity(), mCheck.mPermissions)) {
                mCheck.mListener.onPermissionGranted();
            } else {
                mCheck.onDenied();
            }
        }
    }
}

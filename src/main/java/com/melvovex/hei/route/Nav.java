/*
 * Static helpers that build an explicit Intent for an activity class and start it, directly or for
 * a result from an Activity or Fragment. Every path goes through intent(), which copies a non-null
 * Bundle into the extras. The no-result path also adds FLAG_ACTIVITY_NEW_TASK when the context is
 * not an Activity.
 */
package com.melvovex.hei.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Starts the app's screens. The bundle becomes the intent's extras; a context that is not an
 * activity (a receiver, the application) starts the screen in a new task.
 */
public class Nav {

    /**
     * Private constructor: Nav is used only through its static methods.
     */
    private Nav() {
    }

    public static void act(Context context, Class<? extends Activity> cls) {
        act(context, cls, null);
    }

    public static void act(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = intent(context, cls, bundle);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void act(Activity activity, Class<? extends Activity> cls, int requestCode) {
        act(activity, cls, null, requestCode);
    }

    public static void act(Activity activity, Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    public static void act(Fragment fragment, Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        // Starting through the fragment delivers the result to the fragment's onActivityResult,
        // not only to its host activity.
        fragment.startActivityForResult(intent(fragment.getContext(), cls, bundle), requestCode);
    }

    private static Intent intent(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle leaves the intent with no extras, so the target screen sees none.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}

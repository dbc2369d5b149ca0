// Replacement of UniversalToast (xyz.bboylin.universialtoast) for this build: a toast in the
// middle of the screen. Every type looks the same here.
package xyz.bboylin.universialtoast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UniversalToast {

    private final Toast mToast;

    private UniversalToast(Toast toast) {
        mToast = toast;
    }

    /** duration: Toast.LENGTH_SHORT or LENGTH_LONG. */
    public static UniversalToast makeText(Context context, String text, int duration, int type) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return new UniversalToast(toast);
    }

    public void show() {
        mToast.show();
    }
}

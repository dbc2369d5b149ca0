/*
 * Static helpers shared by the app's Robolectric tests and the start command. Requests run on
 * other threads against a local backend replacement, so callers start it with backend() and then
 * use await, which keeps idling the main looper until a condition holds. signIn, next, drag and
 * png build on these to reach a signed-in state, follow activity starts, send touch input and
 * capture screens.
 */
package com.melvovex.hei;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.LoginInfoReq;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.api.services.IUserService;
import com.melvovex.hei.app.AndroidApp;
import com.solnorio.android.retrofit.WeRetrofitUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.HeiBackend;

import static org.junit.Assert.fail;

/**
 * What the tests and the start command share: the backend replacement on the app's setting, the
 * main looper run until the app's requests have answered, a signed-in user, and the screen
 * that an activity started next.
 */
public final class HeiTests {

    /**
     * Seeded from the clock and kept below 10,000,000, so separate runs that share a backend start
     * at different numbers; incrementing keeps the numbers distinct within a run.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));

    private HeiTests() {
    }

    /** The backend replacement at the app's api_base_url, started if it isn't running. */
    public static HeiBackend backend() {
        try {
            // Called on every lookup, so tests rely on start returning the running instance and do
            // not keep their own reference.
            return HeiBackend.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        } catch (IOException e) {
            // Rethrown unchecked so that @Before methods and helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(Callable<Boolean> condition) {
        // The deadline is 30 s from now. Each round idles the looper, checks, then sleeps 20 ms so
        // that other threads can deliver their replies.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error and so passes the catch
                    // below unchanged.
                    fail("condition not met within 30 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition, or from an interrupted sleep, become assertion
            // failures.
            throw new AssertionError(e);
        }
    }

    /** A new phone number, so that tests sharing the backend don't share users. */
    public static String newPhone() {
        // The remainder and %08d give exactly eight digits after 139, an 11-digit number; for
        // example, counter 1234567 gives 13901234567.
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Signs a new user in through the backend's sendCode and login, as LoginAct does. */
    public static UserInfoMO signIn() {
        String phone = newPhone();
        // Brings the backend up before the first request through the app's Retrofit instance.
        backend();
        IUserService service = WeRetrofitUtils.getInstance().create(IUserService.class);
        // blockingFirst waits for the reply, so the backend holds the code by the time it is read
        // on the next line.
        service.sendCode(phone).blockingFirst();
        CommonResult<UserInfoMO> result = service.login(new LoginInfoReq(phone, backend().code(phone))).blockingFirst();
        // Stores the user the way the app does, so that later screens see a signed-in user.
        AndroidApp.updateUserInfo(result.model);
        return result.model;
    }

    /** Creates and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Robolectric removes the intent from the shadow's queue when it is read, so each start
        // can be followed only once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Null means nothing was started. A different class fails, printing the intent that was
        // found.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // The intent is passed on so that the new activity sees the extras its starter set.
        return (T) Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Draws the activity's window into a PNG file. */
    public static File png(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // At least 1x1, since a window that was never laid out has zero size and a bitmap cannot
        // be created with zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates missing directories; an existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A finger drag through the activity's window from the view's top middle (10 px down), by dx and dy. */
    public static void drag(Activity activity, View from, int dx, int dy) {
        // Runs pending layout first, so that the view's position in the window is current.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        from.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Each entry is {action, step}. Steps 0, 1, 8, 8 give event times t, t+10, t+80 and t+80
        // ms, and move from the start by 0, 1/8, the full offset, then the full offset again at
        // UP. For example, dy 400 moves y by 0, 50, 400 and 400.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 8}, {MotionEvent.ACTION_UP, 8}}) {
            // Sent to the decor view, as a real touch would be, so that parent views can intercept
            // the drag.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + e[1] * 10,
                    e[0], at[0] + from.getWidth() / 2f + dx * e[1] / 8f, at[1] + 10 + dy * e[1] / 8f, 0));
        }
    }

    /** Pulls the page (its scroll view rv_container) down far enough to refresh it. */
    public static void pull(Activity activity) {
        // 400 px straight down, starting 10 px below the top of rv_container.
        drag(activity, activity.findViewById(R.id.rv_container), 0, 400);
    }

    /**
     * Returns the controller rather than the activity, so callers can drive later lifecycle steps
     * themselves.
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }
}

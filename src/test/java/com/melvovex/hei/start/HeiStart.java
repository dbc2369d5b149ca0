/*
 * A test used as a launcher. It renders native graphics so that screens draw real pixels, and it
 * follows the app from its launch intent to the next activity, capturing each screen. show builds,
 * sets up and shows an activity, then idles the main looper for two seconds so that replies from
 * other threads can arrive before HeiTests.png draws it.
 */
package com.melvovex.hei.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The start command (README) does the host's part here: it starts the backend replacement,
 * launches the app's launcher activity under Robolectric, taps the guide's enter button when the
 * guide shows, starts the activity that the app starts next, and draws each screen it shows into
 * target/start/*.png, printing their paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeiStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement at " + HeiTests.backend().base);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(launch, 1);
        // A splash that is already finishing has started the next activity itself, so the guide is
        // skipped.
        if (!splash.isFinishing()) {
            ViewPager guide = splash.findViewById(R.id.vp_guide);
            // Jumps without animation to the last guide page, the one expected to show the enter
            // button.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            ShadowLooper.idleMainLooper();
            for (View view : splash.getWindow().getDecorView().getTouchables()) {
                // Every guide page has a btn_guide; only the one shown on screen is clicked.
                if (view.getId() == R.id.btn_guide && view.isShown()) {
                    view.performClick();
                }
            }
        }
        // However the splash ended, the intent it started becomes screen 2.
        show(Shadows.shadowOf(splash).getNextStartedActivity(), 2);
    }

    private Activity show(Intent intent, int screen) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // Waits 2 s of wall time, idling every 50 ms, instead of a condition, because the requests
        // a screen makes are not known here.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        // Named by screen number and activity, for example target/start/2-TabsActivity.png.
        File png = HeiTests.png(activity, new File("target/start/" + screen + "-" + cls.getSimpleName() + ".png"));
        System.out.println("screen " + screen + ": " + cls.getSimpleName() + " -> " + png.getAbsolutePath());
        return activity;
    }
}

/*
 * Robolectric tests that replay the push service's broadcasts into the app and check what the
 * app's receiver does with them: the registration id it keeps, the notifications it posts and the
 * screens it starts. Each test sends its broadcasts through push, which also runs the main looper
 * until idle, so the receiver has finished before any assertion. notifications reads what the
 * shadow NotificationManager holds. next consumes a started-activity intent and checks its class;
 * started also creates that screen and checks that it stays open. HeiTests.backend() runs before
 * every test.
 */
package com.melvovex.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.melvovex.android.activity.WebActivity;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.hei.ui.car.TopicDetailAct;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.solnorio.android.common.WeConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push service's broadcasts (the service itself is not here) and what MyReceiver makes of them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Every broadcast, notification lookup and started-activity check goes through this one
     * application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The return value is not kept; tests that need a URL call backend() again.
        HeiTests.backend();
    }

    /** What the push service sends: its action, in this package, with its extras. */
    private void push(String action, String extraKey, String extra) {
        Bundle extras = new Bundle();
        extras.putString(extraKey, extra);
        // The category and the explicit package both name the app's own package, so only this
        // app's receivers can get the broadcast.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName()).putExtras(extras));
        // Robolectric delivers the broadcast through the main looper; without draining it, the
        // receiver would not have run when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // Returns every notification posted so far, in an empty list when there are none.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The screen the app started last, of this class. */
    private Intent next(Class<? extends Activity> screen) {
        // Consumes one intent the app started; with none left this gives null, and getComponent
        // then throws, failing the test.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** That screen, created: it must keep running with the extras it was given. */
    private Intent started(Class<? extends Activity> screen) {
        Intent intent = next(screen);
        // setup() runs the screen through create, start and resume; isFinishing false means the
        // screen did not close itself on the extras it was given.
        assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
        return intent;
    }

    @Test
    public void registrationIdIsKept() {
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-42");
        // The id must both be held in memory and be stored; the "" default means a key that was
        // never written fails the match.
        assertEquals("reg-42", AppSdk.INSTANCE.getPushClientId());
        assertEquals("reg-42", WeConfigManager.get("j_push_client_id", ""));
    }

    @Test
    public void customMessageShowsANotificationWhoseTapOpensItsPlate() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE,
                "{\"pushType\":\"1\",\"title\":\"有人评论了你的车\",\"desc\":\"快去看看\",\"carnum\":\"京a12345\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist with default importance, not just be named on the notification.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel(NotificationUtils.CHANNEL_ONE_ID).getImportance());
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals(NotificationUtils.CHANNEL_ONE_ID, shown.getChannelId());
        assertEquals("有人评论了你的车", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快去看看", shown.extras.getString(Notification.EXTRA_TEXT));

        // the tap opens the tabs, which hand the message to MyReceiver: it opens the plate
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TabsActivity.class.getName(), tap.getComponent().getClassName());
        // Creating the tabs with the tapped intent lets them pass the message on; the idle that
        // follows lets that hand-over start the plate screen.
        Robolectric.buildActivity(TabsActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("京A12345", started(CarDetailAct.class).getStringExtra("hei_car_num"));
    }

    @Test
    public void messageWithoutTextShowsNothing() {
        // This message has no "desc", and the next one is not JSON; the test expects neither to
        // post anything.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"pushType\":\"1\",\"title\":\"t\",\"carnum\":\"京A12345\"}");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "not json");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void openedNotificationOpensTheTopicOrTheWebPage() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"pushType\":\"2\",\"open_url\":\"http://h5.app.example/topic/2\"}");
        // The expected id, 2, is the last path segment of open_url; the -1 default makes a missing
        // extra fail.
        assertEquals(2, started(TopicDetailAct.class).getIntExtra("car_topic_id", -1));

        String page = HeiTests.backend().url("news/1");
        // This one carries its payload under EXTRA_MESSAGE rather than EXTRA_EXTRA. The web screen
        // must receive the URL unchanged.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_MESSAGE, "{\"pushType\":\"3\",\"open_url\":\"" + page + "\"}");
        assertEquals(page, started(WebActivity.class).getStringExtra("url_key"));
    }

    @Test
    public void unroutableMessageOpensTheTabsOnce() {
        // pushType "9" matches no route, so the tabs open as a fallback with
        // FLAG_ACTIVITY_CLEAR_TOP.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"9\",\"open_url\":\"x\"}");
        Intent tabs = next(TabsActivity.class);
        assertTrue((tabs.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // a tapped local notification whose plate is missing: the tabs hand it over once, the
        // fallback's tabs don't hand it again
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"pushType\":\"1\",\"title\":\"t\",\"desc\":\"d\"}");
        // This message has no carnum, so tapping it cannot open a plate.
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(TabsActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the fallback tabs. After the next idle, no further start may follow, which shows
        // that these tabs did not pass the message on again.
        started(TabsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

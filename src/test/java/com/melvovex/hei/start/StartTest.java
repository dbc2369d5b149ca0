/*
 * End-to-end start and sign-in checks against the local backend. The guide's last page leads to
 * the tabs, and a second start skips the guide. A sign-in stores the user, who survives a new
 * application onCreate, while a wrong code leaves the user signed out. Login requests answer on
 * other threads, so the tests wait with HeiTests.await, and each test uses a fresh phone number so
 * that accounts on the shared backend don't clash.
 */
package com.melvovex.hei.start;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.melvovex.android.guider.SplashActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.melvovex.hei.ui.user.LoginAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.melvovex.hei.HeiTests.await;
import static com.melvovex.hei.HeiTests.backend;
import static com.melvovex.hei.HeiTests.newPhone;
import static com.melvovex.hei.HeiTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startBackend() {
        // The app's requests go to api_base_url, so the backend must be up before any activity is
        // built.
        backend();
    }

    @Test
    public void firstStartShowsTheGuideThenTheTabsAndALaterStartGoesStraightToTheTabs() {
        // Robolectric gives each test fresh preferences, so this is a first start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager guide = splash.findViewById(R.id.vp_guide);
        assertEquals(3, guide.getAdapter().getCount());
        guide.setCurrentItem(2, false);
        View enter = null;
        // The pager keeps several page views at once; the test keeps the one whose enter button is
        // visible.
        for (int i = 0; i < guide.getChildCount(); i++) {
            View button = guide.getChildAt(i).findViewById(R.id.btn_guide);
            if (button.getVisibility() == View.VISIBLE) {
                enter = button;
            }
        }
        assertNotNull(enter);
        enter.performClick();
        // Entering finishes the splash once it has started the tabs.
        assertTrue(splash.isFinishing());
        TabsActivity tabs = next(splash, TabsActivity.class);
        assertTrue(tabs.findViewById(R.id.tab_home).isSelected());

        // Preferences persist within the test, so the second splash finishes at once and goes
        // straight to the tabs.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        next(again, TabsActivity.class);
    }

    @Test
    public void signingInStoresTheUserAndTheNextStartIsSignedIn() {
        String phone = newPhone();
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        // The code is sent by a request on another thread, and the backend only knows it once that
        // request has arrived.
        await(() -> backend().code(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(backend().code(phone));
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes LoginAct.
        await(login::isFinishing);
        assertTrue(AndroidApp.getUserInfo().isLogin());
        String token = AndroidApp.getUserInfo().token;

        ((AndroidApp) RuntimeEnvironment.getApplication()).onCreate();
        // After the application's onCreate runs again, as a new start would, the user loads from
        // storage with the same token.
        assertTrue(AndroidApp.getUserInfo().isLogin());
        assertEquals(token, AndroidApp.getUserInfo().token);
    }

    @Test
    public void aWrongCodeKeepsTheUserSignedOutWithTheServersMessage() {
        String phone = newPhone();
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        // Waits for the code-sent toast, then clears toasts so that the next check sees only the
        // login reply.
        await(() -> login.getString(R.string.login_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // Chooses a code that differs from the real one.
        String wrong = backend().code(phone).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's message is shown to the user as it was sent.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AndroidApp.getUserInfo().isLogin());
    }
}

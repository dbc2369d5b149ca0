/*
 * Covers the profile screen, both as reached through the my tab's options menu and as opened on
 * its own. The tests cover picking an avatar, saving a nickname, the rows that open other pages,
 * and signing out. settings() goes through the real menu so the tabs' controller stays with the
 * test. After the screen finishes, pause().resume() on that controller is what makes the my tab
 * show the changed user.
 */
package com.melvovex.hei.ui.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovex.android.activity.WebActivity;
import com.melvovex.constants.Urls;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.ui.tabs.TabsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.melvovex.hei.HeiTests.await;
import static com.melvovex.hei.HeiTests.backend;
import static com.melvovex.hei.HeiTests.next;
import static com.melvovex.hei.HeiTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile and settings screen (UserInfoAct), opened from the my tab's settings item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class UserInfoActTest {

    @Before
    public void startBackend() {
        backend();
    }

    /** The tabs on the my tab, and the screen its settings item opened. */
    private static UserInfoAct settings(ActivityController<TabsActivity> tabs) {
        tabs.get().findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        // Item 0 is checked to be the settings entry, then selected as the options panel would.
        // next() gives back the UserInfoAct that this started.
        Menu menu = shadowOf(tabs.get()).getOptionsMenu();
        assertEquals("设置", menu.getItem(0).getTitle().toString());
        tabs.get().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
        return next(tabs.get(), UserInfoAct.class);
    }

    @Test
    public void aNewNicknameAndAvatarAreSavedAndShownOnTheMyTab() {
        signIn();
        ActivityController<TabsActivity> tabs = Robolectric.buildActivity(TabsActivity.class).setup().visible();
        UserInfoAct info = settings(tabs);
        RecyclerView avatars = info.findViewById(R.id.rv_avatar);
        // Waits for at least three avatars. The current one, child 0, starts selected, and the tap
        // moves the selection to child 2.
        await(() -> avatars.getChildCount() > 2);
        assertTrue(avatars.getChildAt(0).isSelected());
        avatars.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(avatars.getChildAt(2).isSelected());
        assertFalse(avatars.getChildAt(0).isSelected());
        ((EditText) info.findViewById(R.id.et_nickname)).setText("新车友");
        info.findViewById(R.id.btn_save).performClick();
        await(info::isFinishing);
        // Child 2 is saved as avatar/3.png, so the number in the URL is the position plus one.
        assertEquals(backend().url("avatar/3.png"), AndroidApp.getUserInfo().avatar);

        // No new activity is built; resuming the same tabs must pick up the new nickname.
        tabs.pause().resume();
        assertEquals("新车友", ((TextView) tabs.get().findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsRefusedWithTheServersMessage() {
        UserInfoMO me = signIn();
        UserInfoAct info = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        ((EditText) info.findViewById(R.id.et_nickname)).setText(" ");
        info.findViewById(R.id.btn_save).performClick();
        await(() -> "昵称不能为空".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        assertEquals(me.user.nickname, AndroidApp.getUserInfo().nickname);
    }

    @Test
    public void theRowsOpenAboutAndTheAgreementFaqAndInvitePages() {
        UserInfoMO me = signIn();
        UserInfoAct info = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        info.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutAct.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Parallel arrays. Row i must open WebActivity with urls[i] under "url_key" and the row's
        // own text under "title_key". The invite URL is built from the signed-in user's id.
        int[] rows = {R.id.tv_agreement, R.id.tv_faq, R.id.tv_invite};
        String[] urls = {Urls.USER_AGREEMENT, Urls.USER_FAQ, Urls.getUserInviteUrl(me.user.userid)};
        for (int i = 0; i < rows.length; i++) {
            info.findViewById(rows[i]).performClick();
            Intent page = shadowOf(info).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url_key"));
            assertEquals(((TextView) info.findViewById(rows[i])).getText().toString(), page.getStringExtra("title_key"));
        }
    }

    @Test
    public void signingOutForgetsTheUserAndTheMyTabSendsHome() {
        signIn();
        ActivityController<TabsActivity> tabs = Robolectric.buildActivity(TabsActivity.class).setup().visible();
        UserInfoAct info = settings(tabs);
        info.findViewById(R.id.tv_sign_out).performClick();
        // Sign-out finishes the screen at once and clears the login. Resuming the tabs then sends
        // the my tab back to home.
        assertTrue(info.isFinishing());
        assertFalse(AndroidApp.getUserInfo().isLogin());
        tabs.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.get().findViewById(R.id.tab_home).isSelected());
    }
}

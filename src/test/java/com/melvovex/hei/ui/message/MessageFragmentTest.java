/*
 * Tests the messages tab of TabsActivity against the test backend. The helpers publish posts, like
 * them and build answered help requests through ICarService. They switch users with signIn, which
 * returns the new user, and restore the tab's owner with AndroidApp.updateUserInfo, so the
 * messages the tab loads belong to that owner. open taps the tab and waits until loading stops;
 * row scrolls a position into view; texts flattens a row to its visible strings.
 */
package com.melvovex.hei.ui.message;

import static com.melvovex.hei.HeiTests.await;
import static com.melvovex.hei.HeiTests.backend;
import static com.melvovex.hei.HeiTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.PublishHeiReq;
import com.melvovex.hei.api.model.PublishHelpReq;
import com.melvovex.hei.api.model.PublishPictureReq;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.melvovex.hei.ui.vm.HelpSysMsgViewModel;
import com.solnorio.android.retrofit.WeRetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** The messages tab against the backend replacement: praises, paging, answered help, the red dot. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * Starts at an offset from nanoTime below 50000 so that runs use different plates. newPlate
     * takes the incremented value modulo 100000 as five digits, so 42 becomes "京M00042".
     */
    private static final AtomicInteger PLATES = new AtomicInteger((int) (System.nanoTime() % 50000));

    private static String newPlate() {
        return String.format("京M%05d", PLATES.incrementAndGet() % 100000);
    }

    private static ICarService cars() {
        return WeRetrofitUtils.getInstance().create(ICarService.class);
    }

    /** A post of the signed-in user on a new plate (type 0 voice, 1 text); its content id. */
    private static int post(int type) {
        PublishHeiReq req = new PublishHeiReq();
        req.carNum = newPlate();
        req.type = type;
        req.voice = type == 0 ? backend().url("placeholder/voice.amr") : null;
        req.content = "开得很稳";
        assertTrue(cars().publish(req).blockingFirst().isSuccess());
        // The new post's id is read back as the first item of a one-item content page. This holds
        // only while that page lists the newest post first.
        return cars().getContents(-1, 0, 1).blockingFirst().model.models.get(0)._id;
    }

    private static void like(int contentId) {
        JsonObject body = new JsonObject();
        body.addProperty("content_id", contentId);
        assertTrue(cars().like(body).blockingFirst().isSuccess());
    }

    /** The signed-in user asks for help on a new plate, another user answers it; the plate. */
    private static String answeredHelp(UserInfoMO asker) {
        PublishHelpReq help = new PublishHelpReq();
        help.carNum = newPlate();
        help.content = "这是谁的车";
        assertTrue(cars().publishHelp(help).blockingFirst().isSuccess());
        // Each signIn switches to a user who then answers. The answer is tied to the help request
        // through the questionId that searchCar returns for the plate.
        signIn();
        PublishPictureReq answer = new PublishPictureReq();
        answer.id = cars().searchCar(help.carNum).blockingFirst().model.model.brandInfo.questionId;
        answer.pictures = Collections.singletonList(backend().url("placeholder/car.png"));
        assertTrue(cars().publishPics(answer).blockingFirst().isSuccess());
        // The asker is restored last, so the tab later loads the asker's messages.
        AndroidApp.updateUserInfo(asker);
        return help.carNum;
    }

    private static MessageFragment messages(TabsActivity tabs) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                return (MessageFragment) fragment;
            }
        }
        throw new AssertionError("no messages tab");
    }

    /** Taps the messages tab and waits for its first page. */
    private static MessageFragment open(TabsActivity tabs) {
        tabs.findViewById(R.id.tab_message).performClick();
        MessageFragment messages = messages(tabs);
        await(() -> !messages.mIsLoading);
        return messages;
    }

    /** The row shown at a position, scrolled into view. */
    private static View row(MessageFragment messages, int position) {
        RecyclerView list = messages.mRecyclerView.getRecyclerView();
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a view shows, in order, one space apart. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Children are joined depth first, with a space only between non-empty texts, so children
        // "A", "" and "B" give "A B".
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            all.append(all.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return all.toString();
    }

    @Test
    public void praisesOfMyPostsShowWhoHowManyAndWhatKind() {
        UserInfoMO me = signIn();
        int text = post(1);
        int voice = post(0);
        String first = signIn().user.nickname;
        like(text);
        like(voice);
        String second = signIn().user.nickname;
        like(text);
        AndroidApp.updateUserInfo(me);

        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        MessageFragment messages = open(tabs);

        // Three likes give two rows, because both likes on the text post share one row. It names
        // the latest liker and a count, as "…等2人".
        assertEquals(2, messages.mAdapter.getItemCount());
        // newest first: the second like on the text post, then the voice post's one like
        assertTrue(texts(row(messages, 0)).matches(second + "等2人 支持您的发言 \\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(texts(row(messages, 1)).startsWith(first + " 支持您的语音 "));
        row(messages, 0).performClick();
        // Tapping a praise row starts no activity.
        assertNull(Shadows.shadowOf(tabs).getNextStartedActivity());

        // a first page that fails (signed out) keeps the rows shown
        AndroidApp.updateUserInfo(new UserInfoMO());
        // An empty UserInfoMO has no token, so this refresh fails and the two rows already shown
        // must stay.
        messages.onRefresh();
        await(() -> !messages.mIsLoading);
        assertEquals(2, messages.mAdapter.getItemCount());
    }

    @Test
    public void loadMoreAppendsTheNextPageMappedAsTheFirst() {
        UserInfoMO me = signIn();
        String plate = answeredHelp(me);
        // Eleven liked posts plus the answered help make 12 messages. The first page shows 10, and
        // the other two arrive on the next page.
        int[] posts = new int[11];
        for (int i = 0; i < posts.length; i++) {
            posts[i] = post(1);
        }
        String fan = signIn().user.nickname;
        for (int id : posts) {
            like(id);
        }
        AndroidApp.updateUserInfo(me);

        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        MessageFragment messages = open(tabs);
        assertEquals(10, messages.mAdapter.getItemCount());

        row(messages, 9);
        // Scrolling far past the end after bringing row 9 into view reaches the bottom and
        // triggers the next page. Both its rows must be mapped as on the first page: a praise,
        // then a help message.
        messages.mRecyclerView.getRecyclerView().scrollBy(0, 100000);
        await(() -> messages.mAdapter.getItemCount() == 12 && !messages.mIsLoading);
        assertTrue(texts(row(messages, 10)).startsWith(fan + " 支持您的发言 "));
        assertTrue(messages.mAdapter.getItem(11) instanceof HelpSysMsgViewModel);
        assertEquals(plate, ((HelpSysMsgViewModel) messages.mAdapter.getItem(11)).msgInfo.carnum);
    }

    @Test
    public void answeredHelpRequestOpensItsPlate() {
        UserInfoMO me = signIn();
        String plate = answeredHelp(me);

        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        MessageFragment messages = open(tabs);
        // The plate appears with its last character masked, so "京M00042" is shown as "京M0004*".
        assertEquals("老司机 完善了您的求助 " + plate.substring(0, plate.length() - 1) + "* 信息已完善,点击可以查看 >",
                texts(row(messages, 0)));

        row(messages, 0).performClick();
        // A tap on the answered-help row opens the plate page for that plate.
        CarDetailAct page = HeiTests.next(tabs, CarDetailAct.class);
        assertEquals(plate, page.getIntent().getStringExtra("hei_car_num"));
    }

    @Test
    public void redDotMarksUnreadMessagesUntilTheTabIsOpened() {
        UserInfoMO me = signIn();
        int text = post(1);
        signIn();
        like(text);
        AndroidApp.updateUserInfo(me);

        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        View dot = controller.get().findViewById(R.id.tab_message_dot);
        await(() -> dot.getVisibility() == View.VISIBLE);
        open(controller.get());
        assertEquals(View.GONE, dot.getVisibility());

        // back on the home tab: what was read no longer counts (the dot is set by hand, so that
        // the answer hiding it can be awaited), a new like does
        controller.get().findViewById(R.id.tab_home).performClick();
        // The dot is made visible by hand, so that the pause and resume's unread check hiding it
        // again can be awaited; only a new like may show it afterwards.
        dot.setVisibility(View.VISIBLE);
        controller.pause().resume();
        await(() -> dot.getVisibility() == View.GONE);
        signIn();
        like(text);
        AndroidApp.updateUserInfo(me);
        controller.pause().resume();
        await(() -> dot.getVisibility() == View.VISIBLE);
    }
}

/*
 * Robolectric tests of the home tab inside TabsActivity, plus static helpers that the other test
 * classes import: plate, publish, voice and tap. Each test publishes on a fresh plate through
 * ICarService. open then builds TabsActivity, finds HomeFragment among its fragments, and waits
 * until that plate is on row 0. Likes, voice playback and links out of a row are then checked
 * through the row's view model and the intents the activity starts.
 */
package com.melvovex.hei.ui.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.PublishHeiReq;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.app.AndroidApp;
import com.melvovex.hei.databinding.ViewPageTopicItemViewBinding;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.hei.ui.car.TopicDetailAct;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.melvovex.hei.ui.user.LoginAct;
import com.melvovex.hei.ui.vm.HeiCarViewModel;
import com.solnorio.android.retrofit.WeRetrofitUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: feed, topic strip, like, voice, and the links out of a post. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The counter is shared by all callers in the test JVM and starts somewhere in 10000..99999,
     * so separate runs begin at different numbers. Each plate() call increments it first, so a
     * start of 12345 gives "京H12346". After enough calls it can pass 99999 and gain a sixth digit.
     */
    private static int plates = (int) (System.nanoTime() % 90000) + 10000;

    /** A plate no other test has used. */
    public static String plate() {
        return "京H" + (++plates);
    }

    /** Publishes a post on the plate as the signed-in user (a voice post when voice is given), into the topic if topicId > 0. */
    public static void publish(String plate, int topicId, String voice) {
        PublishHeiReq req = new PublishHeiReq();
        req.carNum = plate;
        // Type 1 is a text post and type 0 a voice post. The duration of 2 matches the 2000 ms
        // registered in voice().
        req.type = voice == null ? 1 : 0;
        req.content = "路上见 " + plate;
        req.voice = voice;
        req.duration = 2;
        req.topicId = topicId;
        // Blocking on the reply means the post exists on the server before any screen is opened.
        WeRetrofitUtils.getInstance().create(ICarService.class).publish(req).blockingFirst();
    }

    /** A voice that the player can play for 2 s. */
    public static String voice() {
        // Each voice gets its own URL, built from a fresh plate, so each is a separate data source
        // for the shadow player. The MediaInfo gives a 2000 ms duration and no preparation delay.
        String url = HeiTests.backend().url("voice-" + plate() + ".amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        return url;
    }

    /** Taps the view of the list row at the position (the row itself for View.NO_ID). */
    public static void tap(WrapperRecyclerView list, int position, int id) {
        // Idling first lets pending layout bind the row. Without it
        // findViewHolderForAdapterPosition can return null and the next line throws.
        ShadowLooper.idleMainLooper();
        View row = list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
    }

    /**
     * Both are set by open.
     */
    private TabsActivity tabs;
    private HomeFragment home;

    @Before
    public void setUp() {
        HeiTests.backend();
    }

    private HeiCarViewModel open(final String plate) {
        tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        HeiTests.await(() -> home.mAdapter.getItemCount() > 0 && plate.equals(home.mAdapter.getItem(0).model.carNum));
        return home.mAdapter.getItem(0);
    }

    @Test
    public void feedLoadsRefreshesAndLoadsTheNextPage() {
        HeiTests.signIn();
        String plate = plate();
        // A topic id of 0 publishes outside any topic.
        for (int i = 0; i < 11; i++) publish(plate, 0, null);
        open(plate);
        assertEquals(10, home.mAdapter.getItemCount());

        home.onLoadMore(0, 10);
        HeiTests.await(() -> home.mAdapter.getItemCount() > 10);
        assertEquals(plate, home.mAdapter.getItem(10).model.carNum);

        final String newer = plate();
        publish(newer, 0, null);
        HeiTests.pull(tabs);
        // The wait also covers the pulled list sliding back to translation 0. After that the
        // refreshed feed holds a single page of 10 again, with the new post on top.
        HeiTests.await(() -> newer.equals(home.mAdapter.getItem(0).model.carNum)
                && tabs.findViewById(R.id.rv_container).getTranslationY() == 0);
        assertEquals(10, home.mAdapter.getItemCount());
    }

    @Test
    public void topicStripOpensATopicAndItsMoreTileTheTopicList() {
        HeiTests.signIn();
        String plate = plate();
        publish(plate, 0, null);
        open(plate);
        ViewPager strip = tabs.findViewById(R.id.view_page);
        // More than one page means at least one topic tile besides the more tile.
        HeiTests.await(() -> strip.getAdapter() != null && strip.getAdapter().getCount() > 1);
        tile(strip, false).ivBanner.performClick();
        Intent topic = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TopicDetailAct.class.getName(), topic.getComponent().getClassName());
        assertTrue(topic.getIntExtra("car_topic_id", -1) > 0);

        // A ViewPager keeps only pages near the current one as children, so moving to the last
        // page brings the more tile into view for tile().
        strip.setCurrentItem(strip.getAdapter().getCount() - 1);
        tile(strip, true).ivBanner.performClick();
        HeiTests.next(tabs, TopicAct.class);
    }

    /**
     * Idles the looper, then returns the first child page whose view model's isMore equals the
     * flag, or fails the test when no such page is attached.
     */
    private static ViewPageTopicItemViewBinding tile(ViewPager strip, boolean more) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewPageTopicItemViewBinding b = DataBindingUtil.getBinding(strip.getChildAt(i));
            if (b.getViewModel().isMore == more) return b;
        }
        throw new AssertionError("no tile");
    }

    @Test
    public void likeAsksSignedOutUsersToSignIn() {
        HeiTests.signIn();
        String plate = plate();
        publish(plate, 0, null);
        // The token is cleared only after publishing, which needs a signed-in user, so the feed
        // opens as a signed-out user.
        AndroidApp.getUserInfo().token = null;
        open(plate);
        tap(home.mRecyclerView, 0, R.id.iv_like);
        HeiTests.next(tabs, LoginAct.class);
    }

    @Test
    public void likeAndUnlikeFlipTheHeartAndCount() {
        HeiTests.signIn();
        String plate = plate();
        publish(plate, 0, null);
        final HeiCarViewModel row = open(plate);
        tap(home.mRecyclerView, 0, R.id.iv_like);
        HeiTests.await(() -> row.model.isPraised);
        assertEquals(1, row.model.ext.praiseCnt);
        // The like count view toggles the like too, so tapping it here undoes the like and the
        // count drops back to 0.
        tap(home.mRecyclerView, 0, R.id.iv_like_cnt);
        HeiTests.await(() -> !row.model.isPraised);
        assertEquals(0, row.model.ext.praiseCnt);
    }

    @Test
    public void voicePlaysPausesAndIsLikedWhenPlayedToTheEnd() {
        HeiTests.signIn();
        String plate = plate();
        publish(plate, 0, voice());
        final HeiCarViewModel row = open(plate);
        tap(home.mRecyclerView, 0, R.id.iv_voice_play);
        assertTrue(row.isPlaying.get());
        tap(home.mRecyclerView, 0, R.id.iv_voice_play);
        assertFalse(row.isPlaying.get());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The voice was paused before its 2 s were up, so it never reached the end and the row
        // stays unliked.
        assertFalse(row.model.isPraised);

        tap(home.mRecyclerView, 0, R.id.iv_voice_play);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        HeiTests.await(() -> row.model.isPraised);
        assertFalse(row.isPlaying.get());
    }

    @Test
    public void playingToTheEndNeverUnlikesAndAsksNoSignInWhenSignedOut() {
        HeiTests.signIn();
        String plate = plate();
        publish(plate, 0, voice());
        final HeiCarViewModel row = open(plate);
        // The row is liked before playing, so reaching the end must leave the like and the count
        // of 1 as they are, not toggle them.
        tap(home.mRecyclerView, 0, R.id.iv_like);
        HeiTests.await(() -> row.model.isPraised);
        tap(home.mRecyclerView, 0, R.id.iv_voice_play);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(row.isPlaying.get());
        assertTrue(row.model.isPraised);
        assertEquals(1, row.model.ext.praiseCnt);

        String other = plate();
        publish(other, 0, voice());
        // The second row plays to the end as a signed-out user. It must stop without starting any
        // activity, such as a sign-in screen.
        AndroidApp.getUserInfo().token = null;
        final HeiCarViewModel signedOut = open(other);
        tap(home.mRecyclerView, 0, R.id.iv_voice_play);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(signedOut.isPlaying.get());
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    public void aPostsPlateOpensThePlatePageAndItsTopicTheTopicPage() {
        HeiTests.signIn();
        String plate = plate();
        // Published into topic 2, so the row shows a topic title that links to that topic's page.
        publish(plate, 2, null);
        open(plate);
        tap(home.mRecyclerView, 0, R.id.tv_car_num);
        Intent car = shadowOf(tabs).getNextStartedActivity();
        assertEquals(CarDetailAct.class.getName(), car.getComponent().getClassName());
        assertEquals(plate, car.getStringExtra("hei_car_num"));
        tap(home.mRecyclerView, 0, R.id.tv_topic_title);
        Intent topic = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TopicDetailAct.class.getName(), topic.getComponent().getClassName());
        assertEquals(2, topic.getIntExtra("car_topic_id", -1));
    }
}

/*
 * Robolectric tests that drive the topic page against the test backend from HeiTests.backend,
 * signed in before every test. Each test first publishes posts on a fresh plate through the shared
 * HomeFragmentTest helpers. The open helper launches TopicDetailAct for a topic id, takes
 * TopicDetailFragment from frg_container and waits until row 0 shows that plate. The tests then
 * act on the fragment's adapter and list, and read what the activity starts through its
 * Robolectric shadow.
 */
package com.melvovex.hei.ui.car;

import android.content.Intent;
import android.widget.TextView;

import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.PublishInfo;
import com.melvovex.hei.api.services.ICarService;
import com.melvovex.hei.ui.vm.HeiCarViewModel;
import com.solnorio.android.retrofit.WeRetrofitUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.melvovex.hei.ui.home.HomeFragmentTest.plate;
import static com.melvovex.hei.ui.home.HomeFragmentTest.publish;
import static com.melvovex.hei.ui.home.HomeFragmentTest.tap;
import static com.melvovex.hei.ui.home.HomeFragmentTest.voice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic page: header, posts with paging, like, voice, publishing into the topic, the plate link. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActTest {

    /**
     * Both fields are set by every call to open, so tests may read them only after open has run.
     */
    private TopicDetailAct act;
    private TopicDetailFragment page;

    @Before
    public void setUp() {
        HeiTests.backend();
        HeiTests.signIn();
    }

    /**
     * Waiting for the plate on row 0, not just for a non-empty list, makes sure the row is this
     * test's newest post and not older data in the topic; the returned view model is that row.
     */
    private HeiCarViewModel open(int topicId, final String plate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailAct.class).putExtra("car_topic_id", topicId);
        act = Robolectric.buildActivity(TopicDetailAct.class, intent).setup().get();
        page = (TopicDetailFragment) act.getSupportFragmentManager().findFragmentById(R.id.frg_container);
        HeiTests.await(() -> page.mAdapter.getItemCount() > 0 && plate.equals(page.mAdapter.getItem(0).model.carNum));
        return page.mAdapter.getItem(0);
    }

    @Test
    public void headerAndPostsLoadAndTheNextPageAppends() {
        String plate = plate();
        // The first page holds 10 rows, as the assert below checks. Eleven posts fill it and leave
        // one for page two, so row 10 must also carry this plate.
        for (int i = 0; i < 11; i++) publish(plate, 4, null);
        open(4, plate);
        final TextView title = act.findViewById(R.id.tv_topic_title);
        // The expected title comes straight from the service with a blocking call, so the test
        // needs no fixed topic name; the page's own copy arrives later and is awaited.
        String expected = WeRetrofitUtils.getInstance().create(ICarService.class).getTopic(4).blockingFirst().model.model.title;
        HeiTests.await(() -> expected.equals(title.getText().toString()));
        assertEquals(10, page.mAdapter.getItemCount());

        // Calls the paging callback directly with page index 0 and size 10, as the list would on
        // reaching its end.
        page.onLoadMore(0, 10);
        HeiTests.await(() -> page.mAdapter.getItemCount() > 10);
        assertEquals(plate, page.mAdapter.getItem(10).model.carNum);
    }

    @Test
    public void aPullFromTheTopShowsANewPost() {
        String plate = plate();
        publish(plate, 4, null);
        open(4, plate);
        String newer = plate();
        publish(newer, 4, null);
        // The second post was published after the page loaded, so it can reach row 0 only through
        // this pull-to-refresh.
        HeiTests.pull(act);
        HeiTests.await(() -> newer.equals(page.mAdapter.getItem(0).model.carNum));
    }

    @Test
    public void likeFlipsTheHeart() {
        String plate = plate();
        publish(plate, 3, null);
        final HeiCarViewModel row = open(3, plate);
        // The like goes through the server, so the heart is awaited. The count is exactly 1
        // because the post is new.
        tap(page.mRecyclerView, 0, R.id.iv_like);
        HeiTests.await(() -> row.model.isPraised);
        assertEquals(1, row.model.ext.praiseCnt);
    }

    @Test
    public void voicePausesAndPlaysAgainAfterPlayingToTheEnd() {
        String plate = plate();
        publish(plate, 5, voice());
        final HeiCarViewModel row = open(5, plate);
        tap(page.mRecyclerView, 0, R.id.iv_voice_play);
        // The voice from voice() lasts 2 s. One tap starts it and a second tap pauses it.
        assertTrue(row.isPlaying.get());
        tap(page.mRecyclerView, 0, R.id.iv_voice_play);
        assertFalse(row.isPlaying.get());
        // Three idle seconds are more than the 2 s voice, so a player that had kept going would
        // have reached the end. A like on the row is the sign that it did.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse("a paused voice played on to the end", row.model.isPraised);

        tap(page.mRecyclerView, 0, R.id.iv_voice_play);
        // Played uninterrupted, the voice ends within these 3 s. The row is liked and no longer
        // playing, and a further tap must start it again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        HeiTests.await(() -> row.model.isPraised);
        assertFalse(row.isPlaying.get());
        tap(page.mRecyclerView, 0, R.id.iv_voice_play);
        assertTrue(row.isPlaying.get());
    }

    @Test
    public void publishesIntoTheTopicAndAPostsPlateOpensItsComments() {
        String plate = plate();
        publish(plate, 1, null);
        open(1, plate);
        final TextView title = act.findViewById(R.id.tv_topic_title);
        // The title is awaited so that the topic name sent to the publish screen can be compared
        // with real text.
        HeiTests.await(() -> title.length() > 0);
        act.findViewById(R.id.iv_hei_car_pub).performClick();
        // The publish button opens a choice dialog. Its second option starts a publish screen for
        // a result, carrying a PublishInfo under hei_car_publish.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        PublishInfo info = (PublishInfo) shadowOf(act).getNextStartedActivityForResult().intent.getSerializableExtra("hei_car_publish");
        assertEquals(1, info.topicId);
        assertEquals(title.getText().toString(), info.topicName);

        // Tapping a row's plate on this page opens the plate's comment list, not the plate page
        // that the home tab opens.
        tap(page.mRecyclerView, 0, R.id.tv_car_num);
        Intent comments = shadowOf(act).getNextStartedActivity();
        assertEquals(CarCommentListAct.class.getName(), comments.getComponent().getClassName());
        assertEquals(plate, comments.getStringExtra("hei_car_num"));
    }

    @Test
    public void withoutAPositiveTopicIdTheScreenCloses() {
        // A topic id of 0 makes the activity finish already within setup().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailAct.class).putExtra("car_topic_id", 0);
        assertTrue(Robolectric.buildActivity(TopicDetailAct.class, intent).setup().get().isFinishing());
    }
}

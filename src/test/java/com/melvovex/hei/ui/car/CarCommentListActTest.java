/*
 * Tests a plate's comment list against the local backend. Posts are published through the car
 * service, the page is opened with CarDetailActTest's open, and rows and text are read once
 * HeiTests.await sees the data. rows reads view models from the list fragment and row finds a view
 * inside a laid-out row. twoVoicePosts and scrollToBottom set up states shared by the voice and
 * paging tests. Voice playback runs on Robolectric's MediaPlayer shadow, with a clip length set
 * per test, so idling the looper for a clip's length plays it to its end.
 */
package com.melvovex.hei.ui.car;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.BindCarNumReq;
import com.melvovex.hei.api.model.PublishHeiReq;
import com.melvovex.hei.api.model.PublishInfo;
import com.melvovex.hei.ui.vm.HeiCarDetailViewModel;
import com.solnorio.android.support.library.WeLazyListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.melvovex.hei.ui.car.CarDetailActTest.cars;
import static com.melvovex.hei.ui.car.CarDetailActTest.newPlate;
import static com.melvovex.hei.ui.car.CarDetailActTest.open;
import static com.melvovex.hei.ui.car.CarDetailActTest.publish;
import static com.melvovex.hei.ui.car.CarDetailActTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarCommentListActTest {

    @Before
    public void setUp() {
        HeiTests.backend();
    }

    /** The rows of a plate's posts page (the comment list or MelvoVexDetailAct's). */
    @SuppressWarnings("unchecked")
    static List<HeiCarDetailViewModel> rows(FragmentActivity act) {
        // The list fragment sits in frg_container. When the plate has a hot post it is row 0, and
        // the posts follow from index 1.
        return ((WeLazyListFragment<HeiCarDetailViewModel>) act.getSupportFragmentManager().findFragmentById(R.id.frg_container)).mAdapter.getList();
    }

    static View row(FragmentActivity act, int position, int id) {
        RecyclerView list = ((WrapperRecyclerView) act.findViewById(R.id.recycler_view)).getRecyclerView();
        // Only rows the RecyclerView has laid out have a holder. Positions count the same way as
        // rows(), so the hot post is 0.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A new plate with two voice posts of the given length, its posts page open on them (and the hot post). */
    static <T extends FragmentActivity> T twoVoicePosts(Class<T> page, int clipMs) {
        // Every MediaPlayer source reports the given length, so a clip ends after clipMs of looper
        // time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(clipMs, 0));
        String plate = newPlate();
        HeiTests.signIn();
        publish(plate, 0, 0, "a", null);
        publish(plate, 0, 0, "b", null);
        final T act = open(page, plate);
        // Three rows: the hot post plus the two posts.
        HeiTests.await(() -> rows(act).size() == 3);
        return act;
    }

    /** Scrolls the page to its bottom, which asks for the next page. */
    static void scrollToBottom(FragmentActivity act) throws Exception {
        NestedScrollView scroll = act.findViewById(R.id.rv_container);
        // Beyond the content height, so the view stops at its bottom.
        scroll.scrollTo(0, 100000);
        // a window tells its scroll listeners when it draws, and Robolectric draws no frames
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        // The method is not public, so it is opened by reflection; invoking it runs the scroll
        // listeners once, and they see the bottom.
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
    }

    @Test
    public void showsHeaderHotPostTagsAndPagesTheComments() throws Exception {
        String plate = newPlate();
        HeiTests.signIn();
        // Twelve posts: i 0 to 8 use action 0, i 9 to 11 use action 1, and all carry tags 1 and 2.
        for (int i = 0; i < 12; i++) {
            PublishHeiReq req = new PublishHeiReq();
            req.carNum = plate;
            req.action = i < 9 ? 0 : 1;
            req.type = 1;
            req.content = "评论" + i;
            req.tagIds = Arrays.asList(1, 2);
            assertTrue(cars().publish(req).blockingFirst().isSuccess());
        }
        final CarCommentListAct act = open(CarCommentListAct.class, plate);
        // 11 rows is the hot post plus a first page of 10, and the praise count 9 matches the nine
        // action-0 posts; the await waits for both.
        HeiTests.await(() -> rows(act).size() == 11 && text(act, R.id.tv_praise).equals("9"));
        assertEquals("3", text(act, R.id.tv_debase));
        assertEquals("6", text(act, R.id.tv_car_value));
        assertEquals(1, rows(act).get(0).heiViewType);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_tag_container).getVisibility());
        // The first tag chip shows the tag's name and the 12 posts that carry it.
        assertEquals("女司机 12", ((TextView) ((android.view.ViewGroup) act.findViewById(R.id.car_tags)).getChildAt(0)).getText().toString());

        scrollToBottom(act);
        // The second page adds the last 2 posts: 1 + 10 + 2 = 13 rows.
        HeiTests.await(() -> rows(act).size() == 13);
        Set<Integer> ids = new HashSet<>();
        // Skipping the hot post, 12 distinct ids show that no post repeats across the two pages.
        for (HeiCarDetailViewModel row : rows(act).subList(1, 13)) ids.add(row.model._id);
        assertEquals(12, ids.size());
    }

    @Test
    public void likeTogglesTheCount() {
        String plate = newPlate();
        HeiTests.signIn();
        publish(plate, 0, 1, "赞", null);
        final CarCommentListAct act = open(CarCommentListAct.class, plate);
        HeiTests.await(() -> rows(act).size() == 2);
        // Row 1 is the post. The first tap likes it and the count becomes 1; the second tap
        // removes the like and the count returns to 0.
        row(act, 1, R.id.iv_like).performClick();
        // The like is confirmed by a request answered on another thread, hence the await.
        HeiTests.await(() -> rows(act).get(1).model.isPraised);
        assertEquals("1", ((TextView) row(act, 1, R.id.iv_like_cnt)).getText().toString());
        row(act, 1, R.id.iv_like).performClick();
        HeiTests.await(() -> !rows(act).get(1).model.isPraised);
        assertEquals("0", ((TextView) row(act, 1, R.id.iv_like_cnt)).getText().toString());
    }

    @Test
    public void playsOneVoicePostPausesItAndPlaysAllInARow() {
        // shorter than each 1 s wait, as a drawn frame may start a clip a little after its tap
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(900, 0));
        String plate = newPlate();
        HeiTests.signIn();
        // One text post and two voice posts, giving 4 rows with the hot post; the play-all loop
        // below plays rows 0 to 2.
        publish(plate, 0, 1, "text", null);
        publish(plate, 0, 0, "a", null);
        publish(plate, 0, 0, "b", null);
        final CarCommentListAct act = open(CarCommentListAct.class, plate);
        HeiTests.await(() -> rows(act).size() == 4);
        List<HeiCarDetailViewModel> rows = rows(act);

        row(act, 2, R.id.iv_voice_play).performClick();
        // A tap starts playback at once, and a second tap on the same row pauses it.
        assertTrue(rows.get(2).isPlaying.get());
        row(act, 2, R.id.iv_voice_play).performClick();
        assertFalse(rows.get(2).isPlaying.get());
        // played to its end, a post is liked, and the next tap plays again
        row(act, 2, R.id.iv_voice_play).performClick();
        // One second of looper time runs past the 900 ms clip, so playback ends.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HeiTests.await(() -> rows.get(2).model.isPraised);
        // With row 2 finished, another row starts playing on its own tap.
        row(act, 1, R.id.iv_voice_play).performClick();
        assertTrue(rows.get(1).isPlaying.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ImageView all = act.findViewById(R.id.iv_hei_car_play);
        // Play-all starts at row 0 and moves on as each clip ends, so each 1 s idle ends one row
        // and starts the next.
        all.performClick();
        for (int i = 0; i < 3; i++) {
            assertTrue(rows.get(i).isPlaying.get());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(rows.get(i).isPlaying.get());
        }
        // After the last row, the icon is ic_batch_play again, checked through the resource id the
        // shadow recorded.
        assertEquals(R.drawable.ic_batch_play, Shadows.shadowOf(all.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTapOnAnotherVoicePostPlaysItInstead() {
        // With 5 s clips the first row is still playing when the second is tapped, and only the
        // tapped row keeps playing.
        final CarCommentListAct act = twoVoicePosts(CarCommentListAct.class, 5000);
        row(act, 1, R.id.iv_voice_play).performClick();
        row(act, 2, R.id.iv_voice_play).performClick();
        assertFalse(rows(act).get(1).isPlaying.get());
        assertTrue(rows(act).get(2).isPlaying.get());
    }

    @Test
    public void playAllStartsAgainAfterARefresh() {
        // 1 s clips, so after 1.5 s play-all has moved from row 0 to row 1.
        final CarCommentListAct act = twoVoicePosts(CarCommentListAct.class, 1000);
        View all = act.findViewById(R.id.iv_hei_car_play);
        all.performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(rows(act).get(1).isPlaying.get());
        all.performClick();
        final HeiCarDetailViewModel before = rows(act).get(1);
        // The pull refreshes the page, which replaces the row view models; the await sees a new
        // object at row 1.
        HeiTests.pull(act);
        HeiTests.await(() -> rows(act).size() == 3 && rows(act).get(1) != before);
        all.performClick();
        // After the refresh, play-all begins again at row 0 instead of resuming at row 1.
        assertTrue(rows(act).get(0).isPlaying.get());
    }

    @Test
    public void praiseAndCriticizeLeadToThePublishingScreens() {
        String plate = newPlate();
        final CarCommentListAct act = open(CarCommentListAct.class, plate);
        // Praise opens a chooser dialog, and its first option starts image publishing with the
        // plate as hei_car_num.
        act.findViewById(R.id.iv_hei_car_praise).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_first).performClick();
        Intent image = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(PublishImageHeiCarAct.class.getName(), image.getComponent().getClassName());
        assertEquals(plate, image.getStringExtra("hei_car_num"));

        act.findViewById(R.id.iv_hei_car_criticize).performClick();
        // Criticize's second option starts voice publishing for a result with request code 602,
        // passing a PublishInfo whose action is 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        ShadowActivity.IntentForResult voice = Shadows.shadowOf(act).getNextStartedActivityForResult();
        assertEquals(602, voice.requestCode);
        PublishInfo info = (PublishInfo) voice.intent.getSerializableExtra("hei_car_publish");
        assertEquals(plate, info.carNum);
        assertEquals(2, info.action);
    }

    @Test
    public void showsTheScoreDialogAfterPublishing() {
        String plate = newPlate();
        // Opened with hei_car_show_praise set to 1, the screen shows a score dialog as it starts,
        // without waiting for backend data.
        Intent intent = new Intent().setClassName("com.melvovex.hei", CarCommentListAct.class.getName())
                .putExtra("hei_car_num", plate).putExtra("hei_car_show_praise", "1");
        CarCommentListAct act = HeiTests.start(CarCommentListAct.class, intent).get();
        TextView title = null;
        // Several dialogs may have been shown; the score dialog is the one still showing that has
        // tv_praise_title.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_praise_title) != null) title = dialog.findViewById(R.id.tv_praise_title);
        }
        assertEquals(act.getString(R.string.car_book_score_good), title.getText().toString());
    }

    @Test
    public void hiddenPlateShowsItsNotice() {
        String plate = newPlate();
        HeiTests.signIn();
        BindCarNumReq bind = new BindCarNumReq();
        bind.carNum = plate;
        // The signed-in user binds the plate and then sets its comment setting to 1, which the
        // page shows as hidden.
        cars().bindCarNum(bind).blockingFirst();
        cars().setCarComment(plate, 1).blockingFirst();
        final CarCommentListAct act = open(CarCommentListAct.class, plate);
        // The hidden notice arrives with the backend's reply and takes the place of the comment
        // area.
        HeiTests.await(() -> act.findViewById(R.id.car_hidden_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, act.findViewById(R.id.car_book_container).getVisibility());
        // Acknowledging the notice closes the page.
        act.findViewById(R.id.btn_i_know_ok).performClick();
        assertTrue(act.isFinishing());
    }
}

/*
 * Checks MelvoVexDetailAct's list of a plate's posts: the first page and what the next page adds,
 * then replay of a finished voice and play-all after a pull-to-refresh. Data setup comes from
 * CarDetailActTest's static helpers, and row access from CarCommentListActTest's.
 */
package com.melvovex.hei.ui.car;

import android.view.View;

import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.ui.vm.HeiCarDetailViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.melvovex.hei.ui.car.CarCommentListActTest.row;
import static com.melvovex.hei.ui.car.CarCommentListActTest.rows;
import static com.melvovex.hei.ui.car.CarCommentListActTest.scrollToBottom;
import static com.melvovex.hei.ui.car.CarCommentListActTest.twoVoicePosts;
import static com.melvovex.hei.ui.car.CarDetailActTest.newPlate;
import static com.melvovex.hei.ui.car.CarDetailActTest.open;
import static com.melvovex.hei.ui.car.CarDetailActTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The plate's posts page of MelvoVexDetailAct: paging and voice play. */
@RunWith(RobolectricTestRunner.class)
public class MelvoVexDetailActTest {

    @Before
    public void setUp() {
        HeiTests.backend();
    }

    @Test
    public void theFirstPageIsOnePageAndTheNextAddsTheRest() throws Exception {
        String plate = newPlate();
        HeiTests.signIn();
        // Twelve posts are enough for more than one page.
        for (int i = 0; i < 12; i++) publish(plate, 0, 1, "评论" + i, null);
        final MelvoVexDetailAct act = open(MelvoVexDetailAct.class, plate);
        // With 12 posts, the list holds 11 rows on first load and 13 after scrolling. Rows 1 to 12
        // must then carry 12 distinct ids, so the second page adds exactly the remaining posts
        // with no repeats.
        HeiTests.await(() -> rows(act).size() == 11);
        scrollToBottom(act);
        HeiTests.await(() -> rows(act).size() == 13);
        Set<Integer> ids = new HashSet<>();
        for (HeiCarDetailViewModel row : rows(act).subList(1, 13)) ids.add(row.model._id);
        assertEquals(12, ids.size());
    }

    @Test
    public void aVoicePlayedToItsEndPlaysAgainAndPlayAllStartsAgainAfterARefresh() {
        final MelvoVexDetailAct act = twoVoicePosts(MelvoVexDetailAct.class, 900);
        row(act, 1, R.id.iv_voice_play).performClick();
        // One simulated second lets the first voice run to its end before it is tapped again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row(act, 1, R.id.iv_voice_play).performClick();
        // A voice that finished can be started again by tapping it.
        assertTrue(rows(act).get(1).isPlaying.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View all = act.findViewById(R.id.iv_hei_car_play);
        all.performClick();
        // Play-all is started, left to run for 1.5 simulated seconds, then tapped again.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        all.performClick();
        final HeiCarDetailViewModel before = rows(act).get(1);
        HeiTests.pull(act);
        // The refresh must replace the row objects, so the test waits until row 1 is a new
        // instance.
        HeiTests.await(() -> rows(act).size() == 3 && rows(act).get(1) != before);
        all.performClick();
        // After the refresh, play-all begins again from row 0 instead of resuming where it
        // stopped.
        assertTrue(rows(act).get(0).isPlaying.get());
    }
}

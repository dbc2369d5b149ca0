package com.melvovex.hei.ui.car;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.ui.vm.HeiCarDetailViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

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

    private static List<HeiCarDetailViewModel> rows(MelvoVexDetailAct act) {
        return ((MelvoVexDetailFragment) act.getSupportFragmentManager().findFragmentById(R.id.frg_container)).mAdapter.getList();
    }

    private static View row(MelvoVexDetailAct act, int position, int id) {
        RecyclerView list = ((WrapperRecyclerView) act.findViewById(R.id.recycler_view)).getRecyclerView();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void theFirstPageIsOnePageAndTheNextAddsTheRest() throws Exception {
        String plate = newPlate();
        HeiTests.signIn();
        for (int i = 0; i < 12; i++) publish(plate, 0, 1, "评论" + i, null);
        final MelvoVexDetailAct act = open(MelvoVexDetailAct.class, plate);
        HeiTests.await(() -> rows(act).size() == 11);
        NestedScrollView scroll = act.findViewById(R.id.rv_container);
        scroll.scrollTo(0, 100000);
        // a window tells its scroll listeners when it draws, and Robolectric draws no frames
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
        HeiTests.await(() -> rows(act).size() == 13);
        Set<Integer> ids = new HashSet<>();
        for (HeiCarDetailViewModel row : rows(act).subList(1, 13)) ids.add(row.model._id);
        assertEquals(12, ids.size());
    }

    @Test
    public void aVoicePlayedToItsEndPlaysAgainAndPlayAllStartsAgainAfterARefresh() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(900, 0));
        String plate = newPlate();
        HeiTests.signIn();
        publish(plate, 0, 0, "a", null);
        publish(plate, 0, 0, "b", null);
        final MelvoVexDetailAct act = open(MelvoVexDetailAct.class, plate);
        HeiTests.await(() -> rows(act).size() == 3);
        row(act, 1, R.id.iv_voice_play).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row(act, 1, R.id.iv_voice_play).performClick();
        assertTrue(rows(act).get(1).isPlaying.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View all = act.findViewById(R.id.iv_hei_car_play);
        all.performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        all.performClick();
        final HeiCarDetailViewModel before = rows(act).get(1);
        HeiTests.pull(act);
        HeiTests.await(() -> rows(act).size() == 3 && rows(act).get(1) != before);
        all.performClick();
        assertTrue(rows(act).get(0).isPlaying.get());
    }
}

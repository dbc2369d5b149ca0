/*
 * Tests the full-screen image pager. MediaFullScreenAct.start is called from a plain Activity, and
 * the started intent is followed into the new screen. The tests check several things: the start
 * page taken from the position extra; the "current/total" title; the CarImageMO handed to the
 * visible ImageFullScreenFrg; surviving a recreate; and an empty list being refused with a toast.
 */
package com.melvovex.hei.ui.medias;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarImageMO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaFullScreenActTest {

    @Test
    public void opensAtTheGivenImageAndPages() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        List<CarImageMO> images = new ArrayList<>();
        for (int i = 0; i < 4; i++) images.add(new CarImageMO(HeiTests.backend().url("placeholder/" + i + ".png")));
        Bundle bundle = new Bundle();
        // Positions count from 0, so 2 opens the third of four images and the title reads "3/4".
        bundle.putInt("position", 2);
        MediaFullScreenAct.start(from, images, bundle);

        MediaFullScreenAct act = HeiTests.next(from, MediaFullScreenAct.class);
        ViewPager pager = act.findViewById(R.id.preview_pager);
        TextView title = act.findViewById(R.id.center_text);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/4", title.getText().toString());
        // assertSame requires the visible page's media_key argument to be the very CarImageMO
        // instance from the list, not merely an equal one.
        assertSame(images.get(2), shown(act).getArguments().getSerializable("media_key"));

        pager.setCurrentItem(3);
        assertEquals("4/4", title.getText().toString());
        assertSame(images.get(3), shown(act).getArguments().getSerializable("media_key"));
    }

    @Test
    public void aRotationKeepsTheImages() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        List<CarImageMO> images = new ArrayList<>();
        for (int i = 0; i < 2; i++) images.add(new CarImageMO(HeiTests.backend().url("placeholder/" + i + ".png")));
        MediaFullScreenAct.start(from, images, new Bundle());
        // The activity is rebuilt from the intent that start produced, so that its controller can
        // recreate it.
        ActivityController<MediaFullScreenAct> controller = Robolectric.buildActivity(MediaFullScreenAct.class,
                shadowOf(from).getNextStartedActivity()).setup();
        // With no position given it opens on page 0. After a recreate it must still be open and
        // still read "1/2".
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        assertEquals("1/2", ((TextView) controller.get().findViewById(R.id.center_text)).getText().toString());
    }

    /**
     * Returns the ImageFullScreenFrg whose user-visible hint is set, which the pager gives to the
     * current page, or null when none has it.
     */
    private static Fragment shown(MediaFullScreenAct act) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageFullScreenFrg && f.getUserVisibleHint()) return f;
        }
        return null;
    }

    @Test
    public void emptyListStaysWithAToast() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty list starts no activity and shows the empty-data toast on the calling screen
        // instead.
        MediaFullScreenAct.start(from, new ArrayList<CarImageMO>());
        assertNull(shadowOf(from).getNextStartedActivity());
        assertEquals(from.getString(R.string.empty_tip_for_data), ShadowToast.getTextOfLatestToast());
    }
}

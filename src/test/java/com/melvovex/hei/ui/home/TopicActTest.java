/*
 * A single Robolectric test of the topic list. It waits for TopicFragment in frg_container to
 * load, then taps the first row twice. Each tap opens a choice dialog: its second option opens
 * TopicDetailAct with the row's _id as car_topic_id, its first opens PublishImageHeiCarAct. No
 * sign-in is done before opening the list.
 */
package com.melvovex.hei.ui.home;

import android.view.View;

import com.melvovex.hei.HeiTests;
import com.melvovex.hei.R;
import com.melvovex.hei.ui.car.PublishImageHeiCarAct;
import com.melvovex.hei.ui.car.TopicDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The topic list: it loads, and a topic offers image publishing or the topic's page. */
@RunWith(RobolectricTestRunner.class)
public class TopicActTest {

    @Test
    public void listLoadsAndATopicOffersImagePublishingOrItsPage() {
        HeiTests.backend();
        TopicAct act = Robolectric.buildActivity(TopicAct.class).setup().get();
        final TopicFragment list = (TopicFragment) act.getSupportFragmentManager().findFragmentById(R.id.frg_container);
        HeiTests.await(() -> list.mAdapter.getItemCount() > 0);

        // View.NO_ID makes the helper click the whole row rather than a view inside it.
        HomeFragmentTest.tap(list.mRecyclerView, 0, View.NO_ID);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        TopicDetailAct topic = HeiTests.next(act, TopicDetailAct.class);
        assertEquals(list.mAdapter.getItem(0).model._id, topic.getIntent().getIntExtra("car_topic_id", -1));

        HomeFragmentTest.tap(list.mRecyclerView, 0, View.NO_ID);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_first).performClick();
        HeiTests.next(act, PublishImageHeiCarAct.class);
    }
}

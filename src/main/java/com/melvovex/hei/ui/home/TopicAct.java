/*
 * Activity that shows a TopicFragment in its container, with topic_more as the toolbar title.
 */
package com.melvovex.hei.ui.home;

import android.os.Bundle;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;

public class TopicAct extends BaseHeiActivity {
    private static final String TAG = "TopicAct";
    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.act_frg);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the earlier one. commitAllowingStateLoss lets the commit go through after state
        // is saved.
        if (savedInstanceState == null) {
            TopicFragment frag = TopicFragment.newInstance(TopicFragment.class, null);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frg_container, frag)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.topic_more);
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}

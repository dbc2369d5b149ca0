/*
 * Activity that hosts SelectTopicFragment in its single container and passes the launching
 * intent's extras to it as arguments; the fragment sets this activity's result and finishes it.
 */
package com.melvovex.hei.ui.car;

import android.os.Bundle;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;

public class SelectTopicAct extends BaseHeiActivity {

    private static final String TAG = "SelectTopicAct";

    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.act_frg);
        // Only on first creation; after a recreation the fragment manager restores the existing
        // fragment, so adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle args = null;
            if (null != getIntent()) {
                args = getIntent().getExtras();
            }
            SelectTopicFragment frg = SelectTopicFragment.newInstance(SelectTopicFragment.class, args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frg_container, frg)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.car_book_hei_topic_select);
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}

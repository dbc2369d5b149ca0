/*
 * Sets the status bar colour and content layout, then on first creation places a
 * MelvoVexDetailFragment in frg_container, built from the launching intent's extras. The toolbar
 * title comes from a string resource, and the page name is the class tag.
 */
package com.melvovex.hei.ui.car;

import android.os.Bundle;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;

/**
 * 车迷手册详情
 */
public class MelvoVexDetailAct extends BaseHeiActivity {

    private static final String TAG = "MelvoVexDetailAct";

    @Override
    public void onInit(Bundle savedInstanceState) {
        setStatusBarColor(R.color.car_book_header_bg);
        setContentView(R.layout.act_car_book_frg);
        // Skipped on recreation, where the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Bundle data = null;
            if (getIntent() != null) {
                data = getIntent().getExtras();
            }
            MelvoVexDetailFragment fragment = MelvoVexDetailFragment.newInstance(MelvoVexDetailFragment.class, data);
            getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.car_book_title);
    }


    @Override
    public String getPageName() {
        return TAG;
    }
}

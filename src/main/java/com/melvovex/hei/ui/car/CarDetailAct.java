/*
 * Screen for one plate. It inflates a layout holding only a fragment container and adds
 * HomeFragmentV2 on first creation. The intent's extras pass unchanged to the fragment.
 */
package com.melvovex.hei.ui.car;

import android.os.Bundle;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.ui.home.HomeFragmentV2;

/**
 * The plate page: hosts HomeFragmentV2, which brings its own toolbar, with the intent's extras
 * ("hei_car_num") as its arguments.
 */
public class CarDetailAct extends BaseHeiActivity {

    private static final String TAG = "CarDetailAct";

    @Override
    public void onInit(Bundle savedInstanceState) {
        // This layout holds only the container.
        setContentView(R.layout.act_only_frg);
        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            HomeFragmentV2 fragment = HomeFragmentV2.newInstance(getIntent().getExtras());
            // The replace is committed allowing state loss, so it still goes through after the
            // state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getToolbarTitle() {
        // Empty title, because the hosted fragment shows its own.
        return "";
    }

    @Override
    public String getPageName() {
        // The page name reported for this screen.
        return TAG;
    }
}

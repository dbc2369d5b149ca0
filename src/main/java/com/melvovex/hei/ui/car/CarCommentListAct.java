/*
 * Screen that shows a comment list for one plate. It sets a status bar colour and a fixed title,
 * then places CarCommentListFrg in frg_container on first creation only. The fragment receives the
 * intent's extras unchanged.
 */
package com.melvovex.hei.ui.car;

import android.os.Bundle;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;

/**
 * A plate's comment list: hosts CarCommentListFrg with the intent's extras ("hei_car_num",
 * "hei_car_show_praise") as its arguments.
 */
public class CarCommentListAct extends BaseHeiActivity {

    private static final String TAG = "CarCommentListAct";

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Set before the layout is inflated, to match the header colour of the comment list.
        setStatusBarColor(R.color.car_book_header_bg);
        setContentView(R.layout.act_car_book_frg);
        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            CarCommentListFrg fragment = CarCommentListFrg.newInstance(getIntent().getExtras());
            // commitAllowingStateLoss lets the commit go through even if the state has already
            // been saved, at the cost of possibly losing it.
            getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getToolbarTitle() {
        // A fixed title from resources, not based on the plate.
        return getString(R.string.car_book_title);
    }

    @Override
    public String getPageName() {
        // The page name is the TAG constant used for tracking.
        return TAG;
    }
}

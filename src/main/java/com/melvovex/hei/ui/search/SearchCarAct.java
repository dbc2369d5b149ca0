/*
 * Screen that only hosts SearchCarFrg in its single fragment container, and closes with a fade-out
 * transition.
 */
package com.melvovex.hei.ui.search;

import android.os.Bundle;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.R;

public class SearchCarAct extends BaseHeiActivity {
    private static final String TAG = "SearchCarAct";

    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.act_only_frg);

        // On recreation the fragment manager restores the existing fragment, so one is added only
        // on first creation.
        if (savedInstanceState == null) {
            SearchCarFrg searchCarFrg = SearchCarFrg.newInstance(SearchCarFrg.class, null);
            getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, searchCarFrg).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_no_change, R.anim.fast_fade_out);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }
}

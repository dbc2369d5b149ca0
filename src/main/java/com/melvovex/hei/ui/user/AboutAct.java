/*
 * Shows the about screen: onInit inflates the layout through data binding and gives it the build's
 * version name, while the base activity takes its toolbar title and page name from the overrides
 * below.
 */
package com.melvovex.hei.ui.user;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.hei.BuildConfig;
import com.melvovex.hei.R;
import com.melvovex.hei.databinding.ActAppAboutBinding;

public class AboutAct extends BaseHeiActivity {

    private static final String TAG = "AboutAct";

    @Override
    public void onInit(Bundle savedInstanceState) {
        ActAppAboutBinding binding = DataBindingUtil.setContentView(this, R.layout.act_app_about);
        binding.setVersion(BuildConfig.VERSION_NAME);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.app_about);
    }

    /**
     * Nothing is loaded here, so a retry has nothing to redo.
     */
    @Override
    public void onRetryLoad() {

    }

    @Override
    public String getPageName() {
        return TAG;
    }
}

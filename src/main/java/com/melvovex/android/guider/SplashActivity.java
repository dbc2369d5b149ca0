/*
 * Chooses at start between the guide and the main tabs by a saved flag. When the flag is set it
 * goes straight on without setting a layout. Otherwise it pages three GuideViewModel items through
 * an inner pager adapter, and the guide button on any page leads to onEnterApp, which saves the
 * flag so later starts skip the guide.
 */
package com.melvovex.android.guider;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melvovex.android.activity.BaseHeiActivity;
import com.melvovex.constants.ConstantsKey;
import com.melvovex.hei.R;
import com.melvovex.hei.databinding.VpGuideItemViewBinding;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.solnorio.android.common.WeConfigManager;
import com.solnorio.android.support.library.BaseWePagerAdapter;

import java.util.Arrays;

/**
 * The launcher: on the first start it shows the guide pages, then the main tabs.
 */
public class SplashActivity extends BaseHeiActivity {

    @Override
    public void onInit(Bundle savedInstanceState) {
        // WeConfigManager must be initialised before this read; AndroidApp.onCreate does it.
        if (WeConfigManager.get(ConstantsKey.SP_HAS_SHOW_GUIDE_KEY, false)) {
            onEnterApp();
            return;
        }
        setContentView(R.layout.act_splash);
        GuideAdapter adapter = new GuideAdapter(this);
        // Only the third page gets a button text and true as its fifth argument.
        adapter.addAll(Arrays.asList(
                new GuideViewModel(getString(R.string.guide_title_1), getString(R.string.guide_des_1), getString(R.string.guide_des2_1), null, false, false),
                new GuideViewModel(getString(R.string.guide_title_2), getString(R.string.guide_des_2), getString(R.string.guide_des2_2), null, false, false),
                new GuideViewModel(getString(R.string.guide_title_3), getString(R.string.guide_des_3), getString(R.string.guide_des2_3), getString(R.string.guide_enter), true, false)));
        ((ViewPager) findViewById(R.id.vp_guide)).setAdapter(adapter);
    }

    private void onEnterApp() {
        WeConfigManager.save(ConstantsKey.SP_HAS_SHOW_GUIDE_KEY, true);
        Nav.act(this, TabsActivity.class);
        // Finishing removes the splash from the back stack, so pressing back does not return to
        // it.
        finish();
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public String getPageName() {
        return "引导页";
    }

    private class GuideAdapter extends BaseWePagerAdapter<GuideViewModel> {

        GuideAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated detached and added by hand, because instantiateItem must add the page
            // itself; the returned root is the key that destroyItem and isViewFromObject compare.
            VpGuideItemViewBinding binding = VpGuideItemViewBinding.inflate(mInflater, container, false);
            binding.btnGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every page's button enters the app, not only the last page's.
                    onEnterApp();
                }
            });
            binding.setViewModel(getItem(position));
            container.addView(binding.getRoot());
            return binding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

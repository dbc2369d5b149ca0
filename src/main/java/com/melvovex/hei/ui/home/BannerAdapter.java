/*
 * Pager adapter that shows banners as half-width pages, two per screen, with at most nine pages.
 * Each page inflates a bound view for its banner. A tap collects the picture URL of every banner
 * in the adapter's data and opens the full-screen media viewer at the tapped position.
 */
package com.melvovex.hei.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.melvovex.hei.api.model.CarImageMO;
import com.melvovex.hei.databinding.ViewPageTopicItemViewV2Binding;
import com.melvovex.hei.model.HeiBanner;
import com.melvovex.hei.ui.medias.MediaFullScreenAct;
import com.solnorio.android.support.library.BaseWePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends BaseWePagerAdapter<HeiBanner> {
    private Activity mContext;

    public BannerAdapter(Activity context) {
        super(context);
        mContext = context;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final HeiBanner model = getItem(position);
        final ViewPageTopicItemViewV2Binding binding = ViewPageTopicItemViewV2Binding.inflate(mInflater, container, false);
        binding.ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CarImageMO> images = new ArrayList<>();
                for (HeiBanner banner : getData()) {
                    CarImageMO mo = new CarImageMO(banner.picUrl);
                    images.add(mo);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                MediaFullScreenAct.start(mContext, images, bundle);
            }
        });
        binding.setViewModel(model);
        container.addView(binding.getRoot());
        // The inflated root is also the page key that isViewFromObject and destroyItem compare
        // against.
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        return 0.5f;
    }

    @Override
    public int getCount() {
        // Caps the page count at nine: 12 banners give 9 pages, 4 give 4. The tap list in
        // instantiateItem still holds every banner, so the viewer can page past the ninth.
        return Math.min(9, super.getCount());
    }
}

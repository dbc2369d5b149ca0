/*
 * Pager adapter for the home banner strip. Each page inflates a bound view for one banner, and
 * half-width pages show two banners at a time. A tap opens TopicDetailAct with the topic id and
 * image URL, or TopicAct for the more banner. Unlike BannerAdapter, it doesn't cap the page count.
 */
package com.melvovex.hei.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.melvovex.hei.databinding.ViewPageTopicItemViewBinding;
import com.melvovex.hei.model.HeiBanner;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.car.TopicDetailAct;
import com.solnorio.android.support.library.BaseWePagerAdapter;

public class TopicAdapter extends BaseWePagerAdapter<HeiBanner> {
    private Activity mContext;
    public TopicAdapter(Activity context) {
        super(context);
        mContext = context;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HeiBanner model = getItem(position);
        ViewPageTopicItemViewBinding binding = ViewPageTopicItemViewBinding.inflate(mInflater, container, false);
        binding.ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -99 is the id that HomeFragment gives its appended more banner.
                if (model.topId == -99) { //更多按钮点击
                    Nav.act(mContext, TopicAct.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("car_topic_id", model.topId);
                    bundle.putString("image_url", model.picUrl);
                    Nav.act(mContext, TopicDetailAct.class, bundle);
                }
            }
        });
        binding.setViewModel(model);
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned, since that view is the page key
        // isViewFromObject compares.
        if (object instanceof View) {
            container.removeView((View)object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // A width of half the pager keeps two banners visible side by side.
        return 0.5f;
    }
}

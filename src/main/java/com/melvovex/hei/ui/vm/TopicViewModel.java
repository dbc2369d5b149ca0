/*
 * Wraps a CarTopicMO as a list item for the car topic layout; the no-argument constructor builds
 * its own model from fixed values.
 */
package com.melvovex.hei.ui.vm;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarTopicMO;

public class TopicViewModel extends BaseViewModel {

    public CarTopicMO model;

    public TopicViewModel() {
        model = new CarTopicMO();
        model._id = 1;
        model.imageUrl = "https://p2.ssl.cdn.btime.com/t0175ddf7a7d8d5bf3d.jpg?size=750x290";
        model.joinCnt = 100;
        model.title = "一条咸鱼";
        model.introduction = "一条咸鱼";
        // The date is the current time in milliseconds at the moment of construction.
        model.date = System.currentTimeMillis();
    }

    public TopicViewModel(CarTopicMO model) {
        this.model = model;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_car_topic;
    }
}

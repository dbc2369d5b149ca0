/*
 * Wraps one CarTopicMO as a list item for the topic-selection row layout, with an observable order
 * value that starts at -1.
 */
package com.melvovex.hei.ui.vm;

import android.databinding.ObservableInt;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarTopicMO;

public class HeiTopicViewModel extends BaseViewModel {

    public CarTopicMO model;

    public HeiTopicViewModel(CarTopicMO model) {
        this.model = model;
    }


    public ObservableInt order = new ObservableInt(-1);

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_select_topic;
    }
}

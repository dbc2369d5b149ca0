/*
 * Wraps one CarNewsMO as a list item that renders with the car news row layout.
 */
package com.melvovex.hei.ui.vm;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarNewsMO;

public class CarNewsViewModel extends BaseViewModel {

    public CarNewsMO model;

    public CarNewsViewModel(CarNewsMO model) {
        this.model = model;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_car_news;
    }
}

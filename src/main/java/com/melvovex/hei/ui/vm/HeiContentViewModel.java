/*
 * Wraps one CarContentMO as a list item for the car content row layout.
 */
package com.melvovex.hei.ui.vm;

import android.databinding.ObservableInt;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarContentMO;

public class HeiContentViewModel extends BaseViewModel {

    public CarContentMO model;


    /**
     * Starts at -1 and is observable, so bound views refresh whenever it is set.
     */
    public ObservableInt order = new ObservableInt(-1);

    public HeiContentViewModel(CarContentMO model) {
        this.model = model;
    }



    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_car_content;
    }
}

/*
 * Wraps one CarHelpInfo as a list item for the car help row layout, with an observable playing
 * flag that starts false.
 */
package com.melvovex.hei.ui.vm;

import android.databinding.ObservableBoolean;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.CarHelpInfo;

public class CarHelpViewModel extends BaseViewModel {
    public CarHelpInfo model;



    public ObservableBoolean isPlaying = new ObservableBoolean(false);

    public CarHelpViewModel(CarHelpInfo model) {
        this.model = model;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_car_help;
    }
}

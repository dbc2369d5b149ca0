/*
 * Wraps one HeiCarInfo as a list item for the rv_iv_hei_car_my row layout, with an observable
 * playing flag that starts false.
 */
package com.melvovex.hei.ui.vm;

import android.databinding.ObservableBoolean;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.HeiCarInfo;

public class HeiCarViewModel extends BaseViewModel {
    public HeiCarInfo model;


    public ObservableBoolean isPlaying = new ObservableBoolean(false);

    public HeiCarViewModel(HeiCarInfo model) {
        this.model = model;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_hei_car_my;
    }
}

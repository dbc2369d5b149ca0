/*
 * Wraps one HeiCarDetailInfo as a list item for the car detail row layout, with an observable
 * playing flag that starts false.
 */
package com.melvovex.hei.ui.vm;

import android.databinding.ObservableBoolean;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.HeiCarDetailInfo;

public class HeiCarDetailViewModel extends BaseViewModel {

    public HeiCarDetailInfo model;


    /**
     * Stays 0 when the one-argument constructor is used; only the two-argument constructor sets
     * another value.
     */
    public int heiViewType = 0;
    public ObservableBoolean isPlaying = new ObservableBoolean(false);

    public HeiCarDetailViewModel(HeiCarDetailInfo model) {
        this.model = model;
    }

    public HeiCarDetailViewModel(HeiCarDetailInfo model, int heiViewType) {
        this.model = model;
        this.heiViewType = heiViewType;
    }



    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_hei_car_detail;
    }
}

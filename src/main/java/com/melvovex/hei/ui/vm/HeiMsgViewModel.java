/*
 * Wraps one UserMsgInfo as a list item for the rv_iv_hei_car_msg layout; it differs from the
 * system-message item only in its layout.
 */
package com.melvovex.hei.ui.vm;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.UserMsgInfo;

public class HeiMsgViewModel extends BaseViewModel {


    public UserMsgInfo msgInfo;

    public HeiMsgViewModel(UserMsgInfo msgInfo) {
        this.msgInfo = msgInfo;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_hei_car_msg;
    }
}

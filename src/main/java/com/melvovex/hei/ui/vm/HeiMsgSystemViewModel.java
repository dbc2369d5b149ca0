/*
 * Wraps one UserMsgInfo as a list item that renders with the system-message row layout.
 */
package com.melvovex.hei.ui.vm;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.UserMsgInfo;

public class HeiMsgSystemViewModel extends BaseViewModel {


    public UserMsgInfo msgInfo;

    public HeiMsgSystemViewModel(UserMsgInfo msgInfo) {
        this.msgInfo = msgInfo;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_hei_car_msg_system;
    }
}

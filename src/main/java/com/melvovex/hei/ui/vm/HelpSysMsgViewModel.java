/*
 * Wraps one UserMsgInfo as a list item for the help system-message row layout.
 */
package com.melvovex.hei.ui.vm;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.UserMsgInfo;

public class HelpSysMsgViewModel extends BaseViewModel {

    public UserMsgInfo msgInfo;


    public HelpSysMsgViewModel(UserMsgInfo msgInfo) {

        this.msgInfo = msgInfo;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_help_sys_msg;
    }
}

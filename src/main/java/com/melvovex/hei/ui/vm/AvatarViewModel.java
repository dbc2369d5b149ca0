/*
 * Wraps one AvatarMO as a list item bound to the user avatar row layout, with an observable
 * selection flag that starts unselected.
 */
package com.melvovex.hei.ui.vm;

import android.databinding.ObservableBoolean;

import com.melvovex.hei.R;
import com.melvovex.hei.api.model.AvatarMO;

public class AvatarViewModel extends BaseViewModel {

    public AvatarMO model;
    public ObservableBoolean isSelected;

    public AvatarViewModel(AvatarMO model) {
        this.model = model;
        this.isSelected = new ObservableBoolean(false);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_user_avatar;
    }
}

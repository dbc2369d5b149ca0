/*
 * Image list item that wraps a LocalMedia.
 */
package com.melvovex.hei.ui.vm;

import com.melvovex.hei.R;
import com.luck.picture.lib.entity.LocalMedia;

public class ImageViewModel extends BaseViewModel {
    public LocalMedia localMedia;


    public ImageViewModel() {
    }

    public ImageViewModel(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    /**
     * True only when the path equals the add_img_default marker; localMedia must be set first,
     * because the no-argument constructor leaves it null.
     */
    public boolean isAddIcon() {
        return "add_img_default".equals(localMedia.getPath());
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_car_image;
    }
}

/*
 * Wraps a single image URL string; getXBannerUrl hands the same string back typed as Object.
 */
package com.melvovex.hei.api.model;

import java.io.Serializable;

public class CarImageMO extends BaseReqModel implements Serializable {

    public String imgUrl;

    public CarImageMO(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Object getXBannerUrl() {
        return imgUrl;
    }
}

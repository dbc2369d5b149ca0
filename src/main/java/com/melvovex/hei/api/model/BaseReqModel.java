/*
 * Serializable base that the request and response models extend, with a fixed serialVersionUID.
 */
package com.melvovex.hei.api.model;

import java.io.Serializable;

public class BaseReqModel implements Serializable {

    private static final long serialVersionUID = -987505134009109592L;
}

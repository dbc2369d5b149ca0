/*
 * Plain display model with no JSON key mappings; its fields are public and set directly. Both
 * constructors leave every field except avatar at its default.
 */
package com.melvovex.hei.api.model;

import java.util.List;

public class HeiCarMO extends BaseReqModel {

    public String time;

    public String duration;

    public String avatar;

    public String name;

    public String carId;

    public String carNum;

    public String tag;

    public List<String> tagList;

    public String good;

    public String comment;

    public int joinCnt;

    public boolean isHot;

    public HeiCarMO() {
    }

    public HeiCarMO(String avatar) {
        this.avatar = avatar;
    }
}

/*
 * Owner contact fields bound by their own names; HeiCarDetailInfo2 masks phone and wecat when they
 * are empty.
 */
package com.melvovex.hei.api.model;

public class CarOwnerMO extends BaseReqModel {

    public String owner;

    public String phone;

    public String wecat;
}

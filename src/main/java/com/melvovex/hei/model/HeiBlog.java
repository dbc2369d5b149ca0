/*
 * Plain Serializable data for one post row. Every field is public, starts null and is filled by
 * whoever builds the row.
 */
package com.melvovex.hei.model;

import java.util.List;

/**
 * A recommended post as a message row shows it.
 */
public class HeiBlog extends BaseHeiModel {

    public String avatar;
    public String name;
    public String carNum;
    public String duration;
    public String tag;
    /**
     * Kept alongside the single tag string.
     */
    public List<String> tagList;
    public String good;
    public String time;
}

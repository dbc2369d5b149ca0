/*
 * Plain data holder for one banner-pager tile. All fields are public and mutable, and the
 * constructor sets them all at once.
 */
package com.melvovex.hei.model;

/**
 * One tile of a banner pager: a topic's picture and join count, or the trailing "more" tile.
 */
public class HeiBanner extends BaseHeiModel {

    /**
     * Carried with the tile but not read by either topic-tile binding.
     */
    public int topId;
    public String picUrl;
    public int joinCnt;
    /**
     * When true, the topic tile binding hides the join count.
     */
    public boolean isMore;

    public HeiBanner(int topId, String picUrl, int joinCnt, boolean isMore) {
        this.topId = topId;
        this.picUrl = picUrl;
        this.joinCnt = joinCnt;
        this.isMore = isMore;
    }
}

/*
 * List item for the recommended-message row layout; its HeiBlog is built in the constructor from
 * fixed values instead of a passed-in model.
 */
package com.melvovex.hei.ui.vm;

import com.melvovex.hei.R;
import com.melvovex.hei.model.HeiBlog;
import com.solnorio.android.common.WeDateUtils;

import java.util.ArrayList;

public class HeiMsgRecommendViewModel extends BaseViewModel {
    public HeiBlog blog;


    public HeiMsgRecommendViewModel() {
        blog = new HeiBlog();
        // The avatar URL is the api_base_url resource string with an avatar path appended, read
        // through the app singleton.
        blog.avatar = com.melvovex.hei.app.AndroidApp.getInstance().getString(R.string.api_base_url) + "avatar/1.png";
        blog.name = "一条咸鱼";
        blog.carNum = "浙A 0918*";
        blog.duration = "15″";
        blog.tag = "# 疯狂女司机 #";
        blog.tagList = new ArrayList<>();
        blog.tagList.add("女司机");
        blog.tagList.add("马路杀手");
        blog.tagList.add("老司机");
        blog.good = "666";
        // The time is stamped when the item is constructed.
        blog.time = WeDateUtils.getCurDateStr();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_iv_hei_car_msg_recommend;
    }
}

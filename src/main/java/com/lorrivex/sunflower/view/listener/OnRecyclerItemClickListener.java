package com.lorrivex.sunflower.view.listener;

import android.view.View;

/**
 * 点击事件接口
 */
public interface OnRecyclerItemClickListener {



    /**
     * 点击事件<br/>
     */
    void onClick(View view, int position);

}

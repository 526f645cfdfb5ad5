package com.belneren.mexue.banner.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * @desc ViewPager Item的ViewHolder
 */
public interface ItemHolder<T> {

    /**
     * 初始化
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * 绑定数据
     * @param context
     * @param position 下标
     * @param data  数据
     */
    void bindView(Context context, int position, T data);
}

package com.belneren.sdk.baseadapterhelper;

import android.content.Context;

import java.util.List;

/**
 * List adapter over mDatas, each row inflated from one layout and bound with its position.
 */
public abstract class CommonPositionAdapter<T> extends CommonAdapter<T> {

    public CommonPositionAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public abstract void convert(ViewHolder helper, T item, int position);
}

/*
 * Binds each class-activity row to the name, info and time views, and makes the name open
 * ChildrenGrowUp for that row's userId. notifyDataSetChanged(List) replaces the backing list
 * reference and redraws, which is how the activity feeds pages in.
 */
package com.belneren.mexue.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.model.MyClassDynamicItem;
import com.belneren.sdk.baseadapterhelper.CommonAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;

import java.util.List;

public class MyClassDynamicAdapter extends CommonAdapter<MyClassDynamicItem>{

    public MyClassDynamicAdapter(Context context, List<MyClassDynamicItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, final MyClassDynamicItem item, int positon) {
        TextView mTextName = (TextView) helper.getView(R.id.tv_name);
        TextView mTextInfo = (TextView) helper.getView(R.id.tv_info);
        TextView mTextTime = (TextView) helper.getView(R.id.tv_time);
        // A new listener is set on every bind, so a recycled row always opens the user of the item
        // it now shows.
        mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext,ChildrenGrowUp.class);
                intent.putExtra("userId", item.getUserId());
                mContext.startActivity(intent);
            }
        });
        mTextName.setText(item.getUserName());
        mTextInfo.setText(item.getInfo());
        mTextTime.setText(item.getTimeStr());
    }

    public void notifyDataSetChanged(List<MyClassDynamicItem> datas) {
        // Keeps the caller's list instance rather than a copy, so later changes to that list
        // appear after the next refresh.
        mDatas = datas;
        notifyDataSetChanged();
    }
}

/*
 * Adapts a list of SpecialRecommend items for a list view. It starts empty and builds one
 * rounded-corner transformation up front. getView inflates item_user_info once per recycled row
 * and stores an empty ViewHolder in the row's tag.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belneren.mexue.R;
import com.belneren.mexue.main.bean.SpecialRecommend;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends BaseAdapter {
    private Context context;
    private List<SpecialRecommend> data;
    private RoundedCornersTransformation transformation;
    public UserInfoAdapter(Context context) {
        this.context=context;
        data=new ArrayList<>();
        // Corner radius is 6dp, converted to pixels for this context.
        transformation=new RoundedCornersTransformation(ConvertUtils.dp2px(context,6),0);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SpecialRecommend getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            //设置tag
            view=LayoutInflater.from(context).inflate(R.layout.item_user_info,null);
            view.setTag(holder);
        }else{
            //设置缓存，不用每次滚动都要重新加载
            holder=(ViewHolder)view.getTag();
        }
        return view;
    }

    private class ViewHolder{
    }
}

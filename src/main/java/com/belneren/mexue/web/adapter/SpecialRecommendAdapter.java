/*
 * Inflates an item_hand_copy_info row for each position of the base list adapter and reuses rows
 * through an empty holder kept in the view tag. No item data is bound, so every row shows the
 * layout exactly as inflated.
 */
package com.belneren.mexue.web.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.main.bean.SpecialRecommend;

import java.util.ArrayList;
import java.util.List;

public class SpecialRecommendAdapter extends BaseListAdapter<SpecialRecommend> {
    
    private List<SpecialRecommend> recommendations = new ArrayList<>();
    private Context context;

    public SpecialRecommendAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CopyInfoViewHolder holder = null;
        if (convertView == null) {
            holder = new CopyInfoViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // The row is inflated with no parent, so it is created once and then reused through
            // its tag.
            convertView = inflater.inflate(R.layout.item_hand_copy_info, null);
            convertView.setTag(holder);
        } else {
            // The holder is fetched but holds no views, so a reused row is returned unchanged.
            holder = (CopyInfoViewHolder) convertView.getTag();
        }
        return convertView;
    }
    
    private class CopyInfoViewHolder {
        
    }
}

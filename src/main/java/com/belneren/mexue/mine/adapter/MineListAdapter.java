/*
 * Feeds a list of MineListBean rows, each an icon resource and a name, to a list view. getView
 * inflates the row layout only when no recycled view is offered, keeps the three child views in a
 * MineViewHolder stored as the view's tag, and then rebinds icon, name and separator line from the
 * bean at that position. The adapter keeps the caller's list object itself, so later edits to that
 * list show up once the adapter is told the data changed.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.MineListBean;

import java.util.List;

public class MineListAdapter extends BaseAdapter {
    private Context context;
    private List<MineListBean> list;
    private LayoutInflater inflater;
    public MineListAdapter(Context context,List<MineListBean> dataList) {
        this.context = context;
        this.list = dataList;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The row count comes straight from the list passed to the constructor, which must
        // therefore be non-null.
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids do not stay stable when rows are inserted or
        // removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineViewHolder holder = null;
        // New rows are inflated only here; a recycled convertView already carries its holder in
        // its tag.
        if(convertView == null){
            holder = new MineViewHolder();
            convertView = inflater.inflate(R.layout.item_mine_fragment_list,null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_mine_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_mine_name);
            holder.line = convertView.findViewById(R.id.view_mine_line);
            convertView.setTag(holder);
        }else{
            holder = (MineViewHolder) convertView.getTag();
        }
        MineListBean mineAccountBean = list.get(position);
        // The separator is hidden on the first row only. Both branches set visibility because a
        // recycled row keeps whatever visibility it had before.
        if(position==0){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.icon.setImageResource(mineAccountBean.getIcon());
        holder.name.setText(mineAccountBean.getName());
        return convertView;
    }
    class MineViewHolder {
        public ImageView icon;
        public TextView name;
        public View line;
    }
}

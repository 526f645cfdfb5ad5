/*
 * Binds special-topic entries to grid cells, reusing each cell's views through a ViewHolder tag.
 * The data comes from the parent's list, which setList fills.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.main.bean.SpecialInfoEntrys;
import com.belneren.mexue.util.PicassoHelp;

/**
 * 专题入口网格：每格一张入口图和入口名称
 */
public class SpecialIntroductionAdapter extends BaseAdapter<SpecialInfoEntrys> {

    public SpecialIntroductionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the grid's layout params apply and the
            // adapter returns the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_introduction, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpecialInfoEntrys entry = getItem(position);
        // Image and title are set on every bind, not only on inflation, because a reused cell
        // still shows its previous entry.
        PicassoHelp.loadImage(mContext, entry.getEntryImgId(), holder.logo);
        holder.name.setText(entry.getEntryTitle());
        return convertView;
    }

    private static class ViewHolder {
        private ImageView logo;
        private TextView name;
    }
}

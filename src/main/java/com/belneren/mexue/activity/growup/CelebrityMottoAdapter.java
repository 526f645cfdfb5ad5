/*
 * Fills a list with famous quotes, each row showing a portrait, the quote text and the speaker's
 * name, and shows no more than the first three entries.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.web.bean.FamousMottoBean;
import com.squareup.picasso.Picasso;

/**
 * 名人名言
 */
public class CelebrityMottoAdapter extends BaseAdapter<FamousMottoBean> {
    public CelebrityMottoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Caps the count at three: 5 items give 3, 2 give 2, and an empty list gives 0.
        return this.getList().size() <= 3 ? this.getList().size() : 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and keeps its three views in a ViewHolder stored as the
        // tag, so a recycled row reuses that holder instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.growth_celebrity_motto_view_page_item, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.logo_view);
            holder.mottoView = (TextView) convertView.findViewById(R.id.motto_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FamousMottoBean submitBean = getItem(position);
        // The portrait loads asynchronously, with the same vertical default drawable as both
        // placeholder and error image.
        Picasso.with(mContext).load(submitBean.getPhotoUrl())
                .error(R.drawable.growth_vertical_default)
                .placeholder(R.drawable.growth_vertical_default)
                .into(holder.logoView);
        holder.mottoView.setText(submitBean.getContent());
        holder.nameView.setText(submitBean.getName());
        return convertView;
    }

    class ViewHolder {
        ImageView logoView;
        TextView mottoView;
        TextView nameView;
    }
}

/*
 * Binds motto items from the base list adapter into list rows. Each row shows a photo loaded with
 * a placeholder, the motto text and a name. At most three rows are ever shown, and rows are reused
 * through a holder kept in the view tag.
 */
package com.belneren.mexue.web.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.web.bean.FamousMottoBean;

public class FamousMottoAdapter extends BaseListAdapter<FamousMottoBean> {

    public FamousMottoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Caps the count at three: five items give three rows, two give two, and an empty list
        // gives none.
        if(getList().size() > 3) {
            return 3;
        } else {
            return getList().size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MottoViewHolder holder;
        if (convertView == null) {
            holder = new MottoViewHolder();
            // A new row's child views are looked up once and stored in the holder, so recycled
            // rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.growth_celebrity_motto_view_page_item, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo_view);
            holder.motto = (TextView) convertView.findViewById(R.id.motto_view);
            holder.name = (TextView) convertView.findViewById(R.id.name_view);
            convertView.setTag(holder);
        } else {
            holder = (MottoViewHolder) convertView.getTag();
        }
        final FamousMottoBean bean = getItem(position);
        // Photo, motto and name are all set on every bind, so a recycled row never keeps the
        // previous item's content.
        GlideImageUtils.loadWithPlaceholder(bean.getPhotoUrl(), holder.logo, R.drawable.growth_vertical_default);
        holder.motto.setText(bean.getContent());
        holder.name.setText(bean.getName());
        return convertView;
    }

    class MottoViewHolder {
        ImageView logo;
        TextView motto;
        TextView name;

    }
}

/*
 * Builds list rows for HomeCoreInfo entries, each showing an icon loaded through GlideImageUtils
 * and a title, with every row sized to a quarter of the screen width. A row view is inflated once,
 * and its child views are cached in an ItemHolder stored as the view's tag, so recycled views
 * reuse that holder instead of looking the views up again.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.main.bean.HomeCoreInfo;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

public class CoreInfoAdapter extends BaseListAdapter<HomeCoreInfo> {

    public CoreInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        // A null convertView means there is no view to recycle, so a new one is inflated and its
        // holder attached with setTag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_header_core_itme, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.core_item_container);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        // The width is reset on every call, including for recycled views; a 1080 px wide screen
        // gives 1080 / 4 = 270 px. The cast above requires container's layout params to be
        // LinearLayout.LayoutParams.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 4;
        holder.container.setLayoutParams(layoutParams);

        GlideImageUtils.load(getItem(position).getIcon(), holder.logo);
        holder.title.setText(getItem(position).getIconTitle());

        return convertView;
    }

    class ItemHolder {
        LinearLayout container;
        ImageView logo;
        TextView title;
    }
}

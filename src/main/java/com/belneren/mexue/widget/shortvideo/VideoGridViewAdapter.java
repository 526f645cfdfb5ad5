/*
 * Backs a grid of local videos, showing each item's thumbnail, loaded from its native path, and
 * its duration text. Rows are recycled through a ViewHolder stored in the row's tag.
 */
package com.belneren.mexue.widget.shortvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.bean.VideoBean;
import com.belneren.mexue.util.GlideImageUtils;

public class VideoGridViewAdapter extends BaseListAdapter<VideoBean> {

    private int TYPECOUNT = 1;

    private final int EMPTYVIDEO = 0;

    private final int ITEMVIDEO = 1;
    public VideoGridViewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private Context context;

    @Override
    public int getCount() {
        // The item count comes straight from BaseListAdapter.
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered. Recycled rows reuse their
        // cached child views, so findViewById runs once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_grid_view, null);
            holder.img_video = (ImageView) convertView.findViewById(R.id.item_img_video);
            holder.item_tiem = (TextView)convertView.findViewById(R.id.item_tiem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The thumbnail loads with a placeholder shown until the image arrives, so a recycled row
        // does not keep showing its previous picture.
        GlideImageUtils.loadWithPlaceholder(getItem(position).getVideoNativePath(), holder.img_video, R.drawable.sof5f8f9ra1);
        holder.item_tiem.setText(getItem(position).getDuration());

        return convertView;
    }

    static class ViewHolder{
        private ImageView img_video;
        private TextView item_tiem;
    }
}

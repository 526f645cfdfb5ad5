/*
 * Binds a list of hot-activity beans to rows of item_team_feedback_hot_activitys. Each row shows a
 * rounded logo loaded by Picasso, the title, read count, partake count and time. Views are cached
 * in a ViewHolder kept as the row's tag. The last row shows the long divider in place of the short
 * one.
 */
package com.belneren.mexue.publisher.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

public class TeamFeedBackActivityAdapter extends BaseAdapter<TeamFeedBackHotActivitysBean> {

    /**
     * A 4dp corner transformation built once in the constructor and shared by every row's image
     * load.
     */
    private RoundedCornersTransformation transformation;

    public TeamFeedBackActivityAdapter(Context context) {
        super(context);
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 4), 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views looked up once; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_team_feedback_hot_activitys,null);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.browseView = (TextView) convertView.findViewById(R.id.browse_view);
            holder.commentView = (TextView) convertView.findViewById(R.id.comment_view);
            holder.typeView = (TextView) convertView.findViewById(R.id.type_view);
            holder.shortLineView = convertView.findViewById(R.id.short_view);
            holder.longLineView = convertView.findViewById(R.id.long_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TeamFeedBackHotActivitysBean teamFeedBackBean = getItem(position);
        // Falls back to shape_activity_bottom if the image fails to load, and resizes both sides
        // to 55dp converted to pixels.
        Picasso.with(convertView.getContext())
                .load(teamFeedBackBean.getImg())
                .error(R.drawable.shape_activity_bottom)
                .transform(transformation)
                .resize(ConvertUtils.dp2px(mContext, 55), ConvertUtils.dp2px(mContext, 55))
                .into(holder.logo);
        holder.titleView.setText(teamFeedBackBean.getActivityTitle());

        // The int counts are turned into strings first, because TextView.setText(int) would treat
        // the number as a string resource id.
        holder.browseView.setText(String.valueOf(teamFeedBackBean.getReadCount()));
        holder.commentView.setText(String.valueOf(teamFeedBackBean.getPartakeCount()));
        holder.typeView.setText(teamFeedBackBean.getTime());
        // With 5 items, only position 4 gets the long line. Both visibilities are set on every
        // call because a recycled row keeps whatever state it had before.
        if (position == getCount() - 1) {
            holder.shortLineView.setVisibility(View.GONE);
            holder.longLineView.setVisibility(View.VISIBLE);
        } else {
            holder.shortLineView.setVisibility(View.VISIBLE);
            holder.longLineView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds a row's child views so getView avoids repeated findViewById calls.
     */
    private static class ViewHolder {
        private ImageView logo;
        private TextView titleView;
        private TextView browseView;
        private TextView commentView;
        private TextView typeView;
        private View shortLineView;
        private View longLineView;
    }
}

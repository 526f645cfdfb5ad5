/*
 * Shows one row per SunSportsProject inside a day's nested list: an icon loaded from a URL, the
 * project name and its activity time. The base adapter calls onCreateViewHolder to inflate the row
 * and onInitView to bind it. onInitView casts the item, and bindItem filters out nulls and foreign
 * holders before bindViewHolder fills the views.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.SunSportsProject;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.util.GlideImageUtils;

public class SunSportChildAdapter extends BaseAdapter2 {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView( BaseViewHolder holder, Object object, int position) {
    // The list must hold only SunSportsProject items, or this cast throws ClassCastException.
    bindItem(holder, (SunSportsProject) object, position);
    }


    public SunSportChildAdapter(Context context) {
        super(context);
    }

    public void bindItem(BaseViewHolder holder, SunSportsProject project, int position) {
        // A null item leaves the holder's views unchanged.
        if (project == null) {
            return;
        }

        if (holder instanceof ViewHolder) {
            bindViewHolder((ViewHolder) holder, project, position);
        }
    }

    /**
     * The icon path is turned into a full URL by IApiConfig and loaded with placeholder 0. The
     * name and activity time are shown exactly as the bean returns them.
     */
    private void bindViewHolder(ViewHolder holder, SunSportsProject project, int position) {
        //set image url
        GlideImageUtils.loadWithPlaceholder(IApiConfig.getCompleteUrl(project.getProjectIcon()),holder.projectIcon,0);
        //set sport project name
        holder.projectNameText.setText(project.getProjectName());
        //set time motion
        holder.timeText.setText(project.getActivityTime());
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.sun_sports_child_item, parent, false));
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.sun_sport_project_icon_one)
        ImageView projectIcon;          // sports project icon
        @BindView(R.id.sun_sport_project_name_one)
        TextView projectNameText;       // sports project name
        @BindView(R.id.sun_sport_project_time_one)
        TextView timeText;              // time motion

        public ViewHolder(View itemView) {
            super(itemView);
        }


    }
}

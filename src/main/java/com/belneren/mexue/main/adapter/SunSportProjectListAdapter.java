/*
 * Shows one grid cell per SunSportGridBean with a project name and an icon loaded from a URL. The
 * base adapter calls onCreateViewHolder to inflate the cell and onInitView to bind it. bindItem
 * skips null items and holders of other classes before bindViewHolder fills the two views.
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
import com.belneren.mexue.main.bean.SunSportGridBean;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.util.GlideImageUtils;

public class SunSportProjectListAdapter extends BaseAdapter2 {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView( BaseViewHolder holder, Object object, int position) {
        // The list must hold only SunSportGridBean items, or this cast throws ClassCastException.
        bindItem(holder, (SunSportGridBean) object, position);
    }

    public SunSportProjectListAdapter(Context context) {
        super(context);

    }

    public void bindItem(BaseViewHolder holder, SunSportGridBean bean, int position) {
        // A null item leaves the cell's previous name and image in place.
        if (bean == null) {
            return;
        }
        if (holder instanceof ViewHolder) {
            bindViewHolder((ViewHolder) holder, bean, position);
        }
    }

    private void bindViewHolder(ViewHolder holder, SunSportGridBean bean, int position) {
        holder.projectName.setText(bean.getName());
        // The icon path is expanded to a full URL by IApiConfig, and project_default is shown
        // while it loads.
        GlideImageUtils.loadWithPlaceholder(IApiConfig.getCompleteUrl(bean.getProjectIcon()),holder.projectImg,R.drawable.project_default);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.grid_view_item_project, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_project_photo)
        ImageView projectImg;
        @BindView(R.id.tv_project_name)
        TextView projectName;
        public ViewHolder(View itemView) {
            super(itemView);

        }


    }
}

/*
 * Shows one legend row per SunSportStatisticDataBean: icon, name, percentage and hours. Only the
 * first row shows its top line. The base adapter calls onCreateViewHolder to inflate the row and
 * onInitView to bind it, and bindItem drops nulls and foreign holders before bindViewHolder fills
 * the views.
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
import com.belneren.mexue.main.bean.SunSportStatisticDataBean;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.util.GlideImageUtils;

public class SunSportPieStatisticalAdapter extends BaseAdapter2 {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView( BaseViewHolder holder, Object object, int position) {
        // The list must hold only SunSportStatisticDataBean items, or this cast throws.
        bindItem(holder, (SunSportStatisticDataBean) object, position);
    }

    public SunSportPieStatisticalAdapter(Context context) {
        super(context);
    }

    public void bindItem(BaseViewHolder holder, SunSportStatisticDataBean bean, int position) {
        if (bean == null) {
            return;
        }
        if (holder instanceof ViewHolder) {
            bindViewHolder((ViewHolder) holder, bean, position);
        }
    }

    private void bindViewHolder(ViewHolder holder, SunSportStatisticDataBean bean, int position) {
        // The line is VISIBLE only at position 0 and GONE elsewhere. Both branches set it, so a
        // recycled holder never keeps the wrong state.
        if(position == 0){
            holder.topLine.setVisibility(View.VISIBLE);
        }else {
            holder.topLine.setVisibility(View.GONE);
        }
        holder.projectName.setText(bean.getName());
        // The percentage text is shown as the bean returns it, with nothing added.
        holder.tvPie.setText(bean.getPercent());
        // The hours get a fixed literal suffix here instead of a string resource.
        holder.tvHours.setText(bean.getTime() + "小时");
        // The icon path becomes a full URL through IApiConfig, with project_default as the
        // placeholder drawable.
        GlideImageUtils.loadWithPlaceholder(IApiConfig.getCompleteUrl(bean.getIcon()),holder.projectIcon, R.drawable.project_default);

    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.sun_sport_pie_statistical_item, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_pie_photo)
        ImageView projectIcon;          // sports project icon
        @BindView(R.id.tv_project)
        TextView projectName;       // sports project name
        @BindView(R.id.tv_pie_per)
        TextView tvPie;
        @BindView(R.id.tv_pie_time)
        TextView tvHours;
        @BindView(R.id.top_line)
        View topLine;
        public ViewHolder(View itemView) {
            super(itemView);

        }


    }
}

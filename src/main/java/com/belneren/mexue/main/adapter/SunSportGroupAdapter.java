/*
 * Shows one row per SportBean with year, month, actual and planned time, and a nested list of days
 * drawn by SunSportCenterAdapter. The constructor reads five labels from resources, and
 * bindViewHolder joins them with the bean's values. Clicks on a nested day pass through
 * handleEditClick to the listener given to setListener, together with the outer row position, the
 * inner day position and a flag. The base adapter calls onCreateViewHolder and onInitView.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.SunSportsDay;
import com.belneren.mexue.web.bean.SportBean;

public class SunSportGroupAdapter extends BaseAdapter2 {

    /**
     * Stays null until setListener is called, and clicks are dropped while it is null.
     */
    private OnEditClickListener listener;

    public void setListener(OnEditClickListener listener) {
        this.listener = listener;
    }

    private String yearLabel;
    private String monthLabel;
    private String actualTimeLabel;
    private String planTimeLabel;
    private String hourLabel;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object object, int position) {
        // The list must hold only SportBean items, or this cast throws.
        bindItem(holder, (SportBean) object, position);
    }


    public SunSportGroupAdapter(Context context) {
        super(context);

        yearLabel = context.getResources().getString(R.string.year);
        monthLabel = context.getResources().getString(R.string.month);
        actualTimeLabel = context.getResources().getString(R.string.real_time_motion);
        planTimeLabel = context.getResources().getString(R.string.plan_time_motion);
        hourLabel = context.getResources().getString(R.string.hour);
    }

    public void bindItem(BaseViewHolder holder, SportBean bean, int position) {
        if (bean == null) {
            return;
        }

        if (holder instanceof ViewHolder) {
            bindViewHolder((ViewHolder) holder, bean, position);
        }
    }

    private void bindViewHolder(ViewHolder holder, SportBean bean, int position) {
        holder.yearText.setText(bean.getYear() + yearLabel);
        holder.monthText.setText(bean.getMonth() + monthLabel);
        String actual = actualTimeLabel + bean.getActuallyTime() + hourLabel;
        holder.sportsDurationText.setText(actual);
        // For example, a plan time of "10" shows planTimeLabel + "10" + hourLabel.
        holder.planText.setText(planTimeLabel + bean.getPlanTime() + hourLabel);
        // set layout recycler
        if (bean.getData() != null && bean.getData().size() > 0) {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            // A new inner adapter is created on each bind, so a recycled row always shows the days
            // of its current bean.
            SunSportCenterAdapter adapter = new SunSportCenterAdapter(mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.mRecyclerView.setLayoutManager(linearLayoutManager);

            holder.mRecyclerView.setAdapter(adapter);
            adapter.setList(bean.getData());
            // The lambda captures this bean and the outer position as of this bind. The listener
            // therefore receives the index the row had when it was last bound.
            adapter.setOnItemClickListener((holder1, pos) -> handleEditClick(bean, position, holder1, pos));

        } else {
            holder.mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void handleEditClick(SportBean bean, int position, BaseViewHolder holder1, int pos) {
        if (listener == null) {
            return;
        }
        // An editable day gives flag true, and a non-editable day with entries gives false. A
        // non-editable day with no entries produces no call. For example, outer row 2 with an
        // editable first day calls onEditClick(2, 0, true). pos indexes bean.getData(), which is
        // the same list given to the inner adapter.
        if ("1".equals(bean.getData().get(pos).getIsEdit())) {
            listener.onEditClick(position, pos, true);
        } else if (bean.getData().get(pos).getData() != null && bean.getData().get(pos).getData().size() > 0) {
            listener.onEditClick(position, pos, false);
        }
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.sun_sports_group_item, parent, false));
    }

    public interface OnEditClickListener {
        /**
         * position is the outer month row, Pos is the day inside it, and flag is true only for an
         * editable day.
         */
        void onEditClick(int position, int Pos, boolean flag);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.sun_sports_list_group_year)
        TextView yearText;
        @BindView(R.id.sun_sports_list_group_month)
        TextView monthText;
        @BindView(R.id.sun_sports_list_group_actual_time)
        TextView sportsDurationText;
        @BindView(R.id.sun_sports_list_group_plan_time)
        TextView planText;
        @BindView(R.id.ssgi_recyclerView)
        RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

        }


    }

}

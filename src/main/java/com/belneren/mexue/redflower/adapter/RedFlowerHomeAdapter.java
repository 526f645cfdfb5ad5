/*
 * Shows one row per FlowerRemindBean in a summary list: a name, a quality arrow, a flower count
 * and a remind count. The row background and divider are chosen from the row's place in the list.
 * onCreateViewHolder inflates the row, and onInitView hands each bean to ViewHolder.bindData
 * through bindViewHolder. bindData stores the position as a tag on the two clickable containers.
 * onClick reads that tag back and reports it to the listener set through setListener, with 1 for
 * the flower container and -1 for the remind container.
 */
package com.belneren.mexue.redflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.FlowerRemindBean;
import com.belneren.mexue.main.bean.FlowerRemindPoint;
import com.belneren.mexue.util.StatUtils;

import java.util.ArrayList;

public class RedFlowerHomeAdapter extends BaseAdapter2<FlowerRemindBean> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, FlowerRemindBean model, int position) {
        FlowerRemindBean bean = (FlowerRemindBean) model;
        bindViewHolder(holder, bean, position);
    }

    /**
     * Receives row taps; it must be set before any row is tapped, because onClick calls it
     * directly.
     */
    private OnItemActionListener listener;
    private ArrayList<FlowerRemindPoint> points;

    public RedFlowerHomeAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates without attaching to group because RecyclerView attaches the row itself; passing
     * group still lets the layout's own layout params apply.
     */
    public ViewHolder createItemViewHolder(ViewGroup group, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.red_flower_home_items, group, false));
    }

    public void bindViewHolder(BaseViewHolder holder, FlowerRemindBean model , int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(model, position);
        }
    }

    public void setPoints(ArrayList<FlowerRemindPoint> points) {
        this.points = points;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_container)
        LinearLayout itemContainer;
        @BindView(R.id.arrow_view)
        ImageView arrowView;
        @BindView(R.id.type_view)
        TextView typeView;
        @BindView(R.id.flower_container)
        LinearLayout flowerContainer;
        @BindView(R.id.flower_num_view)
        TextView flowerNumView;
        @BindView(R.id.remind_container)
        LinearLayout remindContainer;
        @BindView(R.id.remind_num_view)
        TextView remindNumView;
        @BindView(R.id.bottom_line)
        View bottomLineView;
        @BindView(R.id.empty_line)
        View emptyLineView;

        public ViewHolder(View convertView) {
            super(convertView);
        }

        public void bindData(FlowerRemindBean bean, int position) {
            if (bean == null) {
                return;
            }
            // The one-item case is tested first so a lone row gets its own background rather than
            // the first-row one. For three items, positions 0, 1 and 2 get the first-row, middle
            // and last-row backgrounds.
            if (getItemCount() == 1) {
                itemContainer.setBackgroundResource(R.drawable.soffffffra6);
            } else if (position == 0) {
                itemContainer.setBackgroundResource(R.drawable.sofffffftopleftrightra6);
            } else if (position == getItemCount() - 1) {
                itemContainer.setBackgroundResource(R.drawable.soffffffbottomleftrightra6);
            } else {
                itemContainer.setBackgroundResource(R.drawable.soffffffra0);
            }

            typeView.setText(bean.getName());
            // Qualities 1 to 5 each pick an arrow drawable; any other value matches no case and
            // leaves the arrow background as it is.
            switch (bean.getQuality()) {
                case 1:
                    arrowView.setBackgroundResource(R.drawable.flower_arrow_de);
                    break;
                case 2:
                    arrowView.setBackgroundResource(R.drawable.flower_arrow_zhi);
                    break;
                case 3:
                    arrowView.setBackgroundResource(R.drawable.flower_arrow_ti);
                    break;
                case 4:
                    arrowView.setBackgroundResource(R.drawable.flower_arrow_mei);
                    break;
                case 5:
                    arrowView.setBackgroundResource(R.drawable.flower_arrow_lao);
                    break;
            }

            // String.valueOf is needed because setText with a bare int would be read as a string
            // resource id.
            flowerNumView.setText(String.valueOf(bean.getRedFlowerCout()));
            remindNumView.setText(String.valueOf(bean.getIssueCount()));

            // Only the last row swaps its bottom divider for the empty line; in a list of 4 that
            // is position 3.
            if (position == getItemCount() - 1) {
                bottomLineView.setVisibility(View.GONE);
                emptyLineView.setVisibility(View.VISIBLE);
            } else {
                bottomLineView.setVisibility(View.VISIBLE);
                emptyLineView.setVisibility(View.GONE);
            }
            // The position is stored as an Integer tag so onClick can recover it from whichever
            // container was tapped.
            flowerContainer.setTag(position);
            remindContainer.setTag(position);
        }

        @OnClick({R.id.flower_container, R.id.remind_container})
        public void onClick(View view) {
            // Unboxes the tag set in bindData, which holds the position from this row's latest
            // bind.
            int position = (Integer) view.getTag();
            switch (view.getId()) {
                case R.id.flower_container:
                    listener.onItemAction(1, position);
                    break;
                case R.id.remind_container:
                    listener.onItemAction(-1, position);
                    break;
            }
            // Logged after either container is tapped, with the same event name for both.
            StatUtils.logConfiguredEvent("smallRedFlower_dezhitimeilao");
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * type is 1 for a flower tap and -1 for a remind tap; position is the value tagged at bind
     * time.
     */
    public interface OnItemActionListener {
        void onItemAction(int type, int position);
    }

}

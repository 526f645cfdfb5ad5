/*
 * Lists hot-activity entries with two row kinds, chosen by each bean's type: type 1 gets an empty
 * placeholder row, and any other type gets a full row with a logo, title, read and partake counts,
 * and a time. BaseAdapter2 hands each item to onInitView, and each holder fills itself through the
 * abstract ActivityHolder.bind. Taps on a full row report the row's position to the listener set
 * through setOnActivityClickListener.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.widget.RoundImageView;

public class TeamFeedBackActivityAdapter extends BaseAdapter2<TeamFeedBackHotActivitysBean> {
    private ActivityClickListener listener;

    public TeamFeedBackActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's own type as the view type, so a row's holder class follows its data.
        TeamFeedBackHotActivitysBean bean = getList().get(position);
        return bean.getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, TeamFeedBackHotActivitysBean item, int position) {
        bindItem(viewHolder, item, position);
    }

    public ActivityHolder createHolder(ViewGroup parent, int viewType) {
        // view type 1 is the empty placeholder row
        if (viewType != 1) {
            return new ViewHolder(mInflater.inflate(R.layout.item_team_feedback_hot_activitys, parent, false));
        } else {
            return new EmptyHolder(mInflater.inflate(R.layout.item_empty, parent, false));
        }
    }

    public void bindItem(BaseViewHolder viewHolder, TeamFeedBackHotActivitysBean bean, int position) {
        // Any holder that is not an EmptyHolder is cast to ViewHolder; this holds because
        // createHolder makes only these two classes.
        if (viewHolder instanceof EmptyHolder) {
            ((EmptyHolder) viewHolder).bind(bean, position);
        } else {
            ((ViewHolder) viewHolder).bind(bean, position);
        }
    }

    public void setOnActivityClickListener(ActivityClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends ActivityHolder {
        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.logo)
        RoundImageView logoView;
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.browse_view)
        TextView browseView;
        @BindView(R.id.comment_view)
        TextView commentView;
        @BindView(R.id.type_view)
        TextView typeView;
        @BindView(R.id.short_view)
        View shortLineView;
        @BindView(R.id.long_view)
        View longLineView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TeamFeedBackHotActivitysBean bean, int position) {
            GlideImageUtils.loadWithPlaceholder(bean.getImg(), logoView, R.drawable.shape_activity_bottom);
            titleView.setText(bean.getActivityTitle());
            browseView.setText(String.valueOf(bean.getReadCount()));
            commentView.setText(String.valueOf(bean.getPartakeCount()));
            typeView.setText(bean.getTime());
            // Only the last row shows longLineView and hides shortLineView; every other row does
            // the reverse.
            if (position == getItemCount() - 1) {
                shortLineView.setVisibility(View.GONE);
                longLineView.setVisibility(View.VISIBLE);
            } else {
                shortLineView.setVisibility(View.VISIBLE);
                longLineView.setVisibility(View.GONE);
            }
            // Stores the position as the container's tag and reads it back in the click handler,
            // so a tap reports the position from this row's latest bind.
            itemContainer.setTag(Integer.valueOf(position));
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    listener.onActivityClick(position);
                }
            });
        }
    }

    class EmptyHolder extends ActivityHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TeamFeedBackHotActivitysBean bean, int position) {

        }
    }

    /**
     * Shared base that lets bindItem call bind without knowing which row kind it holds.
     */
    private abstract class ActivityHolder extends BaseViewHolder {
        public ActivityHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(TeamFeedBackHotActivitysBean bean, int position);
    }

    public interface ActivityClickListener {
        void onActivityClick(int position);
    }
}

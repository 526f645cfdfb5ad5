/*
 * Shows a list of hot activity entries. For each position it chooses between a full content row
 * and an empty placeholder row, based on the bean's type value. getItemViewType reads the type,
 * onCreateViewHolder inflates the matching layout, and onInitView hands each bean to that holder's
 * bind. The content row fills its texts and image, picks a divider depending on whether it is the
 * last row, and reports clicks by position to the listener set through setOnItemClickListener.
 */
package com.belneren.mexue.growth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;

public class TeamFeedBackHotActivitysAdapter extends BaseAdapter2 {

    /**
     * Receives the tapped row's position. It stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    public TeamFeedBackHotActivitysAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is used as the view type. Every list element must therefore be a
        // TeamFeedBackHotActivitysBean, and any other element fails the cast.
        return ((TeamFeedBackHotActivitysBean) getList().get(position)).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // view type 1 is the empty placeholder row
        if (viewType != 1) {
            // Any type other than 1, for example 0 or 2, gets the content row layout. Inflating
            // with attachToRoot set to false leaves attaching the row to the parent.
            return new ViewHolder(mInflater
                    .inflate(R.layout.item_team_feedback_hot_activitys, parent, false));
        } else {
            return new EmptyViewHolder(mInflater
                    .inflate(R.layout.item_empty, parent, false));
        }
    }

    @Override
    public void onInitView(BaseAdapter2.BaseViewHolder holder, Object obj, int position) {

        TeamFeedBackHotActivitysBean feedBackBean = (TeamFeedBackHotActivitysBean) obj;

        // Dispatch follows the holder class chosen in onCreateViewHolder rather than the bean's
        // type. The two agree as long as getItemViewType is the only source of viewType.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind(feedBackBean, position);
        } else {
            ((ViewHolder) holder).bind(feedBackBean, position);
        }

    }

    /**
     * The content row. Its fields are filled by the matching ViewBinding class from the ids in the
     * annotations.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.logo)
        ImageView logoView;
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

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(TeamFeedBackHotActivitysBean feedBackBean, int position) {

            // The image URL is built as the bean's img, then ImageUrlUtils.RESIZE_P60_URL, then
            // "/resize,w_60". It is loaded at 60 by 60 pixels with corners rounded by 10, with the
            // drawable resource as the placeholder.
            GlideImageUtils.loadRoundedSized(feedBackBean.getImg() + ImageUrlUtils.RESIZE_P60_URL+"/resize,w_60", logoView,
                    R.drawable.soccccccra6, new GlideImageUtils.RoundedCornersTransformation(10), 60, 60);

            titleView.setText(feedBackBean.getActivityTitle());
            browseView.setText(String.valueOf(feedBackBean.getReadCount()));
            commentView.setText(String.valueOf(feedBackBean.getPartakeCount()));
            typeView.setText(feedBackBean.getTime());

            // Only the final row shows the long divider; for example, with getItemCount() at 5,
            // only position 4 does. Every other row shows the short divider. Both visibilities are
            // set on each bind, because a holder reused for another position keeps its old state.
            if (position == getItemCount() - 1) {
                shortLineView.setVisibility(View.GONE);
                longLineView.setVisibility(View.VISIBLE);
            } else {
                shortLineView.setVisibility(View.VISIBLE);
                longLineView.setVisibility(View.GONE);
            }

            // A new click listener is set on every bind. At click time it reads the position back
            // from the tag and passes it to the listener field, so whichever listener is current
            // then gets the call.
            itemContainer.setTag(position);
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    listener.onItemClick(position);
                }
            });

        }
    }

    /**
     * The placeholder row for view type 1. Its bind leaves the inflated views as they are.
     */
    class EmptyViewHolder extends BaseViewHolder {
        @BindView(R.id.logo)
        ImageView logoView;
        @BindView(R.id.title)
        TextView titleView;

        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(TeamFeedBackHotActivitysBean feedBackBean, int position) {

        }
    }

    /**
     * A shared base type that lets onInitView call bind on either row holder with the cast bean.
     */
    private abstract class BaseViewHolder extends BaseAdapter2.BaseViewHolder {

        public BaseViewHolder(View view) {
            super(view);
        }

        public abstract void bind(TeamFeedBackHotActivitysBean teamFeedBackBean, int position);
    }


    /**
     * A callback for taps on content rows. It receives the adapter position stored at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

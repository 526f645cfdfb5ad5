/*
 * Lists growth messages in a RecyclerView, one row layout per message. The caller supplies the
 * list at construction or later through setItems, which redraws everything. onBindViewHolder fills
 * a row from one bean: avatar, image, name, content and time. A "like" message shows a praise icon
 * in place of its text. Row clicks go to an optional OnItemClickListener, which the ViewHolder
 * reads from the adapter at click time.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.CommonViewHolder;
import com.belneren.mexue.bean.GrowthMessageBean;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

import java.util.List;

public class GrowthMsgRecyclerViewAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Held by reference and may be null; getItemCount then reports 0.
     */
    List<GrowthMessageBean> items;
    Context context;
    LayoutInflater inflater;
    private OnItemClickListener listener;

    public GrowthMsgRecyclerViewAdapter(Context context, List<GrowthMessageBean> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<GrowthMessageBean> items){
        // The list is not copied, so later changes to it show up only after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is ignored.
        View view = inflater.inflate(R.layout.growth_msg_recyclerview_adapter_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(context, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        GrowthMessageBean bean = items.get(position);
        if(bean == null){
            return;
        }
        ViewHolder viewHolder = (ViewHolder)holder;
        //内容top
        LinearLayout.LayoutParams playout = new LinearLayout.LayoutParams(viewHolder.overLayout.getLayoutParams());
        // Holders are reused across positions, so the margin is set on every bind: the 10 dp top
        // gap goes only to the first row, and any other row resets it to 0.
        if(position == 0){
            //第一条
            playout.setMargins(0, ScreenUtils.dp2px(context, 10), 0, 0);
        } else {
            playout.setMargins(0, 0, 0, 0);
        }
        viewHolder.overLayout.setLayoutParams(playout);
        //头像
        GlideImageUtils.loadCircle(bean.getPhotoUrl(), viewHolder.imgAvatar, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
        //图片
        GlideImageUtils.loadWithPlaceholder(bean.getImageUrl(), viewHolder.imageView, R.drawable.soededed);
        //名字
        viewHolder.tvName.setText(bean.getUserName());
        //点赞状态显示
        if("like".equals(bean.getType())){
            viewHolder.imgPraiseState.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setVisibility(View.GONE);
        } else {
            viewHolder.imgPraiseState.setVisibility(View.GONE);
            viewHolder.tvContent.setVisibility(View.VISIBLE);
        }
        //内容
        viewHolder.tvContent.setText(bean.getContent());
        //时间
        viewHolder.tvTime.setText(DateUtils2.formatTime(bean.getCreatedTime()));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ViewHolder extends CommonViewHolder {

        @BindView(R.id.gmrai_over_layout)RelativeLayout overLayout;
        @BindView(R.id.gmrai_avatar)ImageView imgAvatar;
        @BindView(R.id.gmrai_image)ImageView imageView;
        @BindView(R.id.gmrai_name)TextView tvName;
        @BindView(R.id.gmrai_praise_state)ImageView imgPraiseState;
        @BindView(R.id.gmrai_msg_content)TextView tvContent;
        @BindView(R.id.gmrai_msg_time)TextView tvTime;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            // The click handler reads the position when the click happens rather than when the row
            // is bound, so it follows rows that have moved.
            itemView.setOnClickListener(v -> notifyItemClick(itemView, v));
        }

        private void notifyItemClick(View view, View clickedView) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or the data is changing.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}

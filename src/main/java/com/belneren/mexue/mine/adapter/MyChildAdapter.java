/*
 * Lists children in a RecyclerView, each row with a round avatar, the real name and a button. The
 * child flagged current gets a plain label with no click handler; every other child gets a styled
 * switch button whose click hands the row position to the OnChildSwitchListener given at
 * construction. Rows come from the BaseAdapter2 list as MyChildBean.StuListBean, cast in
 * onInitView and drawn by bindItem.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mine.bean.MyChildBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;

public class MyChildAdapter extends BaseAdapter2 {
    private OnChildSwitchListener listener;

    public MyChildAdapter(Context context,OnChildSwitchListener listener) {
        super(context);
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        bindItem(holder, (MyChildBean.StuListBean) data, position);
    }

    public void bindItem(BaseViewHolder baseViewHolder, MyChildBean.StuListBean myChildBean, final int position) {
        if (baseViewHolder != null && baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            // The divider is hidden only on the first row; both branches are needed because
            // holders are recycled.
            if(position == 0){
                holder.line.setVisibility(View.GONE);
            }else{
                holder.line.setVisibility(View.VISIBLE);
            }
            loadAvatar(myChildBean.getPhoto(), holder.head);
            holder.realName.setText(myChildBean.getRealName());
            if(myChildBean.isIsCurrent()){
                holder.switchButtom.setText(mContext.getResources().getString(R.string.current_child));
                // The current-child branch also clears the listener and background, or a holder
                // recycled from a switchable row would keep them.
                holder.switchButtom.setOnClickListener(null);
                // Resource id 0 removes any background.
                holder.switchButtom.setBackgroundResource(0);
                holder.switchButtom.setTextColor(mContext.getResources().getColor(R.color.rgb333333));
            }else{
                holder.switchButtom.setText(mContext.getResources().getString(R.string.switch_child));
                holder.switchButtom.setBackgroundResource(R.drawable.button_corners_shape);
                holder.switchButtom.setTextColor(mContext.getResources().getColor(R.color.white));
                // The position is captured at bind time, so the listener reports the index the row
                // had when it was last bound.
                holder.switchButtom.setOnClickListener(view -> onSwitchClicked(position,view));
            }
        }

    }
    private void onSwitchClicked(int position ,View view){
        // Uses the listener passed to the constructor; it must be non-null.
        listener.onChildSelected(position);
    }

    private void loadAvatar(String imageUrl, ImageView view) {
        // The stored photo path is turned into a full URL, loaded and cropped to a circle, with
        // the default student avatar as placeholder.
        GlideImageUtils.loadCircle(
                ImageUrlUtils.toUserPhotoUrl(imageUrl),
                view,
                R.drawable.student_avatar_default,
                new GlideImageUtils.CircleCropTransformation());
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int itemViewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_mychild, parent, false));
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_stu_list_head)
        ImageView head;

        @BindView(R.id.tv_stu_list_realName)
        TextView realName;

        @BindView(R.id.tv_stu_list_change)
        Button switchButtom;

        @BindView(R.id.view_stu_list_line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the adapter position of the child whose switch button was tapped.
     */
    public interface OnChildSwitchListener{
        void onChildSelected(int position);
    }
}

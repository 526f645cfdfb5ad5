/*
 * Lists ParentBean entries as rows showing relation, user name and a verified or unverified label.
 * A long press on an unverified row opens a confirmation dialog whose callback passes that
 * parent's id to OnParentDeleteListener.deleteparent; the listener does the actual removal.
 * Verified rows take the long press but do nothing. showCallDialog offers a second dialog that,
 * through its callback, opens the dialer for a number once the SIM state check passes.
 */
package com.belneren.mexue.mine.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mine.bean.ParentBean;
import com.belneren.mexue.util.DialogUtils;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.SimCardUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PhoneTextView;

public class MyParAdapter extends BaseAdapter2 {
    /**
     * Set once in the constructor and used only by deleteParent; it must be non-null by the time a
     * delete is confirmed.
     */
    public OnParentDeleteListener listener;

    public MyParAdapter(Context context, OnParentDeleteListener listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, Object data, int position) {
        bindItem(viewHolder, (ParentBean) data, position);
    }

    public void bindItem(BaseViewHolder viewHolder, final ParentBean parentBean, final int position) {
        if (viewHolder instanceof ViewHolder){
            ViewHolder holder = (ViewHolder) viewHolder;
            // The divider is hidden only above the first row; both branches are needed because
            // holders are recycled.
            if(position==0){
                holder.viewParentsLine.setVisibility(View.GONE);
            }else{
                holder.viewParentsLine.setVisibility(View.VISIBLE);
            }
            // The relation label shows the parent type text as stored in the bean.
            holder.tvParentsListRelation.setText(parentBean.getParentType());
            if(parentBean.isVerified()){
                holder.tvParentsListVerified.setText(mContext.getResources().getString(R.string.verified));
                holder.tvParentsListVerified.setTextColor(mContext.getResources().getColor(R.color.rgb4a90e2));
            }else{
                holder.tvParentsListVerified.setText(mContext.getResources().getString(R.string.unverified));
                holder.tvParentsListVerified.setTextColor(mContext.getResources().getColor(R.color.rgb333333));
            }
            // The user name is what the phone-styled view shows.
            holder.tvParentsListPhone.setText(parentBean.getUserName());
            // A fresh listener on each bind keeps a recycled row tied to the parent it now shows.
            holder.clParentsItem.setOnLongClickListener(v -> onParentLongClick(parentBean,v));
        }
    }

    private boolean onParentLongClick(ParentBean parentBean, View v) {
        if(!parentBean.isVerified()){
            confirmDelete(parentBean.getId());
        }
        // Returning true marks the long press as handled for verified and unverified rows alike,
        // so no normal click follows it.
        return true;
    }
    public void confirmDelete(final String id) {
        DialogUtils.showConfirmDialog(
                mContext,
                mContext.getResources().getString(R.string.prompt),
                mContext.getResources().getString(R.string.sure_delete_parent),
                mContext.getResources().getString(R.string.cancel),
                mContext.getResources().getString(R.string.determine),
                () -> deleteParent(id));
    }
    private void deleteParent(String id){
        // Only the id is passed on; the listener must remove the row and refresh the list itself.
        listener.deleteparent(id);
    }
    public void showCallDialog(final String phone) {
        DialogUtils.showConfirmDialog(
                mContext,
                "",
                phone,
                mContext.getResources().getString(R.string.cancel),
                mContext.getResources().getString(R.string.call),
                () -> callPhone(phone));

    }
    private void callPhone(String phone) {
        // The call goes ahead only when the SIM state equals 1; any other value shows the no-SIM
        // toast.
        if (SimCardUtil.getSimState(mContext) == 1) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            // NEW_TASK lets the activity start even when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToastText(mContext, mContext.getResources().getString(R.string.callphone_refuse));
            }
        } else {
            ToastUtil.showToastText(mContext, mContext.getResources().getString(R.string.no_install_sim));
        }
    }
    private void loadAvatar(String imageUrl, ImageView view) {
        GlideImageUtils.loadCircle(
                ImageUrlUtils.toUserPhotoUrl(imageUrl),
                view,
                R.drawable.student_avatar_default,
                new GlideImageUtils.CircleCropTransformation());
    }
    public BaseViewHolder createItemHolder(ViewGroup parent, int itemViewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_par, parent, false));
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.view_parents_line)
        View viewParentsLine;
        @BindView(R.id.iv_right_arrow)
        ImageView ivRightArrow;
        @BindView(R.id.iv_parents_list_head)
        ImageView ivParentsListHead;
        @BindView(R.id.tv_parents_list_relation)
        TextView tvParentsListRelation;
        @BindView(R.id.tv_parents_list_phone)
        PhoneTextView tvParentsListPhone;
        @BindView(R.id.tv_parents_list_verified)
        TextView tvParentsListVerified;
        @BindView(R.id.cl_parents_item)
        ConstraintLayout clParentsItem;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the id of an unverified parent whose deletion the user confirmed.
     */
    public interface OnParentDeleteListener {
        void deleteparent(String id);
    }
}

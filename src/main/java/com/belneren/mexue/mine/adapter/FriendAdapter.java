/*
 * Lists FriendBean entries, each row showing an avatar, the parent type as its label, and an
 * invite status button. bindItem picks a fixed drawable when the bean has no photo id and
 * otherwise loads the photo as a circle. It then sets the label, and sets the button from the
 * bean's IfFirstLogin string. A whole-row click listener is fixed per holder and reports the
 * holder's current adapter position to the OnItemClickListener set by the caller.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.CommonViewHolder;
import com.belneren.mexue.mine.bean.FriendBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Held by reference. setFriends swaps it and redraws every row, and a null list counts as zero
     * rows.
     */
    List<FriendBean> friends;
    OnItemClickListener listener;
    LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public FriendAdapter(Context context, List<FriendBean> friends) {
        this.context = context;
        this.friends = friends;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFriends(List<FriendBean> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CommonViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_invite_friend_list, parent, false);
        return new ViewHolder(context, view);
    }

    public void bindItem(CommonViewHolder holder, int position) {
        FriendBean item = friends.get(position);
        // A null entry is skipped, and the row keeps its previous contents.
        if (item == null) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;
        // With no photo id, a parent type equal to the literal below gets icon_friend_add. Any
        // other parent type, null included, gets progress_week_background.
        if (TextUtils.isEmpty(item.getPhotoId())) {
            if ("家人".equals(item.getParentType())) {
                viewHolder.ivItemFriendAvater.setImageResource(R.drawable.icon_friend_add);
            } else {
                viewHolder.ivItemFriendAvater.setImageResource(R.drawable.progress_week_background);
            }
        } else {
            // A photo id is turned into a URL by ImageUrlUtils.toUserPhotoUrl and cropped to a
            // circle, with flower_icon_head2 as the default image.
            GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(item.getPhotoId()),
                    viewHolder.ivItemFriendAvater, R.drawable.flower_icon_head2,
                    new GlideImageUtils.CircleCropTransformation());
        }
        if (!TextUtils.isEmpty(item.getParentType())) {
            viewHolder.tvItemFriendName.setText(item.getParentType());
        } else {
            // The label is cleared explicitly, so a recycled row never keeps the previous friend's
            // text.
            viewHolder.tvItemFriendName.setText("");
        }
        // When IfFirstLogin is null or empty, the button is not touched and keeps the visibility
        // and text from an earlier binding.
        if (!TextUtils.isEmpty(item.getIfFirstLogin())) {
            String friendRegist = item.getIfFirstLogin();
            // Java checks the case labels before default, whatever order they are written in.
            // "default" shows the friend_yaoqiing text and "false" hides the button. Any other
            // value, for example "true", falls to the default branch and shows friend_yaoqiing_no.
            switch (friendRegist) {
                default:
                    viewHolder.btItemFriendStatus.setVisibility(View.VISIBLE);
                    viewHolder.btItemFriendStatus.setText(context.getResources().getString(R.string.friend_yaoqiing_no));
                    break;
                case "default":
                    viewHolder.btItemFriendStatus.setVisibility(View.VISIBLE);
                    viewHolder.btItemFriendStatus.setText(context.getResources().getString(R.string.friend_yaoqiing));
                    break;
                case "false":
                    viewHolder.btItemFriendStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }

    class ViewHolder extends CommonViewHolder {
        @BindView(R.id.iv_item_friend_avater)
        ImageView ivItemFriendAvater;
        @BindView(R.id.tv_item_friend_name)
        TextView tvItemFriendName;
        @BindView(R.id.bt_item_friend_status)
        Button btItemFriendStatus;

        public ViewHolder(Context context, View view) {
            super(context, view);
            // Set once per holder on the whole row, with the position read at click time.
            // getAdapterPosition() gives -1 if the holder is no longer bound.
            view.setOnClickListener(v -> onItemClicked(view, v));
        }

        private void onItemClicked(View view, View v) {
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return friends != null ? friends.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int postion);
    }
}

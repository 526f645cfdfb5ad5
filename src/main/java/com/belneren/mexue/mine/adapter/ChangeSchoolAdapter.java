/*
 * Lists UserInfoItem entries, one row each with a photo, the real name and the school name, plus a
 * choose button. The list is held by reference and replaced through setItems, which redraws every
 * row; getItemCount reports 0 while the list is null. The click listener is fixed per holder when
 * the holder is created and reports the holder's current adapter position. The caller maps that
 * position back into its own list.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.CommonViewHolder;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.List;

public class ChangeSchoolAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Shared with the caller, not copied, so changes made to that list show only after a notify
     * call.
     */
    List<UserInfoItem> items;
    OnItemClickListener listener;
    LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from newViewHolder, so both this cast and the later cast to
        // ViewHolder hold.
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ChangeSchoolAdapter(Context context, List<UserInfoItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<UserInfoItem> items) {
        this.items = items;
        // Redraws every row. Passing null empties the list, because getItemCount then returns 0.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CommonViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_change_school_list, parent, false);
        return new ViewHolder(context, view);
    }

    public void bindItem(CommonViewHolder holder, int position) {
        UserInfoItem item = items.get(position);
        // A null entry is skipped, and the row's views keep whatever a previous binding put there.
        if (item == null) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvChangeSchoolName.setText(item.getRealName());
        viewHolder.tvChangeSchoolDetail.setText(item.getSchoolName());
        // Loads the photo URL as given, cropped to a circle, with flower_icon_head2 passed as the
        // default image.
        GlideImageUtils.loadCircle(item.getPhotoUrl(), viewHolder.ivChangeSchoolIcon,
                R.drawable.flower_icon_head2, new GlideImageUtils.CircleCropTransformation());
    }

    class ViewHolder extends CommonViewHolder {
        @BindView(R.id.iv_change_school_icon)
        ImageView ivChangeSchoolIcon;
        @BindView(R.id.tv_change_school_name)
        TextView tvChangeSchoolName;
        @BindView(R.id.tv_change_school_detail)
        TextView tvChangeSchoolDetail;
        @BindView(R.id.bt_change_school_choose)
        Button btChangeSchoolChoose;

        public ViewHolder(Context context, View view) {
            super(context, view);
            // The listener is attached once per holder. The position is looked up at click time,
            // so a recycled holder reports the row it currently shows.
            btChangeSchoolChoose.setOnClickListener((buttonView) -> {
                onChooseClick(view, buttonView);
            });
        }

        private void onChooseClick(View view, View buttonView) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder is not
            // bound to a row, and that value is passed on unchanged.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int postion);
    }
}

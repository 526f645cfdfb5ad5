/*
 * Shows a list of picture strings as thumbnail rows, each with a delete button. The base adapter
 * calls onCreateViewHolder and onInitView, which hand off to createItemHolder to inflate the row
 * and to bindItem to load the picture. bindItem also wires the delete button to the listener given
 * through setDeleteListener.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.util.GlideImageUtils;

public class HomeworkAddPictureAdapter extends BaseAdapter2 {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseAdapter2.BaseViewHolder holder, Object data, int position) {
        bindItem(holder, (String)data, position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    private OnDeleteClickListener deleteListener;

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public HomeworkAddPictureAdapter(Context context) {
        super(context);
    }

    public void bindItem(BaseViewHolder holder, String pic, int position) {
        // A null entry is skipped, so the holder keeps whatever it last showed.
        if (pic == null) return;
        if (holder instanceof ViewHolder) {
            bindHolder((ViewHolder)holder, pic, position);
        }
    }

    private void bindHolder(ViewHolder holder, String pic, final int position) {
        GlideImageUtils.loadWithPlaceholder(pic, holder.imageView, R.drawable.default_square_image);
        // The click listener is replaced on every bind, so a recycled row reports the position it
        // was last bound to. If no listener is set, the tap is ignored.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(position);
                }
            }
        });
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new ViewHolder(mInflater.inflate(R.layout.homewok_add_pic_view_item, parent, false));
    }

    class ViewHolder extends BaseAdapter2.BaseViewHolder {

        @BindView(R.id.img_item)
        ImageView imageView;
        @BindView(R.id.delete)
        ImageView deleteBtn;

        public ViewHolder(View view) {
            super(view);
        }
    }
}

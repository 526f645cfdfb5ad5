/*
 * Grid adapter for the image picker: each row shows either the add tile or a local image with a
 * checkmark and a selection mask. Views are reused through a ViewHolder kept in the view's tag.
 * Checkmark taps are reported by position to the listener, which decides selection, while the
 * adapter only displays each item's selected flag.
 */
package com.belneren.mexue.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.bean.PicShowAddBean;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.util.GlideImageUtils;

import java.io.File;

public class PicShowAdapter2 extends BaseListAdapter<PicShowBean> {

    private OnCheckListener listener;

    public PicShowAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicShowAdapter2.ViewHolder holder;
        // Child views are inflated and looked up only for new rows; recycled rows take their
        // holder from the tag.
        if (convertView == null) {
            holder = new PicShowAdapter2.ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_image, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.checkmark = (ImageView) convertView.findViewById(R.id.checkmark);
            holder.mask = convertView.findViewById(R.id.mask);
            holder.addButton = (TextView) convertView.findViewById(R.id.add_btn);
            convertView.setTag(holder);
        } else {
            holder = (PicShowAdapter2.ViewHolder) convertView.getTag();
        }

        // Every visibility is set in both branches because a recycled view may last have shown the
        // other kind of item.
        if (getItem(position) instanceof PicShowAddBean) {
            holder.imageView.setVisibility(View.GONE);
            holder.checkmark.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.checkmark.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            File f = new File(getItem(position).getImgUrl());
            // A missing file shows the placeholder directly instead of going through the image
            // loader.
            if (f.exists()) {
                GlideImageUtils.loadWithPlaceholder(getItem(position).getImgUrl(), holder.imageView, R.drawable.soededed);
            } else {
                holder.imageView.setImageResource(R.drawable.soededed);
            }
        }


        // Also applied to the add tile, using its own selected flag.
        if (getItem(position).isSelected()) {
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.mask.setVisibility(View.GONE);
        }

        // 勾选标记显示选中状态，点击时回传位置
        holder.checkmark.setSelected(getItem(position).isSelected());
        // Re-tagged on every bind because the view is reused, so the click reports the row
        // currently shown.
        holder.checkmark.setTag(position);
        holder.checkmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tempP = (Integer) v.getTag();
                // The listener must be set before any tap, since it is called without a null
                // check.
                listener.onCheck(tempP);
            }
        });
        return convertView;
    }

    public void setOnItemCheckListener(PicShowAdapter2.OnCheckListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView checkmark;
        View mask;
        TextView addButton;
    }

    /**
     * onCheck receives the row position of the tapped checkmark.
     */
    public interface OnCheckListener {
        void onCheck(int countSelect);
    }

}

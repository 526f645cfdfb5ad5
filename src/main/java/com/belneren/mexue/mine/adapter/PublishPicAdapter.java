/*
 * Shows picked image paths in a grid capped at maxCount cells, 9 unless setMaxCount changes it,
 * with an add cell at the end while there is room. getCount reports the list size plus one until
 * the cap is reached, and getView decides for each position whether to draw a stored image with a
 * delete badge or the add cell. Tapping delete removes that path from the adapter's list by index
 * and redraws the grid.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.List;

public class PublishPicAdapter extends BaseListAdapter<String> {

    /**
     * Upper bound on cells shown; getCount and getView both read it.
     */
    private int maxCount = 9;

    public PublishPicAdapter(Context context) {
        super(context);
    }
    // One extra cell for the "add" button until the maximum is reached.
    @Override
    public int getCount() {
        // For example, 3 images give 4 cells, and 9 images with the default cap give 9 cells and
        // no add cell.
        if(super.getCount()>=maxCount){
            return maxCount;
        }else{
            return super.getCount()+1;
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicViewHolder holder = null;
        if(convertView == null){
            holder = new PicViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.publish_pic_view_item,null);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.img_item);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.delete);
            holder.addImage = (ImageView) convertView.findViewById(R.id.img_add);
            convertView.setTag(holder);
        }else{
            holder = (PicViewHolder) convertView.getTag();
        }
        // With an empty list the single cell at position 0 is the add cell.
        if(super.getCount()==0){
            GlideImageUtils.loadWithPlaceholder("",holder.itemImage, R.drawable.soededed);
            holder.addImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);
        }else if(super.getCount()==maxCount){
            GlideImageUtils.loadWithPlaceholder(getItem(position),holder.itemImage, R.drawable.soededed);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.addImage.setVisibility(View.GONE);
        }else{
            // Otherwise positions below the list size are images and the next one is the add cell;
            // with 3 images, position 3 is the add cell.
            if(position<super.getCount()){
                GlideImageUtils.loadWithPlaceholder(getItem(position),holder.itemImage, R.drawable.soededed);
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.addImage.setVisibility(View.GONE);
            }else{
                GlideImageUtils.loadWithPlaceholder("",holder.itemImage, R.drawable.soededed);
                holder.addImage.setVisibility(View.VISIBLE);
                holder.deleteImage.setVisibility(View.GONE);
            }
        }
        // The position is kept in the tag so the click handler knows which entry to remove when it
        // fires.
        holder.deleteImage.setTag(position);
        holder.deleteImage.setOnClickListener(v -> onDeleteClicked(v));
        return convertView;
    }

    private void onDeleteClicked(View v) {
        // The tag is unboxed to int so that remove below removes by index, not by matching an
        // object.
        int position = (int) v.getTag();
        List<String> strings = getList();
        strings.remove(position);
        // The redraw rebinds every cell, which also refreshes the position tags shifted by the
        // removal.
        notifyDataSetChanged();
    }

    public void setMaxCount(int count){
        // No redraw happens here; notifyDataSetChanged must be called for a new cap to show.
        maxCount = count;
    }

    class PicViewHolder{
        ImageView itemImage;
        ImageView deleteImage;
        ImageView addImage;
    }

}

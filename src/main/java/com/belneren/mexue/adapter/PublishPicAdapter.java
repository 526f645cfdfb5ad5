/*
 * Backs the picture grid of a publish screen: each PicShowBean becomes a rounded image cell with a
 * delete button. While fewer than maxCount pictures exist, one extra cell at the end shows an add
 * button. getCount decides whether that extra cell exists, and getView works out from the list
 * size and position which of the three cell states to show. Deleting a picture also removes files
 * whose paths contain the picture's file name from two compressed-image folders, then drops the
 * item and refreshes the grid.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.widget.RoundImageView;

import java.io.File;
import java.util.List;

public class PublishPicAdapter extends BaseListAdapter<PicShowBean> {
    /**
     * Upper bound on cells. setMaxCount changes it, and getCount uses it on its next call.
     */
    private int maxCount = 9;
    private GlideImageUtils.RoundedCornersTransformation cornerOptions = new GlideImageUtils.RoundedCornersTransformation(6);
    public PublishPicAdapter(Context context) {
        super(context);
    }
    @Override
    public int getCount() {
        // One extra cell for the "add" button until the limit is reached
        if (super.getCount() >= maxCount) {
            // With maxCount 9: 3 pictures give 4 cells, the last being the add cell; 9 or more
            // pictures give exactly 9 cells and no add cell.
            return maxCount;
        }
        return super.getCount() + 1;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder holder = null;
        if (convertView == null) {
            holder = new PicViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.publish_pic_view_item, null);
            holder.image = (RoundImageView) convertView.findViewById(R.id.img_item);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
            holder.addButton = (ImageView) convertView.findViewById(R.id.img_add);
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }
        // Four cases: an empty list shows only the add cell; a full list shows a picture in every
        // cell; a position below the picture count shows a picture with delete; the one remaining
        // position is the add cell.
        if (super.getCount() == 0) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else if (super.getCount() == maxCount) {
            GlideImageUtils.loadRounded(getItem(position).getImgUrl(), holder.image, R.drawable.soedededra6, cornerOptions);
            // Delete stays hidden when the only picture is also the limit, which happens only when
            // maxCount is 1.
            if (super.getCount() == 1) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            holder.addButton.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
        } else if (position < super.getCount()) {
            holder.image.setVisibility(View.VISIBLE);
            GlideImageUtils.loadRounded(getItem(position).getImgUrl(), holder.image, R.drawable.soedededra6, cornerOptions);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        // The listener is attached to every cell, but the button is shown only on picture cells,
        // so a click always has an item at the stored position.
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                String nameDate = ImageUtil.getFileName(getItem(position).getImgUrl());
                // Matching files in both folders are removed before the list item, because the
                // file name is taken from the item still in the list.
                deleteFilesContaining("/compressImage",nameDate);
                deleteFilesContaining("/compressFilterImage",nameDate);

                getList().remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Recycles the bitmap behind an ImageView's BitmapDrawable if it has not been recycled yet.
     * After this the view must not draw that bitmap again. Null views, empty views and other
     * drawable types are left alone.
     */
    public void recycleImage(ImageView iv) {
        if (iv == null || iv.getDrawable() == null) {
            return;
        }
        Drawable drawable = iv.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable temp = (BitmapDrawable) drawable;
            if (temp != null) {
                Bitmap bitmap = temp.getBitmap();
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }
    class PicViewHolder {
        RoundImageView image;
        ImageView deleteButton;
        ImageView addButton;
    }
    
    // Deletes every file under the given path whose path contains nameDate
    private void deleteFilesContaining(String path,String nameDate){
    	// The match is a substring test on the full path, so every listed path containing nameDate
    	// anywhere is deleted recursively. A null or empty listing deletes nothing.
    	List<String> mwCameraPath=ImageUtil.listFilePaths(path);
    	if(mwCameraPath!=null&&mwCameraPath.size()>0){
			for (int i = 0; i < mwCameraPath.size(); i++) {
				if(mwCameraPath.get(i).contains(nameDate)){
					ImageUtil.deleteRecursively(new File(mwCameraPath.get(i)));
				}
			}
		}
    }
}

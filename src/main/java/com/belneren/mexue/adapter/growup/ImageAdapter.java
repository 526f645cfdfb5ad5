/*
 * Grid adapter that shows square thumbnails of FileModel images loaded with Picasso. The
 * constructor and setAdapterData both pass the incoming list through initImageAdapter, which drops
 * duplicates and copies what is left into the adapter's own list. getView then fixes each cell at
 * image_width and loads the completed view URL into it. The cell width is computed once, in the
 * constructor, from the screen width and the size of the initial list.
 */
package com.belneren.mexue.adapter.growup;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.util.Resolution;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 成长页面图片缩略图
 */
public class ImageAdapter extends BaseAdapter {

    private FragmentActivity context;
    private List<FileModel> imagelist;
    private int image_width;
    private LayoutInflater inflater;

    public ImageAdapter(FragmentActivity context, List<FileModel> imagelist) {
        this.context = context;
        initImageAdapter(imagelist);
        inflater = LayoutInflater.from(this.context);
        // With a null list, image_width stays 0.
        if (imagelist != null) {
            int imageSize = imagelist.size();
            int width = Resolution.getWidth(context);
            // One, two or four images get two columns; any other count gets three. Example: on a
            // 1080px screen where 45dp is 135px and 50dp is 150px, two columns give (1080 - 135) /
            // 2 = 472 and three give (1080 - 150) / 3 = 310.
            if (imageSize == 1 || imageSize == 2 || imageSize == 4) {
                image_width = (width - ConvertUtils.dp2px(context, 45)) / 2;
            } else {
                image_width = (width - ConvertUtils.dp2px(context, 50)) / 3;
            }
        }
    }

    public void setAdapterData(List<FileModel> imagelist) {
        initImageAdapter(imagelist);
        this.notifyDataSetChanged();
    }

    private void initImageAdapter(List<FileModel> imagelist) {
        // The adapter's list is created once and afterwards only cleared and refilled, so getCount
        // never sees null.
        if (this.imagelist == null) {
            this.imagelist = new ArrayList<FileModel>();
        }
        // A null input makes filterImage return null, which leaves the current images unchanged.
        List<FileModel> filterImageList = filterImage(imagelist);
        if (filterImageList == null || filterImageList.size() < 0) {
            return;
        }
        this.imagelist.clear();
        this.imagelist.addAll(filterImageList);
    }

    @Override
    public int getCount() {
        return imagelist.size();
    }

    @Override
    public Object getItem(int position) {
        return imagelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = inflater.inflate(R.layout.image_shows_item, parent, false);
            // Fixes each cell as an image_width square, the same size Picasso resizes to below.
            convertView.setLayoutParams(new AbsListView.LayoutParams(image_width, image_width));
            viewHold.imageView = (ImageView) convertView.findViewById(R.id.image_shows_item_image);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        String url = UrlUtil.getCompleteUrl(imagelist.get(position).getViewUrl());
        // The request is tagged with the activity so Picasso can pause or cancel loads by that
        // tag. Decoding as RGB_565 at the cell size keeps each bitmap small, and noPlaceholder
        // leaves a recycled cell's old image in place until the new one arrives.
        Picasso.with(context).load(url).tag(context).noPlaceholder().config(Bitmap.Config.RGB_565).resize(image_width, image_width).into(viewHold.imageView);

        return convertView;
    }

    private class ViewHold {
        private ImageView imageView;
    }

    /**
     * 对客户端图片进行过滤，过滤掉本身list的重复数据
     */
    private List<FileModel> filterImage(List<FileModel> files) {

        if (files == null) {
            return null;
        }
        List<FileModel> newImagelist = new ArrayList<FileModel>();
        for (int i = 0; i < files.size(); i++) {
            FileModel image = files.get(i);
            // contains relies on FileModel.equals, so that method decides what counts as a
            // duplicate. The first occurrence is kept, and order is preserved.
            if (!newImagelist.contains(image)) {
                newImagelist.add(image);
            }
        }

        return newImagelist;
    }
}

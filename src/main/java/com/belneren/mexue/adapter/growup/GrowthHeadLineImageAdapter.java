/*
 * Supplies square thumbnails for one post's image grid. The constructor copies the given files
 * into the adapter's own list without duplicates, and sets the cell width to the screen width less
 * a fixed non-image width and the column gaps, divided by the column count. getView uses that
 * width for both the cell size and Picasso's resize. Collapsed, it shows at most three images;
 * expanded, it shows all of them.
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
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GrowthHeadLineImageAdapter extends BaseAdapter {
    private FragmentActivity context;
    private List<FileModel> imagelist;
    private int image_width;
    /**
     * One transformation with 6dp rounded corners is shared by every cell.
     */
    private RoundedCornersTransformation transformation;
    private LayoutInflater inflater;
    private boolean isSpread;

    /**
     * The width and isSpread are set for any list, empty or not, so images given later through
     * setAdapterData have a size. A null list throws inside filterImage.
     */
    public GrowthHeadLineImageAdapter(FragmentActivity context,
                                      List<FileModel> imagelist, int unVisitsWidth, int numColumns, int horizontalSpacing, boolean isSpread) {
        // The context must be set before the inflater and the dp conversion that use it.
        this.context = context;
        initImageAdapter(imagelist);
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
        inflater = LayoutInflater.from(this.context);
        if (imagelist != null) {
            this.isSpread = isSpread;
            int count = imagelist.size();
            // 计算每张图片的宽度

            int availableWidth = Resolution.getWidth(this.context) - unVisitsWidth
                    - (numColumns - 1) * horizontalSpacing;
            // Example: a 1080px screen, 255px of fixed width, and 2 gaps of 30px leaves 765px, so
            // each of 3 columns is 255px. Integer division drops any remainder.
            image_width = availableWidth / numColumns;

        }

    }

    /**
     * Replaces the contents of the existing list, so the width computed in the constructor still
     * applies.
     */
    public void setAdapterData(List<FileModel> list) {
        this.initImageAdapter(list);
        notifyDataSetChanged();
    }

    /**
     * 更新图片数据
     *
     * @param list
     */
    private void initImageAdapter(List<FileModel> list) {
        // The list is created once, then cleared and refilled, so the adapter never holds the
        // caller's list.
        if (this.imagelist == null) {
            this.imagelist = new ArrayList<FileModel>();
        }

        List<FileModel> mlist = filterImage(list);
        if (mlist != null && mlist.size() >= 0) {
            this.imagelist.clear();
            this.imagelist.addAll(mlist);
        }
    }

    /**
     * 过滤重复的图片数据
     */
    private List<FileModel> filterImage(List<FileModel> list) {

        // contains relies on FileModel.equals. The first occurrence of each file is kept, in the
        // original order.
        List<FileModel> mList = new ArrayList<FileModel>();
        for (int i = 0; i < list.size(); i++) {
            FileModel model = list.get(i);
            if (!mList.contains(model)) {
                mList.add(model);
            }
        }

        return mList;
    }

    @Override
    public int getCount() {
        // Example: 5 images collapsed gives 3 cells, 2 images gives 2, and 5 images expanded gives
        // 5.
        int length = 3;
        if (isSpread) {
            length = imagelist.size();
        } else if (imagelist.size() < 3) {
            length = imagelist.size();
        }
        return length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold holder = null;
        if (convertView == null) {
            holder = new ViewHold();
            convertView = inflater.inflate(
                    R.layout.item_growth_headline_image, parent, false);
            // The square size is set only when a cell is inflated; recycled cells keep it.
            AbsListView.LayoutParams param=new AbsListView.LayoutParams(image_width, image_width);
            convertView.setLayoutParams(param);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.image_shows_item_image);
            convertView.setTag(holder);

        } else {
            holder = (ViewHold) convertView.getTag();
        }
        // The grid loads the view URL, while the full-screen viewer uses the file URL.
        String item = imagelist.get(position).getViewUrl();
        String url = UrlUtil.getCompleteUrl(item);
        // RGB_565 uses half the memory per pixel of ARGB_8888. Tagging the request with the
        // context lets Picasso pause or cancel it by that tag.
        Picasso.with(context).load(url).tag(context)
                .config(Bitmap.Config.RGB_565)
                .transform(transformation)
                .resize(image_width, image_width)
                .placeholder(R.drawable.item_growth_headline_default_image)
                .error(R.drawable.item_growth_headline_default_image).into(holder.imageView);

        return convertView;
    }

    private class ViewHold {
        private ImageView imageView;
    }
}

/*
 * Feeds the picture editor's pager one full-page FIT_CENTER ImageView per PicShowBean. Glide loads
 * the image from a file when the path names an existing file, and as a URL otherwise. Each page
 * view is its own key object. getItemPosition reports every page as gone, so notifyDataSetChanged
 * rebuilds all pages from the current list.
 */
package com.belneren.mexue.widget.picshowview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.bean.PicShowBean;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Picture pages of the picture editor: a local file path is loaded as a file, anything else as a
 * URL.
 */
public class PicEditAdapter extends PagerAdapter {

    private final Context context;
    private final List<PicShowBean> pics;

    public PicEditAdapter(Context context, List<PicShowBean> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = pics.get(position).getImgUrl();
        // A null path skips the file check and goes to Glide as a URL.
        File file = path == null ? null : new File(path);
        if (file != null && file.exists()) {
            Glide.with(context).load(file).into(imageView);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so removals or changes in the list show up.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

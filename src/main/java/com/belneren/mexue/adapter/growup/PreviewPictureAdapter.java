/*
 * Pager adapter that shows a list of picture paths, one ImageView a page. A path starting with
 * "http" is loaded as a web address and any other non-empty path as a local file. setData swaps in
 * a new list and forces every page to be rebuilt.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the picture preview: one picture a page, from the web or from a local file.
 */
public class PreviewPictureAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Never null: the constructor and setData both install a list.
     */
    private List<String> list = new ArrayList<>();

    public PreviewPictureAdapter(Context context, List<String> list) {
        this.context = context;
        setData(list);
    }

    public void setData(List<String> list) {
        // The list is copied, so later changes to the caller's list do not reach the pager until
        // setData is called again; null becomes an empty list.
        this.list = list != null ? new ArrayList<>(list) : new ArrayList<String>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Deleting a picture shifts the others, so every page is drawn again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = list.get(position);
        if (url != null && url.startsWith("http")) {
            Picasso.with(context).load(url).placeholder(R.drawable.home_list_default).into(imageView);
        } else if (url != null && url.length() > 0) {
            Picasso.with(context).load(new File(url)).placeholder(R.drawable.home_list_default).into(imageView);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

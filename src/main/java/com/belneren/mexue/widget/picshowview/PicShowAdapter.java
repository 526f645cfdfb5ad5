/*
 * Feeds a full-screen picture pager one FIT_CENTER ImageView per PicShowBean and forwards a tap on
 * any picture to the OnPicShowListener. isNet, fixed at construction, decides the source. With
 * isNet, paths go to Glide as URLs. Otherwise they are loaded as local files, with a fallback
 * drawable when the path is null or the file is missing. Each page view is its own key, and it is
 * removed from the container when the pager destroys the page.
 */
package com.belneren.mexue.widget.picshowview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.PicShowBean;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Full-screen picture pages. A tap on a picture tells the listener (to show or hide the title).
 * With isNet the paths are URLs, else local files.
 */
public class PicShowAdapter extends PagerAdapter {

    public interface OnPicShowListener {
        void onPicClick();
    }

    private final Context context;
    private final List<PicShowBean> pics;
    private final boolean isNet;
    /**
     * The listener may stay null, and taps are then ignored. It can be set after pages exist,
     * because the click handler reads it at tap time.
     */
    private OnPicShowListener listener;

    public PicShowAdapter(Context context, List<PicShowBean> pics, boolean isNet) {
        this.context = context;
        this.pics = pics;
        this.isNet = isNet;
    }

    public void setOnPicShowListener(OnPicShowListener listener) {
        this.listener = listener;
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
        // With isNet the path goes to Glide unchecked, even when it is null.
        if (isNet) {
            Glide.with(context).load(path).into(imageView);
        } else if (path != null && new File(path).exists()) {
            Glide.with(context).load(new File(path)).into(imageView);
        } else {
            // Without a usable local file the page shows this fixed drawable rather than staying
            // empty.
            imageView.setImageResource(R.drawable.soededed);
        }
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPicClick();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Pager adapter for a picture viewer screen: each page is a new full-size ImageView loaded from
 * the photo list. A tap on any page flips the screen's title bar between shown and hidden, and the
 * bottom bar follows the same state only when the constructor decided collecting is offered.
 */
package com.belneren.mexue.adapter.growup;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.MviewPager;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The pages of the growth picture viewer: one picture a page. A tap on a picture hides or shows
 * the viewer's title bar, and its collect bar where the viewer may collect the picture (someone
 * other than the sender, on a record that allows collecting).
 */
public class GrowthPicturePreview extends PagerAdapter {

    private final MviewPager activity;
    private final List<PhotoUrl> list;
    private final boolean showBottomBar;

    public GrowthPicturePreview(MviewPager activity, List<PhotoUrl> list, String senderId, String userId,
                                boolean isallowCollect) {
        this.activity = activity;
        this.list = list;
        // Worked out once: the bar is offered only when the sender and viewer ids differ and
        // collecting is allowed; two null ids count as equal, so they hide it.
        this.showBottomBar = !TextUtils.equals(senderId, userId) && isallowCollect;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PhotoUrl photo = list.get(position);
        // photoUrl is preferred; imgUrl is the fallback when it is empty, and with both empty the
        // page stays blank.
        String url = !TextUtils.isEmpty(photo.getPhotoUrl()) ? photo.getPhotoUrl() : photo.getImgUrl();
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(activity).load(url).placeholder(R.drawable.home_list_default).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBars();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void toggleBars() {
        View titleBar = activity.getTitleBar();
        if (titleBar == null) {
            return;
        }
        // The bottom bar is set to the title bar's new state rather than flipped on its own, so
        // the two bars stay in step.
        int visibility = titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        titleBar.setVisibility(visibility);
        if (showBottomBar && activity.getBottomBar() != null) {
            activity.getBottomBar().setVisibility(visibility);
        }
    }
}

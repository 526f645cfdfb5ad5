/*
 * Wraps a BannerHome carousel in a FrameLayout, loads its images through PicassoBannerImageLoader
 * and shows the frame only while there is at least one image. setData turns the banner beans into
 * image URLs. startAutoPlay and stopAutoPlay pass straight through to the carousel.
 */
package com.belneren.mexue.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belneren.mexue.bean.HomeLoopImgBean;
import com.belneren.mexue.widget.banner.Banner;
import com.belneren.mexue.widget.banner.BannerHome;
import com.belneren.mexue.widget.banner.PicassoBannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The community's banner: the home banner images in a looping carousel. It hides itself while it
 * has no images.
 */
public class CommunityBannerView extends FrameLayout {

    private final BannerHome banner;

    public CommunityBannerView(Context context) {
        this(context, null);
    }

    public CommunityBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new BannerHome(context);
        banner.setImageLoader(new PicassoBannerImageLoader());
        banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(6);
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        // Converts 150dp to pixels: on a screen with density 2.0 this gives 300 px, and the cast
        // drops any fraction.
        int height = (int) (150 * getResources().getDisplayMetrics().density);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // The view starts hidden and stays hidden until setData brings images.
        setVisibility(GONE);
    }

    public void setData(List<HomeLoopImgBean> banners) {
        List<String> images = new ArrayList<>();
        // A null list is treated like an empty one, which hides the view.
        if (banners != null) {
            for (HomeLoopImgBean bean : banners) {
                images.add(bean.getImgUrl());
            }
        }
        // Visibility is set before the update, and the carousel is still updated when the list is
        // empty.
        setVisibility(images.isEmpty() ? GONE : VISIBLE);
        banner.update(images);
    }

    public void startAutoPlay() {
        banner.startAutoPlay();
    }

    public void stopAutoPlay() {
        banner.stopAutoPlay();
    }
}

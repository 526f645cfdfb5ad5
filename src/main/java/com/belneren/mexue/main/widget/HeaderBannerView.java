/*
 * Home banner header. setData maps a list of banner beans to image URLs, configures and starts the
 * BannerHome carousel, and routes taps by each bean's link type to a special-activity screen, a
 * topic detail or a web page. An empty or null list hides the banner instead. setAutoPlay and
 * setBannerVisibility let the host pause the carousel or hide it.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.bean.HomeLoopImgBean;
import com.belneren.mexue.main.activity.ActivitysSpecialActivity;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.banner.BannerHome;
import com.belneren.mexue.widget.banner.OnBannerClickListener;
import com.belneren.mexue.widget.banner.PicassoBannerImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeaderBannerView extends BaseView {
    @BindView(R.id.banner)
    BannerHome mBanner;

    public HeaderBannerView(Context context) {
        super(context);
    }

    public HeaderBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The configuration is reapplied on every setData call: 5000 ms between auto-advanced pages, a
     * 10 dp page margin converted to pixels, and three offscreen pages kept.
     */
    public void initBanner() {
        mBanner.setBannerStyle(0);
        mBanner.setImageLoader(new PicassoBannerImageLoader());
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setPageMargin(ScreenUtils.dip2px(mContext, 10.0F));

        mBanner.setIndicatorGravity(6);
        mBanner.setOffscreenPageLimit(3);
    }

    public void setData(final List<HomeLoopImgBean> banners) {
        initBanner();
        List<String> images = new ArrayList<>();
        // A null or empty list hides the banner and returns before the click listener is replaced
        // or the images are updated.
        if (null == banners || banners.size() == 0) {
            mBanner.setVisibility(GONE);
            return;
        } else {
            for (HomeLoopImgBean bean : banners) {
                images.add(bean.getImgUrl());
            }
        }

        mBanner.setVisibility(VISIBLE);

        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is treated as 1-based, so position 1 maps to banners.get(0).
                // The check lets a position equal to the list size through, which reaches the last
                // bean.
                if (position > banners.size()) {
                    return;
                }
                HomeLoopImgBean banner = banners.get(position - 1);
                if (banner != null) {

                    int linkType = banner.getLinkType();

                    switch (linkType) {
                        // 活动专题
                        case 61:
                            // The clicked position is passed along as text here, and again as the
                            // entry code for the web launcher below.
                            mContext.startActivity(ActivitysSpecialActivity.getStartIntent(mContext,"banner",""+position));
                            break;
                        // 话题详情
                        case 121:
                            mContext.startActivity(TopicDetailActity.createIntent(mContext, banner.getLinkUrl(), position));
                            break;
                        default:
                            WebLauncher.from(mContext).setModuleCode("banner").setEntryCode("" + position).setUrl(banner.getLinkUrl()).startNow();
                            break;
                    }
                }
                // The event is logged for every click that passes the position check, including
                // clicks whose bean is null.
                StatUtils.logConfiguredEvent("home_banner");

            }
        });
        mBanner.update(images);
        mBanner.start();
    }

    public void setAutoPlay(boolean autoPlay) {
        // mBanner is null after unbind, and the call is ignored then. setBannerVisibility has no
        // such check.
        if (mBanner == null) {
            return;
        }
        if (autoPlay) {
            mBanner.startAutoPlay();
        } else {
            mBanner.stopAutoPlay();
        }
    }

    public void setBannerVisibility(int visibility) {
        mBanner.setVisibility(visibility);
    }

    @Override
    protected int getContentView() {
        return R.layout.header_home_banner;
    }

}

/*
 * Header that wraps an auto-playing image banner with a circle indicator, advancing every 5
 * seconds and loading images through PicassoBannerImageLoader. setData hides the banner when the
 * list is empty. Otherwise it stores the list, passes the image ids to the banner, and sets a
 * click handler. A click opens the item's content URL in a web view and records a "banner"
 * analytics event.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.bean.SpecialInfoHeadImgs;
import com.belneren.mexue.util.PicassoBannerImageLoader;
import com.belneren.sdk.view.banner.Banner;
import com.belneren.sdk.view.banner.OnBannerClickListener;
import com.belneren.sdk.view.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class SpecialBannerHeader extends LinearLayout {
    private Banner mBanner;
    private View view;
    private List<SpecialInfoHeadImgs> list;
    private Context context;


    public SpecialBannerHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_special_banner, this);
        mBanner = (Banner) view.findViewById(R.id.banner);
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new PicassoBannerImageLoader());
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        mBanner.setOffscreenPageLimit(3);
        // Autoplay starts here, before any data exists; setData later calls start once images have
        // been supplied.
        mBanner.startAutoPlay();
    }

    public void setData(List<SpecialInfoHeadImgs> list) {

        if (list == null || list.size() == 0) {
            mBanner.setVisibility(GONE);
        } else {
            mBanner.setVisibility(VISIBLE);
            // Stored so the click listener can look up the item behind a tapped page.
            this.list = list;
            startBanner(mBanner);
            mBanner.start();
        }

    }

    private void startBanner(Banner banner) {
        //设置图片集合
        List<String> imagePaths = new ArrayList<>();
        for (SpecialInfoHeadImgs item : list) {
            imagePaths.add(item.getImgId());
        }
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions are treated as 1-based, with item position-1 chosen. With 3 items,
                // position 3 selects index 2 and position 4 is ignored.
                if (position <= list.size()) {
                    SpecialInfoHeadImgs modelItem = list.get(position - 1);
                    if (modelItem != null) {
                        WebViewLauncher.of(context)
                                .setUrl(modelItem.getContentUrl())
                                .startAppendVersionUrlActivity();
                        UMengUtils.onEvent(context, "banner");
                    }
                }

            }
        });
        //Banner设置方法全部调用完毕时最后调用
        banner.update(imagePaths);
    }

}

/*
 * Shows a carousel of images as one row of a vlayout list, where each slide opens a topic, an
 * article or a web page when tapped. All setup runs in the holder's constructor: the banner gets
 * its style, image loader, animation and timing, a click listener is attached, and the image URLs
 * are handed over, so binding has nothing left to do. The list passed to the constructor is read
 * once when the holder is built and again on each tap.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.main.activity.ActivitysSpecialActivity;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.PicassoBannerImageLoader;
import com.belneren.sdk.model.ImgAndLink;
import com.belneren.sdk.view.banner.Banner;
import com.belneren.sdk.view.banner.OnBannerClickListener;
import com.belneren.sdk.view.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends DelegateAdapter.Adapter<HomeBannerAdapter.BannerViewHolder>{

    private List<ImgAndLink> mBannerModelItems;
    private Context mContext;


    public HomeBannerAdapter(Context context, List<ImgAndLink> bannerModelItems) {
        mContext = context;
        mBannerModelItems = bannerModelItems;
    }



    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        return layoutHelper;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list gives no row, so a holder, and with it startBanner's loop over the list, is
        // only created when the list exists. An empty list still gives one row.
        return mBannerModelItems == null ? 0 : 1;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder{

        private Banner mBanner;

        public BannerViewHolder(View itemView) {
            super(itemView);

            mBanner = (Banner) itemView.findViewById(R.id.banner);
            initView();
        }

        private void initView() {
            // 设置banner样式 带indicator 的网路图片
            mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
            // 设置图片加载器
            mBanner.setImageLoader(new PicassoBannerImageLoader());
            // 设置banner动画效果
            mBanner.setBannerAnimation(Transformer.Default);
            // 设置是否自动轮播
            mBanner.isAutoPlay(true);
            // 设置轮播时间
            mBanner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            mBanner.setIndicatorGravity(6);
            //设置预加载图片的数量
            mBanner.setOffscreenPageLimit(3);
            mBanner.startAutoPlay();
            startBanner(mBanner);
            mBanner.start();
        }

        private void startBanner(Banner banner) {
            // Collects one URL per item in list order, so slide positions follow list indexes.
            List<String> imagePaths = new ArrayList<>();
            for (ImgAndLink item : mBannerModelItems) {
                imagePaths.add(item.getImgUrl());
            }
            banner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The listener treats positions as starting at 1: position 1 reads item 0, and
                    // a position equal to the list size reads the last item. The same 1-based
                    // position is also passed on as the entry code.
                    if (position <= mBannerModelItems.size()) {
                        ImgAndLink modelItem = mBannerModelItems.get(position - 1);
                        if (modelItem != null) {
                            switch (modelItem.getLinkType()) {
                                // Link type 61 opens the special activity screen with module
                                // banner and the position as entry, and 121 opens an article whose
                                // id is the link URL. Any other type opens the link URL through
                                // startAppendVersionUrlActivity, and only that branch logs the
                                // banner event.
                                case 61:// 专题
                                    mContext.startActivity(ActivitysSpecialActivity.getStartIntent(mContext, "banner", "" + position));
                                    break;
                                case 121://文章
                                    mContext.startActivity(TopicDetailActity.createIntent(mContext, modelItem.getLinkUrl(), position));
                                    break;

                                default:
                                    WebViewLauncher.of(mContext)
                                            .setModuleCode("banner")
                                            .setEntryCode("" + position)
                                            .setUrl(modelItem.getLinkUrl()).startAppendVersionUrlActivity();
                                    UMengUtils.onEvent(mContext,"banner");
                                    break;
                            }
                        }
                    }
                }

            });
            banner.update(imagePaths);

        }
    }
}

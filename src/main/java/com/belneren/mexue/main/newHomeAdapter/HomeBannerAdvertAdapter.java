/*
 * Shows a single banner-style advertisement row in a vlayout list and routes a tap by the item's
 * target code. Each bind copies the advert id and image URL into a new GetAdsListItem for the
 * AdsFrameLayout. It also replaces the layout's tap listener, which reads the stored item when
 * tapped. A null item leaves the row unbound.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.main.activity.ActivitysSpecialActivity;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.view.AdsFrameLayout;
import com.belneren.sdk.model.GetAdsListItem;
import com.belneren.sdk.model.ImgAndLink;
import com.belneren.sdk.utils.ConvertUtils;

public class HomeBannerAdvertAdapter extends DelegateAdapter.Adapter<HomeBannerAdvertAdapter.AdvertisementViewHolder> {
    private ImgAndLink mData ;
    private Context mContext;
    private RoundedCornersTransformation transformation ;
    /**
     * The item may be null; the row count stays at one either way.
     */
    public HomeBannerAdvertAdapter(Context context, ImgAndLink getAdsList) {
        mData = getAdsList;
        mContext = context;
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 5),0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        return singleLayoutHelper;
    }

    @Override
    public AdvertisementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdvertisementViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_advertisement, parent, false));
    }

    @Override
    public void onBindViewHolder(AdvertisementViewHolder holder, int position) {
        if (mData != null) {
            // A fresh GetAdsListItem is built on each bind, filled only with the advert id and
            // picture URL from the item.
            GetAdsListItem getAdsListItem = new GetAdsListItem();
            getAdsListItem.setAdsIdId(mData.getAdvertId());
            getAdsListItem.setAdsPicUrl(mData.getImgUrl());

            holder.adsFrameLayout
                    .setData(getAdsListItem, ConvertUtils.dp2px(mContext, 0), 5);
            holder.adsFrameLayout
                    .setOnAdsFrameLayoutListener(new AdsFrameLayout.OnAdsFrameLayoutListener() {
                        @Override
                        public void onAdsFrameLayout() {
                            ImgAndLink imgAndLink = mData;
                            // The target code decides the screen. carnival opens the link in the
                            // web view only when the type flag is true, 121 opens an article with
                            // the link URL as its id, and 61 opens the special activity screen.
                            // Anything else opens the link in the web view with module
                            // banner_advert, the advert id and an entry code.
                            if (TextUtils.equals(imgAndLink.getTargetCode(),"carnival")) {//乐园
                                if (imgAndLink.getTargetType()){
                                    WebViewLauncher.of(mContext).setUrl(imgAndLink.getLinkUrl()).startCommonActivity();
                                }
                            }else if ("121".equals(imgAndLink.getTargetCode())) {//正文
                                // The adapter has one row, so the bound position is 0 and the
                                // entry value passed on is 1.
                                mContext.startActivity(TopicDetailActity.createIntent(mContext, imgAndLink.getLinkUrl(), position+1));
                            } else if ("61".equals(imgAndLink.getTargetCode())) {//专题
                                mContext.startActivity(ActivitysSpecialActivity.getStartIntent(mContext, "banner_advert", (position+1)+""));
                            } else {//正常链接
                                WebViewLauncher.of(mContext)
                                        .setModuleCode("banner_advert")
                                        .setEntryCode("" + (position+1))
                                        .setAdvertId(imgAndLink.getAdvertId())
                                        .setUrl(imgAndLink.getLinkUrl()).startCommonActivity();
                            }
                            // The advert event is logged after every tap, even a carnival tap
                            // whose flag is false and that opened nothing.
                            UMengUtils.onEvent(mContext,"advert");
                        }
                    });
        }

    }

    @Override
    public int getItemCount() {
        return 1;
    }


    public class AdvertisementViewHolder extends RecyclerView.ViewHolder {

        private ImageView mAdsView;
        /**
         * Package-private so the enclosing adapter can bind it directly.
         */
        AdsFrameLayout adsFrameLayout ;
        public AdvertisementViewHolder(View itemView) {
            super(itemView);
            mAdsView = (ImageView) itemView.findViewById(R.id.mexue_ads_image);
            adsFrameLayout = (AdsFrameLayout)itemView.findViewById(R.id.fl_ad);
        }
    }
}

/*
 * Shows one advertisement image as a single row in a vlayout list and turns a tap on it into
 * navigation. The constructor stores the advertisement, and onCreateLayoutHelper adds a 10 dp
 * bottom margin. Each bind attaches the click handler and loads the image with Picasso, showing
 * the same default drawable while loading and on error.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.sdk.model.HomeAdvertisementInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

public  class HomeAdvertisementAdapter extends DelegateAdapter.Adapter<HomeAdvertisementAdapter.AdvertisementViewHolder> {

    private HomeAdvertisementInfo mHomeAdvertisementInfo ;
    private Context mContext;
    /**
     * Keeps the Context for inflating views, converting dp and starting activities.
     */
    public HomeAdvertisementAdapter(Context context, HomeAdvertisementInfo homeAdvertisementInfo) {
        mHomeAdvertisementInfo = homeAdvertisementInfo;
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext,10));
        return singleLayoutHelper;
    }

    public AdvertisementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdvertisementViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_advertisement, parent,false));
    }

    @Override
    public void onBindViewHolder(AdvertisementViewHolder holder, int position) {

        // With no advertisement the row is still shown, but it has no click handler and no image.
        if (mHomeAdvertisementInfo == null) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A carnival target opens only when the type flag is true, through the system VIEW
                // action, so another app handles the URI. resolveActivity skips the start when no
                // app can handle it, because startActivity would otherwise throw. Any other target
                // code opens in the app's web view.
                if ("carnival".equals(mHomeAdvertisementInfo.getTargetCode())){
                    if (mHomeAdvertisementInfo.getTargetType()){//正常链接
                        Intent intentToWebView=new Intent();
                        intentToWebView.setAction("android.intent.action.VIEW");
                        Uri content_url=Uri.parse(mHomeAdvertisementInfo.getTarget());
                        intentToWebView.setData(content_url);
                        if(intentToWebView.resolveActivity(mContext.getPackageManager()) != null){
                            mContext.startActivity(intentToWebView);
                        }
                    }
                }else{
                    WebViewLauncher.of(mContext).setUrl(mHomeAdvertisementInfo.getTarget()).startCommonActivity();
                }
                // The advert event is logged on every tap, including a carnival tap that opened
                // nothing.
                UMengUtils.onEvent(mContext,"advert");
            }
        });

        Picasso.with(mContext).load(mHomeAdvertisementInfo.getImg()).placeholder(R.drawable.home_activity_default).error(R.drawable.home_activity_default).into(holder.mAdsView);

    }

    @Override
    public int getItemCount() {
        // Always one row, even when the advertisement is null.
        return 1;
    }


    public  class AdvertisementViewHolder extends RecyclerView.ViewHolder{

        private ImageView mAdsView;
        public AdvertisementViewHolder(View itemView) {
            super(itemView);
            mAdsView = (ImageView) itemView.findViewById(R.id.mexue_ads_image);
        }
    }
}

/*
 * Builds the header shown above the carnival flash-sale list: an auto-playing image banner, a row
 * of up to five entry icons, a lucky-draw image and a paged recommendation strip. The activity
 * creates it empty, forwards onStart and onStop to run and pause the banner, and calls setData
 * after base info loads. setData hands each part of the model's result to its own setter, while
 * the recommendations come from the model's top level. Taps on banner pages, the lucky-draw image
 * and the more-recommendations link open URLs in the common web view, and the more button opens
 * SnappedupProductActivity.
 */
package com.belneren.mexue.activity.carnival;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.carnival.CarnivalBannerItem;
import com.belneren.mexue.model.carnival.FunctionItem;
import com.belneren.mexue.model.carnival.HomePageModel;
import com.belneren.mexue.model.carnival.RecommendItem;
import com.belneren.mexue.util.PicassoBannerImageLoader;
import com.belneren.sdk.view.banner.Banner;
import com.belneren.sdk.view.banner.OnBannerClickListener;
import com.belneren.sdk.view.banner.Transformer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CarnivalHomePageHeader extends LinearLayout implements View.OnClickListener {
    private View view;
    private Context context;
    private Banner mBanner;
    private GridView mGridViewFiveFunction;
    private FiveFunctionAdapter mFiveFunctionAdapter;
    private View mLuckDrawLine;
    private ImageView mLuckDrawImageView;
    private View mLayoutRecommend;
    private ViewPager mVpRecomand;
    private TextView mRecomandMore;
    /**
     * Kept from the last setData call so onClick can read the more-content URL; until then it is
     * null and that tap does nothing.
     */
    private HomePageModel homePageModel;
    private HomePageModel.Result homePageResult;
    
    public CarnivalHomePageHeader(Context context) {
        super(context);
        init(context);
    }
    
    public CarnivalHomePageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public CarnivalHomePageHeader(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so each way of creating the header gets the same views and
     * listeners.
     */
    private void init(final Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout as this LinearLayout's child, so
        // both view and this find the same children.
        view = LayoutInflater.from(context).inflate(R.layout.activity_carnival_header, this);
        mBanner = (Banner) view.findViewById(R.id.banner);
        // The banner is configured and started before it has any images; startBanner supplies them
        // later.
        initBanner();
        mGridViewFiveFunction = (GridView) findViewById(R.id.gv_five); 
        mFiveFunctionAdapter = new FiveFunctionAdapter(context);
        mGridViewFiveFunction.setAdapter(mFiveFunctionAdapter);  
        mLuckDrawLine = findViewById(R.id.luck_draw_line);
        mLuckDrawImageView = (ImageView) findViewById(R.id.luck_draw);
        // This listener is replaced in setAdverty when the prize tab is shown; onClick below has
        // no case for this ID.
        mLuckDrawImageView.setOnClickListener(this);
        mLayoutRecommend = findViewById(R.id.layout_recommend);
        mVpRecomand = (ViewPager) findViewById(R.id.vp_recommend);
        // A negative page margin makes neighbouring recommendation pages overlap by that
        // dimension, so the edges of adjacent cards show.
        mVpRecomand.setPageMargin(-getResources().getDimensionPixelOffset(R.dimen.mexue_13_dip));
        mRecomandMore = (TextView) findViewById(R.id.recomand_more);
        mRecomandMore.setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,SnappedupProductActivity.class);
                context.startActivity(intent);
            }
        });
    }
    
    private void initBanner() {
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new PicassoBannerImageLoader());
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
        mBanner.setOffscreenPageLimit(3);
        mBanner.start();
    }
    
    public void setData(HomePageModel homePageModel) {
        this.homePageModel = homePageModel;
        // Precondition: homePageModel is non-null. With a null result nothing is updated.
        homePageResult = homePageModel.getResult();
        // Each setter below skips a null or empty list and leaves that section's visibility
        // unchanged, so a section hidden in the layout stays hidden when empty, and one already
        // shown stays shown.
        if (homePageResult != null) {
           startBanner(homePageResult.getHeadImgs());
           setGridData(homePageResult.getEntrys());
           // The lucky-draw image and its divider line are shown or hidden together, following the
           // result's prize-tab flag.
           if (homePageResult.isShowPrizeTab()) {
               setShowState(View.VISIBLE);
               setAdverty(homePageResult.getLuckDrawPicUrl(),homePageResult.getLuckDrawUrl());
            } else {
                setShowState(View.GONE);
            }
           setmRecommendData(homePageModel.getRecommends());
        }
    }
    public void startBanner(final List<CarnivalBannerItem> carnivalBannerItems) {
        if (carnivalBannerItems != null && carnivalBannerItems.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            List<String> imagePaths = new ArrayList<String>();
            for (CarnivalBannerItem item : carnivalBannerItems) {
                imagePaths.add(item.getImgUrl());
            }
            // A new listener is set on each call and captures this call's item list.
            mBanner.setOnBannerClickListener(new OnBannerClickListener() {      
                @Override
                public void OnBannerClick(int position) {
                    // The click position is treated as 1-based: position 1 opens the first item's
                    // content URL.
                    if (position <= carnivalBannerItems.size()) {
                        CarnivalBannerItem modelItem = carnivalBannerItems.get(position - 1);
                        if (modelItem != null) {
                            startCommonWebView(modelItem.getContentUrl());//首页头部广告banner
                        }
                    }
                }
            });
            // Image URLs are kept in item order, which matches the position - 1 lookup above.
            mBanner.update(imagePaths);
            mBanner.startAutoPlay();
        }
    }

    public void setGridData(List<FunctionItem> functionItems){
        //设置网格
        if (functionItems != null && functionItems.size() > 0) {
            mGridViewFiveFunction.setVisibility(View.VISIBLE);
            // The adapter shows at most five of these items.
            mFiveFunctionAdapter.adapter(functionItems);
        }
    }

    public void setShowState(int state) {
        mLuckDrawImageView.setVisibility(state);
        mLuckDrawLine.setVisibility(state);
    }
    
    public void setAdverty(String imageUrl,final String netUrl) {
        // The same default drawable fills the image while loading and after a load error.
        Picasso.with(context).load(imageUrl)
            .placeholder(R.drawable.carnival_entrance_banner)
                .error(R.drawable.carnival_entrance_banner).into(mLuckDrawImageView);
        mLuckDrawImageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startCommonWebView(netUrl); //跳转广告banner哪一种抽奖界面
            }
        });
    }
    
    /** 
     * 设置推荐商品数据
     */
    public void setmRecommendData(List<RecommendItem> recommendItems){
        if(recommendItems != null && recommendItems.size() > 0){
            mLayoutRecommend.setVisibility(View.VISIBLE);
            // A new adapter is built on each call around the given list.
            mVpRecomand.setAdapter(new RecomandAdapter(context, recommendItems));
        }
    }
    
    /**
     * 统一url跳转方式
     * @param url
     */
    private void startCommonWebView(String url) {
        // Null or empty URLs are ignored, so items without a link do nothing when tapped.
        if (!TextUtils.isEmpty(url)) {
            WebViewLauncher.of(context).setUrl(url).startCommonActivity();
        }
    }

    public void onStart() {
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }
    
    public void onStop() {
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.recomand_more:
            // Only the more-content link is handled here; with no model or an empty URL the tap
            // does nothing.
            if (homePageModel != null && !TextUtils.isEmpty(homePageModel.getMoreContentUrl())) {
                WebViewLauncher.of(context).setUrl(homePageModel.getMoreContentUrl()).startCommonActivity();
            }
            break;
        }
    }
    
    
}

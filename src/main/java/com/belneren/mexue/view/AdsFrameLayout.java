/*
 * Shows one ad banner: an image plus optional bottom-left and bottom-right badges, hidden when
 * there is nothing to show. Either a caller passes an item to setData, or volleyGetAdsList asks
 * AdsUtil for the ads of a page and position and requestListener feeds the first result into
 * setData and reports an exposure. A click on the image always reports the item's click URL. A
 * registered listener, when present, then takes the place of the default, which opens the item's
 * adsTypeValue in a web view.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.util.AdsUtil;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.sdk.model.GetAdsListItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

/**
 * 广告banner页面
 */
public class AdsFrameLayout extends FrameLayout {
    private ImageView mImageView;
    private OnAdsFrameLayoutListener listener;
    private Context context;
    private ImageView leftBottomImage;
    private TextView leftBottomText;
    private ImageView rightBottomImage;
    private TextView rightBottomText;

    public AdsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Inflates view_ads_layout into this frame and keeps its child views; every id looked up here
     * must exist in that layout, or setData later works on null views.
     */
    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ads_layout, this);
        mImageView = (ImageView) findViewById(R.id.imageView1);
        leftBottomImage = (ImageView) findViewById(R.id.left_bottom_image);
        leftBottomText = (TextView) findViewById(R.id.left_bottom_text);
        rightBottomImage = (ImageView) findViewById(R.id.right_bottom_image);
        rightBottomText = (TextView) findViewById(R.id.right_bottom_text);
    }

    /**
     * 获取广告
     *
     * @param adsPage    广告页面
     * @param adsPostion 广告位置
     */
    public void volleyGetAdsList(String adsPage, String adsPostion) {
        // Asynchronous: nothing changes here, and the reply arrives in requestListener, which
        // decides what the banner shows.
        AdsUtil.volleyGetAdsList(adsPage, adsPostion, requestListener);
    }

    /**
     * @param getAdsListItem 数据
     * @param imageMaxHeight 图片高度
     * @param defaultDimens  默认圆角dimens
     */
    public void setData(final GetAdsListItem getAdsListItem, int imageMaxHeight, int defaultDimens) {
        // An item without a picture URL counts as no ad, and the whole banner is hidden.
        if (getAdsListItem != null && !TextUtils.isEmpty(getAdsListItem.getAdsPicUrl())) {
            setVisibility(VISIBLE);
            // defaultDimens is in dp; 0 gives square corners, which is what requestListener
            // passes.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, defaultDimens), 0);
            // A positive height fixes the image height and crops the image to fill it; zero or
            // negative lets the image keep its own aspect ratio. The cast requires mImageView's
            // parent in the layout to be a RelativeLayout.
            if (imageMaxHeight > 0) {
                RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                linearLayoutParams.height = imageMaxHeight;
                mImageView.setLayoutParams(linearLayoutParams);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                mImageView.setAdjustViewBounds(true);
            }
            // The default drawable shows while the image loads and again if loading fails.
            Picasso.with(context).load(getAdsListItem.getAdsPicUrl()).placeholder(R.drawable.home_activity_default)
                    .transform(transformation).error(R.drawable.home_activity_default).into(mImageView);

            leftBottomImage.setAdjustViewBounds(true);
            rightBottomImage.setAdjustViewBounds(true);

            // When the item has no logo object, the four badge views keep whatever visibility and
            // content they last had.
            if (getAdsListItem.getAdsLogo() != null) {
                // Each corner shows its image when the URL is set and falls back to its text label
                // otherwise, so exactly one view of each pair is visible.
                if (!TextUtils.isEmpty(getAdsListItem.getAdsLogo().getAdLabelUrl())) {
                    leftBottomImage.setVisibility(VISIBLE);
                    leftBottomText.setVisibility(GONE);
                    Picasso.with(context).load(getAdsListItem.getAdsLogo().getAdLabelUrl()).into(leftBottomImage);
                } else {
                    leftBottomImage.setVisibility(GONE);
                    leftBottomText.setVisibility(VISIBLE);
                    leftBottomText.setText(getAdsListItem.getAdsLogo().getAdLabel());
                }
                if (!TextUtils.isEmpty(getAdsListItem.getAdsLogo().getSourceUrl())) {
                    rightBottomImage.setVisibility(VISIBLE);
                    rightBottomText.setVisibility(GONE);
                    Picasso.with(context).load(getAdsListItem.getAdsLogo().getSourceUrl()).into(rightBottomImage);
                } else {
                    rightBottomImage.setVisibility(GONE);
                    rightBottomText.setVisibility(VISIBLE);
                    rightBottomText.setText(getAdsListItem.getAdsLogo().getSourceLabel());
                }
            }

            // Each setData call installs a new listener that holds the current item, so a click
            // always acts on the latest ad.
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click report is sent first, whichever path the click takes afterwards.
                    AdsUtil.volleyClickAdsThird(getAdsListItem.getClickUrl());
                    // A registered listener takes over navigation entirely; the web view opens
                    // only when no listener is set and adsTypeValue is non-empty.
                    if (listener != null) {
                        listener.onAdsFrameLayout();
                    } else if (!TextUtils.isEmpty(getAdsListItem.getAdsTypeValue())) {
                        WebViewLauncher.of(getContext()).setUrl(getAdsListItem.getAdsTypeValue()).startCommonActivity();
                    }
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 获取广告回调
     */
    RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        // Parses the reply as GetAdsList and shows only the first item of a successful, non-empty
        // result, at a fixed height of 70 dp with square corners. An unsuccessful or empty result
        // leaves the banner as it was.
        @Override
        public void onSuccess(String data, Map<String, String> responseHeadMap,
                              String url, int actionId) {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(data));
            try {
                GetAdsList getAdsList = gson.fromJson(reader, GetAdsList.class);
                if (getAdsList.isSuccess()) {
                    List<GetAdsListItem> list = getAdsList.getResult();
                    if (list != null && !list.isEmpty()) {
                        // The exposure is reported right after setData, even when setData hid the
                        // banner because the item has no picture URL.
                        GetAdsListItem getAdsListItem = list.get(0);
                        AdsFrameLayout.this.setData(getAdsListItem, ConvertUtils.dp2px(AdsFrameLayout.this.context, 70), 0);
                        //广告曝光
                        AdsUtil.volleyExposureAds(getAdsListItem.getViewUrl());
                    }
                }
            } catch (Exception e) {
                // Parse failures and null results are only logged, and the banner keeps its
                // previous state.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {

            // A network error hides the banner so that no empty frame remains on the page.
            if (null != mImageView) {
                AdsFrameLayout.this.setVisibility(GONE);
            }
        }


        @Override
        public void onRequest() {

        }

    };

    /**
     * 广告点击监听
     */
    public interface OnAdsFrameLayoutListener {

        void onAdsFrameLayout();

    }

    /**
     * Only one listener is kept; passing null restores the default web view navigation.
     */
    public void setOnAdsFrameLayoutListener(OnAdsFrameLayoutListener listener) {
        this.listener = listener;
    }

}

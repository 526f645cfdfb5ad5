/*
 * Shows each recommended item as one full-page image in a ViewPager, and a tap opens the item's
 * content URL through WebViewLauncher. The list is kept by reference. Each page view is built
 * fresh with no recycling, so every instantiateItem is matched by a destroyItem that removes the
 * same view.
 */
package com.belneren.mexue.activity.carnival;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.carnival.RecommendItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 嘉年华首页的推荐商品，一页一张图，点击打开推荐的地址
 */
public class RecomandAdapter extends PagerAdapter {

    private Context mContext;
    private List<RecommendItem> mRecommendItems;

    public RecomandAdapter(Context context, List<RecommendItem> recommendItems) {
        mContext = context;
        mRecommendItems = recommendItems;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a crash.
        return mRecommendItems == null ? 0 : mRecommendItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final RecommendItem item = mRecommendItems.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty image URL skips Picasso and shows the default picture directly; a URL that
        // fails to load ends on the same picture through error().
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Picasso.with(mContext).load(item.getImgUrl())
                    .placeholder(R.drawable.carnival_default_commodity_pic_small)
                    .error(R.drawable.carnival_default_commodity_pic_small)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.carnival_default_commodity_pic_small);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a content URL still take taps but do nothing.
                if (!TextUtils.isEmpty(item.getContentUrl())) {
                    WebViewLauncher.of(mContext).setUrl(item.getContentUrl()).startCommonActivity();
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

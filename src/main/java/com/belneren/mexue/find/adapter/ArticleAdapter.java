/*
 * Fills a RecyclerView with three kinds of row: a horizontal strip of navigation entries, a banner
 * image, and article rows. getItemViewType picks the kind from the position and from whether
 * setTopNavigation or setBannerInfo has supplied data. buildViewHolder inflates the matching
 * layout, and bindViewHolder fills it. For the strip it builds a nested TopFunctionAdapter, and it
 * wires click handlers that open a web page or an activity. Both setters should run before rows
 * bind, because they decide what positions 0 and 1 become.
 */
package com.belneren.mexue.find.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.find.bean.FindListBean;
import com.belneren.mexue.main.activity.ActivitysSpecialActivity;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.web.WebLauncher;

import java.util.List;

public class ArticleAdapter extends BaseAdapter2 {
    /**
     * Navigation entries for the top strip; while this is null, position 0 is laid out as an
     * article row.
     */
    List<FindListBean.DataBean.ListNavigationBean> topNavigation;
    /**
     * Banner data for position 1; while this is null, position 1 is an article row.
     */
    private FindListBean.DataBean.BannerAdvertInfoBean bannerInfo;
    float itemWidth;
    int headerWidth;

    public ArticleAdapter(Context context) {
        super(context);
        // The divisor is the list size when there are at most four items and 4.5 otherwise. For
        // example, a 1080-pixel screen with more than four items gives 240.
        float value = (long) ScreenUtils.getScreenWidth(mContext);
        if (getList().size() <= 4) {
            itemWidth = value / (getList().size());
        } else {
            itemWidth = (float) (value / 4.5);
        }
        // The full screen width, applied to the banner image so it spans the row.
        headerWidth = ScreenUtils.getScreenWidth(mContext);
    }

    public void setBannerInfo(FindListBean.DataBean.BannerAdvertInfoBean bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * View type 0 is the navigation strip, 1 is the banner, and any other value is an article row.
     */
    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_top_list, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_header, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            // The banner's width is forced to headerWidth on creation only, so every banner holder
            // gets the screen width however the layout declares it.
            ViewGroup.LayoutParams lp = headerViewHolder.ivHeader.getLayoutParams();
            lp.width = headerWidth;
            headerViewHolder.ivHeader.setLayoutParams(lp);
            return headerViewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With topNavigation null but bannerInfo set, position 0 becomes an article row while
        // position 1 is still the banner, so the two checks are independent.
        if (position == 0 && topNavigation != null) {
            return 0;
        } else if (position == 1 && bannerInfo != null) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object object, int position) {
        // Every item is cast to ContentInfoBean whatever its row kind. Strip and banner rows bind
        // from the adapter's fields and ignore it.
        bindViewHolder(holder, (FindListBean.DataBean.ContentInfoBean) object, position);
    }

    public void bindViewHolder(BaseViewHolder holder, final FindListBean.DataBean.ContentInfoBean contentInfo, int position) {
        if (getItemViewType(position) == 0) {
            if (topNavigation != null) {
                TopViewHolder topViewHolder = (TopViewHolder) holder;
                // A new horizontal layout manager and TopFunctionAdapter are built on each bind of
                // position 0, so the strip reflects the current topNavigation list whenever that
                // row rebinds.
                LinearLayoutManager ms = new LinearLayoutManager(mContext);
                ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                topViewHolder.rvTopFunction.setLayoutManager(ms);
                TopFunctionAdapter topFunctionAdapter = new TopFunctionAdapter(mContext, topNavigation);
                topViewHolder.rvTopFunction.setAdapter(topFunctionAdapter);
            }
        } else if (getItemViewType(position) == 1) {
            if (bannerInfo != null) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The image loads with a corner radius of 5 and shows the default image as a
                // placeholder.
                GlideImageUtils.loadRoundedWithCorner(bannerInfo.getImgUrl(), headerViewHolder.ivHeader, R.drawable.new_default_image, 5);
                headerViewHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the bannerInfo field when tapped, not when bound. An
                        // empty target code goes straight to the link URL in the web launcher;
                        // "121" opens topic detail with the link URL, "61" opens the special
                        // screen with source "banner", and any other code falls back to the web
                        // launcher.
                        if (StringUtils.isEmpty(bannerInfo.getTargetCode())) {
                            WebLauncher.from(mContext).setUrl(bannerInfo.getLinkUrl()).startNow();
                            return;
                        }
                        switch (bannerInfo.getTargetCode()) {
                            case "121":
                                mContext.startActivity(TopicDetailActity.createIntent(mContext, bannerInfo.getLinkUrl(), 0));
                                break;
                            case "61":
                                //专题跳转
                                mContext.startActivity(ActivitysSpecialActivity.getStartIntent(mContext, "banner", ""));
                                break;
                            default:
                                WebLauncher.from(mContext).setUrl(bannerInfo.getLinkUrl()).startNow();
                                break;
                        }
                    }
                });
            }
        } else {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            if (contentInfo != null) {
                // Every branch sets both the background and the text, so a recycled holder never
                // keeps the label of the row it showed before.
                if (!StringUtils.isEmpty(contentInfo.getCode())) {
                    // A code not listed here gets no background, but the name label is still set.
                    if (contentInfo.getCode().equals("jxgy")) {
                        contentViewHolder.findType.setBackgroundResource(R.drawable.shape_find_bg);
                    } else if (contentInfo.getCode().equals("mxt")) {
                        contentViewHolder.findType.setBackgroundResource(R.drawable.shape_find_bg2);
                    } else if (contentInfo.getCode().equals("xyfc")) {
                        contentViewHolder.findType.setBackgroundResource(R.drawable.shape_find_bg3);
                    } else if (contentInfo.getCode().equals("hdtj")) {
                        contentViewHolder.findType.setBackgroundResource(R.drawable.shape_find_bg4);
                    } else {
                        contentViewHolder.findType.setBackgroundResource(0);
                    }
                    contentViewHolder.findType.setText(contentInfo.getName());
                } else {
                    contentViewHolder.findType.setBackgroundResource(0);
                    contentViewHolder.findType.setText("");
                }
                contentViewHolder.findContent.setText(contentInfo.getSubTitle());
                contentViewHolder.findTitle.setText(contentInfo.getTitle());

                // Visibility is set in both directions for the same recycling reason. The load
                // below still runs with an empty URL.
                if (StringUtils.isEmpty(contentInfo.getImgUrl())) {
                    contentViewHolder.ivImg.setVisibility(View.GONE);
                } else {
                    contentViewHolder.ivImg.setVisibility(View.VISIBLE);
                }
                GlideImageUtils.loadWithPlaceholder(contentInfo.getImgUrl(), contentViewHolder.ivImg, R.drawable.new_default_image);
            }
            // The listener is attached even when contentInfo is null, and in that case a tap does
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentInfo != null) {
                        WebLauncher.from(mContext).setUrl(contentInfo.getLinkUrl()).start();
                    }

                }
            });

        }
    }

    public void setTopNavigation(List<FindListBean.DataBean.ListNavigationBean> topNavigation) {
        this.topNavigation = topNavigation;
    }

    static class TopViewHolder extends BaseViewHolder {


        @BindView(R.id.rv_top_function)
        RecyclerView rvTopFunction;

        public TopViewHolder(View view) {
            super(view);
        }
    }

    static class ContentViewHolder extends BaseViewHolder {
        @BindView(R.id.find_type)
        TextView findType;

        @BindView(R.id.find_title)
        TextView findTitle;

        @BindView(R.id.iv_img)
        ImageView ivImg;

        @BindView(R.id.find_content)
        TextView findContent;

        public ContentViewHolder(View view) {
            super(view);
        }
    }

    static class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_header)
        ImageView ivHeader;


        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}

/*
 * Lays out a two-column grid of rounded images, one cell per ImgAndLink, and routes a tap on each
 * image by its target code. The constructor computes the 20dp spacing and a rounded-corner
 * transformation once. onCreateLayoutHelper uses that spacing for padding and gaps.
 * onBindViewHolder loads the image through Picasso and builds the click handler. Each destination
 * receives the cell's 1-based position, and several also receive "wonderful" as the module code.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.carnival.CarnivalHomePageActivity;
import com.belneren.mexue.main.activity.ActivitysSpecialActivity;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.model.ImgAndLink;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeWonderfulAdapter extends DelegateAdapter.Adapter<HomeWonderfulAdapter.HomeWonderfulHolder>{
    private Context mContext;
    private int spanCount = 2;
    private int dp20;
    private List<ImgAndLink> mData;
    private RoundedCornersTransformation transformation;
    public HomeWonderfulAdapter(Context context, List<ImgAndLink> homeWonderfulInfos) {
        mContext = context;
        mData = homeWonderfulInfos;
        // Converted to pixels once and shared by the padding on all four sides and by both gaps,
        // so spacing around and between images is equal.
        dp20 = ConvertUtils.dp2px(mContext, 20);
        // The 5dp corner radius goes into one transformation that is reused for every image loaded
        // in onBindViewHolder.
        int round = ConvertUtils.dp2px(context, 5);
        transformation = new RoundedCornersTransformation(round, 0);
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(spanCount);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setPadding(dp20,dp20,dp20,dp20);
        gridLayoutHelper.setVGap(dp20);
        gridLayoutHelper.setHGap(dp20);
        gridLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext,3));
        return gridLayoutHelper;
    }

    @Override
    public HomeWonderfulHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_home_wonderful, parent, false);
        HomeWonderfulHolder holder = new HomeWonderfulHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeWonderfulHolder holder, final int position) {
        // mData is non-null whenever a bind happens, because getItemCount reports 0 for a null
        // list.
        final ImgAndLink imgAndLink = mData.get(position);
        // The same default drawable is used as placeholder and as error image, so a bad image URL
        // leaves the default picture in the cell.
        Picasso.with (mContext)
                .load(imgAndLink.getImgUrl())
                .transform(transformation)
                .placeholder(R.drawable.courseware_default_list)
                .error(R.drawable.courseware_default_list)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target code "carnival" branches on getTargetType. True opens the link URL in the
                // common web view with module "wonderful" and the 1-based position as entry code.
                // False opens CarnivalHomePageActivity with that position as a string extra; for
                // example, the third cell (position 2) sends "3".
                if (TextUtils.equals(imgAndLink.getTargetCode(),"carnival")){
                    if (imgAndLink.getTargetType()){
                        WebViewLauncher.of(mContext)
                                .setUrl(imgAndLink.getLinkUrl())
                                .setModuleCode("wonderful")
                                .setEntryCode("" + (position + 1))
                                .startCommonActivity();
                    }else {
                        Intent intent = new Intent(mContext,CarnivalHomePageActivity.class);
                        intent.putExtra("position", (position + 1) + "");
                        mContext.startActivity(intent);
                    }
                }else if("121".equals(imgAndLink.getTargetCode())){  //话题
                    // The link URL is passed to TopicDetailActity.createIntent as its argument,
                    // together with the 1-based position.
                    mContext.startActivity(TopicDetailActity.createIntent(mContext, imgAndLink.getLinkUrl(), position + 1));
                }
                else if("61".equals(imgAndLink.getTargetCode())){  //专题活动
                        // This branch never reads the link URL; only the module code and the
                        // 1-based position reach ActivitysSpecialActivity.
                        mContext.startActivity(ActivitysSpecialActivity.getStartIntent(mContext,"wonderful", "" + (position + 1)));
                }
                else {
                    // Any other target code, including null, falls through to here.
                    // TextUtils.equals and "121".equals both return false for null, so null opens
                    // the link URL in the common web view.
                    WebViewLauncher.of(mContext)
                            .setModuleCode("wonderful")
                            .setEntryCode("" + (position+1))
                            .setUrl(imgAndLink.getLinkUrl())
                            .startCommonActivity();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells, so onBindViewHolder is never reached with a null mData.
        return mData == null? 0 :mData.size() ;
    }

    static class HomeWonderfulHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public HomeWonderfulHolder(View view) {
            super(view);
            imageView = (ImageView)view.findViewById(R.id.imageView);
        }
    }
}

/*
 * Binds one timeline row per GrowthTimeBean in a RecyclerView. A row shows a month or category
 * badge and up to three rounded thumbnails with a count of further pictures, or a placeholder
 * picture when the entry has none. bindData fills the row and tags each clickable view with its
 * adapter position. The single onClick reads that tag back to open the timeline web page, a share
 * dialog or the full picture list for that entry. The showActions flag, set from outside, controls
 * whether rows with pictures show the timeline and share buttons.
 */
package com.belneren.mexue.growth.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.growth.activity.GrowthTimeAxisMoreActivity;
import com.belneren.mexue.growth.bean.GrowthTimeBean;
import com.belneren.mexue.growth.bean.GrowthTimeUrlBean;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.CircleTextView;

public class GrowthTimeAxisCopyAdapter extends BaseAdapter2 implements View.OnClickListener {
    private boolean showActions;//时光机和分享按钮显示
    /**
     * Read only while binding, so rows already on screen change only after they are bound again.
     */
    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    public GrowthTimeAxisCopyAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Views are shown and hidden in both branches because holders are recycled and would otherwise
     * keep the state of the row they last displayed.
     */
    public void bindData(BaseViewHolder holder, GrowthTimeBean item, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            // A positive month shows a label such as "3月", and month 1 also shows the year.
            // Without a month, the growth-type code chooses the badge label and colour; an unknown
            // code leaves the badge blank on a transparent background.
            if (item.getMonth() > 0) {
                h.monthTimeView.setText(String.valueOf(item.getMonth()) + "月");
                h.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgbff9900));
                if (item.getMonth() == 1) {
                    h.yearTimeView.setText(item.getYear() + "");
                    h.yearTimeView.setVisibility(View.VISIBLE);
                } else {
                    h.yearTimeView.setVisibility(View.GONE);
                }
            } else {
                h.yearTimeView.setVisibility(View.GONE);
                switch (item.getGrowthType()) {
                    case "1000":
                        h.monthTimeView.setText("德");
                        h.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgbff6633));
                        break;
                    case "1001":
                        h.monthTimeView.setText("智");
                        h.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgbff9900));
                        break;
                    case "1002":
                        h.monthTimeView.setText("体");
                        h.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgb00cc66));
                        break;
                    case "1003":
                        h.monthTimeView.setText("美");
                        h.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgbff33cc));
                        break;
                    case "1004":
                        h.monthTimeView.setText("劳");
                        h.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgb34b7e4));
                        break;
                    case "1005":
                        h.monthTimeView.setText("综合");
                        h.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgb6666ff));
                        break;
                    default:
                        h.monthTimeView.setText("");
                        h.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        break;
                }
            }
            h.monthTimeView.invalidate();

            // With pictures, the placeholder is hidden and the action buttons follow showActions.
            if (item.getImgs() != null && item.getImgs().size() > 0) { // ADD Images
                h.imageContentContainer.setVisibility(View.VISIBLE);
                if (showActions) {
                    h.timeMachineContainer.setVisibility(View.VISIBLE);
                    h.shareContainer.setVisibility(View.VISIBLE);
                } else {
                    h.timeMachineContainer.setVisibility(View.GONE);
                    h.shareContainer.setVisibility(View.GONE);
                }
                h.emptyImageView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.getLadelMsg())) {
                    h.tipView.setVisibility(View.VISIBLE);
                    h.tipView.setText(item.getLadelMsg());
                } else {
                    h.tipView.setVisibility(View.GONE);
                }

                h.firstImageView.setVisibility(View.VISIBLE);
                // Each image entry is cast to GrowthTimeUrlBean, so the list must hold that type.
                // With two pictures, for example, the first two slots are filled and the third is
                // hidden.
                loadImage(h.firstImageView, getImageSize(), ((GrowthTimeUrlBean) item.getImgs().get(0)).getViewImgUrl());
                if (item.getImgs().size() > 1) {
                    h.sencondImageView.setVisibility(View.VISIBLE);
                    loadImage(h.sencondImageView, getImageSize(), ((GrowthTimeUrlBean) item.getImgs().get(1)).getViewImgUrl());
                } else {
                    h.sencondImageView.setVisibility(View.GONE);
                }

                if (item.getImgs().size() > 2) {
                    h.moreImageView.setVisibility(View.VISIBLE);
                    loadImage(h.moreImageView, getImageSize(), ((GrowthTimeUrlBean) item.getImgs().get(2)).getViewImgUrl());
                } else {
                    h.moreImageView.setVisibility(View.GONE);
                }

                // The extra count is capped only in the text: 12 gives "更多12张" and 1200 gives
                // "更多999+张"; zero or less hides the label.
                if (item.getMoreImg() > 0) {
                    h.moreTextView.setVisibility(View.VISIBLE);
                    StringBuffer moreText = new StringBuffer();
                    moreText.append("更多");
                    if (item.getMoreImg() > 999) {
                        moreText.append("999+");
                    } else {
                        moreText.append(String.valueOf(item.getMoreImg()));
                    }
                    moreText.append("张");
                    h.moreTextView.setText(moreText.toString());
                } else {
                    h.moreTextView.setVisibility(View.GONE);
                }
            } else { // NO Images
                h.imageContentContainer.setVisibility(View.GONE);
                h.tipView.setVisibility(View.GONE);
                h.timeMachineContainer.setVisibility(View.GONE);
                h.shareContainer.setVisibility(View.GONE);
                h.emptyImageView.setVisibility(View.VISIBLE);

                // The placeholder spans the screen width minus 120dp at a 750:180 ratio. For
                // example, a 1080px screen where 120dp is 360px gives a width of 720 and a height
                // of 720*180/750 = 172 after integer division.
                int emptyImageWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 120);
                int emptyImageHeight = emptyImageWidth * 180 / 750;
                LinearLayout.LayoutParams emptyImageParams = (LinearLayout.LayoutParams) h.emptyImageView.getLayoutParams();
                emptyImageParams.width = emptyImageWidth;
                emptyImageParams.height = emptyImageHeight;
                h.emptyImageView.setLayoutParams(emptyImageParams);
            }
            // Positions are set again on every bind, because recycled views would otherwise report
            // an earlier row's position to onClick; the adapter itself listens on all six views.
            h.timeMachineContainer.setTag(Integer.valueOf(position));
            h.timeMachineContainer.setOnClickListener(this);
            h.shareContainer.setTag(Integer.valueOf(position));
            h.shareContainer.setOnClickListener(this);
            h.firstImageView.setTag(Integer.valueOf(position));
            h.firstImageView.setOnClickListener(this);
            h.sencondImageView.setTag(Integer.valueOf(position));
            h.sencondImageView.setOnClickListener(this);
            h.moreImageView.setTag(Integer.valueOf(position));
            h.moreImageView.setOnClickListener(this);
            h.moreTextView.setTag(Integer.valueOf(position));
            h.moreTextView.setOnClickListener(this);
        }
    }

    /**
     * Side of a square thumbnail: the screen width minus 135dp, divided by three. For example,
     * 1080px with 135dp = 405px gives (1080-405)/3 = 225px.
     */
    private int getImageSize() {
           return  (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 135)) /3;
    }

    /**
     * Sizes the view as a size-by-size square before loading, so the cast requires the view's
     * parent to be a RelativeLayout. The URL is turned into a growth file URL and drawn with 5dp
     * rounded corners.
     */
    private void loadImage(ImageView view, int size, String url) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
        GlideImageUtils.RoundedCornersTransformation imageOptions = new GlideImageUtils.RoundedCornersTransformation(ScreenUtils.dip2px(mContext, 5));
        GlideImageUtils.loadRounded(ImageUrlUtils.toGrowthFileUrl(url), view, 0, imageOptions);
    }

    /**
     * Row holder for item_recyclerview_axis_copy. Its fields are filled by the matching
     * ViewBinding class and stay package-visible so that class can assign them.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.month_time_view)
        CircleTextView monthTimeView;
        @BindView(R.id.year_time_view)
        TextView yearTimeView;
        @BindView(R.id.first_image)
        ImageView firstImageView;
        @BindView(R.id.second_image)
        ImageView sencondImageView;
        @BindView(R.id.more_image)
        ImageView moreImageView;
        @BindView(R.id.more_count)
        TextView moreTextView;
        @BindView(R.id.image_content_container)
        RelativeLayout imageContentContainer;
        @BindView(R.id.empty_image)
        ImageView emptyImageView;
        @BindView(R.id.time_machine_container)
        LinearLayout timeMachineContainer;
        @BindView(R.id.share_container)
        LinearLayout shareContainer;
        @BindView(R.id.bottom_view)
        View bottomView;
        @BindView(R.id.tip_view)
        TextView tipView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * There is only one row type, so viewType is ignored.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_axis_copy, parent, false));
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object t, int position) {
        // Items must be GrowthTimeBean; any other type fails this cast.
        bindData(holder, (GrowthTimeBean) t, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        // Reads the position stored in bindData; a view without an Integer tag would fail here.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.time_machine_container:
                WebLauncher.from(mContext).setUrl(((GrowthTimeBean) getItem(position)).getTimelineUrl()).start();
                // When the opened entry's month equals the int stored under
                // "growth_time_red_show", a broadcast with that same action name is sent.
                if (((GrowthTimeBean) getItem(position)).getMonth()== SharedPreferenceUtil.getInt("growth_time_red_show")){
                    Intent intent = new Intent("growth_time_red_show");
                    mContext.sendBroadcast(intent);
                }
                break;
            case R.id.share_container:
                // The share title, description and link come from the tapped entry, while the
                // share parameters come from ShareHelper.
                new ShareConfigDialog(mContext).setShareParameter(
                        ShareHelper.getShareParameter(mContext))
                       .setShareContent(((GrowthTimeBean) getItem(position)).getShare_title(), ((GrowthTimeBean) getItem(position)).getShareOutDesc(),
                                ((GrowthTimeBean) getItem(position)).getShareOutLink()).show();
                break;
            case R.id.first_image:
            case R.id.second_image:
            case R.id.more_image:
            case R.id.more_count:
                // Any thumbnail or the more-count opens the full list for the entry, identified by
                // its month, growth type and term id.
                mContext.startActivity(GrowthTimeAxisMoreActivity.createIntent(mContext
                        , ((GrowthTimeBean) getItem(position)).getMonth(), ((GrowthTimeBean) getItem(position)).getGrowthType(), ((GrowthTimeBean) getItem(position)).getTermId()));
                break;
        }
    }
}

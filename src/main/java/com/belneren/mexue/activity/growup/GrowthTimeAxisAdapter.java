/*
 * Binds each growth-timeline entry into a list row. Each row shows a round badge with either the
 * month or, when the month is not positive, a category character picked from the growth type code,
 * plus up to three square thumbnails loaded with Picasso and a "more" counter. getView caches row
 * views in a ViewHolder and tags five clickable views with the row position. onClick reads that
 * position back to open the timeline URL, the share dialog or the detail list. Share and timeline
 * buttons appear only after setOpenShare(true), and the AndroidShare dialog is built on the first
 * share and reused afterwards.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.growth.activity.GrowthTimeAxisMoreActivity;
import com.belneren.mexue.growth.bean.GrowthTimeBean;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.util.UMengShareStatisticsListener;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.view.CircleTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长时间轴列表适配器
 */
public class GrowthTimeAxisAdapter extends BaseAdapter<GrowthTimeBean> implements View.OnClickListener{
    /**
     * Rounded-corner transformation with a 10dp radius, built once in the constructor and applied
     * to every thumbnail load in setLayoutParams.
     */
    private RoundedCornersTransformation transformation;

    public GrowthTimeAxisAdapter(Context context) {
        super(context);
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 10), 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates the layout and looks up its views; a recycled row reuses the
        // holder kept in its tag, so every visibility and text below must be set for each position
        // in both branches, or a row would keep values from the entry it showed before.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_growth_time_axis, null);
            viewHolder.monthTimeView = (CircleTextView) convertView.findViewById(R.id.month_time_view);
            viewHolder.yearTimeView = (TextView) convertView.findViewById(R.id.year_time_view);
            viewHolder.imageContentContainer = (RelativeLayout) convertView.findViewById(R.id.image_content_container);
            viewHolder.tipView = (TextView) convertView.findViewById(R.id.tip_view);
            viewHolder.firstImageView = (ImageView) convertView.findViewById(R.id.first_image);
            viewHolder.sencondImageView = (ImageView) convertView.findViewById(R.id.second_image);
            viewHolder.moreImageView = (ImageView) convertView.findViewById(R.id.more_image);
            viewHolder.moreTextView = (TextView) convertView.findViewById(R.id.more_count);
            viewHolder.emptyImageView = (ImageView) convertView.findViewById(R.id.empty_image);
            viewHolder.timeMachineContainer = (LinearLayout) convertView.findViewById(R.id.time_machine_container);
            viewHolder.shareContainer = (LinearLayout) convertView.findViewById(R.id.share_container);
            viewHolder.bottomView = convertView.findViewById(R.id.bottom_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GrowthTimeBean growthTimeBean = getItem(position);
        // A positive month marks a month entry; zero or negative falls to the category branch. The
        // year label appears only for January, e.g. month 1 shows "1月" with the year, while month
        // 5 shows "5月" and hides the year.
        if(growthTimeBean.getMonth() > 0) {
            viewHolder.monthTimeView.setText(String.valueOf(growthTimeBean.getMonth()) + "月");
            viewHolder.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgbff9900));
            if(growthTimeBean.getMonth() ==1) {
                viewHolder.yearTimeView.setText(growthTimeBean.getYear());
                viewHolder.yearTimeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.yearTimeView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.yearTimeView.setVisibility(View.GONE);
            // Codes "1000" to "1005" each map to one label and colour; any other code clears the
            // text and makes the background transparent, so a recycled row does not keep an
            // earlier label.
            switch (growthTimeBean.getGrowthType()) {
                case "1000":
                    viewHolder.monthTimeView.setText("德");
                    viewHolder.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgbff6633));
                    break;
                case "1001":
                    viewHolder.monthTimeView.setText("智");
                    viewHolder.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgbff9900));
                    break;
                case "1002":
                    viewHolder.monthTimeView.setText("体");
                    viewHolder.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgb00cc66));
                    break;
                case "1003":
                    viewHolder.monthTimeView.setText("美");
                    viewHolder.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgbff33cc));
                    break;
                case "1004":
                    viewHolder.monthTimeView.setText("劳");
                    viewHolder.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgb34b7e4));
                    break;
                case "1005":
                    viewHolder.monthTimeView.setText("综合");
                    viewHolder.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.rgb6666ff));
                    break;
                default:
                    viewHolder.monthTimeView.setText("");
                    viewHolder.monthTimeView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    break;
            }
        }
        // Requests a redraw of the custom badge after its text and background colour have been
        // changed.
        viewHolder.monthTimeView.invalidate();
        // Rows with at least one image show the image block; rows without images show the empty
        // picture and hide the share and timeline buttons whatever isOpenShare says.
        if(growthTimeBean.getImgs() != null && growthTimeBean.getImgs().size() > 0) {
            viewHolder.imageContentContainer.setVisibility(View.VISIBLE);
            if(isOpenShare) {
                viewHolder.timeMachineContainer.setVisibility(View.VISIBLE);
                viewHolder.shareContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.timeMachineContainer.setVisibility(View.GONE);
                viewHolder.shareContainer.setVisibility(View.GONE);
            }
            viewHolder.emptyImageView.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(growthTimeBean.getLadelMsg())) {
                viewHolder.tipView.setVisibility(View.VISIBLE);
                viewHolder.tipView.setText(growthTimeBean.getLadelMsg());
            } else {
                viewHolder.tipView.setVisibility(View.GONE);
            }

            viewHolder.firstImageView.setVisibility(View.VISIBLE);
            // Each thumbnail is a square one third of the screen width minus 135dp, e.g. a 1080px
            // screen at density 3 gives (1080 - 405) / 3 = 225px.
            setLayoutParams(viewHolder.firstImageView, getImageWidth(), growthTimeBean.getImgs().get(0).getViewImgUrl());
            if(growthTimeBean.getImgs().size() > 1) {
                viewHolder.sencondImageView.setVisibility(View.VISIBLE);
                setLayoutParams(viewHolder.sencondImageView, getImageWidth(), growthTimeBean.getImgs().get(1).getViewImgUrl());
            } else {
                viewHolder.sencondImageView.setVisibility(View.GONE);
            }

            // The third image goes into moreImageView, so an entry with more than three images
            // still shows only three thumbnails.
            if(growthTimeBean.getImgs().size() > 2) {
                viewHolder.moreImageView.setVisibility(View.VISIBLE);
                setLayoutParams(viewHolder.moreImageView, getImageWidth(), growthTimeBean.getImgs().get(2).getViewImgUrl());
            } else {
                viewHolder.moreImageView.setVisibility(View.GONE);
            }

            // The counter uses getMoreImg rather than the size of the image list and is capped for
            // display, e.g. 12 gives "更多12张" and 1500 gives "更多999+张".
            if(growthTimeBean.getMoreImg() > 0) {
                viewHolder.moreTextView.setVisibility(View.VISIBLE);
                StringBuffer buffer = new StringBuffer();
                buffer.append("更多");
                if(growthTimeBean.getMoreImg() > 999) {
                    buffer.append("999+");
                } else {
                    buffer.append(String.valueOf(growthTimeBean.getMoreImg()));
                }
                buffer.append("张");
                viewHolder.moreTextView.setText(buffer.toString());
            } else {
                viewHolder.moreTextView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.imageContentContainer.setVisibility(View.GONE);
            viewHolder.tipView.setVisibility(View.GONE);
            viewHolder.timeMachineContainer.setVisibility(View.GONE);
            viewHolder.shareContainer.setVisibility(View.GONE);
            viewHolder.emptyImageView.setVisibility(View.VISIBLE);
            // The empty picture is the screen width minus 120dp wide at a 180:750 height ratio,
            // e.g. 1080 - 360 = 720px wide and 720 * 180 / 750 = 172px high after integer
            // division.
            int imageWidth = DeviceUtils.getScreenWidth(mContext) - ConvertUtils.dp2px(mContext, 120);
            // The cast needs the empty picture's parent in the row layout to be a LinearLayout,
            // just as setLayoutParams needs each thumbnail's parent to be a RelativeLayout;
            // otherwise binding throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.emptyImageView.getLayoutParams();
            params.width = imageWidth;
            params.height = imageWidth * 180 / 750;
            viewHolder.emptyImageView.setLayoutParams(params);
        }
        // Positions are stored on every bind, not only at inflation, because recycled views would
        // otherwise report the position of an earlier row to onClick.
        viewHolder.timeMachineContainer.setTag(position);
        viewHolder.timeMachineContainer.setOnClickListener(this);
        viewHolder.shareContainer.setTag(position);
        viewHolder.shareContainer.setOnClickListener(this);
        viewHolder.firstImageView.setTag(position);
        viewHolder.firstImageView.setOnClickListener(this);
        viewHolder.sencondImageView.setTag(position);
        viewHolder.sencondImageView.setOnClickListener(this);
        viewHolder.moreTextView.setTag(position);
        viewHolder.moreTextView.setOnClickListener(this);
        // The last row hides its bottom view; every other row shows it again, which also undoes
        // the hiding when a former last row is recycled.
        if(position == getCount() - 1) {
            viewHolder.bottomView.setVisibility(View.GONE);
        } else {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Recomputed on each call from the current screen width, so the three thumbnails of a row
     * always get the same size.
     */
    private int getImageWidth() {
        return (DeviceUtils.getScreenWidth(mContext) - ConvertUtils.dp2px(mContext, 135)) / 3;
    }

    /**
     * Sets width and height to the same value so the image is square, then loads the URL through
     * the shared rounded transformation. The same default drawable serves as placeholder and error
     * image, so a slow or failed load shows that picture. Loading into a recycled ImageView
     * replaces the earlier request for that view.
     */
    private void setLayoutParams(ImageView imageView, int imageWidth, String imageUrl) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        imageView.setLayoutParams(params);
        Picasso.with(mContext).
                load(imageUrl).
                transform(transformation).
                placeholder(R.drawable.myvideo_list_default).
                error(R.drawable.myvideo_list_default).
                into(imageView);
    }

    class ViewHolder {
        private CircleTextView monthTimeView;
        private TextView yearTimeView;
        private RelativeLayout imageContentContainer;
        private TextView tipView;
        private ImageView firstImageView;
        private ImageView sencondImageView;
        private ImageView moreImageView;
        private TextView moreTextView;
        private ImageView emptyImageView;
        private LinearLayout timeMachineContainer;
        private LinearLayout shareContainer;
        private View bottomView;
    }

    /**
     * False by default, so share and timeline buttons stay hidden until setOpenShare(true); a
     * change only affects rows bound afterwards.
     */
    private boolean isOpenShare;
    /**
     * Created on the first share and then kept for the adapter's lifetime.
     */
    private AndroidShare share;

    public void setOpenShare(boolean isOpenShare) {
        this.isOpenShare = isOpenShare;
    }

    /**
     * Copies link, title, description and image id from the entry; a null entry leaves the
     * parameter unfilled. The dialog is only built while share is null, so the app list,
     * statistics source and business ids from the first call stay in place for later calls, which
     * only pass a new parameter to showShareDialog.
     */
    private void share(GrowthTimeBean growthTimeBean) {
        final ShareParameter parameter = new ShareParameter();
        if(null != growthTimeBean){
            parameter.setUrl(growthTimeBean.getShareOutLink());
            parameter.setTitle(growthTimeBean.getShare_title());
            parameter.setContent(growthTimeBean.getShareOutDesc());
            parameter.setViewImgId(growthTimeBean.getViewImgId());
        }
        String source = parameter.getSource();

        // Called when the in-app share target is chosen; it starts HairGrowth with type
        // "share_studentgrowth" and a bundle read from the parameter at click time.
        parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
            @Override
            public void share() {
                Intent intent = new Intent(mContext, HairGrowth.class);
                intent.putExtra("type", "share_studentgrowth");
                Bundle bundle = new Bundle();
                bundle.putString("title", parameter.getTagName());
                bundle.putString("content", parameter.getContent());
                bundle.putString("imageId", parameter.getImageId());
                bundle.putString("viewImgId", parameter.getViewImgId());
                bundle.putString("imageUrl", parameter.getImgUrl());
                bundle.putString("tagId", parameter.getTagId());
                bundle.putString("regularContent", parameter.getRegularContent());
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });

        List<String> apps = new ArrayList<>();
        if (share == null) {
            // Student records put the in-app entry and copy link ahead of the external apps; other
            // shares list the external apps first, then copy link, with no in-app entry.
            if(!parameter.isStudentRecord()){
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
                apps.add("com.belneren.sdk.constants.copyUrl");
            }else{
                apps.add("com.belneren.sdk.constants.hairGrowth");
                apps.add("com.belneren.sdk.constants.copyUrl");
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
            }
            // The context must be a GrowthTimeAxisActivity; an adapter made with any other context
            // throws ClassCastException on its first share.
            share = new AndroidShare((GrowthTimeAxisActivity)mContext, apps, R.string.share_title);
            share.setShareOnClickListener(new UMengShareStatisticsListener(mContext, source,
                    parameter.getBussinesId(), parameter.getBussinessType()));
        }
        share.showShareDialog(parameter);
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener receives an Integer position tag in getView before any
        // click can happen.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.time_machine_container:
                WebViewLauncher.of(mContext).setUrl(getItem(position).getTimelineUrl()).startCommonActivity();
                break;
            case R.id.share_container:
                share(getItem(position));
                break;
            case R.id.first_image:
            case R.id.second_image:
            case R.id.more_count:
                // Passes month, growth type and term id so the detail screen can load the same
                // month or category this row shows.
                mContext.startActivity(GrowthTimeAxisMoreActivity.createIntent(mContext, getItem(position).getMonth(), getItem(position).getGrowthType(), getItem(position).getTermId()));
                break;
        }
    }
}

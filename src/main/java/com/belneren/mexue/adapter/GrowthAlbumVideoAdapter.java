/*
 * Lists growth-album videos, one row each, with a square cover image, a day-and-month label and a
 * play button. onInitView forwards to bindVideoItem, which reads the VideoShowBean at the
 * position. bindVideoItem sizes and loads the cover through loadLogo and formats the date with
 * buildDateSpan. The adapter itself is the play button's click listener, and the row position
 * travels in the view tag. Every item must be a VideoShowBean.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.VideoShowBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;

public class GrowthAlbumVideoAdapter extends BaseAdapter2 implements View.OnClickListener{

    private GlideImageUtils.RoundedCornersTransformation smallCornerOptions = new GlideImageUtils.RoundedCornersTransformation(4);
    private int logoWidth;
    private GlideImageUtils.RoundedCornersTransformation largeCornerOptions = new GlideImageUtils.RoundedCornersTransformation(10);

    public GrowthAlbumVideoAdapter(Context context) {
        super(context);
        // The cover side is the screen width less dipToPx of 139, e.g. 1080 - 417 = 663 when that
        // call gives 417.
        logoWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipToPx(mContext, 139);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        bindVideoItem(holder, (VideoShowBean)data, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.growth_album_video_item, viewGroup, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.month_time_view)
        TextView monthTimeView;
        @BindView(R.id.video_logo)
        ImageView videoLogoView;
        @BindView(R.id.video_start_btn)
        ImageView videoStartBtn;
        @BindView(R.id.top_view)
        View topView;
        @BindView(R.id.bottom_view)
        View bottomView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void bindVideoItem(BaseViewHolder baseViewHolder, VideoShowBean videoShowBean, int position){
        if (!(baseViewHolder instanceof BaseViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder)baseViewHolder;

        VideoShowBean videoBean = (VideoShowBean)getItem(position);
        loadLogo(viewHolder.videoLogoView, logoWidth, videoBean.getVideoImg());
        // getDate must split on '-' into at least three parts, or the indexing below throws. The
        // label is the third part, then the second, then 月, so a value shaped 'Y-MM-DD' gives
        // 'DDMM月'.
        String []date = videoBean.getDate().split("-");
        // Only characters 0 and 1 are styled, which covers the whole day part when it has two
        // digits.
        viewHolder.monthTimeView.setText(buildDateSpan(date[2] + date[1] + "月",0,2));
        viewHolder.videoStartBtn.setTag(position);
        viewHolder.videoStartBtn.setOnClickListener(this);

        // The top and bottom spacers show only on the first and last rows. Both are reset on each
        // bind so recycled rows don't keep them, and a single item shows both.
        if (position == 0) {
            viewHolder.topView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topView.setVisibility(View.GONE);
        }
        if (position == getItemCount() - 1) {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomView.setVisibility(View.GONE);
        }
    }

    private int computeItemWidth() {
        int itemMargin = ScreenUtils.dipToPx(mContext, 135);
        return (ScreenUtils.getScreenWidth(mContext) - itemMargin) / 3;
    }

    /**
     * The same value is set as layout width and height before loading, so the cover is a
     * width-by-width square drawn with largeCornerOptions. The cast requires the image's layout
     * params to be RelativeLayout ones.
     */
    private void loadLogo(ImageView imageView, int width, String url) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = width;
        params.height = width;
        imageView.setLayoutParams(params);
        GlideImageUtils.loadRounded(ImageUrlUtils.toGrowthFileUrl(url), imageView, 0, largeCornerOptions);
    }


    @Override
    public void onClick(View view) {
        int iPosition = (int) view.getTag();
        switch (view.getId()) {
            case R.id.video_start_btn:
                break;
        }
    }

    /**
     * Characters start to end - 1 get the rgb333333 colour and an absolute size of 24 dip, since
     * the true flag means dip. content must be at least end characters long, or setSpan throws.
     */
    private SpannableStringBuilder buildDateSpan(String content, int start, int end) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(content);
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.rgb333333)),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(24, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }
}

/*
 * Sizes a video thumbnail box from an "width,height" string and shows a preview image in it that
 * opens a player screen when tapped. setDate is the only entry point. It works out a pixel width
 * and height, writes them into the container's LinearLayout params, picks the image source, and
 * sets a click listener that starts VideoPlayActivity with the video URL. Both bound view fields
 * must be non-null before setDate runs.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.widget.playvideo.VideoPlayActivity;

public class GrowthListVideoView extends BaseView{

    @BindView(R.id.video_logo)
    ImageView videoLogoView;
    @BindView(R.id.video_container)
    RelativeLayout videoContainer;

    public GrowthListVideoView(Context context) {
        super(context);
    }

    public GrowthListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowthListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentView() {
        return R.layout.growth_list_video_view;
    }

    /**
     * The width and height are in pixels. They fall back to 224x126 dp when imageSize is empty,
     * has no comma-separated second part, or throws during parsing or division. For example,
     * "abc,10" throws NumberFormatException, and "0,5" divides by zero. On a 1080 px wide screen,
     * "1920,1080" gives width 1080/1.6 = 675 and height 675*1080/1920 = 379. "1080,1920" gives
     * width (int)(1080/3.44) = 313 and height 313*1920/1080 = 556.
     */
    public void setDate(final String videoUrl, String imgUrl, String imageSize){
        int width = 0;
        int height = 0;
        try {
            if (TextUtils.isEmpty(imageSize)){
                width = ScreenUtils.dpToPx(mContext,224);
                height = ScreenUtils.dpToPx(mContext,126);
            }else {
                String[] sizeArray = imageSize.split(",");
                if (sizeArray.length > 1){
                    // Only a strictly wider-than-tall size uses the larger 1/1.6 screen fraction.
                    // Square and portrait sizes use 1/3.44. In both cases the height keeps the
                    // aspect ratio through integer division, which rounds down.
                    if (Integer.parseInt(sizeArray[0]) > Integer.parseInt(sizeArray[1])){
                        width = (int) (ScreenUtils.getScreenWidth(mContext) / 1.6);
                        height = width * Integer.parseInt(sizeArray[1]) / Integer.parseInt(sizeArray[0]);
                    }else {
                        width = (int) (ScreenUtils.getScreenWidth(mContext) / 3.44);
                        height = width * Integer.parseInt(sizeArray[1]) / Integer.parseInt(sizeArray[0]);
                    }
                }else{
                    width = ScreenUtils.dpToPx(mContext,224);
                    height = ScreenUtils.dpToPx(mContext,126);
                }
            }
        }catch (Exception e){
            width = ScreenUtils.dpToPx(mContext,224);
            height = ScreenUtils.dpToPx(mContext,126);
        }
        // The cast requires the container's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)videoContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        videoContainer.setLayoutParams(params);

        // An http video URL or an empty one loads imgUrl with the resize suffix. Any other video
        // URL is passed to the image loader as the thumbnail source itself.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoUrl.startsWith("http")) {
                GlideImageUtils.loadWithPlaceholder(imgUrl + ImageUrlUtils.RESIZE_P90_URL, videoLogoView, R.drawable.sof5f8f9ra6);
            }else{
                GlideImageUtils.loadWithPlaceholder(videoUrl, videoLogoView, R.drawable.sof5f8f9ra6);
            }
        }else{
            GlideImageUtils.loadWithPlaceholder(imgUrl + ImageUrlUtils.RESIZE_P90_URL, videoLogoView, R.drawable.sof5f8f9ra6);
        }
        // Each call replaces the listener, so a tap opens the videoUrl from the most recent call.
        videoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(VideoPlayActivity.getIntent(mContext, videoUrl));
            }
        });
    }
}

/*
 * Shows a picked video as a rounded thumbnail with a delete button, sizing the thumbnail box from
 * the video's orientation and aspect ratio. setVideoDateSource stores the path and calls
 * getVideoInfo, which reads the MIME subtype, duration and size and saves the first frame as a
 * PNG. It then resizes the container and loads that frame with Picasso. The getters return what
 * those two calls stored, so they mean something only after setVideoDateSource. Clicking the
 * thumbnail plays the stored video or, with no path, asks the hosting PublishActivity to record
 * one; the delete button clears the path and goes back to the getDefault size.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mexue.videoview.MexueVideoView;
import com.belneren.mexue.R;
import com.belneren.mexue.publisher.activity.PublishActivity;
import com.belneren.mexue.util.BitmapUtils;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.video.ShortTetVideoActivity;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.RecorderPathUtil;
import com.belneren.sdk.utils.VideoUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PublishVideoView extends LinearLayout implements View.OnClickListener{
    private Context context;
    private View view;
    private RelativeLayout videoContainer;
    private ImageView videoLogoView;
    private ImageView videoDeleteView;
    /**
     * Size in pixels last chosen for the thumbnail container. getDefault, setVideoDateSource and
     * the delete click write it, and it is then copied into the container's layout params.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Display size that getVideoInfo derives from the file's own metadata. It keeps its last value
     * (zero at first) when width or height metadata is missing.
     */
    private int videoNativeWidth;
    private int videoNativeHeight;
    /**
     * Raw "width,height" string as passed to setVideoDateSource, returned unchanged by getVideoWH.
     */
    private String videoWH;
    private String videoName;
    private String videoFormat;
    private String videoDuration;
    private String videoNativePath;
    /**
     * Path of the PNG first frame saved by getVideoInfo, or null when no frame was saved.
     */
    private String videoLogo;
    private RoundedCornersTransformation transformation;

    public PublishVideoView(Context context) {
        super(context);
        init(context);
    }

    public PublishVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PublishVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        this.context=context;
        view = LayoutInflater.from(context).inflate(
                R.layout.publish_video_view, this);
        videoContainer=(RelativeLayout) findViewById(R.id.video_container);
        videoLogoView=(ImageView) findViewById(R.id.video_logo);
        videoDeleteView=(ImageView) findViewById(R.id.video_delete);
        videoLogoView.setOnClickListener(this);
        videoDeleteView.setOnClickListener(this);
        // Corner radius of 6 dp converted to pixels, used by both thumbnail loads in this class.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context,6), 0);
        // Gives the container a fallback size before any video is set.
        getDefault();

    }
    /**
     * Sizes from the caller's "w,h" string when present, else from the metadata sizes;
     * getVideoInfo runs first so those sizes and videoLogo are fresh. Landscape gets 1/1.6 of
     * screen width, anything else 1/3.44, and height keeps the aspect: on a 1080 px wide screen
     * "1920,1080" gives 675 x 379 and "1080,1920" gives 313 x 556. A string without a comma falls
     * back to getDefault; non-numeric parts throw NumberFormatException and a zero width throws
     * ArithmeticException out of this method.
     */
    public void setVideoDateSource(String nativePath,String videoWH){
        this.videoWH=videoWH;
        this.videoNativePath=nativePath;
        videoDeleteView.setVisibility(View.VISIBLE);
        getVideoInfo(nativePath);
        if (!TextUtils.isEmpty(videoWH)) {
            String[] whArray = videoWH.split(",");
            if (whArray.length > 1) {
                if (Integer.parseInt(whArray[0]) > Integer.parseInt(whArray[1])) {
                    videoWidth = (int) (DeviceUtils.getScreenWidth(context) / 1.6);
                } else {
                    videoWidth = (int) (DeviceUtils.getScreenWidth(context) / 3.44);
                }
                videoHeight = videoWidth * Integer.parseInt(whArray[1]) / Integer.parseInt(whArray[0]);
            } else {
                getDefault();
            }
        } else {
            // getVideoInfo already scaled these with the same ratios, so they are used directly.
            videoWidth = videoNativeWidth;
            videoHeight=videoNativeHeight;
            if (videoWidth>videoHeight){
                VideoUtils.getVideoWH(context, 1);
            }else {
                VideoUtils.getVideoWH(context, 0);
            }
        }
        // The container is resized before the Picasso call, which crops to the same width and
        // height.
        LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        videoContainer.setLayoutParams(params);

        // When no frame was saved, videoLogo is null and that null is passed to load; the default
        // video drawable is set as both placeholder and error image.
        Picasso.with(context).load(videoLogo == null ? null : new File(videoLogo)).transform(transformation).resize(videoWidth, videoHeight).centerCrop().placeholder(R.drawable.growth_video_default)
                .error(R.drawable.growth_video_default).into(videoLogoView);
    }
    /**
     * Reads the MIME subtype, first frame, duration and dimensions from the file. An empty path
     * changes nothing. Name, duration and thumbnail path are cleared first. Any exception is caught
     * and printed, so fields set before the failure keep their new values and the sizes keep their
     * old ones.
     */
    public void getVideoInfo(String path){
        try {
            if(!TextUtils.isEmpty(path)) {
                videoName = null;
                videoDuration = null;
                videoLogo = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                retriever.setDataSource(path);
                videoName = RecorderPathUtil.getFileName();
                String format = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                if (!TextUtils.isEmpty(format)) {
                    // A MIME type such as "video/mp4" becomes "video,mp4", so index 1 is the
                    // subtype; a value without a slash falls back to "mp4".
                    String[] formatArray = format.replaceAll("/",",").split(",");
                    if (formatArray.length > 1) {
                        videoFormat = formatArray[1];
                    } else {
                        videoFormat = "mp4";
                    }
                } else {
                    videoFormat = "mp4";
                }
                Bitmap bitmap = retriever.getFrameAtTime();
                File file=RecorderPathUtil.getRecorderLogo(context, videoName);
                // The frame is compressed by BitmapUtils before saving, and videoLogo holds
                // whatever path saveBitmapAsPng returns.
                videoLogo=BitmapUtils.saveBitmapAsPng(BitmapUtils.compressToLimit(bitmap, 50, 2), file.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Duration metadata is milliseconds as a string. A missing value makes parseLong
                // throw, so the size step below is skipped.
                videoDuration= DateUtil.timeAndDate(Long.parseLong(duration));
                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(w)&&!TextUtils.isEmpty(h)) {
                    // Same ratios as setVideoDateSource: landscape takes 1/1.6 of screen width,
                    // otherwise 1/3.44, and height is scaled by h/w.
                    if (Integer.parseInt(w) > Integer.parseInt(h)) {
                        videoNativeWidth = (int) (DeviceUtils.getScreenWidth(context) / 1.6);
                        videoNativeHeight = videoNativeWidth * Integer.parseInt(h) / Integer.parseInt(w);
                    } else {
                        videoNativeWidth = (int) (DeviceUtils.getScreenWidth(context) / 3.44);
                        videoNativeHeight = videoNativeWidth * Integer.parseInt(h) / Integer.parseInt(w);
                    }
                }
                } finally {
                    // Released in finally so a failed read still frees the retriever.
                    retriever.release();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    public String getVideoName(){
        return videoName;
    }
    public  String getVideoFormat(){
        return videoFormat;
    }
    public String getVideoDuration(){
        return videoDuration;
    }
    public String getVideoNativePath(){
        return videoNativePath;
    }
    public String getVideoWH(){
        return videoWH;
    }
    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setDeleteStateState(int state){
        videoDeleteView.setVisibility(state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // With a path, the file is played. Without one, the recorder screen is started for a
            // result, which requires context to be a PublishActivity.
            case R.id.video_logo:
                if (!TextUtils.isEmpty(videoNativePath)){
                        context.startActivity(MexueVideoView.getIntent(context, videoNativePath));
                }else{
                    ((PublishActivity) context).startActivityForResult(ShortTetVideoActivity.getIntent(context, 10, true, true, true), 28675);
                }
                break;
            case R.id.video_delete:
                // Setting the path to empty makes the next thumbnail click take the record branch
                // instead of playback.
                videoDeleteView.setVisibility(View.GONE);
                videoNativePath="";
                getDefault();
                LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
                params.width = videoWidth;
                params.height = videoHeight;
                videoContainer.setLayoutParams(params);
                // Uses the same crop and corners as a real thumbnail, but with the empty-state
                // drawable as placeholder and error image.
                Picasso.with(context).load("mexue").transform(transformation).resize(videoWidth, videoHeight).centerCrop().placeholder(R.drawable.grow_send_default_pic)
                        .error(R.drawable.grow_send_default_pic).into(videoLogoView);
                break;
            default:
                break;
        }
    }
    /**
     * Fallback box: 1/1.6 of screen width, with height scaled by the screen's width-to-height
     * ratio; a 1080 x 1920 screen gives 675 x 379.
     */
    public void getDefault(){
        videoWidth = (int) (DeviceUtils.getScreenWidth(context) / 1.6);
        videoHeight=videoWidth * DeviceUtils.getScreenWidth(context)/ DeviceUtils.getScreenHeight(context);
    }
}

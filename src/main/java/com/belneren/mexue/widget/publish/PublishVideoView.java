/*
 * A video slot on the publish screen. It shows a rounded thumbnail of a local video inside a
 * container sized from the video's aspect ratio and the screen width, along with a start button
 * and a delete button. setVideoDateSource() stores the path, reads the mime type, frame size and
 * duration through getVideoInfo(), and then lays out the container. The getters hand the generated
 * name, format, formatted duration, path and the "w,h" scale string to the caller. A container tap
 * plays the video, or opens the recorder when none is set; delete clears the path and shows a
 * placeholder.
 */
package com.belneren.mexue.widget.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.ShortVideoActivity;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.MediaFileUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.widget.RoundImageView;
import com.belneren.mexue.widget.playvideo.VideoPlayActivity;
import com.belneren.mexue.widget.shortvideo.VideoUtils;

/**
 * 发布动态的发布小视频的
 */
public class PublishVideoView extends BaseView implements View.OnClickListener{

	@BindView(R.id.video_start_btn)
	ImageView startBtn;
	@BindView(R.id.video_delete)
	ImageView videoDeleteView;
	@BindView(R.id.video_logo)
	RoundImageView videoLogoView;
	@BindView(R.id.video_container)
	RelativeLayout videoContainer;

	// 视频的宽高比例
	private String videoWHScale;

	private String videoName;
	private String videoFormat;
	private String videoDuration;
	//  上传的本地地址、
	private String videoNativePath;

	/**
	 * These start as the getDefault() size, are replaced by the first frame's pixel size in
	 * getVideoInfo(), and end up as the container size on screen.
	 */
	private int videoWidth;
	private int videoHeight;
	private int videoViewWidth;

	@Override
	protected int getContentView() {
		return R.layout.publish_video_view;
	}

	public PublishVideoView(Context context) {
		super(context);
		init(context);
	}

	public PublishVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PublishVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context){
		// Initialisation only sets the default size; no video is loaded until setVideoDateSource()
		// is called.
		getDefault();
	}

	/**
	 *  设置视频的缩略图地址
	 *
	 * @param videoNativePath
	 */
	public void setVideoDateSource(String videoNativePath, String videoWHScale, int screenWidth){
		this.videoWHScale = videoWHScale;
		this.videoNativePath = videoNativePath;
		this.videoViewWidth = screenWidth;
		videoDeleteView.setVisibility(View.VISIBLE);
		startBtn.setVisibility(View.VISIBLE);
		// 获取视频的属性
		getVideoInfo(videoNativePath);
		if(!TextUtils.isEmpty(videoWHScale)){
			String[] videoWHArray  = videoWHScale.split(",");
			if(videoWHArray.length > 1){
				// The scale string is "w,h". Landscape takes the full width and portrait takes
				// half. For example, "16,9" at 1080 gives width 1080 and height 1080*9/16 = 607,
				// while "9,16" gives width 540 and height 540*16/9 = 960. Non-numeric parts throw
				// NumberFormatException.
				if(Integer.parseInt(videoWHArray[0]) > Integer.parseInt(videoWHArray[1])){
					videoWidth = screenWidth;
				}else{
					videoWidth = screenWidth/2;
				}
				videoHeight = videoWidth*Integer.parseInt(videoWHArray[1])/Integer.parseInt(videoWHArray[0]);
			}else{
				// A scale without a comma falls back to the default size, and the given string is
				// kept as the scale.
				getDefault();
			}
		}else{
			// 重新计算
			if(videoWidth > videoHeight){
				this.videoWHScale = VideoUtils.getVideoWH(mContext, videoWidth, videoHeight);
				videoHeight = videoHeight*screenWidth/videoWidth;
				videoWidth = screenWidth;
			}else{
				this.videoWHScale = VideoUtils.getVideoWH(mContext, videoWidth, videoHeight);
				int halfWidth = screenWidth/2;
				videoHeight = videoHeight*halfWidth/videoWidth;
				videoWidth = halfWidth;
			}
		}

		// The container's parent must be a LinearLayout for this cast.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
		params.width = videoWidth;
		params.height = videoHeight;
		videoContainer.setLayoutParams(params);

		// The thumbnail is loaded from the video path itself, with corners rounded by 4 and a
		// placeholder shown meanwhile.
		GlideImageUtils.loadRounded(videoNativePath , videoLogoView, R.drawable.sof5f8f9ra6 , new GlideImageUtils.RoundedCornersTransformation(4));
	}

	public void getVideoInfo(String videoNativePath){
		// With an empty path nothing is read, and the previous name, duration, format and size
		// stay as they were.
		if(!TextUtils.isEmpty(videoNativePath)){
			MediaMetadataRetriever retr = new MediaMetadataRetriever();
			videoName = null;
			videoDuration = null;
			try {
				// Any failure while reading is only printed; the name and duration of an earlier
				// video are cleared first. The name is generated, not read from the file.
				retr.setDataSource(videoNativePath);
				videoName = MediaFileUtil.generateMediaId();
				String format = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
				if(!TextUtils.isEmpty(format)){
					// For example, "video/mp4" becomes "video,mp4" and yields "mp4"; a type
					// without a slash also falls back to "mp4".
					String[] videoHZArray = format.replaceAll("/" , ",").split(",");
					if(videoHZArray.length > 1){
						videoFormat = videoHZArray[1];
					}else{
						videoFormat = "mp4";
					}
				}else{
					videoFormat = "mp4";
				}
				// If no frame is returned, the exception is caught and printed, and the width and
				// height keep their earlier values.
				Bitmap bitmap = retr.getFrameAtTime();
				videoWidth = bitmap.getWidth();
				videoHeight = bitmap.getHeight();
				String videolen = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				// The duration metadata is in milliseconds and is turned into display text by
				// DateUtils2.
				videoDuration = DateUtils2.formatDuration(Long.valueOf(Long.parseLong(videolen)));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The retriever is released whether or not the steps above succeed.
				try {
					retr.release();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public String getVideoName() {
		return videoName;
	}

	public String getVideoFormat() {
		return videoFormat;
	}

	public String getVideoDuration() {
		return videoDuration;
	}

	public String getVideoNativePath() {
		return videoNativePath;
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setDeleteStateState(int state){
		videoDeleteView.setVisibility(state);
	}

	@OnClick({R.id.video_delete, R.id.video_container})
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.video_container:
				// With a video set, a tap plays it. Otherwise the recorder opens with request code
				// REQUEST_VIDEO, which needs the context to be a PublishGrowthActivity.
				if(!TextUtils.isEmpty(videoNativePath)){
					mContext.startActivity(VideoPlayActivity.getIntent(mContext , videoNativePath));
				}else{
					((PublishGrowthActivity)mContext).startActivityForResult(ShortVideoActivity.newIntent(mContext, 30,
							true , true , true), PublishGrowthActivity.REQUEST_VIDEO);
				}
				break;
			case R.id.video_delete:
				startBtn.setVisibility(View.GONE);
				videoDeleteView.setVisibility(View.GONE);
				// With the path cleared, the next container tap opens the recorder. The width and
				// height are kept, and they choose between the horizontal and vertical
				// placeholder.
				videoNativePath = "";
				if (videoWidth > videoHeight){
					GlideImageUtils.loadWithPlaceholder("", videoLogoView, R.drawable.growth_send_video_horizontal_pic);
				} else {
					GlideImageUtils.loadWithPlaceholder("", videoLogoView, R.drawable.growth_send_video_vertical_pic);
				}
				break;
		}
	}

	public void getDefault(){
		// For example, a 1080x1920 screen gives width 1080/1.6 = 675 and height 675*1080/1920 =
		// 379 after int truncation.
		videoWidth = (int)(ScreenUtils.getScreenWidth(mContext)/1.6);
		videoHeight = videoWidth*ScreenUtils.getScreenWidth(mContext)/ScreenUtils.getScreenHeight(mContext);
	}

	public String getVideoWHScale() {
		return videoWHScale;
	}

}

/*
 * Shows either a looping frame animation in an image view or a scrollable reading list under a
 * title and author header, next to a description text. setDate should run before startAnimation,
 * because it sizes the image and builds the animation. The AnimationDrawable is static, so all
 * instances share one set of decoded frames, and repleaseAnimation frees them for every instance.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.mexue.languagesumming.bean.ResultBean;
import com.belneren.sdk.adapter.ShortAudioAnimationReadingAdapter;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

import java.util.List;

public class ShortAudioAnimationView extends LinearLayout {
	private Context context;
	private View view;
	private ImageView imageView;
	private TextView descView;
	private TextView titleView;
	private TextView authorView;
	private ListView mListView;
	private ShortAudioAnimationReadingAdapter mAdapter;
	public static final int MESSAGESUMMARY = 1;
	public static final int READER = 2;
	/**
	 * Built by the first setDate call and reused until repleaseAnimation nulls it; the next
	 * setDate then decodes every frame again.
	 */
	private static AnimationDrawable frameAnim;
	/**
	 * The default image comes first, then 32 numbered images; at 100 ms each, the 33 frames loop
	 * every 3.3 seconds.
	 */
	private int[] source = {R.drawable.vioce_default,R.drawable.vioce_00,R.drawable.vioce_01,R.drawable.vioce_02,R.drawable.vioce_03,R.drawable.vioce_04,R.drawable.vioce_05,R.drawable.vioce_06,R.drawable.vioce_07,R.drawable.vioce_08,R.drawable.vioce_09,R.drawable.vioce_10,R.drawable.vioce_11,R.drawable.vioce_12,R.drawable.vioce_13,R.drawable.vioce_14,R.drawable.vioce_15,R.drawable.vioce_16,R.drawable.vioce_17,R.drawable.vioce_18,R.drawable.vioce_19,R.drawable.vioce_20,R.drawable.vioce_21,R.drawable.vioce_22,R.drawable.vioce_23,R.drawable.vioce_24,R.drawable.vioce_25,R.drawable.vioce_26,R.drawable.vioce_27,R.drawable.vioce_28,R.drawable.vioce_29,R.drawable.vioce_30,R.drawable.vioce_31};
	private int type;
	public ShortAudioAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShortAudioAnimationView(Context context) {
		super(context);
		init(context);
	}

	public ShortAudioAnimationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Passing this as root attaches the layout's children to this view and returns this view
		// itself.
		view = LayoutInflater.from(context).inflate(
				R.layout.short_audio_animation_view, this);
		imageView = (ImageView) view.findViewById(R.id.imageView);
		descView = (TextView) view.findViewById(R.id.descView);
		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new ShortAudioAnimationReadingAdapter(context);
		// The header scrolls with the list as position 0, and it is added before setAdapter, which
		// older ListView versions require.
		View header = LayoutInflater.from(context).inflate(R.layout.short_audio_library_header, null);
		titleView = (TextView) header.findViewById(R.id.title);
		authorView = (TextView) header.findViewById(R.id.author);
		mListView.addHeaderView(header);
		mListView.setAdapter(mAdapter);

	}

	/** 初始化布局 */
	public void setDate(int type) {
		this.type = type;
		// The cast assumes the image view sits inside a RelativeLayout in the inflated layout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		params.width = DeviceUtils.getScreenWidth(context)-ConvertUtils.dp2px(context, 5.0F)*2;
		// Integer division keeps a 380:734 ratio to screen width; a 1080-pixel-wide screen gives a
		// height of 559 and a bottom margin of 86.
		params.height = DeviceUtils.getScreenWidth(context)*380/734;
		params.bottomMargin = DeviceUtils.getScreenWidth(context)*8/100;
		imageView.setLayoutParams(params);
		if (frameAnim == null) {
			frameAnim = new AnimationDrawable();
			for (int i = 0; i < source.length; i++) {
				// Each frame is decoded into a full bitmap here, which is why repleaseAnimation
				// recycles them.
				frameAnim.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), source[i])), 100);
			}
		} 
		frameAnim.setOneShot(false);
		// Shows the default image as a still picture until startAnimation swaps in the whole
		// drawable.
		imageView.setBackgroundDrawable(frameAnim.getFrame(0));
	}

	/** 开始动画 */
	public void startAnimation() {
		// The drawable must be the background so that its frames draw on this image view; after a
		// release this clears the background and nothing starts.
		imageView.setBackgroundDrawable(frameAnim);
		if (frameAnim != null && !frameAnim.isRunning()) {
			frameAnim.start();
		}
	}

	/** 停止动画 */
	public void stopAnimation() {
		if (frameAnim != null && frameAnim.isRunning()) {
			frameAnim.stop();
			// Resets to the still first frame instead of leaving whichever frame was showing.
			imageView.setBackgroundDrawable(frameAnim.getFrame(0));
		}
	}
	
	/**
	 * Recycles every frame bitmap and drops the shared drawable for all instances; call setDate
	 * again before the next startAnimation.
	 */
	public static void repleaseAnimation(){
		if(frameAnim!=null){
		// 动画停止后要释放使用到的图片资源，不然内存会一直得不到释放
		int num = frameAnim.getNumberOfFrames();
		for (int i = 0; i < num; i++) {
			Drawable d = frameAnim.getFrame(i);
			//清除每一帧的动画
			if (d != null && d instanceof BitmapDrawable) {
				Bitmap bmp = ((BitmapDrawable) d).getBitmap();
				bmp.recycle();
			}
			d.setCallback(null);
		}
		// 清除全部动画
		frameAnim.setCallback(null);
		frameAnim = null;
		}
	}
	
	/** 布局显示状态 */
	public void setState(int descState, int imageState, int libratyState){
		// Each argument is a View visibility value such as VISIBLE or GONE.
		descView.setVisibility(descState);
		imageView.setVisibility(imageState);
		mListView.setVisibility(libratyState);
	}
	
	/** 填充阅读库列表数据 */
	public void setReadingLibraryDate(String title, String author, List<ResultBean> libraries){
		titleView.setText(title);
		authorView.setText(author);
		// A null or empty list leaves the previous rows in place while the header text still
		// changes.
		if(libraries!=null&&libraries.size()>0){
			mAdapter.setmList(libraries);
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(0);
		}
	}
	
	/** 是否显示动画 */
	public boolean isShowAnimation(){
		// True while no reading rows are loaded, so the animation should show instead of the list.
		if(mAdapter==null||mAdapter.getmList()==null|| mAdapter.getmList().size()==0){
			return true;
		}
			return false;
	}
}

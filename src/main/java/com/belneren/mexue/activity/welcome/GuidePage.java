/*
 * Shows the first-run guide: a full-screen pager of three images plus a raw video played into a
 * SurfaceView, with a next button that appears once playback is prepared. On create it logs out of
 * the chat SDK, first saving the chat username and password when logged in, and records the
 * current version code. The player is built each time the surface is created and released on pause
 * and destroy. Tapping the next button or the last image writes false under ISFIRSTRUNVERSION. It
 * then opens the main screen if automatic login is set, or the login/register chooser otherwise.
 */
package com.belneren.mexue.activity.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.registration.SelectLoginOrReg;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.util.AppUtils;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

/**
 * 自定义引导页面
 */
public class GuidePage extends BaseActivity implements SurfaceHolder.Callback {
	/**
	 * One pager page per drawable; getCount returns this array's length.
	 */
	private int[] mArray = { R.drawable.guide_page_one, R.drawable.guide_page_two, R.drawable.guide_page_three};

	private TextView nextBtn;

	/**
	 * Key in the "share" preferences that the click handler sets to false when the guide is left.
	 */
	public static final String ISFIRSTRUNVERSION = "isfirstrun_version_3.6.9";

	private SharedPreferences sharedPreferences;

	private SurfaceView surfaceView;

	private MediaPlayer mediaPlayer;

	private SurfaceHolder mHolder;

	private Handler mHandler;

	private Runnable mRunable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide_page);
		loutHX();
		SharedPreUtil.initSharedPreference(this);
		sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewsupport);
		viewPager.setAdapter(new MyAdaper());
		// Stores the running app's version code through PrefUtil.
		int num = AppUtils.getVersionCode(this);
		PrefUtil.saveVersionCode(this, num);
		nextBtn = (TextView) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(onClickListener);

		mHandler = new Handler();
		mRunable = new Runnable() {
			@Override
			public void run() {
				playVideo();
			}
		};
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceView.setBackgroundResource(R.color.white);
		mHolder = surfaceView.getHolder();

		// Registering the callback makes surfaceCreated start playback only once a surface exists
		// for setDisplay.
		mHolder.addCallback(this);
	}
	private void loutHX(){

		try {
			// Credentials are saved only when logged in and non-empty. The logout below runs in
			// every case, and any exception is caught and printed.
			if (DemoHXSDKHelper.getInstance().isLogined()) {
				String userName=TsApplication.applicationContext.getUserName();

				if(!TextUtils.isEmpty(userName)) {
					PrefUtil.saveChatNum(this, userName);
				}
				String password=TsApplication.applicationContext.getPassword();
				if(!TextUtils.isEmpty(password)) {
					PrefUtil.saveChatPass(this, password);
				}
			}
			TsApplication.getInstance().logout(null);
		}  catch (Exception e) {
			e.printStackTrace();
		}


	}
	private void releaseVideo(){
		// The null check makes repeated calls harmless, such as onPause followed by onDestroy.
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseVideo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseVideo();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Playback restarts on every surface creation, for example when returning after onPause
		// has released the player.
		playVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	private void playVideo(){
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(mHolder);
		try{
			// The raw resource descriptor gives an offset and a length inside the package. It is
			// closed once setDataSource has read them.
			AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.guide_video);
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// prepareAsync returns at once; playback begins in onPrepared.
			mediaPlayer.prepareAsync();
		}catch(Exception e){
			e.printStackTrace();
		}
		mediaPlayer.setLooping(false);//是否开启循环播放
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
				mediaPlayer.start();
				// The next button only becomes visible after preparation succeeds.
				nextBtn.setVisibility(View.VISIBLE);
				mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						// On the first rendered frame the white background is cleared and the view
						// is sized to screen width by width*812/750. For example, 1080 px wide
						// gives 876960/750 = 1169 px tall, with a 50 dp bottom margin.
						if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
							surfaceView.setBackgroundResource(R.color.transparent);
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
							params.width = DeviceUtils.getScreenWidth(GuidePage.this);
							params.height = DeviceUtils.getScreenWidth(GuidePage.this) * 812 / 750;
							params.bottomMargin = ConvertUtils.dp2px(GuidePage.this,50);
							surfaceView.setLayoutParams(params);
						}
						return true;
					}
				});
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// commit writes synchronously, so the flag is stored before the next screen starts.
			sharedPreferences.edit().putBoolean(GuidePage.ISFIRSTRUNVERSION, false).commit();

			Intent intent = new Intent();
			if (SharedPreUtil.getInstance().getAutomatic()) {
				intent.setClass(GuidePage.this, MainActivity.class);
				// Extras that tell MainActivity it was reached through the login path.
				intent.putExtra("whictToMain", 1);
				intent.putExtra("aty","login");
			} else {
				intent.setClass(GuidePage.this, SelectLoginOrReg.class);
			}
			startActivity(intent);
			// Finishing removes the guide from the back stack.
			finish();
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	};

	class MyAdaper extends PagerAdapter {
		@Override
		public int getCount() {
			return mArray.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(((View) object));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView v = new ImageView(GuidePage.this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(layoutParams);
			// FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
			v.setScaleType(ImageView.ScaleType.FIT_XY);
			v.setImageResource(mArray[position]);
			// Only the last page gets the click listener, so tapping it acts like the next button.
			if (getCount() - 1 == position) {
				v.setOnClickListener(onClickListener);
			}
			container.addView(v);
			return v;
		}
	}
}

/*
 * Lets the user pick one local video from a grid and returns it to the caller as a Serializable
 * extra under VIDEOBEAN with RESULT_OK. The caller sets a size limit in megabytes through
 * getIntent, and onCreate reads it back. initData starts a background thread that loads video
 * thumbnails and posts them as message 1. The main-thread handler appends them to the list the
 * adapter shows and dismisses the loading dialog. A tapped video larger than the limit is refused
 * with a toast instead of being returned.
 */
package com.belneren.mexue.springfestival;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.main.VideoBean;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoScanActivity extends Activity implements View.OnClickListener {
	private int videoSize;
	private ArrayList<VideoBean> videoBeans;
	private GridView gridVideo;
	private VideoGridViewAdapter gridViewAdapter;
	public static final String VIDEOBEAN="VideoBean";
	private TextView back_btn;

	/**
	 * The videoSize extra set here is read in onCreate, where it defaults to 0 if it is absent.
	 */
	public static Intent getIntent(Context context, int videoSize) {
		Intent intent = new Intent(context, VideoScanActivity.class);
		intent.putExtra("videoSize", videoSize);
		return intent;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_scan);
		// With the default of 0, any video whose size is above zero exceeds the limit checked on
		// item click.
		videoSize=getIntent().getIntExtra("videoSize", 0);
		initView();
		initData();
	}

	private void initView() {
		gridVideo = (GridView) findViewById(R.id.main_gridVideo);
		back_btn=(TextView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
	}

	private void initData() {
		videoBeans = new ArrayList<>();
		ShowDialog.showDialog(VideoScanActivity.this, "正在加载...");
		// Thumbnails load off the main thread. Message 1 carries them to the handler, which adds them
		// and refreshes the grid on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The thumbnails go into a separate list so that a load that throws still posts a
				// message, possibly with an empty list, and the dialog is still dismissed.
				ArrayList<VideoBean> loaded = new ArrayList<>();
				try {
					loaded.addAll(LocalVideoUtil.getVideoBeansThumbnail(
							VideoScanActivity.this, getContentResolver(),
							Integer.MAX_VALUE));

				} catch (Exception e) {
					e.printStackTrace();
				}

				handler.obtainMessage(1, loaded).sendToTarget();
			}
		}).start();

		// The adapter wraps the same list the handler appends the loaded items to, so the later
		// notifyDataSetChanged shows them.
		gridViewAdapter = new VideoGridViewAdapter(this, videoBeans);
		gridVideo.setAdapter(gridViewAdapter);
		gridVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// This compares bytes with videoSize megabytes: a limit of 50 gives 50*1024*1024 =
				// 52,428,800 bytes. The product is computed in int before widening, so it stays
				// exact only for limits below 2048.
				if (videoBeans.get(position).getLongSize() > videoSize * 1024*1024) {
					// Only limits of 50 and 100 have a message; over-limit videos under any other
					// limit are refused without a toast.
					if (videoSize == 50) {
						StaticClass.showToast2(getApplicationContext(),
								"上传作品不得超过50M，请编辑后上传或通过PC端上传");
					} else if (videoSize == 100) {
						StaticClass.showToast2(getApplicationContext(),
								"不能上传超过100MB的视频");
					}

				}else {
					Intent intent = new Intent();
					intent.putExtra(VIDEOBEAN, (Serializable) videoBeans.get(position));
					setResult(Activity.RESULT_OK, intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					finish();
				}

			}
		});
	}

	/**
	 * The Handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch the list and the adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The cast matches the ArrayList posted from the loader thread, and appending to
				// videoBeans changes the adapter's own data.
				videoBeans.addAll((ArrayList<VideoBean>) msg.obj);
				gridViewAdapter.notifyDataSetChanged();

				ShowDialog.dismissDialog();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed here as well, in case the activity is destroyed before the load
		// message arrives.
		ShowDialog.dismissDialog();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns RESULT_OK with an intent that has no VIDEOBEAN extra, so callers
		// have to check for the extra, not only the result code.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}

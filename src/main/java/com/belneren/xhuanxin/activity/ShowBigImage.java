/*
 * Full-screen viewer for one image, with a title bar holding back and save buttons. onCreate picks
 * the source in order: a local file from the "uri" extra, shown from ImageCache or loaded by an
 * async task; otherwise the "remotepath" extra, downloaded on a background thread behind a
 * progress dialog; otherwise the default image resource. Saving needs localFilePath and a cached
 * bitmap for it. It compresses that bitmap to JPEG of about 100 KB or less and writes it to a
 * storage folder chosen in initViews. Tapping the photo closes the activity.
 */
package com.belneren.xhuanxin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.util.PathUtil;
import com.belneren.mexue.R;
import com.belneren.mexue.util.IoUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.messages.ack.ImageCache;
import com.belneren.xhuanxin.task.LoadLocalImageTask;
import com.belneren.xhuanxin.widge.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载显示大图
 * 
 */
public class ShowBigImage extends Activity implements View.OnClickListener{
	/**
	 * Bitmap found in ImageCache for the local file; when null the image is loaded asynchronously
	 * instead.
	 */
	Bitmap currentBitmap;
	PhotoView photoView;
	ProgressDialog progressDialog;
	private ProgressBar progressBar;
	/**
	 * When true, a back press reports RESULT_OK before finishing.
	 */
	boolean isResultChanged;
	/**
	 * Replaced in onCreate by the "default_image" extra, with default_avatar as the fallback.
	 */
	int defaultImageRes = R.drawable.empty_photo;
	File imageDir;
	File savedFile;
	String saveTip;
	private String fileName;
	/**
	 * Set only when the local URI's file exists. The save button depends on it being non-empty.
	 */
	String localFilePath;
	/**
	 * File path in the SDK image directory that matches the remote name, worked out before a
	 * download starts.
	 */
	String localPath;
	private TextView backView;
	private TextView titleText;
	private ImageView saveButton;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showbigimage);
		photoView = (PhotoView) findViewById(R.id.image);
		progressBar = (ProgressBar) findViewById(R.id.progress_load);
		// initViews must run after setContentView, because it looks up title bar views in that
		// layout.
		defaultImageRes = getIntent().getIntExtra("default_image", R.drawable.default_avatar);
		initViews();
		Uri uri = (Uri) getIntent().getParcelableExtra("uri");
		final String remotepath = getIntent().getExtras().getString("remotepath");
		String secret = getIntent().getExtras().getString("secret");
		System.err.println("show big image uri:" + uri + " remotepath:" + remotepath);
		
		// 本地存在，直接显示本地的图片
		if (uri != null && new File(uri.getPath()).exists()) {
			System.err.println("showbigimage file exists. directly show it");
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			localFilePath = uri.getPath();
			
			currentBitmap = ImageCache.getInstance().get(uri.getPath());
			
			if(currentBitmap == null) {
				LoadLocalImageTask task = new LoadLocalImageTask(this, uri.getPath(), photoView, progressBar, 640, 960);
				// From API 11, plain execute runs AsyncTasks one after another, so the thread pool
				// executor is used there to let this load run alongside other tasks.
				if(Build.VERSION.SDK_INT > 10){
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}else{
					task.execute();
				}
			} else {
				photoView.setImageBitmap(currentBitmap);
			}
		} else if (remotepath != null) { // 否则去服务器下载图片
			System.err.println("download remote image");
			Map<String, String> maps = new HashMap<String, String>();
			// The share-secret header is added only when a non-empty secret came with the intent.
			if (!TextUtils.isEmpty(secret))
				maps.put("share-secret", secret);
			try {
				downloadRemote(remotepath, maps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			photoView.setImageResource(defaultImageRes);
		}

		photoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		photoView.setFinishIm(new PhotoFinishListener(this));
	}
	
	private void initViews(){
		titleText = (TextView) findViewById(R.id.public_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.image));
		backView = (TextView) findViewById(R.id.public_back);
		backView.setVisibility(View.VISIBLE);
		backView.setText("");
		saveButton = (ImageView) findViewById(R.id.public_save_btn);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setImageResource(R.drawable.save_button_selector);
		saveButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		// Folder for saved copies; mkdirs here covers the case where getStorageDir fell back to
		// another location.
		imageDir = getStorageDir(this, "mexue/mexue_image");
		if(!imageDir.exists()) {
			imageDir.mkdirs();
		}
		// Millisecond timestamp taken once per screen, so repeated saves in one session write to
		// the same file name.
		fileName = String.valueOf(System.currentTimeMillis());
		saveTip = getString(R.string.photo_save_completed);
	}
	
	/**
	 * Keeps only the part after the last slash, e.g. "a/b/c.jpg" gives "<image dir>/c.jpg", and a
	 * name with no slash is used whole. Any exception is printed and null is returned.
	 */
	public String getLocalPath(String remotePath){
		String localPath = null;
		try {
			if (remotePath.contains("/"))
				localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/"+ remotePath.substring(remotePath.lastIndexOf("/") + 1);
			else
				localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/"+ remotePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localPath;
	}
	
	private void downloadRemote(String remoteFilePath, Map<String, String> maps) {
		String st1 = getResources().getString(R.string.Download_the_pictures_Being);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(st1);
		progressDialog.show();
		localPath = getLocalPath(remoteFilePath);

		// The download thread starts only when a local target path was worked out.
		if (!TextUtils.isEmpty(localPath)) {
			DownloadCallback ch = new DownloadCallback(this);
			new Thread(new DownloadImageRunnable(this, remoteFilePath, maps, ch)).start();
		}
	}
	
	@Override
	public void onBackPressed() {
		if(isResultChanged) {
			setResult(RESULT_OK);
		} 
		finish();
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = null;
		switch (v.getId()) {
		case R.id.public_back:
			finish();
			overridePendingTransition(R.anim.public_back_in, R.anim.public_back_out); 
			break;
		case R.id.public_save_btn:
			if(TextUtils.isEmpty(localFilePath)){
				ToastUtil.showToastText(this, getString(R.string.misce_null_photo_error_hint));
				return;
			}
			// Save uses the cached bitmap only; if it is not cached yet, the user is told the
			// image is still loading.
			bitmap = ImageCache.getInstance().get(localFilePath);
			if(bitmap != null){
				showOnUiThread(bitmap, fileName);
			}else{
				ToastUtil.showToastText(this, getString(R.string.image_need_loading));
			}
			break;
		default:
			break;
		}
	}
	
	private void showOnUiThread(final Bitmap bitmap, final String name) {
		// Saving is posted to the UI thread through SaveImageRunnable.
		runOnUiThread(new SaveImageRunnable(this, bitmap, name));
	}
	
	private File getStorageDir(Context context, String floder) {
		File base = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			base = new File(Environment.getExternalStorageDirectory(), floder);
		}

		// External storage is used only when it is mounted and the folder exists or can be
		// created; otherwise the app cache directory is used.
		if (base == null || !base.exists() && !base.mkdirs()) {
			base = context.getCacheDir();
		}
		return base;
	}
	/**
	 * 压缩图片（不超过100KB）并保存到图片目录
	 *
	 * @param bmp
	 * @param fileName
	 */
	final void saveToSDCard(Bitmap bmp, String fileName) {
		fileName+=".jpg";
		savedFile = new File(imageDir, fileName);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 80;
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Quality drops by 10 from 80 while the size in whole KB is above 100, and stops once it
		// reaches 0. For example, 180 KB at 80 and 95 KB at 70 stops at 70. Integer division lets
		// up to 102399 bytes pass.
		while (baos.toByteArray().length / 1024 > 100 && options > 0) {
			baos.reset();
			options -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(savedFile);
			fos.write(baos.toByteArray());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is rethrown after printing, and the finally block still closes the
			// stream.
			throw new RuntimeException(e);
		} finally {
			IoUtils.closeQuietly(fos);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing keeps it from outliving the activity's window.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
}

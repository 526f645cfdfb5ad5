/*
 * Shows a full-screen pager over the image URLs passed in the "urls" extra, with one title-bar
 * button that either removes the current image from the list or saves it to external storage. The
 * "from" extra picks the mode in initView, and the mode decides whether closeActivity hands the
 * trimmed list back to the caller. index and imageUrl are shared state, set in onCreate and
 * refreshed by BtnState whenever a swipe settles. Saving runs in order: downLoadImage checks
 * storage and local copies, run2 fetches on a worker thread, saveToSDcard writes the JPEG, and
 * handler reports the outcome on the main thread.
 */
package com.belneren.mexue.activity.growup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.growup.PreviewPictureAdapter;
import com.belneren.mexue.web.activity.HandCopyInfoActivity;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.utils.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PreviewPicture extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private TextView back;
	private TextView title_name;
	private ImageView delectPic;
	private ViewPager viewPager;
	private PreviewPictureAdapter adapter;
	/**
	 * Position of the image the title-bar button acts on. It is set from the "position" extra or
	 * read back from the pager by BtnState, and delectPicture uses it to choose which entry to
	 * remove.
	 */
	private int index = 0;
	private ArrayList<String> list;
	/**
	 * Set once any image is removed, then returned to the caller as the "isDelect" extra so it can
	 * tell whether the list changed.
	 */
	private boolean isDelect = false;
	/**
	 * Picks the button's action: true saves the current image, false removes it. It also decides
	 * whether closeActivity returns a result.
	 */
	private boolean isDownload = false;
	private File cacheFile;
	private File imageFile;
	private String fileName = "";
	private String rootFile = "";
	/**
	 * run2 reads this on its worker thread, so it must be set before that thread starts.
	 */
	private String imageUrl = "";
	private int position;
	private String from;
	private View title_bar;
	private RelativeLayout bottom_bar;
	private String save_pict_falied;
	/**
	 * Created on the main thread, so messages posted by run2 and downFail are handled there.
	 * Message 1 reports the saved path and asks the media scanner to index imageFile so galleries
	 * can see it; message 2 shows the failure toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				StaticClass.showToast2(PreviewPicture.this,"已保存至SD卡" + cacheFile +"/"+ PreviewPicture.this.fileName);

				// 更新图库
				Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				Uri uri = Uri.fromFile(imageFile);
				intent.setData(uri);
				sendBroadcast(intent);  

				break;
			case 2:
				downLoadImageFail();

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Window window = getWindow();
		window.setFlags(flag, flag);

		setContentView(R.layout.viewpager);
		save_pict_falied = getResources().getString(R.string.save_pict_falied);
		// /mexue/mexue_image
		String sdPath = FileUtil.getExternalSdCardPath(this);
		// Without external storage rootFile stays empty, and downLoadImage then only shows the
		// no-storage toast.
		if (null != sdPath) {
			rootFile = sdPath + "/mexue/mexue_image";
		}
		Intent intent = getIntent();
		list = intent.getStringArrayListExtra("urls");
		position = intent.getIntExtra("position", -1);
		from = intent.getStringExtra("from");

		initView();
		if (null != list && list.size() > 0) {
			adapter = new PreviewPictureAdapter(this, list);
			viewPager.setAdapter(adapter);
			// -1 means the caller passed no position, and BtnState then reads the pager's item
			// instead. A position past the end of the list leaves imageUrl empty, so a save
			// attempt reports failure until a swipe refreshes it.
			if (-1 != position) {
				index = position;
				viewPager.setCurrentItem(position);
				if (index < list.size()) {
					imageUrl = list.get(index);
				}
			} else {
				viewPager.setCurrentItem(0);
				BtnState();
			}

		}
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setText("");
		delectPic = (ImageView) findViewById(R.id.title_right_image);
		delectPic.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		title_bar = (View) findViewById(R.id.mview_title_bar);
		bottom_bar = (RelativeLayout) findViewById(R.id.mview_bottom_bar);
		bottom_bar.setVisibility(View.GONE);

		// With no "from" extra none of these branches runs, so isDownload stays false and the
		// button acts as delete while keeping its layout icon.
		if (!TextUtils.isEmpty(from)) {
			if ("growth".equals(from)) {
				title_name.setText(getResources().getString(
						R.string.picture_preview));
				isDownload = false;
				delectPic.setImageResource(R.drawable.delete_preview_photo);
			} else if(HandCopyInfoActivity.class.getSimpleName().equals(from)){
				title_name.setText(getResources().getString(
						R.string.picture_preview));
				isDownload = false;
				delectPic.setVisibility(View.GONE);
			}else {
				isDownload = true;
				title_name.setText(getResources().getString(
						R.string.chat_big_picture));
				delectPic.setImageResource(R.drawable.grown_pic_save);
			}

		}

		back.setOnClickListener(this);
		delectPic.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * The back key goes through closeActivity so the caller still receives the updated list.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			closeActivity();
			break;
		case R.id.title_right_image:
			if (isDownload)
				downLoadImage();
			else
				delectPicture();
			break;

		}
	}

	private void closeActivity() {
		// Only the delete modes report back; in save mode the activity just finishes without
		// setting a result.
		if (!isDownload) {
			Intent intent = new Intent();
			intent.putExtra("isDelect", isDelect);
			intent.putStringArrayListExtra("urls", list);
			setResult(RESULT_OK, intent);
		}
		finish();
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

	}

	public View getTitleBar() {
		return (title_bar != null) ? title_bar : null;
	}

	private void delectPicture() {
		if (null != list && !list.isEmpty()) {
			isDelect = true;
			// If index has fallen outside the list, the last entry is removed instead.
			if (index < list.size()) {
				list.remove(index);
			} else {
				list.remove(list.size() - 1);
			}
			// Removing the last image closes the screen at once, returning the now empty list.
			if (list.isEmpty()) {
				closeActivity();
			} else {
				BtnState();
				adapter.setData(list);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		// 2 is ViewPager.SCROLL_STATE_SETTLING, so index and imageUrl are refreshed as a swipe
		// settles onto its page rather than in onPageSelected.
		if (position == 2) {
			BtnState();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	private void BtnState() {
		index = viewPager.getCurrentItem();
		// Only save mode needs the URL; delete mode works from index alone.
		if (isDownload) {
			imageUrl = list.get(index);
		}
	}

	private void downLoadImage() {
		if (!TextUtils.isEmpty(rootFile)) {

			cacheFile = new File(rootFile);
			if (!cacheFile.exists()) {
				cacheFile.mkdir();
			}
			if (!TextUtils.isEmpty(imageUrl)) {
				// The name is the text after the last slash, with .jpg appended unless it already
				// ends in jpg. A URL ending in /img/abc gives abc.jpg, and one ending in /p.jpg
				// keeps p.jpg.
				fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
						imageUrl.length());
				if (!fileName.endsWith("jpg")) {
					fileName = fileName + ".jpg";
				}
				// A file of the same name that decodes to a bitmap counts as already saved, so no
				// download starts.
				Bitmap bp = getBitmapFromSDcard(fileName);
				if (null != bp) {
					StaticClass.showToast2(this, "图片已存在");

				} else {
					int apnType = NetUtils.getAPNType(this);

					if (apnType != -1) {

						// The fetch blocks on network I/O, so it runs off the main thread and
						// reports back only through handler.
						new Thread(run2).start();

					} else {
						StaticClass.showToast(this);
					}
				}

			} else {
				downLoadImageFail();
			}
		} else {
			StaticClass.showToast2(this, "无外部储存");
		}

	}

	private void downLoadImageFail() {
		StaticClass.showToast2(this, save_pict_falied);
	}

	/**
	 * Fetches imageUrl and decodes it, closing the stream and disconnecting before the save. It
	 * posts message 1 only if imageFile exists afterwards; a null bitmap or any exception posts
	 * message 2 through downFail.
	 */
	Runnable run2 = new Runnable() {

		@Override
		public void run() {
			try {
				URL url = new URL(imageUrl);
				HttpURLConnection ht = (HttpURLConnection) url.openConnection();
				Bitmap bitmap;
				try {
					InputStream ins = ht.getInputStream();
					try {
						bitmap = BitmapFactory.decodeStream(ins);
					} finally {
						ins.close();
					}
				} finally {
					ht.disconnect();
				}
				if (bitmap != null) {
					saveToSDcard(bitmap, fileName);
					if (imageFile.exists()) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				} else {
					downFail();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downFail();
			} catch (IOException e) {
				e.printStackTrace();
				downFail();
			} catch (Exception e) {
				downFail();

			}
		}
	};

	private void downFail() {
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	private Bitmap getBitmapFromSDcard(String fileName) {
		Bitmap bitmap = null;
		// listFiles returns null when cacheFile is missing or unreadable, which yields null here
		// and so leads to a fresh download.
		File[] listFiles = cacheFile.listFiles();
		if (null != listFiles) {
			for (File f : listFiles) {
				if (f.getName().equals(fileName)) {
					String path = f.getPath();
					bitmap = BitmapFactory.decodeFile(path);
					return bitmap;
				}
			}
		}
		return bitmap;
	}

	private void saveToSDcard(Bitmap bitmap, String fileName) {
		if (null != bitmap && !TextUtils.isEmpty(fileName)) {
			imageFile = new File(cacheFile, fileName);
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// JPEG quality starts at 80 and drops by 10 while the output exceeds 100 KB,
				// stopping at 10. Because of integer division, up to 103423 bytes still passes.
				// For example, 150 KB at quality 80 is re-encoded at 70, then 60, and so on until
				// it fits or reaches 10.
				int options = 80;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				while (baos.toByteArray().length / 1024 > 100 && options > 10) {
					baos.reset();
					options -= 10;
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				}
				FileOutputStream fos = new FileOutputStream(imageFile);
				try {
					fos.write(baos.toByteArray());
					fos.flush();
				} finally {
					fos.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
				imageFile.delete();
				downFail();
			}
		}

	}

}

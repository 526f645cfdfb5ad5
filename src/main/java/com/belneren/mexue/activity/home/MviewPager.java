/*
 * Shows a full-screen, swipeable preview of the photos passed in the "urls" extra and lets the
 * user save the current photo as a JPEG on external storage. onCreate fills the pager and records
 * the starting item's id and URL in imageId and imageUrl. BtnState refreshes those two fields as
 * swipes settle, and the save button reads them. Saving runs run2 on a new thread, which
 * downloads, compresses and writes the file, then reports back through handler. cacheFile is set
 * only in downLoadImage, so the save helpers depend on it having run first.
 */
package com.belneren.mexue.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.CustomViewPager;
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

public class MviewPager extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	private CustomViewPager viewPager;

	private GrowthPicturePreview adapter;
	private ArrayList<PhotoUrl> list;
	private TextView title_name;
	private TextView  back;
	private ImageView downLoaderImage;
	private int position;

	private File cacheFile;
	private File imageFile;
	private PraisePeople praisePeople;
	private UserInformation user;
	private String fileName;

	/**
	 * Pager index last read by BtnState.
	 */
	private int index = 0; 
	/**
	 * The id of the photo the save button acts on; it also names the saved file, as "<id>.jpg".
	 */
	private String imageId = "";
	private String imageUrl = "";
	private View title_bar;

	private LoadControler mLoadControler = null;
	/**
	 * Folder for saved photos, "/mexue/mexue_image" under the external card path. It stays empty
	 * when no card path is found, and then downLoadImage refuses to save.
	 */
	String rootFile = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewpager);
		String sdPath = FileUtil.getExternalSdCardPath(this);
		if(sdPath != null){
			rootFile = sdPath+"/mexue/mexue_image";
		}
		Intent intent = getIntent();
		list = intent.getParcelableArrayListExtra("urls");
		// This is -1 when the extra is absent; onCreate then starts at item 0 and reads its id and
		// URL through BtnState.
		position = intent.getIntExtra("position", -1);
		user = new UserInformation(this);
		initView();
		praisePeople = new PraisePeople();
		praisePeople.setName(user.getRealName());
		praisePeople.setPhotoUrl(user.getPhotoUrl());
		// With an empty list no adapter is set.
		if(list.size()>0) {
		    adapter = new GrowthPicturePreview( this, list);
			viewPager.setAdapter(adapter);
		}	
		if (position != -1) {
			// The id and URL are read straight from list here, because no scroll-state change has
			// fired yet to call BtnState.
			viewPager.setCurrentItem(position);
			imageId = list.get(position).getImgId();
			imageUrl = list.get(position).getPhotoUrl();
		} else {
			viewPager.setCurrentItem(0);
			BtnState();
		}   
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.string.picture_preview));
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setText("");
		downLoaderImage = (ImageView) findViewById(R.id.title_right_image);
		downLoaderImage.setVisibility(View.VISIBLE);
		downLoaderImage.setImageResource(R.drawable.grown_pic_save);
		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		title_bar = findViewById(R.id.mview_title_bar);
		back.setOnClickListener(this);
		downLoaderImage.setOnClickListener(this);
		viewPager.setOnPageChangeListener( MviewPager.this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_return:
				this.finish();
				overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
				break;
			case R.id.title_right_image:
				downLoadImage();
				break;
			default:
				break; 
		}
	}
	
	public View getTitleBar(){
		return title_bar;
	}

	@Override
	public void onPageScrollStateChanged(int index) {
		// The id and URL of the save target are re-read from the current item as a swipe settles.
		if (index == ViewPager.SCROLL_STATE_SETTLING) {
			BtnState();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {

	}

	// 记录当前页图片的id和地址
	private void BtnState() {
		// This uses the pager's current item, so it must run after the adapter is set, and list
		// needs an entry at that index.
		index = viewPager.getCurrentItem();
		imageId = list.get(index).getImgId();
		imageUrl = list.get(index).getPhotoUrl();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	/**
	 * 下载失败
	 */
	private void downFail() {
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	Runnable run2 = new Runnable() {
		public void run() {
			// The id is copied once when the thread starts and is passed on, so the saved file
			// name is fixed for this download.
			String id = imageId;
			HttpURLConnection conn = null;
			InputStream ins = null;
			try {  
				
				URL url = new URL(imageUrl);
				conn = (HttpURLConnection) url.openConnection();
				ins = conn.getInputStream();
				// decodeStream returns null when the bytes are not an image, and that case is
				// reported like the thrown errors.
				Bitmap bm = BitmapFactory.decodeStream(ins);
				if (bm != null) {
					saveToSDcard(bm, id);
				} else {
					downFail();
				}
			} catch (OutOfMemoryError e) {
				downFail();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downFail();
			} catch (IOException e) {
				e.printStackTrace();
				downFail();
			}catch (Exception e) {
				downFail();
			} finally {
				if (ins != null) {
					try {
						ins.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		};
	};

	/**
	 * 下载图片
	 */
	private void downLoadImage() {
		// An empty rootFile means no external card path was found; otherwise the folder is created
		// on the first save.
		if(!TextUtils.isEmpty(rootFile)){
			cacheFile = new File(rootFile);
			if(!cacheFile.exists()){
				cacheFile.mkdirs();
			}
			// The folder is searched for "<imageId>.jpg" first. If that file decodes, nothing is
			// downloaded and the user is told the picture already exists.
			Bitmap bp = getBitmapFromSDcard(imageId);
			if(bp != null){
				StaticClass.showToast2(this, "图片已存在");
			}else {
				// A -1 from NetUtils.getAPNType skips the download and shows StaticClass.showToast
				// instead.
				if(NetUtils.getAPNType(this) != -1){
					new Thread(run2).start();
				}else{
					StaticClass.showToast(this);
				}
			}
		}else{
			StaticClass.showToast2(this, "无外部储存");
		}
	}

	/**
	 * 保存到SD卡
	 * @param bm
	 */
	private void saveToSDcard(Bitmap bm,String imageId) {
		fileName = imageId + ".jpg";
		imageFile = new File(cacheFile, fileName);
		FileOutputStream fos = null;
		try {
			Bitmap bitmap = bm;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality starts at 80 and drops by 10 while the size in whole kilobytes is over 100,
			// so up to 103423 bytes passes. For example, 180 KB at 80 and then 95 KB at 70 writes
			// the quality-70 bytes. At quality 0 the loop stops whatever the size, so at most
			// eight re-encodes follow the first.
			int options = 80;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			while (baos.toByteArray().length / 1024 > 100 && options > 0) {
				baos.reset();
				options -= 10;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			// Only the last encoding is written. The close here is repeated in finally, and
			// closing the stream a second time is allowed.
			fos = new FileOutputStream(imageFile);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
			// Success is posted to handler so the toast and broadcast run on the handler's thread
			// rather than the download thread.
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			downFail();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 根据ID到SD卡中查找该图片,如果查找到返回bitmap
	 * @param imageId
	 * @return
	 */
	private Bitmap getBitmapFromSDcard(String imageId){
		Bitmap bp = null;
		// listFiles returns null when cacheFile is not a readable directory, and then null is
		// returned as if no file matched.
		File[] files = cacheFile.listFiles();
		if(files != null){
			String findFileName = imageId + ".jpg";
			for ( File file : files) {
				// The file name must match exactly. A file that exists but fails to decode still
				// yields null, so that photo is downloaded again.
				if(file.getName().equals(findFileName)){
					Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					bp = bitmap;
					break;
				}
			}
		}
		return bp;
	}
	
	/**
	 * Created while the activity is constructed, so it handles messages on that thread's looper. A
	 * what of 1 means saved, and 2 means any failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				StaticClass.showToast2(MviewPager.this, "已保存到相册");
				// The media-scanner broadcast for imageFile lets the new JPEG appear in gallery
				// apps.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
				Uri uri = Uri.fromFile(imageFile);  
				intent.setData(uri);  
				sendBroadcast(intent);
				break;
			case 2:
				StaticClass.showToast2(MviewPager.this, "网络连接异常，请稍后重试");
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics page "growth.viewImage" started here is ended in onPause.
		UMengUtils.onPageStart("growth.viewImage"); 
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("growth.viewImage");
		UMengUtils.onActivityPause(this);
	}
}

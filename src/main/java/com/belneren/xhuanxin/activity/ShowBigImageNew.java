/*
 * Shows the images of a list of chat messages, passed in the launching Intent, as full-screen
 * pages, starting at the requested index. The save button on the title bar takes the cached bitmap
 * of the current page's image and recompresses it as a JPEG of about 100 KB at most. It writes the
 * result to an image directory on external storage, or to the app cache when that is unavailable,
 * then asks the media scanner to index the file. A save name is kept per page, so repeated saves
 * on one page write the same file.
 */
package com.belneren.xhuanxin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.IoUtils;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.xhuanxin.adapter.ImageMessageAdapter;
import com.belneren.mexue.messages.ack.ImageCache;
import com.belneren.xhuanxin.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SdCardPath")
public class ShowBigImageNew extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Read from the "messages" extra; each entry's body is cast to ImageMessageBody when saving,
	 * so every message must carry an image.
	 */
	private List<EMMessage> datas;
	private ViewPager viewPager;
	private ImageMessageAdapter adapter;
	private LoadControler mLoadControler = null;
	private RelativeLayout bottom_bar;
	public static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private TextView title_name;
	private TextView back;
	private ImageView downLoaderImage;
	/**
	 * Timestamp-based file name for the current page: created on the first save and reused by
	 * later saves on the same page, so those overwrite one file. It is replaced when another page
	 * is selected.
	 */
	private String mBitmapName = null;
	/**
	 * Target directory for saved images, set in onCreate before any click can reach copyBit2SD.
	 */
	private File mPictureFile ; 
	private View title_bar;
	private int curentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		datas = intent.getParcelableArrayListExtra("messages");
		// Is -1 when the extra is absent; ViewPager clamps a negative index to the first page.
		curentIndex = intent.getIntExtra("currentIndex", -1);
		// Window features have to be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Window window = getWindow();
		window.setFlags(flag, flag);
		setContentView(R.layout.chat_viewpager);
		mPictureFile = getOwnCacheDirectory(this, "mexue/mexue_image");
		initView();
		UmengStatistics.UmengNoParameter(this, "growth_list_image");

	}
	/**
	 * Prefers the given path under external storage. It falls back to the app's internal cache dir
	 * when storage is not mounted, or when the directory is missing and cannot be created.
	 * Example: with storage mounted, "mexue/mexue_image" resolves to that folder under the storage
	 * root.
	 */
	private File getOwnCacheDirectory(Context context, String cacheDir) {
		File appCacheDir = null;  
        String state = Environment.getExternalStorageState();  
        if (state.equals(Environment.MEDIA_MOUNTED)) {  
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);  
        }  
  
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {  
            appCacheDir = context.getCacheDir();  
        }  
  
        return appCacheDir;  
	}
	
	private void initView(){
		title_name = (TextView) findViewById(com.belneren.sdk.R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.string.attach_picture));
		back = (TextView) findViewById(com.belneren.sdk.R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setText("");
		downLoaderImage = (ImageView) findViewById(R.id.title_right_image);
		downLoaderImage.setVisibility(View.VISIBLE);
		downLoaderImage.setImageResource(com.belneren.sdk.R.drawable.grown_pic_save);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		title_bar = findViewById(R.id.mview_title_bar);
		downLoaderImage.setOnClickListener(this);
		back.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		// The adapter is set before setCurrentItem; without pages, ViewPager ignores the requested
		// index.
		adapter = new ImageMessageAdapter(this,datas);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(curentIndex);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles Back here with the left-to-right exit animation and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.belneren.sdk.R.id.title_return:
			closeActivity();
			break;
		case R.id.title_right_image:
			int viewPageIndex = viewPager.getCurrentItem();
			if(viewPageIndex < datas.size()){
				EMMessage message = datas.get(viewPageIndex);
				ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
				String localUrl = imgBody.getLocalUrl();
				if(message != null){
					// For a received image that has a local path, the path used is the one
					// ImageUtils derives from the remote URL, not the body's local URL.
					if ((message.direct==EMMessage.Direct.RECEIVE) && localUrl!= null) {
						String remotePath = imgBody.getRemoteUrl();
						localUrl = ImageUtils.getImagePath(remotePath);
					}
					// A missing path or a file not on disk ends with the save-failed toast;
					// nothing is written.
					if (TextUtils.isEmpty(localUrl) || !new File(localUrl).exists()) {
						StaticClass.showToast2(this,getString(com.belneren.sdk.R.string.save_pict_falied));
					}else{

						// The bitmap is looked up in ImageCache under the same path, so an image
						// whose file exists but is not cached still fails to save.
						Bitmap myBitmap = ImageCache.getInstance().get(localUrl);
						if(myBitmap != null){
							if(mBitmapName == null){
								mBitmapName = System.currentTimeMillis()+"";
							}
							copyBit2SD(myBitmap,mBitmapName);
						}else {
							StaticClass.showToast2(this, getString(R.string.chat_asve_picture_fail));
						}
					}
				}
			}
			break;
		}
	}

	private void copyBit2SD(final Bitmap myBitmap, final String bitmapName) {
		// Posted to the UI thread because it shows toasts; the compression and file write run
		// there too. Any exception, including the one saveBitmapToSDcard rethrows, becomes the
		// failure toast.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String pictName = bitmapName+".jpg";
					File saveFile = new File(mPictureFile,pictName);

					saveBitmapToSDcard(myBitmap,saveFile);

					// The success text shows the directory and the base name, without the .jpg
					// suffix.
					StaticClass.showToast2(ShowBigImageNew.this,getString(R.string.chat_asve_picture_sucess)+mPictureFile +"/"+bitmapName);
					// Tells the media scanner about the new file so it shows up in the gallery.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

					Uri uri = Uri.fromFile(saveFile);

					intent.setData(uri);

					sendBroadcast(intent);

				} catch (Exception e) {
					e.printStackTrace();
					StaticClass.showToast2(ShowBigImageNew.this,getString(R.string.chat_asve_picture_fail));
				}
			}
		});
	}

	private void saveBitmapToSDcard(Bitmap pBitmap, File saveFile){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 80;
		pBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// lower the JPEG quality until the image fits in 100 KB, never below 0
		while(baos.toByteArray().length/1024 > 100 && quality > 0){
			baos.reset();
			quality = quality-10;
			pBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// Write errors are printed and rethrown, so copyBit2SD's catch reports the failure.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(saveFile);
			fos.write(baos.toByteArray());
			fos.flush();
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			IoUtils.closeQuietly(fos);
		}
	}
	
	/**
	 * Used by both the title back button and the Back key, so they share the exit animation;
	 * overridePendingTransition follows finish.
	 */
	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * Both getters return the field as it is, which is null when it has not been set.
	 */
	public RelativeLayout getBottomBar() {
		if (bottom_bar!=null) {
			return bottom_bar;
		} else {
			return null;
		}
	}
	public View getTitleBar(){
		if(title_bar != null)
			return title_bar;
		else 
			return null;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Each newly selected page gets a fresh name, so saves from different pages create separate
	 * files.
	 */
	@Override
	public void onPageSelected(int arg0) {
		mBitmapName = System.currentTimeMillis()+"";
	}
	/**
	 * The page start here and the page end in onPause use the same name, so the two calls must
	 * stay paired.
	 */
	@Override
	protected void onResume() {
		super.onResume();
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

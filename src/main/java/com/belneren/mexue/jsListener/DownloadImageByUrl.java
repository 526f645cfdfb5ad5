/*
 * Saves an image named by a web page to external storage. The payload is taken as the image URL
 * and Picasso loads it into a Target. The loaded bitmap is JPEG-compressed toward 100 KB, written
 * under mexue/mexue_image, and announced to the media scanner. Load failures and write failures
 * show the same network-error toast.
 */
package com.belneren.mexue.jsListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.webview.JsBaseHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DownloadImageByUrl extends JsBaseHandler {
	private File mImageFile;

	private Context mContext;

	/**
	 * Keeps the current Target strongly reachable, since Picasso holds it only weakly and could
	 * otherwise lose the callback.
	 */
	private Target mTarget;

	public DownloadImageByUrl(Context context) {
		this.mContext = context;
	}

	@Override
	public void onResponseWebJs(int type, String onResponse) {
		if (!TextUtils.isEmpty(onResponse)) {
			/** 获取imgId作为文件名 */
			String[] temp = onResponse.split("/");
			// The last path segment becomes the file name, so "a/b/pic7" is saved as "pic7.jpg".
			final String fileName = temp[temp.length - 1];
			Picasso.with(mContext).load(onResponse).into(mTarget = new Target() {
				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {
				}

				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
					saveToSDcard(bitmap, fileName);
				}

				@Override
				public void onBitmapFailed(Drawable errorDrawable) {
					StaticClass.showToast2(mContext, "网络连接异常，请稍后重试");
				}
			});
		}
	}

	private void saveToSDcard(Bitmap bitmap, String imageId) {
		String filename = imageId + ".jpg";
		String sdPath = FileUtil.getExternalSdCardPath(this.mContext);
		// With no external path, nothing is written and no toast is shown.
		if (sdPath != null) {
			sdPath = sdPath + "/mexue/mexue_image";
			File p = new File(sdPath);
			if (!p.exists()) {
				p.mkdirs();
			}
			mImageFile = new File(p, filename);
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int options = 80;
				// 质量压缩
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				// Quality steps down 80, 70 and so on to 0. Integer division ends the loop once
				// the size is under 103424 bytes, so a 103000-byte result (100 after division)
				// stops it. At quality 0 the result is written whatever its size.
				while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
					baos.reset(); // 重置baos即清空baos
					options -= 10; // 每次都减少10
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
				}
				FileOutputStream fos = new FileOutputStream(mImageFile);
				try {
					fos.write(baos.toByteArray());

					fos.flush();
				} finally {
					fos.close();
				}
				StaticClass.showToast2(mContext, "已保存到相册");
				/** 通知媒体库扫描新保存的图片 */
				Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(mImageFile);
				intentBc.setData(uri);
				mContext.sendBroadcast(intentBc);
			} catch (Exception e) {
				e.printStackTrace();
				StaticClass.showToast2(mContext, "网络连接异常，请稍后重试");
			}
		}
	}

}

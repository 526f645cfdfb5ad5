/*
 * Builds a list of local videos from the MediaStore, with the most recently modified first. Each
 * row larger than 10 bytes is opened with MediaMetadataRetriever to read its duration, which
 * DateUtils2 formats, and BitmapUtils gives a readable file size. Rows whose duration formats to
 * 00:00 are dropped. The method returns null when the query gives no cursor or no rows, and
 * otherwise a list that may be empty.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belneren.mexue.bean.VideoBean;

import java.io.IOException;
import java.util.ArrayList;

public class VideoQueryUtils {

	@SuppressLint("NewApi")
	public static ArrayList<VideoBean> queryVideos(Context context, ContentResolver contentResolver, int videoMaxCount) {
		ContentResolver cr = context.getContentResolver();
		StringBuffer limitSb = new StringBuffer();
		// The sort order is "date_modified DESC". At most videoMaxCount rows are read from the cursor.
		limitSb.append(" DESC");
		Cursor mCursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION }, null, null, MediaStore.Video.Media.DATE_MODIFIED + limitSb.toString());
		ArrayList<VideoBean> videoList = new ArrayList<>();
		if (mCursor == null) {
			return null;
		}
		if (mCursor.getCount() == 0) {
			mCursor.close();
			return null;
		}
		if (mCursor.moveToFirst()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			MediaMetadataRetriever retriever = null;
			// videoMaxCount limits the rows examined, not the videos kept. With 3, rows 0 to 2 are
			// examined and any of them may be filtered out, so fewer than 3 can come back. The
			// first row is examined even when the limit is 0.
			do {
				int videoId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
				String nativeThumb = "";
				String title = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
				long size = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
				long duration = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
				// Rows of 10 bytes or less are skipped without opening the file.
				if (size > 10) {
					VideoBean vb = new VideoBean();
					// 根据路径读取视频元数据
					retriever = new MediaMetadataRetriever();
					try {
						// A file the retriever cannot open ends the whole query. The retriever is
						// released, the cursor is closed and the exception is rethrown to the
						// caller.
						retriever.setDataSource(path);
					} catch (RuntimeException e) {
						try {
							retriever.release();
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}
						mCursor.close();
						throw e;
					}
					String pTitle = "";
					if (!TextUtils.isEmpty(title)) {
						String[] sp = title.split("\\.");
						if (sp.length > 0) {
							pTitle = sp[0];
						} else {
							pTitle = String.valueOf(System.currentTimeMillis());
						}
					} else {
						pTitle = String.valueOf(System.currentTimeMillis());
					}
					String sDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					String sDurationTimes = null;
					if (!TextUtils.isEmpty(sDuration)) {
						sDurationTimes = DateUtils2.formatDuration(Long.valueOf(Long.parseLong(sDuration)));
					}
					String sSizes = null;
					try {
						sSizes = BitmapUtils.formatMegabytes(BitmapUtils.getFileSize(path));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						retriever.release();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A null duration, from missing metadata, does not equal 00:00, so such videos
					// are kept with a null duration string.
					if (!"00:00".equals(sDurationTimes)) {
						vb.setVideoNativePath(path);
						vb.setNativeThumbnail(nativeThumb);
						vb.setTitle(title);
						vb.setSize(sSizes);
						// longSize holds the raw MediaStore byte count. setSize gets the formatted
						// text, which stays null if reading the file size failed.
						vb.setLongSize(size);
						vb.setDuration(sDurationTimes);
						videoList.add(vb);
					}
				}
			} while (mCursor.moveToNext() && mCursor.getPosition() < videoMaxCount);
		}
		mCursor.close();
		return videoList;
	}
	
}

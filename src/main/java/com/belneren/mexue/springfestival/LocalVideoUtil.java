/*
 * Scans the device's video store, newest first, and builds a VideoBean for each playable video
 * with a saved first-frame PNG, a formatted duration and a formatted size. Each row gets its own
 * MediaMetadataRetriever, which is released before the next row. The finally block releases any
 * retriever left open and closes the cursor. Any Throwable is rethrown unchanged through
 * sneakyThrow, so callers can see checked exceptions that are not declared.
 */
package com.belneren.mexue.springfestival;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belneren.mexue.main.VideoBean;
import com.belneren.mexue.util.BitmapUtils;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.RecorderPathUtil;

import java.util.ArrayList;

public class LocalVideoUtil {

    /**
     * 遍历当前手机视频文件,获得视频第一帧截图和视频路径,并生成实体对象
     */

    @SuppressLint("NewApi")
    public static ArrayList<VideoBean> getVideoBeansThumbnail(Context cxt, ContentResolver cr, int videoCount) {
        ArrayList<VideoBean> tempVideos = null;
        Cursor cursor = null;
        MediaMetadataRetriever retriever = null;

        try {
            tempVideos = null;
            ContentResolver testcr = cxt.getContentResolver();
            StringBuffer buff = new StringBuffer();
            // The sort string is "date_modified DESC". At most videoCount rows are read from the
            // cursor.
            buff.append(" DESC");
            // 按修改时间倒序查询指定数量的video
            cursor = testcr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DURATION}, null, null, MediaStore.Video.Media.DATE_MODIFIED + buff.toString());
            tempVideos = new ArrayList<>();
            if (null == cursor || cursor.getCount() == 0) {
                tempVideos = null;
            } else {
                if (cursor.moveToFirst()) {
                    // These decode options are set up but never passed to any decode call below.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    do {
                        // get id and path get thumbnail
                        int id = cursor
								.getInt(cursor
										.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        // getPath
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));
                        String title = cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                        // 视频大小
                        long size = cursor.getLong(cursor
								.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        // 持续时间
                        long duration = cursor
                                .getLong(cursor
										.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                        // A new retriever per row keeps one bad file from affecting the others. On
                        // a setDataSource failure it is released and nulled so the finally block
                        // does not release it twice.
                        retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(path);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            retriever.release();
                            retriever = null;
                            // Inside a do-while, continue jumps to the loop condition, so a
                            // skipped row still counts toward videoCount.
                            continue;
                        }
                        Bitmap videoBitmap = retriever.getFrameAtTime();
                        // 生成logo名称
                        String nativeThumbnail = null;
                        String logoName;
                        // The thumbnail name is the display name up to its first dot. Without a
                        // title, the current time in milliseconds is used.
                        if (!TextUtils.isEmpty(title)) {
                            String[] nanmeSplit = title.split("\\.");
                            if (nanmeSplit.length > 0) {
                                logoName = nanmeSplit[0];
                            } else {
                                logoName = String.valueOf(System.currentTimeMillis());
                            }
                        } else {
                            logoName = String.valueOf(System.currentTimeMillis());
                        }

                        // 为视频生成logo
                        nativeThumbnail = BitmapUtils.saveBitmapAsPng(BitmapUtils.compressToLimit(videoBitmap, 50, 2), RecorderPathUtil.getRecorderLogo(cxt, logoName).getAbsolutePath());
                        // 提取出当前视频的时长
                        String videoTimeStamp = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String timestrString = null;
                        if (!TextUtils.isEmpty(videoTimeStamp)) {
                            // The retriever's duration is parsed as milliseconds and formatted
                            // with DateUtil. A missing duration leaves timestrString null.
                            timestrString = DateUtil.timeAndDate(Long.parseLong(videoTimeStamp));
                        }
                        String sizesString = null;
                        try {
                            sizesString = BitmapUtils.formatMegabytes(BitmapUtils.getFileSize(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        retriever.release();
                        retriever = null;
                        // 这里过滤出 时间戳是00:00的对象
                        if (videoBitmap == null || "00:00".equals(timestrString)) {
                            continue;
                        }
                        VideoBean video = new VideoBean();
                        video.setVideoNativePath(path);
                        // 这里创建video实体类
                        video.setNativeThumbnail(nativeThumbnail);
                        video.setTitle(title);
                        video.setSize(sizesString);
                        video.setLongSize(size);
                        video.setDuration(timestrString);
                        tempVideos.add(video);
                    } while (cursor.moveToNext() && cursor.getPosition() < videoCount);
                }
                cursor.close();
                cursor = null;
            }
        } catch (Throwable e) {
            throw LocalVideoUtil.<RuntimeException>sneakyThrow(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return tempVideos;
    }

    // 原样抛出异常，不包装受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Collects file helpers built around the app's storage. getCacheRoot chooses the external storage
 * root when it is mounted and the app cache otherwise, and getCropDir builds on that choice.
 * getImageFile names a new photo file after the current time, and the remaining methods check,
 * delete recursively, turn a Uri into a path, read media length and read an asset as text. Most
 * failures are absorbed and become null, 0, an empty string or the Uri's own path.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belneren.mexue.tinker.SampleApplicationLike;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件目录与文件操作
 */
public class FileHelper {

    /**
     * 缓存根目录: 有存储卡时为存储卡根目录, 否则为应用缓存目录
     */
    public static String getCacheRoot() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory() != null) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return SampleApplicationLike.mContext.getCacheDir().getAbsolutePath();
    }

    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    /** 裁剪图片的目录 */
    public static File getCropDir() {
        // Under the cache root, so it sits on external storage when that is mounted and under the
        // app cache otherwise.
        File dir = new File(getCacheRoot() + "/mexue/crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 拍照保存的新图片文件 */
    public static File getImageFile(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so a pictures
        // folder in the private files directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is only named here and not created; the name has one-second resolution.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    public static boolean isExistingFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** 删除文件或目录 */
    public static void deletePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // Children are removed first because File.delete does not remove a non-empty directory.
        // listFiles can return null, and that case is skipped.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /** content:// 或 file:// 的 Uri 转成文件路径 */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // The query asks the provider for its DATA column. When the provider lacks that
                // column, throws, or returns no row, the method falls through to uri.getPath.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /** 音视频时长(秒), 读不到为 0 */
    public static int getVideoDurationSec(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote sources use the overload that takes headers. A null path throws inside the
            // try, so it also yields 0.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new java.util.HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is in milliseconds; for example, 65432 becomes 65 seconds,
            // with the remainder dropped.
            return duration == null ? 0 : (int) (Long.parseLong(duration) / 1000);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // release sits in its own try, so an exception there cannot replace the value
                // already being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** 读取 assets 中的文本文件 */
    public static String readAsset(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks and none are added back, so a multi-line asset comes
                // out as one joined line.
                builder.append(line);
            }
        } catch (IOException e) {
            // On a read error, the text read so far is still returned.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return builder.toString();
    }
}

/*
 * Helpers that keep app files under a storage root, which is the SD card path or the cache
 * directory when that path is empty or storage is not mounted. They append timestamped lines to a
 * text file, build paths for update APKs and temporary images, report free space, delete files in
 * a folder, and capture and save screen bitmaps. writeContent reads the whole file with readSDFile
 * and rewrites it with writeSDFile. Both of those find their directory through getAlbumDir, which
 * also resets the static folder field.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belneren.sdk.utils.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class FileUtil {

    private static final String TAG = "DownloadService";
    /**
     * folder is filled in by getAlbumDir and passed back into it on later calls. res keeps the
     * last text read by readSDFile.
     */
    private static String res = "", folder = "";
    public static String FileName = "mexueXgCode.txt";

    public static void writeContent(String fileName, String content, Context context) {
        // The stamp gives the date with slashes, an underscore, then the time with colons, so each
        // entry starts with this stamp and a dash.
        String measuringTime = new SimpleDateFormat(
                "yyyy/MM/dd_HH:mm:ss", Locale.CHINA).format(new Date());
        String string = readSDFile(fileName, context);
        // readSDFile returns null when the file cannot be opened, for example on the first write.
        // A stored literal "null" is also treated as empty, so the new entry starts the file.
        if(string == null || string.equals("null")) {
            string = "";
        }
        // The file is never opened for appending: the old text plus the new entry is written back
        // in full, so each call costs more as the file grows.
        content = string + " \n " + measuringTime + "-" + content;
        writeSDFile(fileName, content, context);
    }

    // 向SD卡中写入数据
    public static void writeSDFile(String fileName, String writeStr, Context context) {
        // folder is read as the argument before getAlbumDir reassigns it. On the first call it is
        // empty, so the freshly built folder is used.
        File file = new File(getAlbumDir(folder, context), fileName);
        FileOutputStream fos = null;
        try {
            // Opening without the append flag truncates the file, so it ends up holding only
            // writeStr.
            fos = new FileOutputStream(file);
            byte[] bytes = writeStr.getBytes();
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static String readSDFile(String filename, Context context) {
        File file = new File(getAlbumDir(folder, context), filename);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available(), and the whole file is read with one read call.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }
        // Any failure, including a missing file, ends here with null.
        return null;
    }

    public static File getAlbumDir(String filePath, Context context) {
        // Sets the shared folder field as a side effect; the directory returned is built from
        // filePath, or from this new value when filePath is empty.
        folder = getExternalSdCardPath(context) + "/mexue/file";

        File dir = new File(TextUtils.isEmpty(filePath) ? folder : filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 版本更新时使用
     */
    public static String initfile(String str, Context context) {
        // The path is root/mexue/apk/. Only the directory is created; the returned path names a
        // file that may not exist yet.
        File temp = new File(getExternalSdCardPath(context) + File.separator + "mexue/apk" + File.separator);
        Log.i(TAG, "----Environment.getExternalStorageDirectory().getAbsolutePath()--->" + Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "text" + File.separator);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        File tempfile = new File(temp, str);
        String tempStr = tempfile.getPath();
        return tempStr;
    }

    public static File createTmpFile(Context context) {
        File tmpFile;
        // Files go in root/mexue/Image while external storage is mounted, otherwise in the cache
        // directory. The name is multi_image_yyyyMMdd_HHmmss.jpg, so two calls within the same
        // second return the same file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = getExternalSdCardPath(context) + "/mexue/Image";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String time = timeFormat.format(new Date());
            String fileName = "multi_image_" + time;
            tmpFile = new File(dir, fileName + ".jpg");
        } else {
            File cacheDir1 = context.getCacheDir();
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String time = timeFormat.format(new Date());
            String fileName = "multi_image_" + time;
            tmpFile = new File(cacheDir1, fileName + ".jpg");
        }
        return tmpFile;
    }

    public static String getExternalSdCardPath(Context context) {
        String path = "";

        if (SDCardUtils.isMounted()) {
            path = SDCardUtils.getSDCardPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = context.getCacheDir().getAbsolutePath();
        }

        return path;
    }

    /**
     * @return M字节
     */
    @SuppressLint("NewApi")
    public static long getInternalSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize, availableBlocks, availM;
        // API 18 and later use the long getters; older releases fall back to the int ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Integer division truncates. For example, 262144 free blocks of 4096 bytes give
        // 1073741824 bytes, which is 1024 MB.
        availM = availableBlocks * blockSize / 1024 / 1024;
        return availM;
    }

    public static void deleteDirFiles(String dirPath) {
        if(TextUtils.isEmpty(dirPath)) {
            return;
        }
        File rootFile = new File(dirPath);

        if(!rootFile.exists()) {
            return;
        }

        File[] childrenFiles = rootFile.listFiles();
        // listFiles gives null when the path is not a directory, so a plain file path also returns
        // here without deleting anything.
        if(childrenFiles == null || childrenFiles.length <= 0) {
            return;
        }

        // Only regular files directly inside are deleted. Subdirectories and their contents are
        // left alone.
        for(File f : childrenFiles) {
            if(f.isFile()) {
                f.delete();
            }
        }

    }

    public static boolean isSpaceLeft(Context context) {
        // Returns true when internal free space is over 30 MB, or when the value from
        // SDCardUtils.getAvailaleSize() is over 10.
        return getInternalSpace() > 30 || SDCardUtils.getAvailaleSize() > 10;
    }

    public static String getInternalSdCardPath(Context context) {
        String path = "";
        // The SD card path is chosen only when internal space is under 30 MB and a card is
        // mounted. Otherwise the private files directory is used.
        if (getInternalSpace() < 30 && SDCardUtils.isMounted()) {
            // 内部空间小于30M并且SD卡存在
            path = SDCardUtils.getSDCardPath();
        } else {
            path = context.getFilesDir().getAbsolutePath();
        }
        return path;
    }

    public static File getAppFileDir(Context context) {
        File file;
        if (SDCardUtils.isMounted()) {// SDCard存在
            file = context.getExternalFilesDir(null);
        } else {// SDCard不存在,使用内置存储路径
            file = context.getFilesDir();
        }
        return file;
    }

    /**
     * Unlike the Context overload, this one uses the given path as is and leaves the shared folder
     * field untouched.
     */
    public static File getAlbumDir(String filePath) {
        File dir = new File(filePath);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取屏幕截图
     *
     * @return 返回截取的屏幕图
     */
    public static Bitmap getShotBitmap(Activity cx) {
        if (cx instanceof Activity) {
            View dView = cx.getWindow().getDecorView();
            dView.setDrawingCacheEnabled(true);
            // Turning the cache on and then destroying it makes getDrawingCache render the view
            // fresh instead of reusing an older capture.
            dView.destroyDrawingCache();
            // createBitmap copies the cache, so the result stays valid after the cache is
            // disabled.
            Bitmap bitmap = Bitmap.createBitmap(dView.getDrawingCache());
            dView.setDrawingCacheEnabled(false);
            return bitmap;
        }
        return null;
    }

    /**
     * 保存图片到sd卡
     */
    public static void savePic(Bitmap bmp, String filename) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filename);
            if (null != fos) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(fos);
        }
        // The bitmap is recycled even when writing failed, so callers must not use bmp after this
        // call.
        bmp.recycle();
    }
}

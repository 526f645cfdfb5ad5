/*
 * Decodes, shrinks, re-encodes and stores JPEG images in subdirectories of a mexue folder under
 * FileHelper's cache root, and lists or deletes those files. Every listing, membership check and
 * save gets its directory from getAppDir, which creates the directory on demand. Reading samples
 * the image down by powers of two until the longest side is at most about 2560. compressBitmap and
 * saveBitmap then scale it to at most 1280 and write it as JPEG at quality 80.
 */
package com.belneren.mexue.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩与应用目录(如 /compressImage)下的图片文件
 */
public class ImageUtil {

    /** 压缩后的最长边 */
    private static final int MAX_SIDE = 1280;
    /** JPEG 质量 */
    private static final int QUALITY = 80;

    /** 应用目录下的子目录, 如 "/compressImage"; 不存在时创建 */
    public static File getAppDir(String subDir) {
        // subDir is appended as given, so it needs its own leading slash. For example,
        // "/compressImage" gives <cache root>/mexue/compressImage.
        File dir = new File(FileHelper.getCacheRoot() + "/mexue" + subDir);
        if (!dir.exists()) {
            // If the directory still does not exist afterwards, listFiles returns null and the
            // listing methods give empty lists.
            dir.mkdirs();
        }
        return dir;
    }

    /** 压缩图片的目录 */
    public static File getCompressDir() {
        return getAppDir("/compressImage");
    }

    /** 删除文件或目录及其内容 */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete removes a directory only when it is
        // empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /** 子目录中的文件路径 */
    public static List<String> listFilePaths(String subDir) {
        List<String> paths = new ArrayList<>();
        File[] files = getAppDir(subDir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** 子目录中的文件名 */
    public static List<String> listFileNames(String subDir) {
        List<String> names = new ArrayList<>();
        File[] files = getAppDir(subDir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /** path 是否在子目录中 */
    public static boolean contains(String subDir, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Only the direct parent is compared, so a file in a nested folder under the subdirectory
        // yields false. The path itself need not exist.
        return parent != null && parent.getAbsolutePath().equals(getAppDir(subDir).getAbsolutePath());
    }

    /** 路径中的文件名(含扩展名) */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return new File(path).getName();
    }

    public static String getFileNameWithoutExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves names that start with a dot intact: ".nomedia" stays ".nomedia", while
        // "a.b.jpg" becomes "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** 读取图片, 按最长边缩小取样 */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        // The sample size doubles until the longest side fits within twice MAX_SIDE. A 6000-pixel
        // side tries 1, then 2 (3000, still over 2560), then stops at 4, for a 1500-pixel decode.
        // If the bounds were not read they are not positive, and the loop ends at once.
        while (longest / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 缩到最长边不超过 MAX_SIDE 并按 JPEG 质量重新编码 */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = scale(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        // Decoding the JPEG bytes again gives the returned bitmap the quality-80 loss it would
        // have after saving.
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        // If the bytes can't be decoded, the scaled bitmap is returned without the JPEG
        // re-encoding.
        return result != null ? result : scaled;
    }

    private static Bitmap scale(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        // A bitmap already within MAX_SIDE comes back as the same object, not a copy.
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        // Both sides use one ratio to keep the aspect: 2560x1920 gives a ratio of 0.5 and a
        // 1280x960 result.
        float ratio = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
    }

    /**
     * 压缩后存到子目录; fileName 为空时以当前时间命名, 返回保存的路径, 失败为 null
     */
    public static String saveBitmap(String subDir, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            // Only this generated name gets ".jpg"; a given fileName is used exactly as passed.
            fileName = System.currentTimeMillis() + ".jpg";
        }
        File file = new File(getAppDir(subDir), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The path is returned once the stream flushes without an IOException. The boolean
            // that compress returns does not change the result.
            scale(bitmap).compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the file handle on both the success and failure paths.
            // An error while closing is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

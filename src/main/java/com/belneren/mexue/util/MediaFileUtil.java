/*
 * Builds paths for recorded media under the app's internal files directory, in image, audio and
 * video subfolders. It creates the subfolder when it is missing, so callers can write straight to
 * the returned File; the file itself is not created here. It also makes media ids from the current
 * time in seconds plus the child id from UserInformation, and clears the audio folder on a
 * background thread.
 */
package com.belneren.mexue.util;

import android.content.Context;

import com.belneren.mexue.sharepreferences.UserInformation;

import java.io.File;
import java.io.IOException;

public class MediaFileUtil {
    public static final String IMAGE_DIR = "image";
    public static final String AUDIO_DIR = "audio";
    public static final String VIDEO_DIR = "video";

    //视频文件的地址
    public static File getVideoFile(Context context, String fileName) {
        // ".mp4" is appended to the name, so pass it without an extension. mkdirs creates any
        // missing parent folders, and its result is not checked.
        final File file = new File(getFilesDirPath(context) + File.separator + VIDEO_DIR + File.separator + fileName + ".mp4");

        final String path = file.getParent();
        final File path2 = new File(path);
        if (!path2.exists()) {
            path2.mkdirs();
        }
        return file;
    }

    /**
     * 图片文件的地址
     */
    public static File getImageFile(Context context, String fileName) {
        final File file = new File(getFilesDirPath(context) + File.separator + IMAGE_DIR + File.separator + fileName + ".png");

        final String path = file.getParent();
        final File path2 = new File(path);
        if (!path2.exists()) {
            path2.mkdirs();
        }
        return file;
    }

    public static File getAudioRawFile(Context context, String fileName) {
        // The raw, wav and amr files for one name share the audio folder and differ only by
        // extension, so a single id can have all three side by side.
        final File file = new File(getFilesDirPath(context) + File.separator + AUDIO_DIR + File.separator + fileName + ".raw");

        final String path = file.getParent();
        final File path2 = new File(path);
        if (!path2.exists()) {
            path2.mkdirs();
        }

        return file;
    }

    public static File getAudioWavFile(Context context, String fileName) {
        final File file = new File(getFilesDirPath(context) + File.separator + AUDIO_DIR + File.separator + fileName + ".wav");

        final String path = file.getParent();
        final File path2 = new File(path);
        if (!path2.exists()) {
            path2.mkdirs();
        }

        return file;
    }

    public static File getAudioAmrFile(Context context, String fileName) {
        final File file = new File(getFilesDirPath(context) + File.separator + AUDIO_DIR + File.separator + fileName + ".amr");

        final String path = file.getParent();
        final File path2 = new File(path);
        if (!path2.exists()) {
            path2.mkdirs();
        }

        return file;
    }

    /**
     * 路径是包名/files
     */
    public static String getFilesDirPath(Context context) {
        return context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Example: at 12345678 ms with child id "c1", the id is "mx212345c1". Two calls in the same
     * second for the same child give the same id.
     */
    public static String generateMediaId() {
        //mx2 + 秒级时间戳 + 孩子id 作为id
        String userId = UserInformation.getInstance().getChildId();
        return "mx2" + System.currentTimeMillis() / 1000 + userId;
    }

    /**
     * 在id后追加 opt 后缀
     */
    public static String optName(String id) {
        return id + "opt";
    }

    /**
     * Returns at once while the delete runs on a new thread, so audio files may still exist right
     * after the call.
     */
    public static void clearAudioCache(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = getFilesDirPath(context) + File.separator + AUDIO_DIR;
                deleteRecursively(context, path);
            }
        }).start();
    }

    /**
     * Works depth-first: each file is deleted and each subfolder is recursed into. Directories
     * themselves are never deleted, so the folder tree remains and only the files go.
     */
    public static void deleteRecursively(Context context, String sPath) {

        File afile = new File(sPath);
        if (afile.isDirectory()) {
            File[] files = afile.listFiles();
            for (int i = 0; i < files.length; i++) {
                File atemp = files[i];
                try {
                    String path1 = atemp.getCanonicalPath();
                    String path2 = atemp.getAbsolutePath();
                    String path3 = atemp.getPath();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                deleteRecursively(context, atemp.getAbsolutePath());
            }
        } else if (afile.exists()) {
            afile.delete();
        }
    }
}

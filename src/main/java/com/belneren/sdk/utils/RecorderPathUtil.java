package com.belneren.sdk.utils;

import android.content.Context;

import com.belneren.mexue.util.MediaFileUtil;

import java.io.File;

/**
 * Names and files of recorded videos and audio, as com.belneren.mexue.util.MediaFileUtil keeps
 * them under the app's files directory.
 */
public class RecorderPathUtil {

    /** A new name for a recording. */
    public static String getFileName() {
        return MediaFileUtil.generateMediaId();
    }

    /** The name of the optimized (compressed) copy of a recording. */
    public static String getOptimizationFileName(String fileName) {
        return MediaFileUtil.optName(fileName);
    }

    /** The video file, name.mp4. */
    public static File getRecorderFile(Context context, String fileName) {
        return MediaFileUtil.getVideoFile(context, fileName);
    }

    /** The first picture of a video, name.png. */
    public static File getRecorderLogo(Context context, String fileName) {
        return MediaFileUtil.getImageFile(context, fileName);
    }

    /** The voice alone, name.raw. */
    public static File getRecorderAudioRaw(Context context, String fileName) {
        return MediaFileUtil.getAudioRawFile(context, fileName);
    }

    /** The mixed audio, name.wav. */
    public static File getRecorderAudioWav(Context context, String fileName) {
        return MediaFileUtil.getAudioWavFile(context, fileName);
    }

    /** Deletes the recorded audio left from earlier recordings. */
    public static void clearFile(Context context) {
        MediaFileUtil.clearAudioCache(context);
    }
}

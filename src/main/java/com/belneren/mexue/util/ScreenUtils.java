/*
 * Reads screen sizes and converts dp to px from DisplayMetrics, and checks device state. The
 * checks cover storage mount state, music playback, microphone use, whether the app's process is
 * running, and opening the app's settings page. Each method reads its metrics or system service
 * when called, and no state is kept between calls. The dp-to-px names all forward to dip2px,
 * except dpToPxRounded.
 */
package com.belneren.mexue.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.belneren.mexue.sharepreferences.UserInformation;

import java.util.List;

/**
 * 屏幕尺寸与单位换算, 以及页面常用的设备状态判断
 */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** dp 转 px, 四舍五入 */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28. Negative values truncate toward zero, so -1.2 dp
        // at density 1 gives 0.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2pxInt(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPxRounded(Context context, float dp) {
        // Math.round gives -1 for -1.2 dp at density 1, where dip2px gives 0; positive values
        // match dip2px.
        return Math.round(dp * metrics(context).density);
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is not found, and the height is then
        // reported as 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** 请求图片时的屏幕分辨率, 宽*高 */
    public static String getImgResolution(Context context) {
        // For example, a screen 1080 wide and 1920 high gives "1080*1920".
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    /** 首页图标的宽度(一行四个) */
    public static String getIconWidth(Context context) {
        // Integer division drops the remainder: a 1080-pixel width gives "270" and 1079 gives
        // "269".
        return String.valueOf(getScreenWidth(context) / 4);
    }

    public static String getUserId(Context context) {
        // The context is not used; the id comes from the UserInformation singleton.
        return UserInformation.getInstance().getUserId();
    }

    public static boolean hasSdCard() {
        // Only MEDIA_MOUNTED counts, so a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable() {
        return hasSdCard();
    }

    /** 是否有音乐正在播放 */
    public static boolean isBackMusicEnabled(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // isMusicActive reports music from any app, not only from this one.
        return audioManager != null && audioManager.isMusicActive();
    }

    /** 能否录音: 试着打开麦克风 */
    public static boolean isRecordAvailable(Context context) {
        // The probe uses 44100 Hz mono 16-bit PCM. getMinBufferSize returns a negative error code
        // when that format is unsupported, and the next check turns that into false.
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // A record that failed to initialize can't start, so it counts as no microphone.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            // The state is read right after starting and the recording is stopped at once, so this
            // tests only that capture began, not that audio arrives.
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (Exception e) {
            // Any exception from construction, start or stop counts as not available.
            return false;
        } finally {
            if (record != null) {
                // release runs on every path, including the early returns, so the microphone is
                // freed after the probe.
                record.release();
            }
        }
    }

    /** 应用是否有任务在运行 */
    public static boolean isAppAlive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly after the package matches; a process named with a
            // ":suffix" does not count.
            if (context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    /** 打开本应用的系统设置页(开启权限) */
    public static void openPermissionSettings(Activity activity) {
        // The "package:" URI opens this app's own details screen, where the user can grant
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}

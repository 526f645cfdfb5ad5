/*
 * Reads device facts: screen size and density, language, Android id, network type, SIM operator,
 * whether the camera opens, and whether a wired headset is plugged in. Screen width and height
 * come from ScreenUtils and the network type from NetworkUtil. The other methods query Android
 * services or resources directly. The methods share no state.
 */
package com.belneren.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ScreenUtils;

import java.util.Locale;

/**
 * 设备信息: 屏幕、语言、网络与运营商, 以及相机和耳机的状态
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /** 屏幕的宽和高(px) */
    public static Point getDisplayInfomation(Context context) {
        return new Point(getScreenWidth(context), getScreenHeight(context));
    }

    /** 屏幕的对角线长度(英寸), 保留一位小数 */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give each side in inches; for example, 1080 px at 480
        // dpi is 2.25 and 1920 px at 480 dpi is 4.0, so the diagonal is sqrt(2.25² + 4.0²) ≈ 4.59,
        // printed as 4.6.
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        // Locale.US keeps a dot as the decimal separator whatever the device language.
        return String.format(Locale.US, "%.1f", Math.sqrt(x * x + y * y));
    }

    /** 屏幕密度, 如 2.0 */
    public static String getDensity(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }

    /** 系统语言, 如 zh-CN */
    public static String getSystemLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // getCountry is empty for a locale with no country, which gives for example "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** wifi、2g、3g、4g, 无网络为 none */
    public static String getNetWorkType(Context context) {
        return NetworkUtil.getSignalType(context);
    }

    /** SIM 卡的运营商名称 */
    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string when the telephony service is absent.
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /** 能否打开相机 */
    public static boolean isCameraUseable() {
        Camera camera = null;
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera cannot be reached; both cases count as unusable.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // The camera is released at once so the check does not hold it away from other
                // users.
                camera.release();
            }
        }
    }

    /** 是否插着有线耳机 */
    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    /** 打开本应用的系统设置页, 让用户开启录音权限 */
    public static void startSystemRecordingPermission(Activity activity) {
        ScreenUtils.openPermissionSettings(activity);
    }
}

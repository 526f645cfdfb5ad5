/*
 * Sets up a MediaRecorder that records from an already opened Camera into a file. The call order
 * is initRecorder, then setRecorderParameter, then prepare, then start, then stop, then release.
 * setRecorderParameter rotates the preview and output, chooses a camcorder profile, sets size,
 * bitrate, output file and preview surface, and relies on the context being an Activity.
 * getCameraDisplayOrientation works out the preview rotation from the display rotation and the
 * camera's mounting angle.
 */
package com.belneren.mexue.widget.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 视频录制组件
 */

public class VideoRecorderUtil {

    private Context context;
    private MediaRecorder mediaRecorder;
    private CamcorderProfile profile;
    /**
     * Maximum recording length: 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    private final int duration = 60 * 60 * 1000;

    public VideoRecorderUtil(Context context) {
        this.context = context;
    }

    /**
     * 初始化录制类
     */
    public void initRecorder() {
        // Reuses an existing recorder by resetting it to the initial state rather than allocating
        // a new one.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        } else {
            mediaRecorder.reset();
        }

        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                mediaRecorder.reset();
            }
        });
    }

    /**
     * 添加录制时的一些参数
     * @param mFilePath 保存视频的地址
     * @param sv SurfaceView 展示的视频预览Holder，需要在Activity获取
     * @param mCamera
     * @param mCameraId
     * @param cameraWidth
     * @param cameraHeight
     * @param screenOrientation
     * @param isFOV
     */
    public void setRecorderParameter(String mFilePath, SurfaceView sv, Camera mCamera,
                                     int mCameraId, int cameraWidth, int cameraHeight, int screenOrientation,
                                     boolean isFOV) {
        // The context is cast to Activity here and in the size fallback, so it must be one. Only
        // IllegalStateException is caught; other runtime exceptions reach the caller.
        try {
            int degrees = getCameraDisplayOrientation((Activity) context, mCameraId, mCamera);
            mCamera.setDisplayOrientation(degrees);
            // The camera must be unlocked before MediaRecorder can take it over with setCamera.
            mCamera.unlock();

            mediaRecorder.setCamera(mCamera);

            /**
             * 竖屏录制需要旋转
             */
            if (screenOrientation == VideoPlayerUtil.VERTICAL) {
                if (isFOV) {
                    mediaRecorder.setOrientationHint(270);
                } else {
                    mediaRecorder.setOrientationHint(90);
                }
            } else {
                // 横屏录制不旋转
                mediaRecorder.setOrientationHint(0);
            }

            // Video and audio sources must be set before setProfile, which also sets the output
            // format and encoders.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            // 设置音轨道
            mediaRecorder.setAudioChannels(2);

            // Profiles are tried in order 720P, 1080P, HIGH, LOW; the first one the device has
            // wins.
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_LOW)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            }

            if (profile != null) {
                // The chosen profile is overridden to AAC mono audio at 16,000 Hz and H.264 video
                // before being applied.
                profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                profile.audioChannels = 1;
                profile.audioSampleRate = 16000;
                profile.videoCodec = MediaRecorder.VideoEncoder.H264;
                mediaRecorder.setProfile(profile);
            }

            // 设置录制视频图像分辨率
            try {
                // 部分机型设置视频尺寸会出错，跳过这些机型
                if (!(Build.MODEL.contains("y21") || Build.MODEL.equalsIgnoreCase("HUAWEI P7-L07")
                        || (Build.MODEL.equalsIgnoreCase("MX4") || Build.MODEL.equalsIgnoreCase("m1 note"))
                        && mCameraId == 1)) {
                    mediaRecorder.setVideoSize(cameraWidth, cameraHeight);
                }
            } catch (IllegalArgumentException e) {
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                // 默认使用屏幕长高;
                int cameraHeightScreen = dm.heightPixels;
                int cameraWidthScreen = dm.widthPixels;
                // The fallback passes screen height as width, so a 1080x1920 portrait screen
                // yields a 1920x1080 video size.
                mediaRecorder.setVideoSize(cameraHeightScreen, cameraWidthScreen);
            }
            // 比特率越高相应的生成的文件越大
            mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);

            // 设置文件储存路径
            mediaRecorder.setOutputFile(mFilePath);
            // 设置mediaRecorder录制的视频长度
            mediaRecorder.setMaxDuration(duration);
            // 设置mediaRecorder的预览界面
            mediaRecorder.setPreviewDisplay(sv.getHolder().getSurface());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据屏幕旋转角度和相机方向计算预览的显示方向
     * @param activity
     * @param cameraId
     * @param camera
     */
    public static int getCameraDisplayOrientation(Activity activity,
                                                  int cameraId, Camera camera) {
        // Example: a front camera mounted at 270 on an unrotated display gives (270 + 0) % 360 =
        // 270, then (360 - 270) % 360 = 90. A back camera at 90 on a display rotated 90 gives (90
        // - 90 + 360) % 360 = 0.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // compensate the mirror
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    public void prepare() {
        if (mediaRecorder != null) {
            try {
                // IllegalStateException is swallowed silently; only IOException is printed, and
                // neither reaches the caller.
                mediaRecorder.prepare();
            } catch (IllegalStateException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Unlike the other methods, start rethrows so the caller learns that recording did not
            // begin.
            throw e;
        }
    }

    public void stop() {
        try {
            if (mediaRecorder != null) {
                // Any exception from stop, including when nothing was recorded, is swallowed.
                mediaRecorder.stop();
            }
        } catch (Exception e) {
        }
    }

    public void release() {
        try {
            if (mediaRecorder != null) {
                // Releases the native recorder and nulls the field; a later initRecorder allocates
                // a new one.
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (Exception e) {
        }
    }


}

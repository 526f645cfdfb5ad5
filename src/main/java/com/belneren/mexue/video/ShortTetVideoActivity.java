/*
 * Records a short video from a live camera preview on one SurfaceView, then plays it back on the
 * same surface and either returns it to the caller or hands it to the publisher screen. The camera
 * is opened and bound from the surface callbacks, and the bottom view drives recording through
 * start, stop, cancel-preview, send and finish callbacks. Shared fields connect these steps:
 * mCamera and mHolder for the preview, isPalying to choose between camera and playback when the
 * surface changes, and videoFile, logoFile and videoPlayerUtil.orientation, which are fixed at
 * record start and read at playback and send. The last orientation-sensor roll decides that
 * orientation.
 */
package com.belneren.mexue.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.bean.VideoBean;
import com.belneren.mexue.publisher.activity.PublishActivity;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.shortvideo.ShortVideoBottomView;
import com.belneren.sdk.utils.CameraPixelRatio;
import com.belneren.sdk.utils.CameraUtil;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.RecorderPathUtil;
import com.belneren.sdk.utils.VideoPlayerUtil;
import com.belneren.sdk.utils.VideoRecorderUtil;
import com.belneren.sdk.utils.VideoUtils;

import java.io.File;
import java.io.IOException;

/**
 * <br>类描述:短视频录制与预览
 */
public class ShortTetVideoActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener, ShortVideoBottomView.OnVideoRecorderListener, SensorEventListener {
    /**
     * Flipped on each successful switchCamera and passed to the recorder; it starts false to match
     * the back camera chosen by default.
     */
    private boolean isFrontCamera;
    private String fileName;
    private ImageView imgCameraTurn;
    private SurfaceView surfaceView;
    private ShortVideoBottomView bottomView;
    private ImageView surfaceView_float;
    private VideoRecorderUtil videoRecorderUtil;
    private VideoPlayerUtil videoPlayerUtil;
    private Camera mCamera;
    /**
     * Used as a camera index for Camera.open; switchCamera cycles it modulo the number of cameras.
     */
    private int mCameraId = CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set in initView and refreshed in every surfaceChanged; previews start only once this is
     * non-null.
     */
    private SurfaceHolder mHolder;
    /**
     * True from automatic playback after a recording until cancel or finish; surfaceChanged uses
     * it to replay the video instead of reopening the camera.
     */
    private boolean isPalying;
    private boolean isShowFrontCamera;
    private boolean isShowVideoAlbum;
    private boolean isGoBack;
    private CameraPixelRatio cameraPixelRatio;
    /**
     * Replaced at every recording start from a fresh file name, so it is null until the first
     * recording begins.
     */
    private File videoFile;
    private File logoFile;

    /**
     * Extra keys of the result intent built by onSendRecorder and onActivityResult.
     */
    public static final String VIDEOPATH = "video_path";
    public static final String VIDEONAME = "video_name";
    public static final String VIDEOFIRSTPICPATH = "video_first_pic_path";
    public static final String VIDEOWH = "videoWH";
    public static final String ORIENTATION = "orientation";
    public static final String ISRECORD = "isRecord";
    /**
     * Request code matched in onActivityResult for a picked album video.
     */
    public static final int VIDEOALBUM = 0x01;
    // 方向传感器
    private SensorManager sensorManager = null;
    // 方向传感器实例
    private Sensor gyroSensor = null;
    /**
     * Latest orientation-sensor values; only pointZ is read, when recording starts.
     */
    private float pointX;
    private float pointY;
    private float pointZ;

    /**
     * Extra keys here must match those read in onCreate; a missing duration falls back to 30
     * there.
     */
    public static Intent getIntent(Context context, int videoDuration, boolean isShowFrontCamera, boolean isShowVideoAlbum, boolean isGoBack) {
        Intent intent = new Intent(context, ShortTetVideoActivity.class);
        intent.putExtra("duration", videoDuration);
        intent.putExtra("isShowFrontCamera", isShowFrontCamera);
        intent.putExtra("isShowVideoAlbum", isShowVideoAlbum);
        intent.putExtra("isGoBack", isGoBack);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are requested before setContentView, which the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_short_video_test);
        videoPlayerUtil = new VideoPlayerUtil(this);
        cameraPixelRatio = new CameraPixelRatio();
        videoRecorderUtil = new VideoRecorderUtil(this);
        // Registers the surface callback, so the camera is opened later from surfaceChanged rather
        // than here.
        initView();
        Intent intent = getIntent();
        isShowFrontCamera = intent.getBooleanExtra("isShowFrontCamera", false);
        isShowVideoAlbum = intent.getBooleanExtra("isShowVideoAlbum", false);
        isGoBack = intent.getBooleanExtra("isGoBack", false);
        // 30 applies when the caller omitted the duration extra.
        int videoDuration = intent.getIntExtra("duration", 30);
        bottomView.setDuration(videoDuration);
        if (isShowFrontCamera) {//判断是否支持前置摄像头
            imgCameraTurn.setVisibility(View.VISIBLE);
        } else {
            imgCameraTurn.setVisibility(View.GONE);
        }
        bottomView.showVideoAlbum(isShowVideoAlbum);
        //方向传感器
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor reports azimuth, pitch and roll in degrees; onSensorChanged keeps
        // the roll in pointZ.
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Runs once per creation, before any recording of this session exists.
        RecorderPathUtil.clearFile(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is active only while resumed; while paused pointZ keeps its last value.
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        // No-op when a camera is already open; if opening throws, a toast is shown and mCamera
        // stays null.
        if (mCamera == null) {
            try {
                mCamera = Camera.open(mCameraId);
                // Without a holder the preview waits for surfaceChanged, which calls this method
                // again.
                if (mHolder != null && mCamera != null) {
                    startPreview(mCamera, mHolder);
                }
            } catch (Exception e) {
                ToastUtil.showToast(R.string.open_camera_permission_remind);
            }
        }
    }

    protected void initView() {
        imgCameraTurn = (ImageView) findViewById(R.id.img_camera_turn);
        imgCameraTurn.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        mHolder.setKeepScreenOn(true);
        surfaceView_float = (ImageView) findViewById(R.id.surfaceView_float);
        findViewById(R.id.img_camera_close).setOnClickListener(this);
        bottomView = (ShortVideoBottomView) findViewById(R.id.bottom_view);
        bottomView.setOnVideoRecorderListener(this);
    }

    private void startPreview(Camera camera, SurfaceHolder mSurfaceHolder) {
        try {
            // Sets the video size fields that the recorder and the player later read, so it must
            // run before any recording.
            cameraPixelRatio.setupCamera(this, camera);
            camera.setPreviewDisplay(mSurfaceHolder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, mCameraId, camera);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // When playing, the recorded file is replayed on the rebuilt surface; otherwise the camera
        // is released and reopened so the preview binds to the new surface, and the cover image is
        // hidden.
        mHolder = holder;
        if (isPalying) {
            videoPlayerUtil.playVideo(videoFile.getAbsolutePath(), surfaceView, holder, cameraPixelRatio.videoWidth, cameraPixelRatio.videoHeight, videoPlayerUtil.orientation);
        } else {
            releaseCamera();
            initCamera();
            surfaceView_float.setVisibility(View.GONE);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is released only if playback is active; the camera is released in every case.
        if (isPalying && videoPlayerUtil.isPlaying()) {
            videoPlayerUtil.release();
        }
        releaseCamera();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_camera_close:
                onBackPressed();
                break;
            case R.id.img_camera_turn:
                switchCamera();
                break;
        }
    }

    /**
     * Only one camera is open at a time, so the current one is released before the next index is
     * opened.
     */
    public void switchCamera() {
        releaseCamera();
        // Cycles through cameras: with two cameras, 0 becomes 1 and 1 becomes 0.
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        try {
            mCamera = Camera.open(mCameraId);
            if (mHolder != null) {
                startPreview(mCamera, mHolder);
            }
            // Reached only when opening succeeded, so the flag tracks each completed switch.
            if (isFrontCamera) {
                isFrontCamera = false;
            } else {
                isFrontCamera = true;
            }

        } catch (Exception e) {
            // Releases whatever opened, then steps the index back; adding the count first keeps it
            // non-negative: with two cameras, (0 + 2 - 1) % 2 = 1.
            releaseCamera();
            mCameraId = (mCameraId + Camera.getNumberOfCameras() - 1) % Camera.getNumberOfCameras();
            ToastUtil.showToast(R.string.open_camera_permission_remind);
            initCamera();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping and releasing, and the field is nulled so
            // initCamera opens a new camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the recorder on screen.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case VIDEOALBUM:
                if (data != null) {
                    // Missing data or a missing VideoBean leaves the activity open; otherwise it
                    // finishes after either branch.
                    VideoBean videoBean = (VideoBean) data.getSerializableExtra("VideoBean");
                    if (videoBean != null) {
                        // Return mode sends the album path back with ISRECORD false; otherwise the
                        // publisher screen opens with that path.
                        if (isGoBack) {
                            Intent intent = new Intent();
                            intent.putExtra(VIDEOPATH, videoBean.getVideoNativePath());
                            intent.putExtra(ISRECORD, false);
                            setResult(Activity.RESULT_OK, intent);
                        } else {
                            startActivity(PublishActivity.getIntent(this, videoBean.getVideoNativePath(), 1, "", false,"","","",""));
                        }
                        finish();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed, and menu and home skip super; only other keys reach
        // super and return its result.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_HOME:
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        // Recorder, camera and player are all released here so nothing stays open after the
        // activity is gone.
        super.onDestroy();
        videoRecorderUtil.release();
        releaseCamera();
        videoPlayerUtil.release();
    }

    @Override
    public void onStartRecorder() {
        // Hidden for the whole recording so the camera cannot be swapped while the recorder uses
        // it.
        imgCameraTurn.setVisibility(View.GONE);
        // pointZ holds the last roll reading from the orientation sensor, in degrees. A device
        // roll between -45 and 45 selects VERTICAL; anything else, including exactly ±45,
        // selects HORIZONTAL. The value is fixed here for the whole recording and is reused for playback
        // and for the size reported on send.
        if (pointZ > -45f && pointZ < 45f) {
            videoPlayerUtil.orientation = VideoPlayerUtil.VERTICAL;
        } else {
            videoPlayerUtil.orientation = VideoPlayerUtil.HORIZONTAL;
        }
        // The video and its first-frame picture share one generated name, so the paths returned on
        // send belong together.
        fileName = RecorderPathUtil.getFileName();
        videoFile = RecorderPathUtil.getRecorderFile(this, fileName);
        logoFile = RecorderPathUtil.getRecorderLogo(this, fileName);
        // No-op if the preview camera is still open; if opening failed, a null camera reaches the
        // recorder.
        initCamera();
        videoRecorderUtil.initRecorder();
        videoRecorderUtil.setRecorderParameter(videoFile.getAbsolutePath(), surfaceView, mCamera, mCameraId, cameraPixelRatio.videoWidth, cameraPixelRatio.videoHeight, videoPlayerUtil.orientation, isFrontCamera);
        videoRecorderUtil.prepare();
        try {
            // Only start is guarded: a RuntimeException here shows the permission toast and closes
            // the activity.
            videoRecorderUtil.start();
        } catch (RuntimeException e) {
            ToastUtil.showToast(R.string.open_camera_permission_remind);
            finish();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onStopRecorder(boolean automaticPlay) {
        // The recorder is stopped and the camera released before the state check, so both are
        // freed even when the activity is closing.
        videoRecorderUtil.stop();
        releaseCamera();
        // Returns early when the activity is being destroyed or finishing, leaving the views
        // untouched.
        if (this == null || isDestroyed() || isFinishing()) {
            return;
        }
        if (automaticPlay) {//自动播放
            isPalying = true;
            // Vertical video plays at once on the current holder; horizontal only resizes the
            // surface, and the size change reaches surfaceChanged, where isPalying starts
            // playback.
            switch (videoPlayerUtil.orientation) {
                case VideoPlayerUtil.VERTICAL:
                    videoPlayerUtil.playVideo(videoFile.getAbsolutePath(), surfaceView, mHolder, cameraPixelRatio.videoWidth, cameraPixelRatio.videoHeight, videoPlayerUtil.orientation);
                    break;
                case VideoPlayerUtil.HORIZONTAL:
                    LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
                    videoParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    // Keeps the video aspect ratio at full screen width: a 1080 px screen with a
                    // 640 by 480 video gives 1080 * 480 / 640 = 810 px; multiplying first limits
                    // integer truncation.
                    videoParams.height = DeviceUtils.getScreenWidth(this) * cameraPixelRatio.videoHeight / cameraPixelRatio.videoWidth;
                    surfaceView.setLayoutParams(videoParams);
                    break;
            }
        } else {//不自动播放,恢复相机预览
            // Without playback the preview comes back at once and the switch button follows the
            // caller's setting.
            initCamera();
            if (isShowFrontCamera) {//判断是否支持前置摄像头
                imgCameraTurn.setVisibility(View.VISIBLE);
            } else {
                imgCameraTurn.setVisibility(View.GONE);
            }
            bottomView.setCanOnTouchListener();
        }
    }

    @Override
    public void onCancelPreview() {
        // Cleared first so the next surfaceChanged reopens the camera instead of replaying.
        isPalying = false;
        videoPlayerUtil.release();
        switch (videoPlayerUtil.orientation) {
            case VideoPlayerUtil.VERTICAL:
                initCamera();
                break;
            // Restoring full size triggers surfaceChanged, which reopens the camera and hides the
            // cover image shown here meanwhile.
            case VideoPlayerUtil.HORIZONTAL:
                surfaceView_float.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
                videoParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                videoParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                surfaceView.setLayoutParams(videoParams);
                break;
        }
        if (isShowFrontCamera) {//判断是否支持前置摄像头
            imgCameraTurn.setVisibility(View.VISIBLE);
        } else {
            imgCameraTurn.setVisibility(View.GONE);
        }
        bottomView.setCanOnTouchListener();
    }

    @Override
    public void onSendRecorder() {
        // Everything is released before leaving; the width and height string is derived from the
        // orientation fixed at record start.
        videoRecorderUtil.release();
        releaseCamera();
        videoPlayerUtil.release();
        // Return mode sends name, video path, picture path, size and ISRECORD true; otherwise the
        // publisher screen opens with the video path and size.
        if (isGoBack) {
            Intent intent = new Intent();
            intent.putExtra(VIDEONAME, fileName);
            intent.putExtra(VIDEOPATH, videoFile.getAbsolutePath().toString());
            intent.putExtra(VIDEOFIRSTPICPATH, logoFile.getAbsolutePath().toString());
            intent.putExtra(VIDEOWH, VideoUtils.getVideoWH(this, videoPlayerUtil.orientation));
            intent.putExtra(ISRECORD, true);
            setResult(Activity.RESULT_OK, intent);
        } else {
            startActivity(PublishActivity.getIntent(this, videoFile.getAbsolutePath().toString(),
                    1, VideoUtils.getVideoWH(this, videoPlayerUtil.orientation), true,"","","",""));
        }
        finish();

    }

    @Override
    public void onFinish() {
        // Closes without setting a result, after releasing recorder, camera and player.
        isPalying = false;
        videoRecorderUtil.release();
        releaseCamera();
        videoPlayerUtil.release();
        finish();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Overwritten on every event; index 2 is the roll used to choose the recording
        // orientation.
        pointX = event.values[0];
        pointY = event.values[1];
        pointZ = event.values[2];
    }
}

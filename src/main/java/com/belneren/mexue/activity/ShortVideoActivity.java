/*
 * Records a short video from the device camera, shows it back, and then either returns it to the
 * caller as a result or opens the growth-publishing screen with it. Permission grant registers the
 * surface callbacks. surfaceChanged then either reopens the camera preview or, once a recording
 * exists, plays the recorded file, and surfaceDestroyed releases both. The bottom view reports
 * start, stop, cancel, send and finish events, and these handlers share the camera, recorder,
 * player and file fields. The orientation sensor's roll, read when recording starts, picks
 * portrait (0) or landscape (1), which is stored on the player and reused for playback layout and
 * the reported video size.
 */
package com.belneren.mexue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.VideoBean;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.util.MediaFileUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.shortvideo.CameraPixelRatio;
import com.belneren.mexue.widget.shortvideo.CameraUtil;
import com.belneren.mexue.widget.shortvideo.ShortVideoBottomView;
import com.belneren.mexue.widget.shortvideo.VideoPlayerUtil;
import com.belneren.mexue.widget.shortvideo.VideoRecorderUtil;
import com.belneren.mexue.widget.shortvideo.VideoUtils;

import java.io.File;
import java.io.IOException;

public class ShortVideoActivity extends BaseActivity implements SensorEventListener, SurfaceHolder.Callback, View.OnClickListener, ShortVideoBottomView.OnVideoRecorderListener {
    @BindView(R.id.img_camera_turn)
    ImageView imgCameraTurn;
    @BindView(R.id.img_camera_close)
    ImageView imgCameraClose;
    @BindView(R.id.bottom_view)
    ShortVideoBottomView bottomView;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.surfaceView_float)
    ImageView surfaceView_float;

    /**
     * Extra keys for the result intent built in onSendRecorder; onActivityResult writes the path
     * and record flag with literal strings equal to VIDEO_PATH_KEY and IS_RECORD_KEY.
     */
    public static final String VIDEO_NAME_KEY = "video_name";
    public static final String VIDEO_PATH_KEY = "video_path";
    public static final String VIDEO_FIRST_PIC_PATH_KEY = "video_first_pic_path";
    public static final String ORIENTATION_KEY = "orientation";
    public static final String IS_RECORD_KEY = "isRecord";
    public static final String VIDEO_WH_KEY = "videoWH";

    /**
     * Request code matched in onActivityResult; a result with this code must carry a serializable
     * "VideoBean" extra to be used.
     */
    public static final int REQUEST_VIDEO = 1;
    private SurfaceHolder surfaceHolder;
    /**
     * Index into the device camera list; switchCamera steps it modulo getNumberOfCameras, so with
     * two cameras it goes 0, 1, 0.
     */
    private int cameraId = 0;
    private Camera camera;
    private SensorManager sensorManager = null;
    private Sensor orientationSensor = null;
    /**
     * Latest orientation sensor values; only sensorZ is read, once per recording in
     * onStartRecorder.
     */
    private float sensorX, sensorY, sensorZ;

    private VideoPlayerUtil videoPlayerUtil;
    private CameraPixelRatio cameraPixelRatio;
    private VideoRecorderUtil videoRecorderUtil;
    /**
     * Set after a successful stop and cleared on cancel or finish; while set, surfaceChanged plays
     * the file instead of opening the camera.
     */
    private boolean hasRecordedVideo;
    /**
     * Starts false for camera 0 and flips on each successful switch; it is passed to the recorder.
     */
    private boolean isFrontCamera;
    private boolean showFrontCamera;
    private boolean showVideoAlbum;
    private boolean goBack;
    private File videoFile;
    private File videoFirstPicFile;
    private String videoName;

    /**
     * The extra keys here must match those read in onCreate, which falls back to a duration of 30
     * and false for each flag when an extra is absent.
     */
    public static Intent newIntent(Context context, int duration, boolean isShowFrontCamera, boolean isShowVideoAlbum, boolean isGoBack) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("duration", duration);
        intent.putExtra("isShowFrontCamera", isShowFrontCamera);
        intent.putExtra("isShowVideoAlbum", isShowVideoAlbum);
        intent.putExtra("isGoBack", isGoBack);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, which Android requires for
        // feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_short_video_test);
        setVisibility(baseTitleView, View.GONE);

        videoPlayerUtil = new VideoPlayerUtil(this);
        cameraPixelRatio = new CameraPixelRatio();
        videoRecorderUtil = new VideoRecorderUtil(this);

        Intent intent = getIntent();
        showFrontCamera = intent.getBooleanExtra("isShowFrontCamera", false);
        showVideoAlbum = intent.getBooleanExtra("isShowVideoAlbum", false);
        goBack = intent.getBooleanExtra("isGoBack", false);
        int duration = intent.getIntExtra("duration", 30);
        bottomView.setOnVideoRecorderListener(this);
        bottomView.setDuration(duration);

        if (showFrontCamera) {
            imgCameraTurn.setVisibility(View.VISIBLE);
        } else {
            imgCameraTurn.setVisibility(View.GONE);
        }
        bottomView.showVideoAlbum(showVideoAlbum);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // For this sensor type values[2] is the roll angle in degrees, which decides recording
        // orientation.
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        MediaFileUtil.clearAudioCache(this);
        // The surface callback is only registered in requestGranted, so no camera opens until
        // permissions are granted.
        permissionsVideoAndAudio(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener exists only while resumed, so sensorZ keeps its last value while paused.
        sensorManager.registerListener(this, orientationSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    /**
     * Opens only when no camera is held, so repeated calls do nothing; preview starts only once a
     * holder exists, otherwise surfaceChanged starts it later. Any open failure shows a toast and
     * closes the activity.
     */
    private void openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
                if (camera != null && surfaceHolder != null) {
                    startPreview(camera, surfaceHolder);
                }
            } catch (Exception e) {
                ToastUtil.showToast(R.string.open_camera_permission_remind);
                finish();
            }
        }
    }

    /**
     * cameraPixelRatio configures the camera first and its videoWidth and videoHeight are later
     * read by the recorder and player; display and orientation are set before startPreview. An
     * IOException is only logged, leaving the preview stopped.
     */
    private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        try {
            cameraPixelRatio.setupCamera(this, camera);
            camera.setPreviewDisplay(surfaceHolder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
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
        // Kept so openCamera, switchCamera and onStopRecorder can reach the current surface.
        surfaceHolder = holder;
        if (hasRecordedVideo) {
            videoPlayerUtil.playVideo(videoFile.getAbsolutePath(), surfaceView, holder,
                    cameraPixelRatio.videoWidth, cameraPixelRatio.videoHeight, videoPlayerUtil.orientation);
        } else {
            // Releasing first lets openCamera's null check pass, so a recreated surface always
            // gets a fresh camera and preview.
            releaseCamera();
            openCamera();
            surfaceView_float.setVisibility(View.GONE);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is only released here while it is playing; the camera is released in every
        // case.
        if (hasRecordedVideo && videoPlayerUtil.isPlaying()) {
            videoPlayerUtil.release();
        }
        releaseCamera();
    }

    @Override
    public void requestGranted() {
        super.requestGranted();
        // This is the only place the callback is added, so surfaceChanged never runs before
        // permission is granted.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
    }

    @Override
    @OnClick({R.id.img_camera_turn, R.id.img_camera_close})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_camera_turn:
                switchCamera();
                break;

            case R.id.img_camera_close:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    public void switchCamera() {
        releaseCamera();
        // With two cameras, id 1 becomes (1 + 1) % 2 = 0.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        try {
            camera = Camera.open(cameraId);
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
            // The front flag flips only after the new camera opened without throwing.
            if (isFrontCamera) {
                isFrontCamera = false;
            } else {
                isFrontCamera = true;
            }
        } catch (Exception e) {
            releaseCamera();
            // Steps the id back; adding count minus one avoids a negative value, so with two
            // cameras id 0 gives (0 + 2 - 1) % 2 = 1, and openCamera then reopens that camera.
            cameraId = (cameraId + Camera.getNumberOfCameras() - 1) % Camera.getNumberOfCameras();
            ToastUtil.showToast(R.string.open_camera_permission_remind);
            openCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The camera is nulled after release so later openCamera calls reopen it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_VIDEO:
                if (intent != null) {
                    VideoBean bean = (VideoBean) intent.getSerializableExtra("VideoBean");
                    if (bean != null) {
                        // With goBack the picked path is returned with isRecord false; otherwise
                        // it is forwarded for publishing as growth type 1. The activity finishes
                        // only when a bean was present.
                        if (goBack) {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("video_path", bean.getVideoNativePath());
                            backIntent.putExtra("isRecord", false);
                            setResult(Activity.RESULT_OK, backIntent);
                        } else {
                            PublishGrowthBean bean1 = new PublishGrowthBean();
                            bean1.setGrowthType(1);
                            bean1.setVideoNativePath(bean.getVideoNativePath());
                            startActivity(PublishGrowthActivity.newIntent(this, bean1));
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
        // Back goes through onBackPressed; back, menu and home all return false without reaching
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recorder is released before the camera it records from, then the player.
        videoRecorderUtil.release();
        releaseCamera();
        videoPlayerUtil.release();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onStartRecorder() {
        imgCameraTurn.setVisibility(View.GONE);
        // Bounds are exclusive: a roll of 30 gives 0, while 45, 60 or -90 give 1.
        if (sensorZ > -45 && sensorZ < 45) {// 竖向录制
            videoPlayerUtil.orientation = 0;
        } else {// 横向录制
            videoPlayerUtil.orientation = 1;
        }
        // One generated id names both the video file and its first-picture file, so the pair
        // matches.
        videoName = MediaFileUtil.generateMediaId();
        videoFile = MediaFileUtil.getVideoFile(this, videoName);
        videoFirstPicFile = MediaFileUtil.getImageFile(this, videoName);
        // Does nothing if a camera is already held; the recorder needs the live camera and
        // cameraPixelRatio's sizes.
        openCamera();
        videoRecorderUtil.initRecorder();
        videoRecorderUtil.setRecorderParameter(videoFile.getAbsolutePath(), surfaceView,
                camera, cameraId, cameraPixelRatio.videoWidth, cameraPixelRatio.videoHeight,
                videoPlayerUtil.orientation, isFrontCamera);
        videoRecorderUtil.prepare();
        // Only start is guarded; a runtime failure there shows the permission toast and closes the
        // activity.
        try {
            videoRecorderUtil.start();
        } catch (RuntimeException e) {
            ToastUtil.showToast(R.string.open_camera_permission_remind);
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint("NewApi")
    public void onStopRecorder(boolean success) {
        // Recorder stops and the camera is released before the lifecycle check, so both happen
        // even when the activity is closing.
        videoRecorderUtil.stop();
        releaseCamera();
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (success) {
            hasRecordedVideo = true;
            // Portrait plays at once on the current holder; landscape only resizes the surface,
            // and the size change calls surfaceChanged, which plays the file because
            // hasRecordedVideo is set.
            switch (videoPlayerUtil.orientation) {
                case 0:// 竖向录制
                    videoPlayerUtil.playVideo(videoFile.getAbsolutePath(), surfaceView,
                            surfaceHolder, cameraPixelRatio.videoWidth, cameraPixelRatio.videoHeight,
                            videoPlayerUtil.orientation);
                    break;

                case 1:// 横向录制
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Height keeps the video aspect at full screen width, e.g. width 1080 with
                    // 640x480 gives 1080 * 480 / 640 = 810; multiplying before dividing keeps
                    // integer precision.
                    layoutParams.height = ScreenUtils.getScreenWidth(this) * cameraPixelRatio.videoHeight / cameraPixelRatio.videoWidth;
                    surfaceView.setLayoutParams(layoutParams);
                    break;

                default:
                    break;
            }
        } else {
            // A failed recording returns to live preview with the switch button and touch handling
            // restored.
            openCamera();
            if (showFrontCamera) {
                imgCameraTurn.setVisibility(View.VISIBLE);
            } else {
                imgCameraTurn.setVisibility(View.GONE);
            }
            bottomView.setCanOnTouchListener();
        }
    }

    @Override
    public void onCancelPreview() {
        hasRecordedVideo = false;
        videoPlayerUtil.release();
        // Portrait reopens the camera directly; landscape shows the float image and restores the
        // full-size surface, whose resize calls surfaceChanged to reopen the camera and hide the
        // float again.
        switch (videoPlayerUtil.orientation) {
            case 0:// 竖向录制
                openCamera();
                break;

            case 1:// 横向录制
                surfaceView_float.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                surfaceView.setLayoutParams(layoutParams);
                break;

            default:
                break;
        }

        if (showFrontCamera) {
            imgCameraTurn.setVisibility(View.VISIBLE);
        } else {
            imgCameraTurn.setVisibility(View.GONE);
        }
        bottomView.setCanOnTouchListener();
    }

    @Override
    public void onSendRecorder() {
        // Everything is released before the file is handed on, so the recorded file is no longer
        // in use.
        videoRecorderUtil.release();
        releaseCamera();
        videoPlayerUtil.release();

        if (goBack) {
            Intent backIntent = new Intent();
            backIntent.putExtra(VIDEO_NAME_KEY, videoName);
            backIntent.putExtra(VIDEO_PATH_KEY, videoFile.getAbsolutePath().toString());
            backIntent.putExtra(VIDEO_FIRST_PIC_PATH_KEY, videoFirstPicFile.getAbsolutePath().toString());
            // The size is computed from the recorded orientation, matching the publishing path
            // below.
            backIntent.putExtra(VIDEO_WH_KEY, VideoUtils.getVideoWH(this, videoPlayerUtil.orientation));
            backIntent.putExtra("isRecord", true);
            setResult(Activity.RESULT_OK, backIntent);
        } else {
            PublishGrowthBean bean = new PublishGrowthBean();
            bean.setGrowthType(1);
            bean.setVideoNativePath(videoFile.getAbsolutePath());
            bean.setVideoWH(VideoUtils.getVideoWH(this, videoPlayerUtil.orientation));
            bean.setRecord(true);
            startActivity(PublishGrowthActivity.newIntent(this, bean));
        }
        finish();
    }

    @Override
    public void onFinish() {
        // Cleared so a surface change during finishing does not try to play.
        hasRecordedVideo = false;
        videoRecorderUtil.release();
        releaseCamera();
        videoPlayerUtil.release();
        finish();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Values are copied on every event.
        sensorX = event.values[0];
        sensorY = event.values[1];
        sensorZ = event.values[2];
    }
}

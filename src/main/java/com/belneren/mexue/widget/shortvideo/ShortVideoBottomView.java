/*
 * Drives the bottom control bar of a short-video screen. A long press on the shutter grows the
 * shutter and shrinks its inner image, and when that grow animation ends, recording begins and a
 * CountDownCircleView starts counting. STATE holds the press, animation or recording phase, and
 * endState records how the press ended. The end of the container animator, played forward or
 * reversed, is where the phase advances and the bar switches between the camera controls and the
 * confirm/cancel panel. Recording events reach the host through OnVideoRecorderListener, and at
 * construction a background lookup supplies a thumbnail for the album button.
 */
package com.belneren.mexue.widget.shortvideo;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.ShortVideoActivity;
import com.belneren.mexue.bean.VideoBean;
import com.belneren.mexue.growth.activity.VideoScanActivity;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.VideoQueryUtils;

import java.util.List;

public class ShortVideoBottomView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, CountDownCircleView.OnAnimationListener {

    /**
     * Phase of the shutter press, one of the constants below; it starts at NORMAL because an int
     * field defaults to 0.
     */
    private int STATE;
    private static final int NORMAL = 0;
    private static final int ANIMATIONENLARG = 1;
    private static final int ANIMATIONREVERT = 2;
    private static final int RECORDING = 3;
    private static final int RECORDINGCOMPLETE = 4;
    private static final int PLAYING = 5;
    /**
     * Records how the press ended so the reversed animation knows which panel to show. RECORDING
     * brings back the camera controls; any other value shows the confirm/cancel panel once a
     * recording has started.
     */
    private int endState;
    /**
     * Created fresh on each long press from NORMAL and reversed to undo the press. Only
     * bigAnimator carries the listener that advances STATE.
     */
    private ValueAnimator bigAnimator;
    private ValueAnimator smallAnimator;
    private OnVideoRecorderListener listener;
    private View view;
    private RelativeLayout videoShutterContainer;
    private CountDownCircleView videoShutterView;
    private ImageView videoShutterImage;

    private LinearLayout cameraContainer;
    private LinearLayout managerContainer;

    private ImageView videoAlbum, finishBtn;
    private TextView sureBtn, cancelBtn;

    private static final int SCALEANIMATIONTIME = 350;
    private boolean isStartRecorded;
    /**
     * Host's choice, kept so the handler can apply it when the thumbnail path arrives later.
     */
    private boolean isShowVideoAlbum;
    private Context context;
    /**
     * Path of the newest local video, written by the lookup thread in getNearestVideo.
     */
    private String logoString;

    public ShortVideoBottomView(Context context) {
        super(context);
        init(context);
    }

    public ShortVideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortVideoBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout directly to the LinearLayout, so the
        // findViewById calls below search the inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.short_video_bottom_view, this);

        videoShutterContainer = (RelativeLayout) findViewById(R.id.video_shutter_container);
        videoShutterView = (CountDownCircleView) findViewById(R.id.img_video_shutter);
        videoShutterImage = (ImageView) findViewById(R.id.image);

        cameraContainer = (LinearLayout) findViewById(R.id.camera_container);
        managerContainer = (LinearLayout) findViewById(R.id.manager_container);

        videoAlbum = (ImageView) findViewById(R.id.video_album);
        finishBtn = (ImageView) findViewById(R.id.finish_btn);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);

        // The shutter gets touch, click and long-click listeners. Touch sees every up or cancel
        // event, while long click starts the press.
        videoShutterContainer.setOnTouchListener(this);
        videoShutterContainer.setOnClickListener(this);
        videoShutterContainer.setOnLongClickListener(this);

        finishBtn.setOnClickListener(this);
        videoAlbum.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        videoShutterView.setOnAnimationListener(this);

        // Runs asynchronously, so the album button stays in its layout-defined state until the
        // lookup posts a result.
        getNearestVideo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_btn:
                // 结束拍摄
                if (listener != null) {
                    listener.onFinish();
                }
                break;
            // The cast requires the view to be hosted by ShortVideoActivity; any other context
            // throws ClassCastException. The result comes back to that activity under
            // REQUEST_VIDEO.
            case R.id.video_album:
                // 进入本地视频库
                ((ShortVideoActivity)context).startActivityForResult(VideoScanActivity.createIntent(context, 100), ShortVideoActivity.REQUEST_VIDEO);
                break;

            // Resets STATE to NORMAL so a new long press is accepted, then restores the camera
            // controls that the reversed animation hid after a completed recording.
            case R.id.cancel_btn:
                // 取消视频的后期处理，重置界面
                STATE = NORMAL;
                if (listener != null) {
                    listener.onCancelPreview();
                }
                cameraContainer.setVisibility(VISIBLE);
                managerContainer.setVisibility(GONE);
                videoShutterContainer.setVisibility(VISIBLE);
                break;
            case R.id.sure_btn:
                // 进入视频发表说说的界面
                if (listener != null) {
                    listener.onSendRecorder();
                }
                break;
        }
    }

    /**
     * Handles release and cancel of the shutter press, which onLongClick cannot see. Releasing
     * while growing reverses the animators. Releasing while recording stops the countdown so that
     * onStopAnimation can settle the outcome.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A cancelled gesture, for example when a parent takes the touch, is treated as an
            // abandoned recording.
            case MotionEvent.ACTION_CANCEL:
                // RECORDING makes the end of the reversal show the camera controls again rather
                // than the confirm panel.
                endState = RECORDING;
                if (STATE == ANIMATIONENLARG) {
                    STATE = ANIMATIONREVERT;
                    if (bigAnimator != null && smallAnimator != null) {
                        bigAnimator.reverse();
                        smallAnimator.reverse();
                    }
                } else if (STATE == RECORDING) {
                    STATE = ANIMATIONREVERT;
                    if (isStartRecorded) {
                        videoShutterView.stop();
                        videoShutterView.reset();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A normal release leaves endState at ANIMATIONENLARG, so a completed recording
                // ends on the confirm/cancel panel.
                endState = ANIMATIONENLARG;
                switch (STATE) {
                    case NORMAL:
                        // A release while still NORMAL means the finger lifted before the long
                        // press fired, so only the hint string is shown.
                        ToastUtil.showToastText(context, context.getResources().getString(R.string.short_video_time));
                        break;
                    case ANIMATIONENLARG:
                        STATE = ANIMATIONREVERT;
                        if (bigAnimator != null && smallAnimator != null) {
                            bigAnimator.reverse();
                            smallAnimator.reverse();
                        }
                        break;
                    case RECORDING:
                        STATE = ANIMATIONREVERT;
                        // 停止录制视频
                        if (isStartRecorded) {
                            videoShutterView.stop();
                            videoShutterView.reset();
                        }
                        break;
                }
                break;

            default:
                break;

        }
        // Returning false leaves the event unconsumed so the view's own click and long-click
        // detection still runs.
        return false;
    }

    /**
     * Starts the grow animation only from NORMAL. Presses during either animation or while
     * RECORDING fall through and do nothing.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.video_shutter_container) {
            if (STATE == ANIMATIONENLARG || STATE == ANIMATIONREVERT) {
            } else if (STATE == NORMAL) {
                // 视频按钮放大动画
                STATE = ANIMATIONENLARG;
                isStartRecorded = false;
                endState = ANIMATIONENLARG;
                // The container scales 1.0 to 1.5 and the inner image 1.0 to 0.6 over 350 ms. Only
                // the container animator's end moves STATE on to RECORDING.
                bigAnimator = scaleValueAnimator(videoShutterContainer, 1.5f, 1.5f, SCALEANIMATIONTIME, true);
                smallAnimator = scaleValueAnimator(videoShutterImage, 0.6f, 0.6f, SCALEANIMATIONTIME, false);
                bigAnimator.start();
                smallAnimator.start();
            }
        }
        // Returning true consumes the long press, so onClick is not also fired for the same press.
        return true;
    }


    /**
     * @param view whose scale should be changed
     * @param fromX target scale for x-axis
     * @param fromY target scale for y-axis
     */
    public ValueAnimator scaleValueAnimator(final View view, float fromX, float fromY, int ANIM_TIME, boolean isSetListener) {
        // Builds, but does not start, an animator that takes both scale axes from 1 to the given
        // values. Calling reverse() plays it back to 1. The fromX/fromY arguments are the end
        // scales.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1f, fromX);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1f, fromY);
        ValueAnimator revertAnimator = ValueAnimator.ofPropertyValuesHolder(p1, p2);

        // Scale is applied by hand on each frame from the named holder values rather than through
        // an object property animator.
        revertAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取动态属性ofFloat存储的propertyName
                float fx = (float) animation.getAnimatedValue("scaleX");
                float fy = (float) animation.getAnimatedValue("scaleY");
                view.setScaleX(fx);
                view.setScaleY(fy);
            }
        });
        // Only the caller passing true, the container in onLongClick, gets the phase-advancing
        // listener, so STATE changes once per animation end, not twice.
        if (isSetListener) {
            revertAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // This also fires when a reversed animation finishes, which is how
                    // ANIMATIONREVERT returns to NORMAL.
                    if (STATE == ANIMATIONREVERT) {
                        STATE = NORMAL;
                        view.clearAnimation();
                        // When isStartRecorded is false, the press was undone before recording
                        // began, so the panels are left as they are.
                        if (isStartRecorded) {
                            if (endState == RECORDING) {
                                cameraContainer.setVisibility(VISIBLE);
                                videoShutterContainer.setVisibility(VISIBLE);
                                managerContainer.setVisibility(GONE);
                            } else {
                                cameraContainer.setVisibility(GONE);
                                videoShutterContainer.setVisibility(GONE);
                                managerContainer.setVisibility(VISIBLE);
                            }
                        }
                    } else if (STATE == ANIMATIONENLARG) {
                        // 进入录制视频步骤
                        STATE = RECORDING;
                        // Setting isStartRecorded here tells the touch and end handlers that the
                        // countdown view has been started and must be stopped.
                        isStartRecorded = true;
                        videoShutterView.start();
                        if (listener != null) {
                            listener.onStartRecorder();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Interpolation and duration also apply when the animator is reversed, so undoing takes
        // the same 350 ms.
        revertAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revertAnimator.setDuration(ANIM_TIME);
        revertAnimator.setRepeatCount(0);
        revertAnimator.setTarget(view);
        return revertAnimator;
    }

    /**
     * set video state listener
     * @param listener
     */
    public void setOnVideoRecorderListener(OnVideoRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartAnimation() {
    }

    /**
     * Invoked by the countdown view when its animation stops. It chooses the recording outcome
     * from getAninationDuration: 2 or more reports a completed recording; from 1 up to below 2
     * reports an incomplete one and restores the camera controls; below 1 does the same after an
     * 800 ms delay. Each outcome reverses the animators.
     */
    @Override
    public void onStopAnimation() {
        STATE = ANIMATIONREVERT;
        // Touch is detached so a further release cannot re-enter the state machine;
        // setCanOnTouchListener restores it.
        videoShutterContainer.setOnTouchListener(null);

        if (listener != null) {
            int aninationDuration = videoShutterView.getAninationDuration();
            if (aninationDuration >= 2) {
                // endState is left as set by the touch handler, so after a normal release the
                // reversal ends on the confirm/cancel panel.
                listener.onStopRecorder(true);
                bigAnimator.reverse();
                smallAnimator.reverse();
            } else if (aninationDuration >= 1 && aninationDuration < 2) {
                STATE = ANIMATIONREVERT;
                endState = RECORDING;
                listener.onStopRecorder(false);
                bigAnimator.reverse();
                smallAnimator.reverse();
                ToastUtil.showToastText(context, context.getResources().getString(R.string.short_video_time));
            } else {
                // The Handler is bound to the calling thread's looper and runs the same
                // incomplete-recording path after 800 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endState = RECORDING;
                        listener.onStopRecorder(false);
                        bigAnimator.reverse();
                        smallAnimator.reverse();
                        ToastUtil.showToastText(context, context.getResources().getString(R.string.short_video_time));
                    }
                }, 800);
            }
        }
        // Runs immediately, before any delayed runnable, so the countdown view is cleared for the
        // next press.
        videoShutterView.reset();
    }


    /**
     * Receives message 1 from the lookup thread and updates the album button on the thread that
     * created the view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                if (!TextUtils.isEmpty(logoString) && isShowVideoAlbum) {
                    videoAlbum.setVisibility(VISIBLE);
                } else {
                    videoAlbum.setVisibility(GONE);
                }

                // The rounded thumbnail, with radius 10 and the default album drawable as
                // placeholder, is loaded even when the button stays hidden, so showing it later
                // needs no reload.
                GlideImageUtils.loadRounded(logoString, videoAlbum, R.drawable.grow_send_chosevideo, new GlideImageUtils.RoundedCornersTransformation(10));

            }
        };
    };

    /**
     * 设置录制时长
     *
     * @param duration
     */
    public void setDuration(int duration) {

        // Forwarded to the countdown view, whose count ends the recording through onStopAnimation.
        videoShutterView.setDuration(duration);

    }

    /**
     * 展示视频列表入口，是否展示
     * @param isShowVideoAlbum
     */
    public void showVideoAlbum(boolean isShowVideoAlbum) {
        // The button appears only when both this flag is set and a thumbnail path has been found.
        // If the lookup has not finished yet, the handler applies the same rule later.
        this.isShowVideoAlbum = isShowVideoAlbum;
        if (!TextUtils.isEmpty(logoString) && isShowVideoAlbum) {
            videoAlbum.setVisibility(VISIBLE);
        } else {
            videoAlbum.setVisibility(GONE);
        }
    }

    public void setCanOnTouchListener() {
        // Re-attaches the touch handler that onStopAnimation removed. Without this call, release
        // and cancel on the shutter are ignored.
        videoShutterContainer.setOnTouchListener(this);
    }

    /**
     * Callbacks to the host. onStopRecorder(true) means the recording lasted long enough to keep.
     */
    public interface OnVideoRecorderListener {
        void onStartRecorder();

        void onStopRecorder(boolean isCompleted);

        void onCancelPreview();

        void onSendRecorder();

        void onFinish();
    }


    /**
     * 获取最近的视频，更换视频展示背景
     *
     */
    private void getNearestVideo() {
        // The media query runs off the calling thread, and only the first item returned is used;
        // any exception leaves the button unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<VideoBean> item = VideoQueryUtils.queryVideos(context, null, 1);
                    if (item != null && item.size() > 0) {
                        if (!TextUtils.isEmpty(item.get(0).getVideoNativePath())) {
                            logoString = item.get(0).getVideoNativePath();
                            handler.sendEmptyMessage(1);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

}

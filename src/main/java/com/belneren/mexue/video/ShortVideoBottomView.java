/*
 * A recording control bar that turns a long press on the shutter into a record cycle driven by the
 * STATE field. The long press starts two scale animations, and the end of the growing one switches
 * to recording, starts the countdown ring and notifies the listener. Releasing the finger, or the
 * countdown ending through onStopAnimation, reverses the animations. When the reverse ends, the
 * view shows either the camera controls again or the confirm/cancel container, chosen by endState.
 * A background thread also loads the newest local video thumbnail into the album button via the
 * handler.
 */
package com.belneren.mexue.video;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.belneren.mexue.main.VideoBean;
import com.belneren.mexue.springfestival.LocalVideoUtil;
import com.belneren.mexue.springfestival.VideoScanActivity;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.CountDownCircleView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ShortVideoBottomView extends LinearLayout implements View.OnClickListener,
        View.OnTouchListener, View.OnLongClickListener, CountDownCircleView.OnAnimationListener {

    /**
     * Duration in milliseconds for both the grow and the shrink animator, and for their reverse
     * runs.
     */
    private static final int SCALEANIMATIONTIME = 350; // 动画执行时间
    private static final int NORMAL = 0;
    private static final int ANIMATIONENLARG = 1; // 正在执行变大动画
    private static final int ANIMATIONREVERT = 2; // 正在执行变小动画
    private static final int RECORDING = 3; // 正在录制
    private static final int RECORDINGCOMPLETE = 4; // 录制完成
    private static final int PLAYING = 5; // 正在播放
    /**
     * Starts at 0, which is NORMAL, because int fields default to zero.
     */
    private int STATE; // 当前所在状态（正常、变大动画、变小动画、录制中）

    private Context context;
    private RelativeLayout videoShutterContainer;
    private CountDownCircleView videoShutterView;
    private ImageView videoShutterImage;
    private LinearLayout cameraContainer;
    private LinearLayout managerContainer;
    private ImageView videoAlbum;
    private ImageView finishBtn;
    private TextView sureBtn;
    private TextView cancelBtn;
    /**
     * Both animators are rebuilt on every long press from NORMAL and stay null until the first
     * one, so code that reverses them depends on a long press having happened.
     */
    private ValueAnimator bigAnimator; // 变大的动画
    private ValueAnimator smallAnimator; // 变小的动画
    private View view;
    /**
     * Set true only when the grow animation finishes, so a reverse that ends before recording
     * began leaves the containers untouched.
     */
    private boolean isStartRecorded;
    /**
     * Holds the MotionEvent action code that ended the press; ACTION_CANCEL makes the finished
     * reverse return to the camera controls instead of the confirm/cancel panel.
     */
    private int endState;

    /**
     * Created without a Looper, so it binds to the thread that builds the view (normally the UI
     * thread); the Picasso load in case ANIMATIONENLARG therefore runs there, not on the scan thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // getNearestVideo sends ANIMATIONENLARG as the message code.
                case ANIMATIONENLARG:
                    // Reads logoString, which the scan thread writes before sending the message,
                    // and loads that file cropped to a 50dp square with 4dp rounded corners; the
                    // same drawable serves as placeholder and error image.
                    Picasso.with(context).load(new File(logoString)).transform(new RoundedCornersTransformation(ConvertUtils.dp2px(context, 4), 0)).resize(ConvertUtils
                            .dp2px(context, 50), ConvertUtils.dp2px(context, 50)).centerCrop()
                            .placeholder(R.drawable
                                    .grow_send_chosevideo).error(R.drawable.grow_send_chosevideo)
                            .into(videoAlbum);
                    break;
            }

        }
    };

    private OnVideoRecorderListener listener;
    private String logoString;

    public ShortVideoBottomView(Context context) {
        super(context);
        init(context);
    }

    public ShortVideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortVideoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化函数
     *
     * @param context 上下文
     */
    private void init(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated layout as children of this LinearLayout, so
        // the following findViewById calls search it.
        view = LayoutInflater.from(context).inflate(R.layout.short_video_bottom_view, this);
        // findview
        videoShutterContainer = (RelativeLayout) findViewById(R.id.video_shutter_container);
        videoShutterView = (CountDownCircleView) findViewById(R.id.img_video_shutter);
        videoShutterImage = (ImageView) findViewById(R.id.image);
        cameraContainer = (LinearLayout) findViewById(R.id.camera_container);
        managerContainer = (LinearLayout) findViewById(R.id.manager_container);
        videoAlbum = (ImageView) findViewById(R.id.video_album);
        finishBtn = (ImageView) findViewById(R.id.finish_btn);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        // register listener
        videoShutterContainer.setOnTouchListener(this);
        videoShutterContainer.setOnClickListener(this);
        videoShutterContainer.setOnLongClickListener(this);
        finishBtn.setOnClickListener(this);
        videoAlbum.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        // The countdown ring calls back into onStartAnimation and onStopAnimation on this view.
        videoShutterView.setOnAnimationListener(this);
        // try to get nearest native video
        getNearestVideo();
    }

    /**
     * 点击事件回掉
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Returning to NORMAL lets the next long press start a new recording cycle.
                STATE = NORMAL;
                if (listener != null)
                    listener.onCancelPreview();
                cameraContainer.setVisibility(View.VISIBLE);
                managerContainer.setVisibility(View.GONE);
                videoShutterContainer.setVisibility(View.VISIBLE);
                break;

            case R.id.finish_btn:
                if (listener != null) {
                    listener.onFinish();
                }
                break;

            case R.id.sure_btn:
                if (listener != null)
                    listener.onSendRecorder();
                break;

            // Requires the hosting context to be a ShortTetVideoActivity, otherwise a
            // ClassCastException. The result arrives there with request code VIDEOALBUM.
            case R.id.video_album:

                ((ShortTetVideoActivity) context).startActivityForResult(VideoScanActivity
                        .getIntent(context, 100), ShortTetVideoActivity.VIDEOALBUM);
                break;
        }
    }

    /**
     * 触摸事件回调
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 长按手指离开按钮
            case MotionEvent.ACTION_UP:
                // Recorded so that, unless it is overwritten with ACTION_CANCEL later, the
                // finished reverse shows the confirm/cancel panel.
                endState = MotionEvent.ACTION_UP;
                switch (STATE) {
                    case NORMAL:
                        // Release before the long press fired: nothing started, so only a hint to
                        // record longer is shown.
                        ToastUtil.showToast(context, "视频录制建议大于3秒钟");
                        break;
                    case ANIMATIONENLARG:
                        STATE = ANIMATIONREVERT;
                        // Releasing mid-grow runs both animations backwards; when the grow
                        // animator's reverse ends, its listener sees ANIMATIONREVERT and resets to
                        // NORMAL.
                        if (bigAnimator != null && smallAnimator != null) {
                            bigAnimator.reverse();
                            smallAnimator.reverse();
                        }
                        break;

                    case RECORDING:
                        STATE = ANIMATIONREVERT;
                        // The countdown is stopped only once recording actually began; reversing
                        // the animators is left to onStopAnimation.
                        if (isStartRecorded) {
                            videoShutterView.stop();
                            videoShutterView.reset();
                        }
                        break;

                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Unlike ACTION_UP, this path does not reverse the animators; it only marks the
                // reverse state and the cancel outcome.
                if (STATE != NORMAL) {
                    STATE = ANIMATIONREVERT;
                }
                endState = MotionEvent.ACTION_CANCEL;
                if (isStartRecorded) {
                    videoShutterView.stop();
                    videoShutterView.reset();
                }
                break;

        }
        // Not consuming the event keeps click and long-click detection working on the same
        // container.
        return false;
    }


    /**
     * 长按屏幕
     *
     * @param view
     * @return
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.video_shutter_container:

                // A press during a running animation is ignored, so overlapping animators are
                // never created.
                if (STATE == ANIMATIONENLARG || STATE == ANIMATIONREVERT) {
                    break;
                }
                if (STATE == NORMAL) {
                    // 长按时候，标记当前的状态为正在进行变大动画
                    STATE = ANIMATIONENLARG;
                    isStartRecorded = false;
                    endState = MotionEvent.ACTION_DOWN;
                    // The container grows to 1.5x while the inner image shrinks to 0.6x; only the
                    // container animator carries the state listener.
                    bigAnimator = scaleValueAnimator(videoShutterContainer, 1.5f, 1.5f,
                            SCALEANIMATIONTIME, true);
                    smallAnimator = scaleValueAnimator(videoShutterImage, 0.6f, 0.6f,
                            SCALEANIMATIONTIME, false);
                    bigAnimator.start();
                    smallAnimator.start();
                }
                break;
        }
        // Consuming the long click stops the same press from also firing onClick.
        return true;
    }

    /**
     * 变大变小动画
     *
     * @param view
     * @param X
     * @param Y
     * @param duration
     * @param canRecorder
     * @return
     */
    public ValueAnimator scaleValueAnimator(final View view, float X, float Y, int duration,
                                            boolean canRecorder) {
        // 设置对应属性的初始和结束值 和 机制
        PropertyValuesHolder mPropertyValuesHolderScaleX = PropertyValuesHolder.ofFloat
                ("scaleX", 1f, X);
        PropertyValuesHolder mPropertyValuesHolderScaleY = PropertyValuesHolder.ofFloat
                ("scaleY", 1f, Y);
        // 将设置好的属性set入ValueAnimation中
        final ValueAnimator mAnimator = ValueAnimator.ofPropertyValuesHolder
                (mPropertyValuesHolderScaleX, mPropertyValuesHolderScaleY);
        // 动画更新时同步设置view的缩放
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float animatorValueScaleX = (float) valueAnimator.getAnimatedValue("scaleX");

                float animatorValueScaleY = (float) valueAnimator.getAnimatedValue("scaleY");
                // 在这里对各view的属性进行设置
                view.setScaleX(animatorValueScaleX);
                view.setScaleY(animatorValueScaleY);
            }
        });

        // Only one animator of each pair gets this listener, so each state transition runs once
        // per animation rather than twice.
        if (canRecorder) {
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    // onAnimationEnd fires both after a forward run and after reverse(), so STATE
                    // tells which direction just finished.
                    if (STATE == ANIMATIONREVERT) {
                        // 变小动画结束后，将当前的状态设置为正常状态
                        STATE = NORMAL;
                        // 在这里取消动画设置
                        view.clearAnimation();
                        if (isStartRecorded) {
                            // Cancel, or a recording too short to keep, goes back to the camera
                            // controls; any other ending goes to the preview panel with the
                            // confirm and cancel buttons.
                            if (endState == MotionEvent.ACTION_CANCEL) {
                                cameraContainer.setVisibility(View.VISIBLE);
                                videoShutterContainer.setVisibility(View.VISIBLE);
                                managerContainer.setVisibility(View.GONE);
                            } else {
                                cameraContainer.setVisibility(View.GONE);
                                videoShutterContainer.setVisibility(View.GONE);
                                managerContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (STATE == ANIMATIONENLARG) {
                        // 变大动画结束后，将当前的状态设置为录制状态
                        STATE = RECORDING;
                        // Lets a later release or cancel stop and reset the countdown ring.
                        isStartRecorded = true;
                        videoShutterView.start();
                        if (listener != null) {
                            listener.onStartRecorder();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // 设置加速减速插值器
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.setDuration(duration);
        // The animation runs a single time; reverse() is used to undo it.
        mAnimator.setRepeatCount(0);
        // The scale changes are applied by the update listener on the captured view; the target is
        // set on the animator as well.
        mAnimator.setTarget(view);
        return mAnimator;
    }

    public void setOnVideoRecorderListener(OnVideoRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartAnimation() {

    }

    @Override
    public void onStopAnimation() {
        // The touch listener is removed so touches on the shutter no longer reach onTouch;
        // setCanOnTouchListener puts it back.
        STATE = ANIMATIONREVERT;
        videoShutterContainer.setOnTouchListener(null);
        if (listener != null) {
            int recordDuration = videoShutterView.getAninationDuration();
            // The value from getAninationDuration chooses the outcome: 3 gives a completed
            // recording, 1 discards it with a hint, and 0 waits 800 ms before doing the same
            // discard.
            if (recordDuration >= 2) {
                listener.onStopRecorder(true);
                bigAnimator.reverse();
                smallAnimator.reverse();
            } else if (recordDuration >= 1 && recordDuration < 2) {
                // Marking ACTION_CANCEL makes the finished reverse return to the camera controls.
                STATE = ANIMATIONREVERT;
                endState = MotionEvent.ACTION_CANCEL;
                listener.onStopRecorder(false);
                bigAnimator.reverse();
                smallAnimator.reverse();
                ToastUtil.showToast(context, "视频录制建议大于3秒钟");
            } else {
                // The Handler binds to the calling thread's looper; the listener was null-checked
                // before posting, and the field is read again when the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endState = MotionEvent.ACTION_CANCEL;
                        listener.onStopRecorder(false);
                        bigAnimator.reverse();
                        smallAnimator.reverse();
                        ToastUtil.showToast(context, "视频录制建议大于3秒钟");
                    }
                }, 800);
            }
        }
        // Runs immediately, so in the delayed branch the ring is reset before the runnable fires.
        videoShutterView.reset();
    }


    public void setDuration(int duration) {
        // Forwarded to the countdown ring, which controls how long a recording may run.
        videoShutterView.setDuration(duration);
    }

    public void showVideoAlbum(boolean isShowVideoAlbum) {
        if (isShowVideoAlbum) {
            videoAlbum.setVisibility(View.VISIBLE);
        } else {
            videoAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables the touch handling that onStopAnimation removed.
     */
    public void setCanOnTouchListener() {
        videoShutterContainer.setOnTouchListener(this);
    }

    private void getNearestVideo() {
        // The query runs off the calling thread, and the image load is handed to the handler's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for at most one video; any exception during the query leaves the album
                    // button with its current image.
                    List<VideoBean> list = LocalVideoUtil.getVideoBeansThumbnail(context, null, 1);
                    // The thumbnail path must be non-null before it is stored and the load is
                    // triggered.
                    if (list != null && list.size() > 0 && list.get(0).getNativeThumbnail() != null) {
                        logoString = list.get(0).getNativeThumbnail();
                        handler.sendEmptyMessage(ANIMATIONENLARG);
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * 视频录制的监听器
     */
    public interface OnVideoRecorderListener {
        /**
         * isCompleted is true only for the longest branch in onStopAnimation; the short branches
         * pass false.
         */
        void onStopRecorder(boolean isCompleted);

        void onStartRecorder();

        void onSendRecorder();

        void onCancelPreview();

        void onFinish();
    }

}

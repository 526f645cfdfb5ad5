/*
 * Hosts a full-screen video player. It inflates a control layout with a top bar holding a back
 * button, a bottom bar holding a play button, a seek bar and time labels, and a loading spinner,
 * then reads the video address from the "video_url" intent extra. When attachPlayer supplies the
 * player, setupPlayer registers buffering, prepared and completion callbacks and sets the data
 * source. Tapping the screen toggles the bars, a mainly horizontal drag seeks, and the seek bar
 * maps its 0..1000 range onto the duration. A background thread, started in onStart or onResume
 * and stopped in onPause, refreshes the labels and seek bar once a second while the player is
 * playing.
 */
package cn.brarotor.vrtouchvideo;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.brarotor.player.MediaPlayerWrapper;
import cn.brarotor.player.VideoPlayer;
import cn.brarotor.vrtouchvideo.view.CustomSeekBar;

import com.google.vr.cardboard.R;

import java.io.IOException;
import java.util.Locale;

public class CheckIntentActivity extends BaseVideoActivity {
    /**
     * Set from the inherited videoPlayer in attachPlayer and null until then, so the gesture
     * handlers check it before use.
     */
    private VideoPlayer player;
    private FrameLayout topBar;
    private ImageView backButton;
    private ImageView playButton;
    private LinearLayout bottomBar;
    private CustomSeekBar seekBar;
    private TextView currentTimeText;
    private TextView durationText;
    private ProgressBar loadingBar;
    private String videoUrl;
    /**
     * The running polling thread, or null when there is none; onPause clears it so the next
     * onStart or onResume starts a fresh one.
     */
    private ProgressUpdater progressUpdater;


    /**
     * 格式化时间
     */
    private String formatTime(long time) {
        // Adding 500 ms rounds to the nearest second: 59600 ms becomes 60100, which gives 0 s and
        // 1 min, so the text is "01:00" rather than "00:59".
        long longTime = time + 500L;
        String retStr;
        long seconds = longTime / 1000;
        seconds %= 60;
        long minutes = longTime / 1000 / 60;
        minutes %= 60;
        // Hours are not wrapped, and the hour field appears only when it is nonzero: 3725000 ms
        // gives "1:02:05".
        long hours = longTime / 1000 / 60 / 60;
        if (hours > 0) {
            retStr = String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes,
                    seconds);
        } else {
            retStr = String.format(Locale.CHINA, "%02d:%02d", minutes,
                    seconds);
        }
        return retStr;
    }

    /**
     * -1 means no drag direction has been chosen yet, or the drag is mainly vertical; 111 means a
     * horizontal seek drag is in progress. onDown resets it for each new touch.
     */
    private int gestureState = -1;
    /**
     * True until the first onScroll of a touch, which picks the drag direction from its own step.
     */
    private boolean firstScroll = true;
    /**
     * Horizontal distance in whole pixels accumulated since the drag began. Compound assignment
     * from a float truncates each sum, so 10 plus a 2.7 step stores 12.
     */
    private int seekOffset;
    /**
     * Player position when the drag began; every step is measured from here, not from the previous
     * seek.
     */
    private long startPosition;
    /**
     * Last position passed to seekTo by a drag.
     */
    private long targetPosition;

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector keep receiving the rest of the touch,
            // which scroll detection needs.
            firstScroll = true;
            gestureState = -1;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            toggleControls();
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (player != null) {
                Log.e("CheckIntentActivity", "distanceX: " + distanceX);
                Log.e("CheckIntentActivity", "distanceY: " + distanceY);
                if (firstScroll) {
                    firstScroll = false;
                    seekOffset = 0;
                    // Only the first step of a touch picks the mode. If it moves more horizontally
                    // than vertically the drag seeks; otherwise gestureState stays -1 and the rest
                    // of the touch does nothing.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        Log.e("CheckIntentActivity", "change progress first");
                        gestureState = 111;
                        // GestureDetector reports distanceX as the previous x minus the current x,
                        // so a rightward drag gives negative steps, and seekByGesture subtracts
                        // the mapped offset to move forward.
                        startPosition = player.getCurrentPosition();
                        targetPosition = startPosition;
                        seekByGesture(distanceX);
                    }
                } else {
                    switch (gestureState) {
                        case 111:
                            Log.e("CheckIntentActivity", "change progress");
                            seekByGesture(distanceX);
                            break;
                        default:
                            break;
                    }
                }
                return true;
            } else {
                // Returning false while no player is attached reports the scroll as unhandled.
                return false;
            }
        }


    };

    /**
     * Adds each horizontal step to seekOffset and maps the total to a target time, where ten
     * screen widths span the whole duration. With width 1080 and duration 600000 ms, an offset of
     * -1080 gives delta -60000, so the target is start + 60 s. The result is stored in
     * targetPosition and the player seeks to it.
     */
    private void seekByGesture(float distanceX) {
        if (player != null) {
            Log.e("CheckIntentActivity", "set progress: distanceX = " + distanceX);
            long current = startPosition;
            Log.e("CheckIntentActivity", "set progress: current = " + current);
            long timeMax = player.getDuration();
            // Inside the duration every step counts. At position 0 a step is added only while the
            // offset is already positive or the step itself is positive; at the end, only while
            // the offset is negative or the step is negative. A start position below 0 or past the
            // duration adds nothing.
            if (current < timeMax && current > 0) {
                seekOffset += distanceX;
            } else if (current == 0) {
                if (seekOffset > 0) {
                    seekOffset += distanceX;
                } else if (distanceX > 0) {
                    seekOffset += distanceX;
                }
            } else if (current == timeMax) {
                if (seekOffset < 0) {
                    seekOffset += distanceX;
                } else if (distanceX < 0) {
                    seekOffset += distanceX;
                }
            }

            // The scale depends on the screen width in pixels, not on the size of the touched
            // view.
            int px = getResources().getDisplayMetrics().widthPixels;
            Log.e("CheckIntentActivity", "" + px);
            int deltaMax = 10 * px;
            int delta = (int) (seekOffset * 1f / deltaMax * timeMax);
            Log.e("CheckIntentActivity", "set progress: delta = " + delta);
            long moveTo = current - delta;
            // Clamping keeps the target within 0..duration however far the finger travels.
            moveTo = Math.max(moveTo, 0);
            moveTo = Math.min(moveTo, timeMax);
            Log.e("CheckIntentActivity", "set progress: progress = " + moveTo);
            targetPosition = moveTo;
            player.seekTo((int) moveTo);
        }
    }

    /**
     * Must run after bindViews, because it dereferences the buttons and the seek bar that
     * bindViews looks up.
     */
    private void bindListeners(View mainView) {
        /*
         * main view
         */
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls();
            }
        });
        // The detector keeps state across events, so this one instance serves every touch on the
        // main view.
        final GestureDetector gestureDetector = new GestureDetector(this, gestureListener);
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        /*
         * top bar
         */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*
         * bottom bar
         */
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means playing: the handler acts on the old state and then flips it.
                if (playButton.isSelected()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                playButton.setSelected(!playButton.isSelected());
            }
        });

        seekBar.setOnProgressChangedListener(new CustomSeekBar.OnProgressChangedListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onProgressChanged(int current) {
                startPlayback();
                if (player != null && player.isPrepared()) {
                    // Progress runs 0..1000 because bindViews sets that max, so 250 on a 600000 ms
                    // video seeks to 150000 ms. No seek happens until the player reports that it
                    // is prepared.
                    player.seekTo((int) (current / 1000.0f * player.getDuration()));
                    playButton.setSelected(true);
                }
            }

            @Override
            public void onTouchUp() {
            }
        });
    }

    private void bindViews(FrameLayout mainView) {
        /*
         * top bar
         */
        topBar = (FrameLayout) findViewById(R.id.top_bar);
        backButton = (ImageView) topBar.findViewById(R.id.iv_back);

        /*
         * bottom bar
         */
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        playButton = (ImageView) bottomBar
                .findViewById(R.id.play_controller);
        seekBar = (CustomSeekBar) bottomBar.findViewById(R.id.csb_video);
        currentTimeText = (TextView) bottomBar
                .findViewById(R.id.tv_current_position);
        durationText = (TextView) bottomBar.findViewById(R.id.tv_duration);

        loadingBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        // A per-mille scale that both onProgressChanged and updateProgress assume.
        seekBar.setMax(1000);
    }

    /**
     * Requires the player to be a MediaPlayerWrapper. Any other VideoPlayer makes the cast throw
     * ClassCastException, which the IOException handler does not catch.
     */
    private void setupPlayer() {

        try {

            (((MediaPlayerWrapper) player).getMediaPlayer())
                    .setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                // The spinner shows while the underlying MediaPlayer buffers and
                                // hides when buffering ends. Returning false leaves the info
                                // marked as unhandled.
                                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    loadingBar.setVisibility(View.VISIBLE);
                                    break;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                    loadingBar.setVisibility(View.INVISIBLE);
                                    break;
                            }
                            Log.e("devuser", what + "what");
                            return false;
                        }
                    });

            player.setOnPreparedListener(new VideoPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(float w, float h) {
                    // Setting prepared lets ProgressUpdater start refreshing the labels and the
                    // seek bar.
                    prepared = true;
                    Log.i("CheckIntentActivity", "开始播放:" + formatTime(player.getDuration()));
                    playButton.setSelected(true);
                    hideControls();
                    loadingBar.setVisibility(View.INVISIBLE);
                }
            });
            /*完成播放*/
            player.setOnCompletionListener(new VideoPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(VideoPlayer mp) {

                    Log.i("CheckIntentActivity", "播放结束" + String.valueOf(player));
                    // Completion returns the play button to its paused state and shows both bars.
                    playButton.setSelected(false);
                    showControls();
                }
            });

            Uri uri = Uri.parse(videoUrl);
            // If setting the source fails, the spinner is hidden and a short toast is shown; the
            // screen stays open.
            player.setDataSource(uri);
        } catch (IOException e) {
            e.printStackTrace();
            loadingBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "视频加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Polls once per second on its own thread. It never touches views itself; it hands the work to
     * updateProgress, which posts to the UI thread.
     */
    private class ProgressUpdater extends Thread {
        public boolean running = true;

        @Override
        public void run() {
            super.run();
            // The loop ends only after onPause clears running, and the thread may still finish its
            // current one-second sleep before it exits.
            while (running) {
                if (prepared && player != null && player.isPlaying()) {
                    updateProgress();
                }
                SystemClock.sleep(1000);
            }
        }
    }

    private void updateProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int timeCurrent = player.getCurrentPosition();
                int timeMax = player.getDuration();

                currentTimeText
                        .setText(CheckIntentActivity.this.formatTime(timeCurrent));
                durationText
                        .setText(CheckIntentActivity.this.formatTime(timeMax));
                // Scales the position to the seek bar's 0..1000 range: 30000 ms of 120000 ms gives
                // 250. A zero duration makes the float ratio infinite or NaN, which the int cast
                // turns into Integer.MAX_VALUE or 0, and setCurrent caps values above max.
                seekBar.setCurrent((int) (timeCurrent * 1f / timeMax * 1000));
            }
        });
    }

    /**
     * All three visibility helpers post to the UI thread, so they may be called from any thread.
     * They do nothing until bindViews has found both bars.
     */
    private void showControls() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (topBar != null && bottomBar != null) {
                    topBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void hideControls() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (topBar != null && bottomBar != null) {
                    // GONE rather than INVISIBLE, so the bars give up their layout space.
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void toggleControls() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (topBar != null && bottomBar != null) {
                    // Only the top bar's visibility decides the direction; these helpers always
                    // change both bars together.
                    if (topBar.getVisibility() == View.VISIBLE) {
                        hideControls();
                    } else {
                        showControls();
                    }
                }
            }
        });
    }


    @Override
    public void attachPlayer() {
        super.attachPlayer();
        // Copies the player supplied by the base class before setupPlayer uses it.
        player = videoPlayer;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupPlayer();
            }
        });
    }

    @Override
    public void releasePlayer() {
        super.releasePlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View content = findViewById(android.R.id.content);
        // Expects the base layout to contain a FrameLayout tagged "topframelayout". The player
        // controls are inflated into it, and bindViews must come after this because the ids it
        // looks up live in the inflated layout.
        FrameLayout mainView = (FrameLayout) content.findViewWithTag("topframelayout");
        mainView.addView(getLayoutInflater().inflate(R.layout.brarotor_video_player, null));

        bindViews(mainView);
        bindListeners(mainView);
        videoUrl = getIntent().getStringExtra("video_url");
        // Without the extra there is nothing to play, so the activity finishes.
        if (null == videoUrl) {
            new Exception("参数video_url为null，请检查！").printStackTrace();
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing prepared stops any updater that is still looping from posting further updates.
        prepared = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressUpdater != null) {
            // A new updater thread is created in onStart or onResume. This stops the current one.
            progressUpdater.running = false;
            progressUpdater = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a fresh start both onStart and onResume run; the null check keeps them from starting
        // two threads. After onPause, whichever of them runs next creates a new one.
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater();
            progressUpdater.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater();
            progressUpdater.start();
        }
    }

}

/*
 * Plays one media URL full screen by connecting a MediaBrowser to MusicService and passing the URL
 * in the connection hints bundle. Once connected, it subscribes to the browse root. When children
 * load, it builds a MediaController from the session token, starts the first child once and
 * registers a callback that maps playback states onto the play/pause, spinner and controls views.
 * A single-thread scheduled executor ticks every second and posts to a main-thread handler, which
 * extrapolates the position from the last PlaybackState into the seek bar. The connection follows
 * onStart/onStop, and onDestroy stops playback and shuts the executor down.
 */
package com.belneren.mexue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.playvideo.LogHelper;
import com.belneren.mexue.widget.playvideo.MusicService;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 *全屏媒体播放Activity
 */
@SuppressLint("NewApi") public class FullScreenPlayerActivity extends Activity {

    /**
     * Progress ticks begin 100 ms after a start and then repeat every 1000 ms.
     */
    private static final long PROGRESS_UPDATE_INTERNAL = 1000;
    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    /**
     * Built while the activity is constructed on the main thread, so the runnables it runs may
     * touch views.
     */
    private final Handler handler = new Handler();

    private static final String TAG = LogHelper.makeLogTag(FullScreenPlayerActivity.class);
    private Drawable pauseDrawable;
    private Drawable playDrawable;
    private ImageView playPauseButton;
    private TextView endText;
    private TextView startText;
    private SeekBar seekBar;
    private ProgressBar progressBar;
    private View controllers;

    private MediaBrowser mediaBrowser;
    private String mediaUrl;          //媒体播放地址
    private String mediaId;           //底层的MediaId
    //Media状态相关
    private PlaybackState lastPlaybackState;
    /**
     * Makes playFromMediaId run only once per activity instance, even when a reconnect reloads the
     * children.
     */
    private boolean autoPlayStarted = false;
    /**
     * The currently scheduled repeating tick; startProgressUpdates replaces it and
     * stopProgressUpdates cancels it.
     */
    private ScheduledFuture<?> scheduledFuture;

    /***
     * 对外Api，url为媒体播放地址
     * @param ctx Activity上下文
     */
    public static Intent createIntent(Context ctx, String url) {
        Intent intent = new Intent(ctx, FullScreenPlayerActivity.class);
        // The "url" key must match the one read in readUrlFromIntent.
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_player);
        //初始化控件
        pauseDrawable = this.getDrawable(R.drawable.uamp_ic_pause_white_48dp);
        playDrawable = this.getDrawable(R.drawable.uamp_ic_play_arrow_white_48dp);
        playPauseButton = (ImageView) findViewById(R.id.play_pause);
        startText = (TextView) findViewById(R.id.startText);
        endText = (TextView) findViewById(R.id.endText);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        controllers = findViewById(R.id.controllers);

        playPauseButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller is only set once children have loaded, so taps that come earlier
                // are ignored.
                if (getMediaController() == null) {
                    return;
                }
                PlaybackState stateObj = getMediaController().getPlaybackState();
                if (stateObj == null) {
                    return;
                }
                final MediaController.TransportControls controls = getMediaController().getTransportControls();
                // Playing or buffering pauses and playing again from paused or stopped resumes;
                // any other state (none, connecting, error, ...) is only logged.
                switch(stateObj.getState()) {
                    case PlaybackState.STATE_PLAYING:
                    case PlaybackState.STATE_BUFFERING:
                        controls.pause();
                        // Ticks stop right away instead of waiting for the state callback, so the
                        // bar does not keep moving after a pause.
                        stopProgressUpdates();
                        break;
                    case PlaybackState.STATE_PAUSED:
                    case PlaybackState.STATE_STOPPED:
                        controls.play();
                        startProgressUpdates();
                        break;
                    default: LogHelper.d(TAG, "onClick with state ", stateObj.getState());
                }
            }
        } );

        seekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds and formatElapsedTime takes seconds, so 125000 is
                // shown as 125 s.
                startText.setText( DateUtils.formatElapsedTime(progress / 1000) );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Ticks are stopped during a drag so the timer does not pull the thumb back to the
                // playing position.
                stopProgressUpdates();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getMediaController() != null) {
                    // The seek bar's max is the duration in ms (see updateDuration), so its
                    // progress can be passed straight to seekTo.
                    getMediaController().getTransportControls().seekTo(seekBar.getProgress());
                }
                startProgressUpdates();
            }
        } );
        readUrlFromIntent(getIntent());
        //添加初次连接数据
        Bundle initExtras = new Bundle();
        // MediaBrowser hands this bundle to the service as root hints when it connects.
        initExtras.putString("url", mediaUrl);
        //播放媒体初始化，media控制
        mediaBrowser = new MediaBrowser(this,
                new ComponentName(this, MusicService.class),
                connectionCallback,
                initExtras);
    }

    private void connectToSession(MediaSession.Token token) {
        // The first connection uses the browser root as the subscription id, and later reconnects
        // keep that id.
        if (mediaId == null) mediaId = mediaBrowser.getRoot();
        //取消已持有订阅后重新订阅
        mediaBrowser.unsubscribe(mediaId);
        mediaBrowser.subscribe(mediaId, subscriptionCallback);
        // This is only non-null after an earlier onChildrenLoaded, so on a first connection the UI
        // waits for the controller callbacks instead.
        MediaController  mediaController = getMediaController();
        if (mediaController != null) {
            //获取新的状态，更新UI
            PlaybackState state = mediaController.getPlaybackState();
            updatePlaybackState(state);
            MediaMetadata metadata = mediaController.getMetadata();
            if (metadata != null) {
                updateMediaDescription(metadata.getDescription());
                updateDuration(metadata);
            }
            // This relies on lastPlaybackState, which updatePlaybackState has just set when the
            // state was non-null.
            updateProgress();
            if (state != null && (state.getState() == PlaybackState.STATE_PLAYING ||
                                 state.getState() == PlaybackState.STATE_BUFFERING)) {
                startProgressUpdates();
            }
        }

    }
    /**
     * 从Intent读取url
     */
    private void readUrlFromIntent(Intent intent) {
        if (intent != null) {
            mediaUrl = intent.getStringExtra("url");
        }
    }

    /**
     * Created with the activity and shut down in onDestroy, after which startProgressUpdates
     * schedules nothing.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Runnable updateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    //开启进度更新
    private void startProgressUpdates() {
        // Cancelling first stops repeated starts, from a tap and then a PLAYING callback, from
        // stacking several periodic tasks.
        stopProgressUpdates();
        if (!executor.isShutdown()) {
            scheduledFuture = executor.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The executor thread must not touch views, so each tick only posts
                            // the shared update task to the main handler.
                            handler.post( updateProgressTask );
                        }
                    }, PROGRESS_UPDATE_INITIAL_INTERVAL, PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS);

        }
    }
    /**
     * 停止进度更新
     */
    private void stopProgressUpdates() {
        // cancel(false) does not interrupt a tick that is already running, and a task already
        // posted to the handler may still update the bar once.
        if (scheduledFuture != null) scheduledFuture.cancel(false);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (mediaBrowser != null) {
            mediaBrowser.connect();         //连接
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaBrowser != null) {
            // Disconnecting here means the next onStart connects again, which goes through
            // onConnected, resubscribes and builds a new controller in onChildrenLoaded.
            mediaBrowser.disconnect();
        }
        if (getMediaController() != null) {
            // Without this, the old controller would keep calling into a stopped activity, and
            // onChildrenLoaded registers the callback on the new controller.
            getMediaController().unregisterCallback(mediaControllerCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProgressUpdates();
        // mediaId stays null if the browser never connected.
        if (mediaId != null) {
            mediaBrowser.unsubscribe(mediaId);
        }
        if (getMediaController() != null) {
            getMediaController().getTransportControls().stop();
        }
        // Runs after the tick is cancelled. Any later startProgressUpdates is skipped by its
        // isShutdown check.
        executor.shutdown();
    }
    /**
     * 更新媒体时长
     */
    private void updateDuration(MediaMetadata metadata) {
        if (metadata == null) return;
        LogHelper.d(TAG, "updateDuration called ");
        // The duration is in milliseconds, and getLong gives 0 when the key is absent. For
        // example, 185000 sets the max to 185000 and the end label to 185 s.
        int duration = (int) metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        seekBar.setMax(duration);
        endText.setText(DateUtils.formatElapsedTime(duration / 1000));
    }

    /**
     *更新媒体描述
     */
    private void updateMediaDescription(MediaDescription description) {
        if (description == null) return;
        LogHelper.d(TAG, "updateMediaDescription called ");
        bindMediaDescription(description);
    }

    private void bindMediaDescription(MediaDescription description) {

    }

    /**
     *更新播放状态
     */
    private void updatePlaybackState(PlaybackState state) {
        if (state == null) return;
        // Saved so that updateProgress can extrapolate the position between state callbacks.
        this.lastPlaybackState = state;
        //状态更新时候设置相关信息
        if (getMediaController() != null && getMediaController().getExtras() != null) {
            String castName = getMediaController().getExtras().getString("com.example.android.uamp.CAST_NAME");
            if (castName != null) {
                getResources().getString(R.string.casting_to_device, castName);
            }
        }
        // NONE/STOPPED and PAUSED show the play icon and stop ticks, PLAYING shows the pause icon
        // and starts ticks, and BUFFERING swaps the button for the spinner. Only PLAYING and
        // PAUSED make the controls visible.
        switch(state.getState()) {
            case PlaybackState.STATE_NONE:
            case PlaybackState.STATE_STOPPED:
                progressBar.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setImageDrawable(playDrawable);
                stopProgressUpdates();
                break;
            case PlaybackState.STATE_PLAYING:
                progressBar.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setImageDrawable(pauseDrawable);
                controllers.setVisibility(View.VISIBLE);
                startProgressUpdates();
                break;
            case PlaybackState.STATE_PAUSED:
                controllers.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setImageDrawable(playDrawable);
                stopProgressUpdates();
                break;
            case PlaybackState.STATE_BUFFERING:
                playPauseButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stopProgressUpdates();
                break;
            default:
                LogHelper.d(TAG, "Unhandled state ", state.getState());
        }

    }

    //进度条更新
    private void updateProgress() {
        // Before the first state arrives, the bar is left unchanged.
        if (lastPlaybackState == null) return;
        long currentPos = lastPlaybackState.getPosition();
        if (lastPlaybackState.getState() != PlaybackState.STATE_PAUSED) {        //非暂停状态
            // In any state except paused, the elapsed time since the last update is added, scaled
            // by speed. For example, position 10000, last update 1500 ms ago and speed 1.0 give
            // 11500, while a speed of 0 keeps 10000.
            int timeDiff = (int) (SystemClock.elapsedRealtime() - lastPlaybackState.getLastPositionUpdateTime());
            currentPos += timeDiff * lastPlaybackState.getPlaybackSpeed();
        }
        // The long position is narrowed to int to match the seek bar's range, which also comes
        // from an int duration.
        seekBar.setProgress((int)currentPos);
    }


    // 内部的Android回调部分，回显处理
    private final MediaController.Callback  mediaControllerCallback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            LogHelper.d(TAG, "onPlaybackstate changed", state);
            updatePlaybackState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            // Metadata can be cleared to null, and in that case the description and duration views
            // keep their last values.
            if (metadata == null) {
                return ;
            }
            //media描述更新
            updateMediaDescription(metadata.getDescription());
            updateDuration(metadata);
        }
    };

    //初次连接时候的状态回显
    private final MediaBrowser.ConnectionCallback connectionCallback = new MediaBrowser.ConnectionCallback(){
        @Override
        public void onConnected() {
            LogHelper.d(TAG, "onConnected");
            // The state and metadata are read through getMediaController() inside
            // connectToSession, not through this token.
            connectToSession(mediaBrowser.getSessionToken());
        }
    };

    final private MediaBrowser.SubscriptionCallback subscriptionCallback = new MediaBrowser.SubscriptionCallback() {
        @Override
        public void onChildrenLoaded(
                String parentId,
                List<MediaBrowser.MediaItem> children) {
            try {
                //订阅数据加载完成
                LogHelper.d( TAG, "fragment onChildrenLoaded, parentId=" + parentId +
                        "  count=" + children.size());
                if (children != null && children.size() > 0) {
                    // A new controller is built on every load and replaces the activity's current
                    // one.
                    MediaController mediaController = new MediaController(FullScreenPlayerActivity.this, mediaBrowser.getSessionToken());
                    setMediaController(mediaController);
                    if (!autoPlayStarted) {            //自动播放
                        // Auto-play starts the first child returned by the service, which is
                        // subscribed under the root id.
                        getMediaController().getTransportControls().playFromMediaId(children.get( 0 ).getMediaId(), null);
                        autoPlayStarted= true;
                    }
                    // Registering after setMediaController means that onStop unregisters this same
                    // controller.
                    mediaController.registerCallback(mediaControllerCallback);                          //注册回调
                }
            } catch (Throwable t) {
                // Any failure, including from building the controller, is logged and the activity
                // stays without a controller.
                LogHelper.e(TAG, "Error on childrenloaded", t );
            }
        }

        @Override
        public void onError(String id) {
            LogHelper.e(TAG, "browse fragment subscription onError, id=" + id);
            // Subscription failures are shown to the user only as a long toast, and nothing
            // retries them.
            Toast.makeText(FullScreenPlayerActivity.this,R.string.error_loading_media,Toast.LENGTH_LONG).show();
        }
    };

}

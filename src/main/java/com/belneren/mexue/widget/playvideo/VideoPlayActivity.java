/*
 * Plays a single video passed in the launching intent, which getIntent builds, inside a black
 * full-screen frame with a centred VideoView. onCreate reads the extra and closes at once when it
 * is missing or empty; otherwise it attaches a MediaController and starts playback. onPause pauses
 * a video that is playing, and onDestroy stops playback.
 */
package com.belneren.mexue.widget.playvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays one video, from a URL or a local path, full screen with playback controls.
 */
public class VideoPlayActivity extends Activity {

    private static final String EXTRA_URL = "videoUrl";

    private VideoView videoView;

    /**
     * Callers start the activity with this intent, which stores the url under the same key
     * onCreate reads back.
     */
    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        // A null or empty url ends the activity after the empty frame is set but before any
        // controller or source is attached.
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(url.contains("://") ? Uri.parse(url) : Uri.fromFile(new java.io.File(url)));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the player when the activity goes away, whether or not the video
        // was still playing.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}

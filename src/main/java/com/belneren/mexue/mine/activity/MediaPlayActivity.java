package com.belneren.mexue.mine.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.util.GlideImageUtils;

/**
 * Course screen with a video area on top: the cover shows until playVideo gives a bought course's
 * address; tapping play before that asks the subclass for its buy tip. In landscape the detail
 * below the video is hidden.
 */
public abstract class MediaPlayActivity extends BaseActivity {
    /**
     * Seconds played when the screen was last paused.
     */
    protected int end;
    private VideoView videoView;
    private ImageView coverView;
    private ImageView playView;
    private TextView videoTitleView;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        playView = (ImageView) findViewById(R.id.video_start_btn);
        videoTitleView = (TextView) findViewById(R.id.video_title);
        playView.setOnClickListener(v -> onPlayClicked());
        videoView.setOnCompletionListener(mp -> {
            end = mp.getDuration() / 1000;
            playView.setVisibility(View.VISIBLE);
        });
    }

    private void onPlayClicked() {
        if (TextUtils.isEmpty(videoUrl)) {
            showBuyRequiredTip();
        } else {
            startPlay();
        }
    }

    /**
     * Keeps the address and title and starts playing.
     */
    protected void playVideo(String url, String title) {
        videoUrl = url;
        videoTitleView.setText(title);
        if (!TextUtils.isEmpty(url)) {
            startPlay();
        }
    }

    private void startPlay() {
        coverView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    protected void showCoverImage(String url) {
        if (!TextUtils.isEmpty(url) && !videoView.isPlaying()) {
            GlideImageUtils.load(url, coverView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            end = videoView.getCurrentPosition() / 1000;
            videoView.pause();
            playView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideDetailView();
        } else {
            showDetailView();
        }
    }

    protected abstract void hideDetailView();

    protected abstract void showDetailView();

    /**
     * Play was tapped for a course that is not bought.
     */
    protected abstract void showBuyRequiredTip();
}

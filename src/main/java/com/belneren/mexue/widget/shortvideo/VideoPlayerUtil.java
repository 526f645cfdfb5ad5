/*
 * Wraps a single MediaPlayer that plays a local video path onto a SurfaceHolder, looping. The
 * player methods guard against a null or released player and swallow the exceptions it throws.
 * playVideo releases any previous player before creating a new one, and release() nulls the field,
 * so later calls become no-ops until playVideo runs again.
 */
package com.belneren.mexue.widget.shortvideo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.belneren.mexue.util.ToastUtil;

/**
 * 视频播放器组件
 */

public class VideoPlayerUtil {

    private Context context;
    private MediaPlayer mediaPlayer;
    private OnVideoPlayerCompletionListener listener;

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * Public orientation flag. VERTICAL and HORIZONTAL are the values VideoRecorderUtil and
     * VideoUtils compare against.
     */
    public int orientation;

    public void playVideo(String videoPath, SurfaceView sv, SurfaceHolder sh, int position, int screenOrientation, int quality) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sv
                .getLayoutParams();
        // A null path only shows a toast; the current player is left untouched.
        if (videoPath == null) {
            ToastUtil.showToastText(context, "暂无视频资源");
        } else {
            Uri mPath = Uri.parse(videoPath);
            // Frees the previous player first, so at most one MediaPlayer is held.
            release();
            mediaPlayer = new MediaPlayer();
            if (mediaPlayer == null) {
                return;
            }

            try {
                // If the source cannot be set, the new player is released and playback is
                // abandoned.
                mediaPlayer.setDataSource(videoPath);
            } catch (Exception e) {
                e.printStackTrace();
                release();
                return;
            }

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(sh);
            try {
                // Synchronous prepare blocks the calling thread until the media is ready.
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Looping restarts playback at the end of the file instead of stopping.
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // 视频播放错误后重置mediaPlayer
                    mp.reset();
                    return false;
                }
            });

            mediaPlayer.start();
        }
    }

    public VideoPlayerUtil(Context context) {
        super();
        this.context = context;
    }

    /**
     * 判断播放器是否在播放
     *
     * @return
     */
    public boolean isPlaying() {
        // Reports false when no player exists or the query throws.
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 异步准备
     */
    public void prepareAsync() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        try {
            if (mediaPlayer != null) {
                // stop() followed by reset() leaves the player idle; a new source and prepare are
                // needed before it can start again.
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 释放
     */
    public void release() {
        try {
            if (mediaPlayer != null) {
                // reset() is called before release(), and the field is nulled so later calls see
                // no player.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 视频播放完毕的监听器
     *
     * @param listener
     */
    public void setOnVideoPlayerCompletionListener(OnVideoPlayerCompletionListener listener) {
        this.listener = listener;
    }

    public interface OnVideoPlayerCompletionListener {
        void onVideoPlayerCompletion();
    }


}

/*
 * Plays one clip at a time, from a URL or a raw resource, through a single MediaPlayer that every
 * play call resets and reuses. Each play call sets the data source, then setupListeners sets
 * looping, starts asynchronous preparation and installs the listeners. Playback begins in
 * onPrepared when autoPlay is set, and the duration cached there feeds getDuration and
 * getDurationText. The optional PlayerCallback hears about each preparation and about the end of
 * non-looping clips. After release the player field is null and the guarded control methods do
 * nothing.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 音频播放
 */

public class AudioPlayer {

    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Length in milliseconds reported by the last prepared clip; it stays 0 until the first clip
     * has been prepared.
     */
    private int duration;
    private PlayerCallback callback;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public AudioPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
    }

    /**
     * 直接播放指定的音频
     *
     * @param url      这个音频在服务队上存储的地址
     * @param isLoop   是否循环播放
     * @param autoPlay 是否加载完成后直接播放
     */
    public void playUrl(String url, boolean isLoop, boolean autoPlay) {
        // Reset returns the player to the idle state, which setDataSource requires even while a
        // previous clip is playing. An empty url leaves the player reset and silent.
        mediaPlayer.reset();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            try {
                mediaPlayer.setDataSource(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupListeners(mediaPlayer, isLoop, autoPlay);
        }
    }

    /**
     * 直接播放指定的音频, 这个音频存储在raw文件夹下
     *
     * @param resid    这个音频在raw文件夹下的资源id
     * @param isLoop   是否循环播放
     * @param autoPlay 是否加载完成后直接播放
     */
    public void playResource(int resid, boolean isLoop, boolean autoPlay) {
        mediaPlayer.reset();
        // Resource ids are positive, so zero or a negative id only resets the player.
        if (resid > 0) {
            try {
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupListeners(mediaPlayer, isLoop, autoPlay);
        }
    }

    private void setupListeners(final MediaPlayer mediaPlayer, final boolean isLoop, final boolean autoPlay) {
        // setAudioStreamType must be called before preparation, so it comes ahead of prepareAsync.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setLooping(isLoop);
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Cached so getDuration and getDurationText need no further queries; onCompletion
                // also checks it.
                duration = mp.getDuration();
                if (autoPlay) {
                    // Starts the player passed in, the one playUrl and playResource reuse.
                    mediaPlayer.start();
                }

                if (callback != null) {
                    callback.onPrepared2();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false after the reset makes MediaPlayer go on to call the completion
                // listener.
                mediaPlayer.reset();
                return false;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Every finished seek restarts playback, so seekTo on a paused clip also resumes
                // it.
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Looping clips and clips with no recorded duration never report completion.
                if (callback != null && !isLoop && duration > 0) {
                    callback.onPlayCompleted();
                }
            }
        });
    }

    public String getDurationText(String url) {
        // Uses the cached duration when one is known; otherwise reads the duration metadata from
        // the url without preparing it. A missing duration key makes parseLong throw, and that
        // exception reaches the caller after the retriever is released.
        if (duration > 0) {
            return DateUtils2.formatDuration(Long.valueOf(duration));
        } else {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(url);
                long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                return DateUtils2.formatDuration(Long.valueOf(duration));
            } finally {
                try {
                    // Released in finally so the retriever is freed on both success and failure.
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void prepare() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            // After stop, prepare must run again before start can play.
            mediaPlayer.stop();
        }
    }

    public void seekTo(int progress) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // Reset before release, then drop the reference so the guarded methods become no-ops.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * 播放完成后的回调
     */
    public interface PlayerCallback {
        /**
         * Called each time the player finishes preparing, after any autoPlay start.
         */
        void onPrepared2();

        void onPlayCompleted();
    }
}

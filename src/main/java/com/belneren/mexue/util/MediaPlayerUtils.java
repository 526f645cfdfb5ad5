/*
 * Wraps one MediaPlayer in a process-wide singleton that plays audio files from the app's assets.
 * start loads a new asset only when its path differs from the one last started; otherwise it just
 * resumes. pause, resume and stop act on the same player. destory releases the player and clears
 * the singleton, so the next getInstance builds a fresh one. After destory, resume, pause and stop
 * on a still-held old instance do nothing.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * @ClassName: MediaPlayerUtils
 * @Description: 媒体播放工具类
 */
public class MediaPlayerUtils {

    private static MediaPlayerUtils INSTANCE = null;
    private Context mContext;
    private String mCurrentFilePath = null;
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private MediaPlayerUtils(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The context from the first call builds the instance. Contexts passed later are ignored until
     * destory clears it.
     */
    public static MediaPlayerUtils getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (MediaPlayerUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MediaPlayerUtils(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 销毁
     */
    public void destory() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        INSTANCE = null;
    }

    /**
     * 设置播放音乐，并播放
     *
     * @param filePath 文件路径
     * @param isLoop   是否循环
     */
    public void start(String filePath, boolean isLoop) {
        // Repeating the current path skips the reload and goes straight to resume, which does not
        // restart a track that is already playing.
        if (filePath != null && !filePath.equals(mCurrentFilePath)) {
            try {
                if (mCurrentFilePath != null) {
                    // stop is only called once an asset has been loaded before. A player that was
                    // only just created is just reset.
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd(filePath);
                try {
                    // The offset and declared length limit the data source to this one asset. The
                    // descriptor is closed even if setDataSource throws.
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getDeclaredLength());
                } finally {
                    fileDescriptor.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.setLooping(isLoop);
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
                // Clearing the path after a failed load makes the next start reload, even when it
                // is given the same path.
                mCurrentFilePath = null;
                return;
            }
        }
        resume();
        // The path is recorded only after a successful load, so later calls compare against what
        // is actually playing.
        mCurrentFilePath = filePath;
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (mediaPlayer != null && (!mediaPlayer.isPlaying())) {
            mediaPlayer.start();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 停止音乐播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}

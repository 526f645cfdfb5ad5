// Stand-in for the brarotor VR video player (not served): the player that BaseVideoActivity hands to
// its screen; MediaPlayerWrapper plays on the framework's MediaPlayer.
package cn.brarotor.player;

import android.net.Uri;

import java.io.IOException;

public interface VideoPlayer {

    interface OnPreparedListener {
        /** The video is ready and playing; its width and height. */
        void onPrepared(float width, float height);
    }

    interface OnCompletionListener {
        void onCompletion(VideoPlayer player);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    /** Opens the video and prepares it off the main thread; it starts when prepared. */
    void setDataSource(Uri uri) throws IOException;

    boolean isPrepared();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int position);

    void start();

    void pause();

    void release();
}

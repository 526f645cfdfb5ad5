package com.belneren.sdk.utils;

import android.content.Context;

import com.belneren.mexue.util.AudioPlayer;

/**
 * Plays a recorded or remote audio, through com.belneren.mexue.util.AudioPlayer; the listener
 * hears when playing starts and when it ends.
 */
public class AudioPlayerUtil extends AudioPlayer {

    public AudioPlayerUtil(Context context) {
        super(context);
    }

    /** Plays the audio at path (a file or an address), looping or not, at once or when started. */
    public void playAudio(String path, boolean isLoop, boolean autoPlay) {
        playUrl(path, isLoop, autoPlay);
    }

    /** Plays an audio of the app's raw resources, looping or not, at once or when started. */
    public void playAudio(int rawId, boolean isLoop, boolean autoPlay) {
        playResource(rawId, isLoop, autoPlay);
    }

    /** The audio's length as mm:ss. */
    public String getDuration(String path) {
        return getDurationText(path);
    }

    public void setOnAudioPlayerCompletionListener(final OnAudioPlayerCompletionListener listener) {
        setCallback(new PlayerCallback() {
            @Override
            public void onPrepared2() {
                listener.onAudioPlayerStart();
            }

            @Override
            public void onPlayCompleted() {
                listener.onAudioPlayerCompletion();
            }
        });
    }

    public interface OnAudioPlayerCompletionListener {
        void onAudioPlayerCompletion();

        void onAudioPlayerStart();
    }
}

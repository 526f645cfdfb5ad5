/*
 * Plays voice-message audio, one message at a time, through a single shared MediaPlayer. play()
 * stops any current clip, stores the message id and the caller's listener, routes audio by the
 * speaker setting, then prepares and starts the local file synchronously. stop() resets the player
 * and notifies the stored listener. On natural completion, stop() runs first and then the id and
 * listener are cleared, so the caller is told once per finished clip.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.belneren.mexue.messages.ChatSettingsHolder;

import java.io.IOException;

public class ConcurrentMediaPlayer {
    private static final String TAG = "ConcurrentMediaPlayer";

    /**
     * Created lazily by getInstance and shared afterwards; it uses the application context's
     * AudioManager rather than the caller's context.
     */
    private static ConcurrentMediaPlayer instance;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private String playingMsgId;
    private OnCompletionListener completionListener;

    public static ConcurrentMediaPlayer getInstance(Context context) {
        if(instance == null) {
            synchronized (ConcurrentMediaPlayer.class) {
                if(instance == null) {
                    instance = new ConcurrentMediaPlayer(context);
                }
            }
        }
        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying(){
        return mediaPlayer.isPlaying();
    }

    public String getPlayingMsgId() {
        return playingMsgId;
    }

    /**
     * Non-voice bodies return without touching the current playback. If a clip is playing, stop()
     * runs while completionListener still holds the previous caller's listener, so that caller is
     * notified before it is replaced.
     */
    public void play(EMMessage message,OnCompletionListener onCompletion){
        if(!(message.getBody() instanceof EMVoiceMessageBody)){
            return;
        }

        if (mediaPlayer.isPlaying()){
            stop();
        }

        playingMsgId = message.getMsgId();
        completionListener = onCompletion;
        try {
            // Routing is applied before prepare() because a stream type set after preparation does
            // not take effect.
            configureAudioRoute();
            EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
            // The player is idle here, either newly created or reset by stop(), so setDataSource
            // is accepted; prepare() blocks until the file is ready.
            mediaPlayer.setDataSource(body.getLocalUrl());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                    playingMsgId=null;
                    completionListener=null;
                }
            });
            mediaPlayer.start();
        } catch (IOException e) {
            // On a load failure the player is reset, the new caller is notified as if playback had
            // ended, and the playing state is cleared.
            e.printStackTrace();
            mediaPlayer.reset();
            if (completionListener != null){
                completionListener.onCompletion(mediaPlayer);
            }
            playingMsgId = null;
            completionListener = null;
        }

    }

    /**
     * Does not clear playingMsgId or completionListener itself; the completion handler clears them
     * after this call, and otherwise they remain until the next play().
     */
    public void stop(){
        mediaPlayer.stop();
        mediaPlayer.reset();
        if (completionListener != null){
            completionListener.onCompletion(mediaPlayer);
        }
    }

    private ConcurrentMediaPlayer(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
    }

    // Speaker on: play through the speaker; otherwise route to the earpiece
    private void configureAudioRoute(){
        if(ChatSettingsHolder.getInstance().getSettingsProvider().isSpeakerOpened()){
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
    }

}

/*
 * Plays one media URL for a client through a MediaBrowserService. The client passes the URL under
 * the "url" key of its root hints. onGetRoot stores it, onLoadChildren returns it as the only
 * playable item, and a play-from-media-id request on the session creates a MediaPlayer for that
 * id. Prepare, completion and error events of the player become a PlaybackState on the session
 * through setState, and the metadata carrying the duration is set once the player is prepared. At
 * most one player exists at a time; it is released before each new one, on error, on stop and on
 * destroy.
 */
package com.belneren.mexue.widget.playvideo;

import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;

import com.belneren.mexue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the media of FullScreenPlayerActivity. The screen connects with the media URL as its root
 * hint; the root's one child is that URL, which the screen plays through the session. The session
 * reports playback state and metadata (its duration) back to the screen.
 */
public class MusicService extends MediaBrowserService {

    private static final String TAG = LogHelper.makeLogTag(MusicService.class);
    /**
     * This is the root id handed to every client, and onLoadChildren answers only for this id.
     */
    private static final String ROOT_ID = "__ROOT__";

    private MediaSession session;
    private MediaPlayer player;
    /**
     * The URL is replaced by each connection that carries hints, and it is read by onLoadChildren
     * and by the prepared callback's metadata.
     */
    private String mediaUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSession(this, TAG);
        session.setCallback(new SessionCallback());
        // This flag lets the session receive transport controls such as play, pause and seek from
        // controllers.
        session.setFlags(MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Publishing the token lets connecting browsers get a controller for this session.
        setSessionToken(session.getSessionToken());
        // The session starts in STATE_NONE, so a client sees a state before anything has played.
        setState(PlaybackState.STATE_NONE, 0);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        LogHelper.d(TAG, "onGetRoot ", clientPackageName);
        if (rootHints != null) {
            // A connection without hints keeps the earlier URL, while a hint bundle without a url
            // key sets the URL to null.
            mediaUrl = rootHints.getString("url");
        }
        return new BrowserRoot(ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        // No URL, nothing to play: the screen is told that loading failed.
        if (!ROOT_ID.equals(parentId) || TextUtils.isEmpty(mediaUrl)) {
            result.sendResult(null);
            return;
        }
        List<MediaBrowser.MediaItem> items = new ArrayList<>();
        // The item's media id is the URL itself, so the client's play-from-media-id call hands the
        // URL straight to setDataSource. The title is the URL's last path segment; for example, a
        // URL ending in /video.mp4 gives video.mp4.
        MediaDescription description = new MediaDescription.Builder()
                .setMediaId(mediaUrl)
                .setTitle(Uri.parse(mediaUrl).getLastPathSegment())
                .setMediaUri(Uri.parse(mediaUrl))
                .build();
        items.add(new MediaBrowser.MediaItem(description, MediaBrowser.MediaItem.FLAG_PLAYABLE));
        result.sendResult(items);
    }

    @Override
    public void onDestroy() {
        // The player is released first, then the session, and the session is not used after its
        // release.
        releasePlayer();
        session.release();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private long position() {
        // The position is 0 when there is no player, for example after an error or a stop.
        return player == null ? 0 : player.getCurrentPosition();
    }

    private void setState(int state, long position) {
        // Every state advertises the same actions, whether or not a player exists. The speed is 1
        // only while playing, so a controller that extrapolates from the update time advances the
        // position only then.
        PlaybackState.Builder builder = new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE
                        | PlaybackState.ACTION_STOP | PlaybackState.ACTION_SEEK_TO
                        | PlaybackState.ACTION_PLAY_FROM_MEDIA_ID)
                .setState(state, position, state == PlaybackState.STATE_PLAYING ? 1.0f : 0f, SystemClock.elapsedRealtime());
        if (state == PlaybackState.STATE_ERROR) {
            // Only the error state carries a message, taken from the error_loading_media string.
            builder.setErrorMessage(getString(R.string.error_loading_media));
        }
        session.setPlaybackState(builder.build());
    }

    private final class SessionCallback extends MediaSession.Callback {

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            LogHelper.d(TAG, "playFromMediaId ", mediaId);
            // Any earlier player is released first, so two players never play at once.
            releasePlayer();
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is known only after preparing, so the metadata is set here
                    // rather than when playback is requested.
                    session.setMetadata(new MediaMetadata.Builder()
                            .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, mediaUrl)
                            .putLong(MediaMetadata.METADATA_KEY_DURATION, mp.getDuration())
                            .build());
                    mp.start();
                    setState(PlaybackState.STATE_PLAYING, mp.getCurrentPosition());
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion reports STOPPED at position 0 but keeps the player, so a later
                    // onPlay can start it again.
                    setState(PlaybackState.STATE_STOPPED, 0);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogHelper.e(TAG, "player error ", what, " ", extra);
                    releasePlayer();
                    setState(PlaybackState.STATE_ERROR, 0);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            try {
                // setDataSource can throw for an unusable id, and the catch turns that into
                // STATE_ERROR and drops the player.
                player.setDataSource(mediaId);
                // The session is activated here and deactivated only in onStop.
                session.setActive(true);
                // prepareAsync returns at once, and playback begins in the prepared listener, with
                // BUFFERING reported until then.
                player.prepareAsync();
                setState(PlaybackState.STATE_BUFFERING, 0);
            } catch (Exception e) {
                LogHelper.e(TAG, "cannot play " + mediaId, e);
                releasePlayer();
                setState(PlaybackState.STATE_ERROR, 0);
            }
        }

        @Override
        public void onPlay() {
            // Without a player (never started, stopped, or after an error) play does nothing, and
            // a new play-from-media-id is needed.
            if (player != null) {
                player.start();
                setState(PlaybackState.STATE_PLAYING, position());
            }
        }

        @Override
        public void onPause() {
            // Only a playing player is paused, so PAUSED is reported only for a player that was
            // playing.
            if (player != null && player.isPlaying()) {
                player.pause();
                setState(PlaybackState.STATE_PAUSED, position());
            }
        }

        @Override
        public void onSeekTo(long pos) {
            if (player != null) {
                // The position is cast to int milliseconds, and the reported state keeps whether
                // the player is playing.
                player.seekTo((int) pos);
                setState(player.isPlaying() ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, pos);
            }
        }

        @Override
        public void onStop() {
            // Stop releases the player, deactivates the session and asks the service to stop, so
            // the next playback needs a new play-from-media-id.
            releasePlayer();
            setState(PlaybackState.STATE_STOPPED, 0);
            session.setActive(false);
            stopSelf();
        }
    }
}

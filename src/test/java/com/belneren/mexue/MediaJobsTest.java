package com.belneren.mexue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.IBinder;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belneren.mexue.activity.FullScreenPlayerActivity;
import com.belneren.mexue.widget.playvideo.MusicService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Media jobs: picking a short video for a growth post, and the full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @Before
    public void backend() {
        Jobs.backend();
    }

    @After
    public void process() {
        Jobs.newProcess();
        screen = null;
        bound = null;
    }

    /**
     * Robolectric has no system media-session service: this stands in for it between the app's
     * MusicService session and the screen's controller. Commands sent through the controller reach
     * the session's callback on the main thread, and the state and metadata that the session
     * publishes reach the screen's controller, as Android would carry them.
     */
    private static Activity screen;
    /** Android keeps a bound service alive; its binder holds it only weakly. */
    private static MusicService bound;

    private static void carrySession(MusicService service) throws ReflectiveOperationException {
        MediaSession session = (MediaSession) field(service, MusicService.class, "session");
        Object handler = field(session, MediaSession.class, "mCallback");
        MediaSession.Callback callback = (MediaSession.Callback) field(handler, handler.getClass(), "mCallback");
        Handler main = new Handler(Looper.getMainLooper());
        Binder binder = new Binder();
        Object controller = Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[] {ISessionController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "playFromMediaId":
                            main.post(() -> callback.onPlayFromMediaId((String) args[1], (Bundle) args[2]));
                            break;
                        case "play":
                            main.post(callback::onPlay);
                            break;
                        case "pause":
                            main.post(callback::onPause);
                            break;
                        case "stop":
                            main.post(callback::onStop);
                            break;
                        case "seekTo":
                            main.post(() -> callback.onSeekTo((Long) args[1]));
                            break;
                        default:
                            break;
                    }
                    return "asBinder".equals(method.getName()) ? binder : none(method);
                });
        Object published = Proxy.newProxyInstance(ISession.class.getClassLoader(),
                new Class<?>[] {ISession.class}, (proxy, method, args) -> {
                    MediaController shown = screen == null ? null : screen.getMediaController();
                    if (shown != null && "setPlaybackState".equals(method.getName())) {
                        Shadows.shadowOf(shown).executeOnPlaybackStateChanged((PlaybackState) args[0]);
                    } else if (shown != null && "setMetadata".equals(method.getName())) {
                        Shadows.shadowOf(shown).executeOnMetadataChanged((MediaMetadata) args[0]);
                    }
                    return none(method);
                });
        setField(session.getSessionToken(), MediaSession.Token.class, "mBinder", controller);
        setField(session, MediaSession.class, "mBinder", published);
    }

    private static Object none(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        } else if (type == int.class || type == long.class || type == float.class) {
            return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : (Object) 0f;
        }
        return null;
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void setField(Object owner, Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** Android starts the app's MusicService when the screen's media browser binds to it. */
    private static MusicService bindMusicService() throws ReflectiveOperationException {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        carrySession(service);
        bound = service;
        IBinder binder = service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), binder);
        return service;
    }

    /** Starts the player screen as its own intent is built. */
    private static ActivityController<FullScreenPlayerActivity> playerScreen(String url) {
        ActivityController<FullScreenPlayerActivity> controller = Robolectric.buildActivity(FullScreenPlayerActivity.class,
                FullScreenPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), url));
        screen = controller.get();
        return controller.setup();
    }

    @Test
    public void playMediaFullScreen() throws Exception {
        String url = "http://media.campus.example/lesson/1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> media[0] = shadow);
        bindMusicService();
        ActivityController<FullScreenPlayerActivity> screenController = playerScreen(url);
        Activity player = screenController.get();
        TextView duration = (TextView) player.findViewById(R.id.endText);
        Jobs.await(() -> "01:05".equals(duration.getText().toString()));
        ImageView playPause = (ImageView) player.findViewById(R.id.play_pause);
        assertEquals(View.VISIBLE, player.findViewById(R.id.controllers).getVisibility());
        assertEquals(65000, ((SeekBar) player.findViewById(R.id.seekBar1)).getMax());
        assertEquals(ShadowMediaPlayer.State.STARTED, media[0].getState());
        assertEquals(DataSource.toDataSource(url), media[0].getDataSource());

        playPause.performClick();
        Jobs.await(() -> media[0].getState() == ShadowMediaPlayer.State.PAUSED);
        Jobs.await(() -> player.getMediaController().getPlaybackState().getState() == PlaybackState.STATE_PAUSED);
        assertEquals(R.drawable.uamp_ic_play_arrow_white_48dp, Shadows.shadowOf(playPause.getDrawable()).getCreatedFromResId());

        screenController.pause().stop().destroy();
        Jobs.await(() -> media[0].getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void playerWithoutAUrlSaysTheMediaCannotLoad() throws Exception {
        bindMusicService();
        Activity player = playerScreen(null).get();
        Jobs.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(player.getString(R.string.error_loading_media), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.controllers).getVisibility());
    }
}

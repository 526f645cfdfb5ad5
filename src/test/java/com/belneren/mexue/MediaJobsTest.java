/*
 * Robolectric tests for the app's media flows. One group plays a URL in FullScreenPlayerActivity
 * through the app's MusicService. The other picks a phone video from ShortVideoActivity's album,
 * either for a growth post or as a result handed back. bindMusicService creates the service,
 * rewires its session with reflective proxies in carrySession, and registers its binder, so the
 * screen's media browser reaches it; the static screen field tells the proxies which activity's
 * controller to notify. The video tests install VideoStore as the media store, fill it through
 * phoneVideo, and then call openAlbum, pickVideo and returnTo in that order.
 */
package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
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
import com.belneren.mexue.activity.ShortVideoActivity;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.growth.activity.VideoScanActivity;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.growth.dialog.GrowthChooseDialog;
import com.belneren.mexue.widget.playvideo.MusicService;

import java.io.File;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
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

    /**
     * Static fields and the player create listener outlive the test instance, so clearing them
     * here keeps one test's activity, album intent, service and listener out of the next.
     */
    @After
    public void process() {
        Jobs.newProcess();
        screen = null;
        albumIntent = null;
        // Without this reset, the previous test's lambda would keep writing into its own media
        // array each time a player is created.
        ShadowMediaPlayer.setCreateListener(null);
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

    /**
     * Reaches the Java-side callback by reflection. It reads MusicService's session field, then
     * the handler object in the session's mCallback, then that handler's own mCallback, which is
     * cast to MediaSession.Callback. It then swaps two binders. The token's binder becomes a
     * controller proxy that forwards transport commands to that callback. The session's binder
     * becomes a proxy that forwards what the session publishes to the current screen's controller.
     * The service must already be created, since a null session would make the first field read
     * fail.
     */
    private static void carrySession(MusicService service) throws ReflectiveOperationException {
        MediaSession session = (MediaSession) field(service, MusicService.class, "session");
        Object handler = field(session, MediaSession.class, "mCallback");
        MediaSession.Callback callback = (MediaSession.Callback) field(handler, handler.getClass(), "mCallback");
        // Each command is posted to the main looper rather than called inline, so the callback
        // runs on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        // One Binder is returned for every asBinder call, so the token keeps a single identity.
        Binder binder = new Binder();
        Object controller = Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[] {ISessionController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "playFromMediaId":
                            // The first argument is skipped: args[1] holds the media id and
                            // args[2] the extras bundle, as the proxied method's parameters are
                            // ordered.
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
                            // The position is likewise args[1], unboxed from Long.
                            main.post(() -> callback.onSeekTo((Long) args[1]));
                            break;
                        // Any other controller method forwards nothing to the session and only
                        // gets a default return value.
                        default:
                            break;
                    }
                    // A proxy must not return null for a primitive return type, or the caller's
                    // unboxing throws NullPointerException. So every method except asBinder gets
                    // none(method).
                    return "asBinder".equals(method.getName()) ? binder : none(method);
                });
        Object published = Proxy.newProxyInstance(ISession.class.getClassLoader(),
                new Class<?>[] {ISession.class}, (proxy, method, args) -> {
                    // screen is read on every call rather than captured, so updates go to
                    // whichever activity the test set last. While it is null, published updates
                    // are dropped.
                    MediaController shown = screen == null ? null : screen.getMediaController();
                    if (shown != null && "setPlaybackState".equals(method.getName())) {
                        // The shadow controller delivers the state straight to the callbacks that
                        // the screen registered, which is what the system service would relay.
                        Shadows.shadowOf(shown).executeOnPlaybackStateChanged((PlaybackState) args[0]);
                    } else if (shown != null && "setMetadata".equals(method.getName())) {
                        Shadows.shadowOf(shown).executeOnMetadataChanged((MediaMetadata) args[0]);
                    }
                    return none(method);
                });
        // A MediaController built from this token sends its commands to the token's binder, so the
        // screen's taps reach the controller proxy above.
        setField(session.getSessionToken(), MediaSession.Token.class, "mBinder", controller);
        // The session sends setPlaybackState and setMetadata through its own binder, so replacing
        // that binder routes them to the published proxy.
        setField(session, MediaSession.class, "mBinder", published);
    }

    /**
     * Gives a zero-like value for each primitive return type it handles: false for boolean, and 0,
     * 0L or 0f for int, long and float. Every other return type, void included, gets null.
     */
    private static Object none(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        } else if (type == int.class || type == long.class || type == float.class) {
            // Without the (Object) casts the conditional would promote all three branches to
            // float, and a long method would get 0.0f back. A Float cannot be unboxed to long, so
            // that call would fail.
            return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : (Object) 0f;
        }
        return null;
    }

    /**
     * getDeclaredField does not search superclasses, so type must be the class that declares the
     * field, which is not always the runtime class of owner. setAccessible lifts the private
     * access check.
     */
    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Same lookup rule as field; the value is written instead of read.
     */
    private static void setField(Object owner, Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** Android starts the app's MusicService when the screen's media browser binds to it. */
    private static MusicService bindMusicService() throws ReflectiveOperationException {
        // create runs only onCreate, and onStartCommand is not called. carrySession must come
        // right after create, because it needs the session that creation set.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        carrySession(service);
        bound = service;
        // The intent carries the action that a media browser binds with, so MediaBrowserService
        // returns its browser binder for it.
        IBinder binder = service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE));
        // After this, a bindService call for MusicService, such as the player screen's media
        // browser connecting, receives this binder. It must run before the screen is set up.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), binder);
        return service;
    }

    /** Starts the player screen as its own intent is built. */
    private static ActivityController<FullScreenPlayerActivity> playerScreen(String url) {
        ActivityController<FullScreenPlayerActivity> controller = Robolectric.buildActivity(FullScreenPlayerActivity.class,
                FullScreenPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), url));
        // screen is assigned from get() before setup, so the publishing proxy can already reach
        // this activity's controller when setup connects it and playback state starts to arrive.
        screen = controller.get();
        return controller.setup();
    }

    @Test
    public void playMediaFullScreen() throws Exception {
        String url = "http://media.campus.example/lesson/1.mp4";
        // The URL gets a 65000 ms duration with no preparation delay. 65000 ms is 65 s, which is
        // one minute five, shown as 01:05 in endText; the same number is the seek bar's max.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // A one-element array lets the lambda store the shadow of the player that the app creates,
        // since a lambda cannot assign a local variable.
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> media[0] = shadow);
        bindMusicService();
        ActivityController<FullScreenPlayerActivity> screenController = playerScreen(url);
        Activity player = screenController.get();
        TextView duration = (TextView) player.findViewById(R.id.endText);
        // The duration text is awaited before anything else is checked, so the screen has
        // connected and read the media first.
        Jobs.await(() -> "01:05".equals(duration.getText().toString()));
        ImageView playPause = (ImageView) player.findViewById(R.id.play_pause);
        assertEquals(View.VISIBLE, player.findViewById(R.id.controllers).getVisibility());
        assertEquals(65000, ((SeekBar) player.findViewById(R.id.seekBar1)).getMax());
        // STARTED shows that playback began without any tap, and the data-source check ties this
        // player to the URL.
        assertEquals(ShadowMediaPlayer.State.STARTED, media[0].getState());
        assertEquals(DataSource.toDataSource(url), media[0].getDataSource());

        // One tap should pause: first the shadow player reaches PAUSED, then the PAUSED state
        // published through the session proxy reaches the screen's controller, and after that the
        // button shows the play icon.
        playPause.performClick();
        Jobs.await(() -> media[0].getState() == ShadowMediaPlayer.State.PAUSED);
        Jobs.await(() -> player.getMediaController().getPlaybackState().getState() == PlaybackState.STATE_PAUSED);
        assertEquals(R.drawable.uamp_ic_play_arrow_white_48dp, Shadows.shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // Taking the screen through pause, stop and destroy must end with the player released,
        // which the shadow reports as END.
        screenController.pause().stop().destroy();
        Jobs.await(() -> media[0].getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void playerWithoutAUrlSaysTheMediaCannotLoad() throws Exception {
        // The service is bound as in the other player tests, but the intent carries a null URL.
        bindMusicService();
        Activity player = playerScreen(null).get();
        // The toast is awaited instead of read at once, because it may be shown after setup has
        // returned.
        Jobs.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(player.getString(R.string.error_loading_media), ShadowToast.getTextOfLatestToast());
        // The controls stay INVISIBLE when loading fails, rather than VISIBLE as in the playing
        // test.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.controllers).getVisibility());
    }

    /** The device's media store, which the test fills as the phone's gallery would be filled. */
    public static class VideoStore extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // With a null path the database lives only in memory. Each setupContentProvider call
            // makes a new provider, so every test starts with an empty table.
            db = SQLiteDatabase.create(null);
            // The table holds only the six columns that phoneVideo fills.
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                    + " duration INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri is ignored, so every video uri reads this one table. Projection, selection,
            // arguments and sort order pass straight to SQLite, with no grouping.
            return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given uri. The first insert into an empty table
            // gets row id 1, so it returns that uri ending in /1.
            return ContentUris.withAppendedId(uri, db.insert("video", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports video/mp4, whatever it names.
            return "video/mp4";
        }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A video the phone recorded earlier: a file, its media-store row, and the length its metadata gives. */
    private static String phoneVideo(String name, long size, long modified) throws Exception {
        // The file holds 64 zero bytes in the app's external files directory. The size column is
        // written on its own, so a row can claim 120 MB for a 64-byte file.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Video.Media.SIZE, size);
        // Every video gets 15000 ms both in its row and in the retriever's metadata; 15000 ms is
        // 15 s, which the grid shows as 00:15.
        row.put(MediaStore.Video.Media.DURATION, 15000);
        row.put(MediaStore.Video.Media.DATE_MODIFIED, modified);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        // The retriever shadow answers by path, so this key must be the exact absolute path
        // written to the _data column.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        return file.getAbsolutePath();
    }

    private static void phoneWithVideos() {
        // Registering VideoStore under the media authority sends every MediaStore query in the app
        // to it. This must happen before phoneVideo inserts rows and before any screen reads the
        // store.
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
        // Camera, audio and storage permissions are granted up front, so permission checks in the
        // recorder and album screens pass.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The intent the recorder started for its result. openAlbum keeps it so that returnTo can
     * deliver the answer against the same request.
     */
    private static Intent albumIntent;

    /** Hands what the album screen returns to the recorder that opened it, as Android does. */
    private static void returnTo(ShortVideoActivity recorder, VideoScanActivity scan) {
        ShadowActivity picked = Shadows.shadowOf(scan);
        // receiveResult finds the request code by matching albumIntent against the recorder's
        // started-for-result record, so openAlbum must have stored it. The code and intent passed
        // on are whatever the album screen set as its result.
        Shadows.shadowOf(recorder).receiveResult(albumIntent, picked.getResultCode(), picked.getResultIntent());
    }

    /** On the recorder, the album button shows the newest video; tapping it opens the phone's videos. */
    private static VideoScanActivity openAlbum(ShortVideoActivity recorder) {
        View album = recorder.findViewById(R.id.video_album);
        // The click is made only after the button becomes visible.
        Jobs.await(() -> album.getVisibility() == View.VISIBLE);
        album.performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(VideoScanActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The album must be opened for a result with REQUEST_VIDEO.
        assertEquals(ShortVideoActivity.REQUEST_VIDEO, pick.requestCode);
        // startActivityForResult records the intent in both started lists. Reading it from the
        // second one as well means a later Jobs.nextScreen on the recorder sees only what comes
        // after the album.
        assertEquals(pick.intent, Shadows.shadowOf(recorder).getNextStartedActivity());
        albumIntent = pick.intent;
        VideoScanActivity scan = open(VideoScanActivity.class, pick.intent);
        GridView grid = (GridView) scan.findViewById(R.id.main_gridVideo);
        // The grid is used only once its adapter holds rows and it is shown.
        Jobs.await(() -> grid.getAdapter().getCount() > 0 && grid.getVisibility() == View.VISIBLE);
        return scan;
    }

    private static void pickVideo(VideoScanActivity scan, int position) {
        GridView grid = (GridView) scan.findViewById(R.id.main_gridVideo);
        // A grid creates no child views until it is measured and laid out, and performItemClick is
        // given the child at the position. So a 1080 by 1920 layout comes first.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
    }

    @Test
    public void pickAVideoFromThePhoneForAGrowthPost() throws Exception {
        phoneWithVideos();
        // sports-day is older (modified 1000) and concert newer (2000). Picking row 1 yields
        // sports-day, so the grid lists the newer video first.
        String older = phoneVideo("sports-day.mp4", 5L * 1024 * 1024, 1000);
        phoneVideo("concert.mp4", 8L * 1024 * 1024, 2000);
        // A plain Activity hosts the dialog, and its camera option is expected to start
        // ShortVideoActivity.
        Activity growth = Robolectric.buildActivity(Activity.class).setup().get();
        GrowthChooseDialog choose = new GrowthChooseDialog(growth);
        choose.show();
        choose.findViewById(R.id.ll_dialog_growth_camera).performClick();
        Intent next = Jobs.nextScreen(growth);
        assertEquals(ShortVideoActivity.class.getName(), next.getComponent().getClassName());

        ShortVideoActivity recorder = open(ShortVideoActivity.class, next);
        VideoScanActivity scan = openAlbum(recorder);
        // Row 1's item_tiem text is checked: it shows the 15000 ms that phoneVideo gave it, as
        // 00:15.
        assertEquals("00:15", ((TextView) ((GridView) scan.findViewById(R.id.main_gridVideo)).getAdapter()
                .getView(1, null, null).findViewById(R.id.item_tiem)).getText().toString());
        pickVideo(scan, 1);
        // Picking closes the album screen; returnTo then hands its result to the recorder.
        assertTrue(scan.isFinishing());
        returnTo(recorder, scan);

        next = Jobs.nextScreen(recorder);
        assertEquals(PublishGrowthActivity.class.getName(), next.getComponent().getClassName());
        // A recorder opened from the dialog moves on to PublishGrowthActivity with a
        // PublishGrowthBean of growth type 1 that carries the picked path, and the recorder itself
        // finishes.
        PublishGrowthBean post = (PublishGrowthBean) next.getSerializableExtra("publishGrowthBean");
        assertEquals(1, post.getGrowthType());
        assertEquals(older, post.getVideoNativePath());
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void videoForThePostingScreenIsHandedBackAndTooBigOnesAreRefused() throws Exception {
        phoneWithVideos();
        // reading is 30 MB and older; whole-play is 120 MB and newer, so whole-play is row 0.
        String small = phoneVideo("reading.mp4", 30L * 1024 * 1024, 1000);
        phoneVideo("whole-play.mp4", 120L * 1024 * 1024, 2000);
        // Opened through newIntent rather than from the dialog, the recorder hands the pick back
        // as its own result instead of starting the post screen.
        ShortVideoActivity recorder = open(ShortVideoActivity.class,
                ShortVideoActivity.newIntent(RuntimeEnvironment.getApplication(), 30, true, true, true));
        VideoScanActivity scan = openAlbum(recorder);

        // Picking the 120 MB video shows the video_size_remind_100 toast and leaves the album
        // open.
        pickVideo(scan, 0);
        assertEquals(scan.getString(R.string.video_size_remind_100), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        // Picking row 1, the 30 MB video, is accepted, and its result goes back to the recorder.
        pickVideo(scan, 1);
        returnTo(recorder, scan);
        assertTrue(recorder.isFinishing());
        ShadowActivity back = Shadows.shadowOf(recorder);
        assertEquals(Activity.RESULT_OK, back.getResultCode());
        assertEquals(small, back.getResultIntent().getStringExtra("video_path"));
        // The default of true means a missing isRecord extra would fail this check, so the extra
        // must be present and false.
        assertFalse(back.getResultIntent().getBooleanExtra("isRecord", true));
        // No screen is started after the album, because the result goes back to the caller
        // instead.
        assertNull(back.getNextStartedActivity());
    }

    @Test
    public void playPauseTappedBeforeThePlayerHasConnected() throws Exception {
        String url = "http://media.campus.example/lesson/2.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> media[0] = shadow);
        bindMusicService();
        ActivityController<FullScreenPlayerActivity> screenController = Robolectric.buildActivity(FullScreenPlayerActivity.class,
                FullScreenPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), url));
        // screen is set before create so the session proxy can reach this activity from the first
        // callback. The lifecycle is then run step by step so that a tap can fall between create
        // and start.
        screen = screenController.get();
        screenController.create();
        // The person taps play/pause as soon as the screen shows, before it has reached the player.
        screen.findViewById(R.id.play_pause).performClick();
        screenController.start().postCreate(null).resume().visible();
        // Playback must still start once the screen connects. media[0] is checked for null because
        // no player may exist yet when the wait begins.
        Jobs.await(() -> media[0] != null && media[0].getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(url), media[0].getDataSource());
    }

    @Test
    public void playerTurnedSidewaysPlaysItsMediaAgain() throws Exception {
        String url = "http://media.campus.example/lesson/3.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> media[0] = shadow);
        bindMusicService();
        ActivityController<FullScreenPlayerActivity> screenController = playerScreen(url);
        Jobs.await(() -> media[0] != null && media[0].getState() == ShadowMediaPlayer.State.STARTED);
        // Clearing the slot means the wait below passes only for a player created after recreate.
        media[0] = null;
        // Turning the phone makes Android build the screen again from its saved state.
        screenController.recreate();
        // recreate builds a new activity instance, so screen is pointed at it; otherwise published
        // state would still go to the destroyed one.
        screen = screenController.get();
        Jobs.await(() -> media[0] != null && media[0].getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(url), media[0].getDataSource());
        // No toast at all shows that no loading error appeared while the screen was rebuilt.
        assertNull(ShadowToast.getLatestToast());
    }
}

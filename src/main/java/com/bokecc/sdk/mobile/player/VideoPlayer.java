/*
 * Turns a video id and user id into a playable stream by fetching signed play info on a background
 * thread, choosing a quality level and its first play node, and then setting the data source and
 * preparing. Files with no video id go straight to MediaPlayer, and PCM-headed sources are wrapped
 * in a loopback proxy URL first. Every listener the caller sets is wrapped. Each wrapper updates
 * shared timing and buffer fields and sends fire-and-forget playlog GET requests before forwarding
 * the event. Call setVideoInfo or setLocalSource before prepare or prepareAsync; stop cancels the
 * loader and clears the cached qualities, so the next prepare fetches play info again. A shared
 * Timer sends a heartbeat every 10 seconds from onPrepared until completion or stop.
 */
package com.bokecc.sdk.mobile.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bokecc.sdk.mobile.exception.PlayerErrorCode;
import com.bokecc.sdk.mobile.exception.PlayerException;
import com.bokecc.sdk.mobile.util.NetworkUtils;

/**
 * 播放类
 * 
 */
public class VideoPlayer extends MediaPlayer {
    /**
     * Public quality keys; getQualityLevels reports the single express-mode level under key 10.
     */
    public static final Integer LOW_QUALITY_KEY = 10;
    public static final Integer HIGH_QUALITY_KEY = 20;

    /**
     * Root of the express-mode URL, which requestPlayInfo builds as root/userId/videoId.mp4.
     */
    private final String baseUrl = "http://express.play.videocloud.example";

    /**
     * Runs on loaderThread, started by startPlayInfoLoader. It fetches play info only while
     * qualityMap is null and then loads the current default quality. stop() calls cancel(), and
     * each step checks the cancelled flag so that an abandoned load never sets a data source.
     */
    private class PlayInfoLoader implements Runnable {
        /**
         * Set only by cancel(); read between network steps and passed down to setSourceAndPrepare,
         * which returns early when it is true.
         */
        private boolean cancelled;

        /**
         * Chooses the play URL for one quality and starts preparation. A known quality is used as
         * given. An unknown one falls back to the lowest key in the TreeMap. Either way the node
         * with the lowest key is taken, playInfo records the choice, and the URL is routed either
         * to MediaPlayer directly or through the proxy when it names a .pcm resource.
         */
        private void loadQuality(Context context, int quality) throws IOException,
                IllegalArgumentException, SecurityException, IllegalStateException {
            if (cancelled)
                return;

            QualityInfo qualityInfo = null;

            if (qualityMap.containsKey(quality)) {
                qualityInfo = qualityMap.get(quality);
            }
            else {
                // Fallback example: keys {10, 20} with a requested quality of 30 gives firstKey()
                // = 10 and that level's QualityInfo.
                quality = qualityMap.firstKey();
                qualityInfo = qualityMap.firstEntry().getValue();

                // Only the fallback path checks for missing nodes; it logs the problem and returns
                // without preparing or dispatching an error.
                if (qualityInfo == null || qualityInfo.getPlayNodes().isEmpty()) {
                    Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
                    return;
                }
            }

            // firstEntry() of the node map picks the lowest node key, so the same node is chosen
            // on every load of a given quality.
            Map.Entry<Integer, String> node = qualityInfo.getPlayNodes().firstEntry();
            playInfo.setCurrentQuality(quality);
            playInfo.setCurrentNode(node.getKey());

            // During a quality switch the outgoing URL is saved first, so that reportSourceChange
            // can send both the old and the new address.
            if (localMode)
                previousUrl = playUrl;

            // The SDK version is URL-encoded and joined with '&' as one more query parameter onto
            // the node URL.
            playUrl = node.getValue() + "&version=" + NetworkUtils.urlEncode(NetworkUtils.sdkVersion);

            if (localMode)
                reportSourceChange();

            // isHls changes the reporting formulas for load_end_point and buffered size, and it
            // decides whether setSourceAndPrepare starts a HEAD probe for the content length.
            if (playUrl.indexOf("m3u8") != -1) {
                isHls = true;
            }
            else {
                isHls = false;
            }
            if (NetworkUtils.logLevel == NetworkUtils.LogLevel.DETAIL) {
                Log.i("play url", playUrl);
            }
            if (playUrl.indexOf(".pcm") < 0) {
                setSourceAndPrepare(playUrl, cancelled);
            }
            else {
                proxyUrl = playUrl;
                startProxyPlayback(cancelled);
            }
        }

        /**
         * Fetches and parses play info, then publishes playInfo and qualityMap for run() and the
         * public getters. A null body, a missing "response" object or result 0 throws
         * PlayerException. A JSONException is only logged, after which the partly filled PlayInfo
         * and map are still published, and run() then fails on the empty map.
         */
        private void requestPlayInfo(Map<String, String> pvMap, String apiKey)
                throws PlayerException {
            // Cleared on every fetch, so express mode lasts only while the latest response still
            // reports the transcoding status for a listed user.
            expressMode = false;

            PlayInfo pi = new PlayInfo();
            TreeMap<Integer, QualityInfo> qiMap = new TreeMap<Integer, QualityInfo>();
            try {
                // Returning here on cancel leaves qualityMap untouched, and run() then stops at
                // its own cancelled check.
                long baseTime = NetworkUtils.getServerTime();
                if (cancelled)
                    return;

                // Offset between server and device clocks, added by currentTimeString to every
                // report. Example: server time 1,000,500 and device time 1,000,000 give an offset
                // of 500.
                timeOffset = baseTime - System.currentTimeMillis();
                // requestStartTime and requestEndTime bracket the signed request; reportLoadResult
                // sends their difference as pi_time.
                requestStartTime = System.currentTimeMillis();
                String infoUrl = "http://p.videocloud.example/servlet/app/playinfo";
                String infoStr = NetworkUtils.getSignedResponse(infoUrl, pvMap, apiKey, baseTime);
                requestEndTime = System.currentTimeMillis();
                if (infoStr == null) {
                    throw new PlayerException(PlayerErrorCode.NETWORK_ERROR,
                            "Http Connection Fail.");
                }
                // Parse failures from here to the end of the loop land in the JSONException
                // handler below rather than being thrown to run().
                JSONObject obj = new JSONObject(infoStr);
                if (obj.isNull("response")) {
                    throw new PlayerException(PlayerErrorCode.PROCESS_FAIL,
                            "Http Response Error. " + infoStr);
                }
                JSONObject response = obj.getJSONObject("response");
                int result = response.getInt("result");
                // A result of 0 is the only value rejected outright; every other result goes on to
                // be parsed.
                if (result == 0) {
                    throw new PlayerException(PlayerErrorCode.INVALID_REQUEST,
                            "Invalid Request. " + infoStr);
                }

                // The whole response object goes to PlayInfo, which provides the error code, upid,
                // default quality and playability used later.
                pi = new PlayInfo(obj);

                // The load result is reported before the transcoding check, so express-mode
                // sessions are logged as well.
                reportLoadResult(pi.getErrorCode(), pi.getUpid());

                JSONObject video = response.getJSONObject("video");
                // A video in the transcoding status, owned by a user in TranscodeWhitelist, is
                // played from the direct mp4 URL. The method returns before qualities are parsed
                // and before qualityMap is assigned, so qualityMap stays null and the preferred
                // quality is not applied.
                if ("转码中".equals(video.getString("statusinfo"))) {
                    if (TranscodeWhitelist.USER_IDS.contains(userId)) {
                        expressMode = true;

                        expressUrl = baseUrl + "/" + userId + "/" + videoId + ".mp4";
                        playUrl = expressUrl;
                        if (NetworkUtils.logLevel == NetworkUtils.LogLevel.DETAIL) {
                            Log.i("play url", expressUrl);
                        }
                        playInfo = pi;
                        return;
                    }
                }

                // Each quality object is keyed by its own "quality" integer; a repeated key
                // replaces the earlier entry.
                JSONArray qualities = response.getJSONArray("qualities");
                for (int i = 0; i < qualities.length(); i++) {
                    JSONObject qualityObj = qualities.getJSONObject(i);
                    QualityInfo qi = new QualityInfo(qualityObj);
                    qiMap.put(qualityObj.getInt("quality"), qi);
                }
            }
            catch (JSONException e) {
                Log.e("PlayInfo", e.getMessage());
            }

            // 设置首选画质等级
            if (preferredQuality != null) {
                // The caller's preferred key replaces the response's default quality. It is
                // applied even after a JSON error, in which case pi may still be a fresh PlayInfo.
                pi.setDefaultQuality(preferredQuality);
            }

            // Both fields are published together, and only here or in the express branch; run()
            // reads them right after this call returns.
            playInfo = pi;
            qualityMap = qiMap;
        }

        public void cancel() {
            cancelled = true;
        }

        /**
         * Entry point of the loader thread. Play info is fetched only when qualityMap is null, so
         * a quality switch after a successful load reuses the cached levels and goes straight to
         * loadQuality with the new default. Every exception becomes a dispatchError call: a
         * PlayerException keeps its own code, and anything else, such as an IOException from
         * setDataSource, is reported as NETWORK_ERROR.
         */
        public void run() {
            try {
                if (qualityMap == null) {
                    requestPlayInfo(buildPlayParams(videoId, userId, context), apiKey);
                    if (cancelled)
                        return;
                    // Checked before the empty-map test, because the express branch leaves
                    // qualityMap null.
                    if (expressMode) {
                        setSourceAndPrepare(expressUrl, cancelled);
                        return;
                    }

                    if (qualityMap.isEmpty()) {
                        throw new PlayerException(PlayerErrorCode.INVALID_REQUEST, "视频无播放节点");
                    }
                    if (!playInfo.isPlayable()) {
                        throw new PlayerException(PlayerErrorCode.INVALID_REQUEST, "视频无法播放，请检查视频状态");
                    }
                }
                // Uses the default quality held in playInfo, which setPreferredQuality or
                // prepareWithQuality may have changed.
                loadQuality(context, playInfo.getDefaultQuality());
            }
            catch (Exception e) {
                Log.e("play info error", "" + e);
                // Errors on this thread reach the caller's error listener through the wrapper, not
                // through MediaPlayer's own error path.
                if (e instanceof PlayerException) {
                    dispatchError(((PlayerException) e).getErrorCode());
                }
                else {
                    dispatchError(PlayerErrorCode.NETWORK_ERROR);
                }
            }
        }
    }

    /**
     * Wraps the caller's error listener, and dispatchError also routes SDK errors through it.
     * Outside a quality switch it reports buffering action 2, sends the one-time status report and
     * sets errorOccurred, which makes CompletionWrapper ignore a completion that follows the
     * error.
     */
    private class ErrorListenerWrapper implements OnErrorListener {
        private OnErrorListener listener;

        public ErrorListenerWrapper(OnErrorListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (!localMode) {
                reportBuffering(2);
                reportStatus();
                errorOccurred = true;
            }
            // The caller's return value is passed back unchanged to MediaPlayer or to
            // dispatchError.
            return listener.onError(mp, what, extra);
        }
    }

    /**
     * Wraps the caller's info listener. Buffering and first-frame events feed the stall counters
     * and reports here before the caller sees them.
     */
    private class InfoListenerWrapper implements OnInfoListener {
        private OnInfoListener listener;

        public InfoListenerWrapper(OnInfoListener listener) {
            this.listener = listener;
        }

        /**
         * Buffering that starts within 1000 ms of the last seek completion is treated as
         * seek-caused and is not counted as a stall. lastSeekCompleteTime starts at 0, so before
         * any seek every buffering start counts. Example: a seek completes at t=5000; a start at
         * 5600 is ignored, while a start at 7000 is a stall.
         */
        private void handleInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // An end event with no start ever recorded is dropped.
                    if (lastBufferingTime == null)
                        return;

                    // An end arriving less than 1000 ms after the previous end is treated as a
                    // repeat and dropped.
                    if (lastBufferEndTime != null
                            && System.currentTimeMillis() - lastBufferEndTime < 1000)
                        return;

                    lastBufferEndTime = System.currentTimeMillis();
                    // The buffer status is sent only when the matching buffering start was itself
                    // a stall rather than seek-caused.
                    if (lastBufferingTime - lastSeekCompleteTime > 1000) {
                        reportBufferStatus();
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // bufferingCount counts every start event, including seek-caused ones.
                    bufferingCount++;
                    lastBufferingTime = System.currentTimeMillis();
                    // The load start point is the last seek target, or 0 if no seek has happened,
                    // not the current position.
                    bufferStartPosition = seekToPosition;
                    // Every stall sends a position report; only the first and the third stall also
                    // send a buffering report, with actions 1 and 3.
                    if (lastBufferingTime - lastSeekCompleteTime > 1000) {
                        bufferingStallCount++;
                        reportPlayPosition();
                        switch (bufferingStallCount) {
                            case 1:
                                reportBuffering(1);
                                break;
                            case 3:
                                reportBuffering(3);
                                break;
                        }
                    }
                    break;
                // The first rendered frame triggers the first-buffer-full report, which
                // reportFirstBufferFull itself skips for HLS.
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    reportFirstBufferFull();
                    break;
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            handleInfo(mp, what, extra);
            return listener.onInfo(mp, what, extra);
        }
    }

    /**
     * Wraps the caller's seek-complete listener. Reporting is deferred by 900 ms on a new Timer
     * for each seek, so that buffering caused by the seek has time to start before the drag is
     * classified.
     */
    private class SeekCompleteWrapper implements OnSeekCompleteListener {
        private OnSeekCompleteListener listener;

        public SeekCompleteWrapper(OnSeekCompleteListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // The Timer is created for this one task.
            Timer timerSeek = new Timer();
            timerSeek.schedule(new TimerTask() {
                public void run() {
                    reportSeekRange();

                    if (completed) {
                        completed = false;
                        startHeartbeat();
                    }

                    String action;
                    long now = System.currentTimeMillis();
                    // A buffering start within 1000 ms of the delayed task's run time marks the
                    // seek as landing outside buffered data ("unbuffereddrag"); otherwise it is
                    // reported as "buffereddrag".
                    if (lastBufferingTime != null
                            && Math.abs(now - lastBufferingTime) < 1000) {
                        action = "unbuffereddrag";
                    }
                    else {
                        action = "buffereddrag";
                    }
                    reportAction(action);
                }
            }, 900);

            // Set right away rather than in the delayed task, so InfoListenerWrapper can discount
            // buffering that begins just after the seek.
            lastSeekCompleteTime = System.currentTimeMillis();
            listener.onSeekComplete(mp);
        }
    }

    /**
     * Wraps the caller's buffering listener to keep the latest percentage, which the reports use
     * for load_end_point, bufferedBytes and bufferedDuration.
     */
    private class BufferingUpdateWrapper implements OnBufferingUpdateListener {
        private OnBufferingUpdateListener listener;

        public BufferingUpdateWrapper(OnBufferingUpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;

            listener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * Wraps the caller's completion listener. The completion is handled once per playthrough: the
     * completed flag blocks repeats until a seek completion clears it and restarts the heartbeat.
     */
    private class CompletionWrapper implements OnCompletionListener {
        private OnCompletionListener listener;

        public CompletionWrapper(OnCompletionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // After an error, MediaPlayer may still signal completion; errorOccurred suppresses
            // it, and the caller's listener is not called either.
            if (completed || errorOccurred)
                return;
            // A completion during a quality switch is not reported as a finished playthrough.
            if (!localMode) {
                reportAction("finish");
                reportPlaybackEnd();
            }
            completed = true;
            stopHeartbeat();
            listener.onCompletion(mp);
        }
    }

    /**
     * Wraps the caller's prepared listener. It caches the duration and prepare time, sends the
     * prepare reports and starts the heartbeat.
     */
    private class PreparedWrapper implements OnPreparedListener {
        private OnPreparedListener listener;

        public PreparedWrapper(OnPreparedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared = true;
            // The duration is read once here; before the first prepare it is 0, which the report
            // formulas then use.
            duration = getDuration();

            preparedTime = System.currentTimeMillis();

            reportBuffering(0);

            // The play-start report is sent only for a first start, not when a quality switch
            // prepares again.
            if (!localMode) {
                reportPlayStart();
            }
            // Clearing the flag here ends the quality switch, so later errors and completions are
            // reported normally.
            localMode = false;

            // Any earlier heartbeat task is cancelled inside startHeartbeat, so each prepare
            // leaves one task running.
            startHeartbeat();
            listener.onPrepared(mp);
        }
    }

    /**
     * Identity fields set by setVideoInfo. userId and videoId appear in every report, and a null
     * videoId sends prepare down the local path.
     */
    private String userId;
    private String videoId;
    private String apiKey;
    private Context context;

    /**
     * Current resolved stream URL. It is null until loading starts, and some reports return early
     * while it is null.
     */
    private String playUrl;
    /**
     * Set only during a quality switch, just before playUrl is replaced.
     */
    private String previousUrl;
    private PlayInfo playInfo;
    /**
     * Null means play info has not been loaded yet. requestPlayInfo assigns it, and stop() clears
     * it to force a fresh fetch.
     */
    private TreeMap<Integer, QualityInfo> qualityMap;
    /**
     * Applied to PlayInfo's default quality after each fetch.
     */
    private Integer preferredQuality;

    /**
     * Holds the raw .pcm path or URL until startProxyPlayback replaces it with the loopback URL.
     * While it is non-null, prepare and prepareAsync take the proxy route.
     */
    private String proxyUrl;
    /**
     * Port of the local proxy. It is 0 until setProxyPort is called, and -1 makes
     * startProxyPlayback do nothing.
     */
    private int proxyPort;

    /**
     * The loader of the latest prepare; stop() cancels only this one.
     */
    private PlayInfoLoader playInfoLoader;
    private Thread loaderThread;

    /**
     * Shared by every heartbeat task.
     */
    private Timer timer = new Timer();
    private TimerTask playlogTask;

    /**
     * Server-minus-device milliseconds from the last play-info fetch; it is 0 until a fetch has
     * happened.
     */
    private long timeOffset;
    private long requestStartTime;
    private long requestEndTime;
    /**
     * Set only in prepareAsync; the ready_time values in reportLoadResult and reportPlayStart are
     * measured from it.
     */
    private long prepareStartTime;

    /**
     * Both are computed on first use and cached, so all reports from this instance share one id
     * and one device hash.
     */
    private String sessionId;
    private String deviceHash;
    /**
     * Byte size from the HEAD probe. It stays 0 until the probe finishes or when the probe fails,
     * and it is -1 when the server sends no length.
     */
    private int contentLength;

    /**
     * Boxed so that null can mean "no event yet"; InfoListenerWrapper and the seek task both test
     * for null.
     */
    private Long lastBufferingTime;
    private Long lastBufferEndTime;
    /**
     * Millisecond timestamp of the last seek completion; 0 means no seek has completed yet.
     */
    private long lastSeekCompleteTime;
    /**
     * Copied from seekToPosition at each buffering start and used as the load start point in the
     * reports.
     */
    private long bufferStartPosition;
    private long seekStartTime;
    private long seekFromPosition;
    /**
     * seekTo records these before delegating, and reportSeekRange sends them as start and end
     * positions.
     */
    private long seekToPosition;

    /**
     * Cached in onPrepared.
     */
    private int duration;
    /**
     * Latest value from BufferingUpdateWrapper, from 0 to 100.
     */
    private int bufferPercent;
    private long preparedTime;

    /**
     * Set by pause(); start() uses it to send the replay reports once and then clears it.
     */
    private boolean paused = false;
    /**
     * Set in onPrepared and cleared by stop(); reportStatus uses it to choose between status 2
     * with positions and status 1 with zeros.
     */
    private boolean prepared = false;
    /**
     * Set in loadQuality from whether the URL contains "m3u8".
     */
    private boolean isHls = false;
    private int bufferingCount = 0;
    private int bufferingStallCount = 0;

    // 切换清晰度后重新准备播放时为 true
    private boolean localMode = false;

    // 本地播放时为 true，此时不上报日志
    private boolean isLocal = false;

    // 视频转码中时直接播放原始 mp4
    private boolean expressMode = false;
    /**
     * Direct mp4 URL built in express mode; run() and prepareWithQuality prepare it without going
     * through the quality map.
     */
    private String expressUrl;

    /**
     * Chooses between super.prepareAsync and super.prepare in setSourceAndPrepare; the public
     * prepare methods and prepareWithQuality set it.
     */
    private boolean asyncPrepare = false;

    /**
     * Kept so that dispatchError can send SDK errors through the same wrapper and reporting path
     * as MediaPlayer errors.
     */
    private ErrorListenerWrapper errorListener;
    /**
     * Set by the first reportStatus call and never cleared, so that report is sent at most once
     * per instance.
     */
    private boolean stallReported = false;

    /**
     * Checked first in every report method; when it is true no report request is built or sent.
     */
    private boolean loggingDisabled = false;

    /**
     * Set by CompletionWrapper; cleared by the delayed seek task, which also restarts the
     * heartbeat after a seek past the end.
     */
    private boolean completed = false;

    /**
     * 构造函数
     */
    public VideoPlayer() {
        // The default listeners are installed through the overridden setters, so every callback
        // type has a wrapper from the start.
        super();
        initDefaultListeners();
    }

    private String stripQuery(String url) {
        return (url.contains("?") ? url.substring(0, url.indexOf("?")) : url);
    }

    /**
     * Builds the parameters for the signed play-info request. They include the device model, the
     * SDK level, the screen size, the serial number and an HLS flag that is 1 only above SDK level
     * 10.
     */
    private Map<String, String> buildPlayParams(String vid, String uid, Context ctx) {
        Map<String, String> pvMap = new HashMap<String, String>();
        pvMap.put("version", "20140214");
        pvMap.put("videoid", vid);
        pvMap.put("userid", uid);
        String model = android.os.Build.MODEL;
        // The model is cut before its first '+', so a model of "ABC+X" is sent as "ABC".
        model = model.contains("+") ? (String) model.subSequence(0, model.indexOf("+")) : model;
        pvMap.put("dt", model);
        pvMap.put("osversion", android.os.Build.VERSION.SDK_INT + "");
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        @SuppressWarnings("deprecation")
        int height = wm.getDefaultDisplay().getHeight();
        pvMap.put("sw", width + "");
        pvMap.put("sh", height + "");
        pvMap.put("sn", this.getSerialNumber());
        pvMap.put("hlssupport", "" + (Build.VERSION.SDK_INT > 10 ? 1 : 0));

        return pvMap;
    }

    /**
     * Maps PlayInfo error codes to the report's reason value. Codes 2 and 10 share one value, 6
     * and 11 share another, 7 has its own, and any other code falls to the default.
     */
    private int mapErrorCode(int code) {
        switch (code) {
            case 2:
                return 113;
            case 6:
                return 114;
            case 7:
                return 115;
            case 10:
                return 113;
            case 11:
                return 114;
            default:
                return 120;
        }
    }

    /**
     * Sends the load result after the play-info fetch. Status is 1 when PlayInfo's error code is
     * 0; otherwise status is 0 with a mapped reason.
     */
    private void reportLoadResult(int errCode, String upid) {
        if (loggingDisabled)
            return;
        if (isLocal)
            return;
        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "10");
        params.put("upid", upid);
        params.put("userid", userId);
        params.put("videoid", videoId);
        if (errCode == 0) {
            params.put("status", "1");
        }
        else {
            params.put("status", "0");
            params.put("reason", mapErrorCode(errCode) + "");
        }
        params.put("pl_time", "1");
        // Time spent in the signed play-info request, in milliseconds.
        params.put("pi_time", "" + (requestEndTime - requestStartTime));
        params.put("uvid", this.getDeviceHash());
        // Measured from prepareStartTime, which is set only by prepareAsync.
        params.put("ready_time", "" + (requestEndTime - prepareStartTime));
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Buffering report tagged with the cached session id. The type is sent as the action.
     */
    private void reportBuffering(int type) {
        if (loggingDisabled)
            return;
        if (isLocal) {
            return;
        }

        if (playUrl == null)
            return;

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("id", this.generateSessionId());
        params.put("VIP", "2");
        params.put("action", type + "");
        params.put("flvURL", stripQuery(playUrl));
        // The same parameter carries different values: for HLS it is a 1/0 flag from
        // bufferingFlag, and for progressive streams it is the bufferRatio figure.
        params.put("bufferPercent", isHls ? this.bufferingFlag(type) + "" : this.bufferRatio(type) + "");
        params.put("userID", userId);
        params.put("videoID", videoId);
        params.put("status", "2");
        params.put("data", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.click.videocloud.example/playlog.php?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Sent once the first frame renders, progressive streams only. It reports how much is buffered
     * as time and as bytes.
     */
    private void reportFirstBufferFull() {
        if (loggingDisabled)
            return;
        if (isLocal)
            return;

        if (isHls)
            return;

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("uid", userId);
        params.put("vid", videoId);
        params.put("time", "" + bufferedDuration());
        // When contentLength or bufferPercent is still 0, the byte count is 0 and nothing is sent.
        if (bufferedBytes() == 0) {
            return;
        }
        params.put("bufferedsize", "" + bufferedBytes());
        params.put("duration", duration + "");
        params.put("group", "1000");
        params.put("domain", "http://union.videocloud.example");
        params.put("data", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.click.videocloud.example/flash/firstbufferfull?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Plain action report; this class sends pause, replay, finish, buffereddrag and
     * unbuffereddrag.
     */
    private void reportAction(String action) {
        if (loggingDisabled)
            return;
        if (isLocal) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("uid", userId);
        params.put("vid", videoId);
        params.put("action", action);
        params.put("data", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.click.videocloud.example/flash/playaction?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * 上报观看方式：1 暂停，2 继续播放
     *
     * @param type 观看方式
     */
    private void reportPlayType(int type) {
        if (loggingDisabled)
            return;
        if (isLocal) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "35");
        // upid comes from the loaded PlayInfo and is sent empty before play info exists; the other
        // playlog reports do the same.
        if (this.playInfo == null) {
            params.put("upid", "");
        }
        else {
            params.put("upid", this.playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("type", type + "");
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Sends a seek range report from the delayed seek task. The start and end positions come from
     * seekTo, and the load range starts at bufferStartPosition.
     */
    private void reportSeekRange() {
        if (loggingDisabled)
            return;
        if (isLocal) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "36");
        if (this.playInfo == null) {
            params.put("upid", "");
        }
        else {
            params.put("upid", this.playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("start_position", seekFromPosition + "");
        params.put("end_position", seekToPosition + "");
        params.put("load_start_point", "" + bufferStartPosition);
        if (isHls) {
            // HLS assumes a 10-second window after the load start, capped at the duration.
            // Example: start 55000 with duration 60000 gives 65000, capped to 60000.
            long endPos = bufferStartPosition + 10000L;
            params.put("load_end_point", "" + (endPos > duration ? duration : endPos));
        }
        else {
            // Progressive streams use the buffered fraction of the duration. Example: 40 percent
            // of 60000 ms gives 24000.
            params.put("load_end_point", "" + (bufferPercent * duration / 100));
        }
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Sent when buffering ends after a stall. If the current position cannot be read, the report
     * is dropped.
     */
    private void reportBufferStatus() {
        if (loggingDisabled)
            return;
        if (isLocal)
            return;

        // getCurrentPosition can throw in some player states; catching here turns that into a
        // skipped report rather than an exception on the callback thread.
        int play_position = 0;
        try {
            play_position = this.getCurrentPosition();
        }
        catch (Exception e) {
            Log.e("sdk", "33" + e.getMessage());
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "33");
        if (this.playInfo == null) {
            params.put("upid", "");
        }
        else {
            params.put("upid", this.playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("play_url", "" + this.stripQuery(playUrl));
        params.put("play_position", "" + play_position);
        if (isHls) {
            params.put("load_start_point", "" + play_position);
            // For HLS the end point is based on bufferStartPosition, not on play_position, and is
            // capped at the duration.
            long endPos = bufferStartPosition + 10000L;
            params.put("load_end_point", "" + (endPos > duration ? duration : endPos));
            params.put("buffered_size", "-1");
            params.put("buffered_time", "10000");
        }
        else {
            params.put("load_start_point", "" + play_position);
            params.put("load_end_point", "" + (bufferPercent * duration / 100));
            // Estimated bytes for 5 seconds of video. Example: 6,000,000 bytes over 60,000 ms
            // gives 6,000,000 × 5000 / 60,000 = 500,000. The long cast keeps the product from
            // overflowing int, and a duration of 0 sends -1.
            params.put("buffered_size", "" + (duration > 0 ? (long) contentLength * 5000 / duration : -1));
            params.put("buffered_time", "5000");
        }
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Position report sent on every stall. The load range starts at the current position, and for
     * HLS it also ends there.
     */
    private void reportPlayPosition() {
        if (loggingDisabled)
            return;
        if (isLocal)
            return;

        int pos = 0;
        try {
            pos = this.getCurrentPosition();
        }
        catch (Exception e) {
            Log.e("sdk", "32" + e.getMessage());
            return;
        }
        // Widened to long for the report.
        long play_position = pos;

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "32");
        if (this.playInfo == null) {
            params.put("upid", "");
        }
        else {
            params.put("upid", this.playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("play_url", this.stripQuery(playUrl));
        params.put("play_position", play_position + "");
        params.put("load_start_point", play_position + "");
        if (isHls) {
            params.put("load_end_point", play_position + "");
        }
        else {
            params.put("load_end_point", (this.duration * this.bufferPercent / 100) + "");
        }
        params.put("buffer_left", 0 + "");
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Sent from onPrepared on a first start. It includes the duration, the byte size (-1 for HLS),
     * the device hash and the ready time.
     */
    private void reportPlayStart() {
        if (loggingDisabled)
            return;
        if (isLocal)
            return;

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "31");
        if (this.playInfo == null) {
            params.put("upid", "");
        }
        else {
            params.put("upid", this.playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("play_url", this.stripQuery(playUrl));
        try {
            params.put("play_position", this.getCurrentPosition() + "");
        }
        catch (Exception e) {
            Log.e("sdk", "31" + e.getMessage());
            return;
        }
        // Before playback HLS reports a fixed 0–10000 window, while progressive streams report the
        // buffered fraction of the duration.
        if (isHls) {
            params.put("load_start_point", "0");
            params.put("load_end_point", "10000");
        }
        else {
            params.put("load_start_point", "0");
            params.put("load_end_point", (this.duration * this.bufferPercent / 100) + "");
        }
        params.put("pre_adduration", "0");
        params.put("group_test_count", "1");
        params.put("total_test_time", "1");
        params.put("video_duration", this.duration + "");
        params.put("video_size", isHls ? "-1" : (this.contentLength + ""));
        params.put("page_url", "http://union.videocloud.example");
        params.put("uvid", this.getDeviceHash());
        // Milliseconds from prepareAsync to onPrepared.
        params.put("ready_time", "" + (preparedTime - prepareStartTime));
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    // 播放出错时上报，只上报一次
    private void reportStatus() {
        if (loggingDisabled)
            return;
        if (isLocal)
            return;

        if (playUrl == null)
            return;

        // The flag is set before the position is read, so a failed read still uses up the single
        // report.
        if (stallReported)
            return;
        stallReported = true;

        int pos = 0;
        try {
            pos = this.getCurrentPosition();
        }
        catch (Exception e) {
            Log.e("sdk", "34" + e.getMessage());
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "34");
        if (this.playInfo == null) {
            params.put("upid", "");
        }
        else {
            params.put("upid", this.playInfo.getUpid() + "");
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        // After prepare, status 2 carries the current position. Before prepare, the else branch
        // sends status 1 with all positions set to 0.
        if (prepared) {
            params.put("play_url", "" + this.stripQuery(playUrl));
            params.put("play_position", pos + "");
            if (isHls) {
                params.put("load_start_point", "" + pos);
                params.put("load_end_point", "" + pos);
            }
            else {
                params.put("load_start_point", pos + "");
                params.put("load_end_point", (this.duration * this.bufferPercent / 100) + "");
            }
            params.put("status", "2");
        }
        else {
            // The URL is still sent when the error happens before prepare completes.
            params.put("play_url", "" + this.stripQuery(playUrl));
            params.put("play_position", 0 + "");
            params.put("load_start_point", 0 + "");
            params.put("load_end_point", 0 + "");
            params.put("status", "1");
        }
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Sent from loadQuality during a quality switch with the previous and the new URL, both
     * without their query strings.
     */
    private void reportSourceChange() {
        if (loggingDisabled)
            return;
        if (isLocal)
            return;

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "37");
        if (this.playInfo == null) {
            params.put("upid", "");
        }
        else {
            params.put("upid", this.playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("source_url", this.stripQuery(previousUrl));
        params.put("destination_url", this.stripQuery(playUrl));
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * End-of-playback report sent from CompletionWrapper outside quality switches, with the final
     * position and the load range.
     */
    private void reportPlaybackEnd() {
        if (loggingDisabled)
            return;
        if (isLocal)
            return;

        if (playUrl == null)
            return;

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "40");
        if (this.playInfo == null) {
            params.put("upid", "");
        }
        else {
            params.put("upid", this.playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("play_url", this.stripQuery(playUrl));
        try {
            params.put("play_position", this.getCurrentPosition() + "");
        }
        catch (Exception e) {
            Log.e("sdk", "40" + e.getMessage());
            return;
        }
        if (isHls) {
            params.put("load_start_point", bufferStartPosition + "");
            // A position of 0 at the end falls back to bufferStartPosition before the 10000 ms
            // window is added; the result is capped at the duration.
            long cp = this.getCurrentPosition();
            cp = (0 == cp ? bufferStartPosition : cp);
            long endPos = cp + 10000L;

            params.put("load_end_point", "" + (endPos > duration ? duration : endPos));
        }
        else {
            params.put("load_start_point", bufferStartPosition + "");
            params.put("load_end_point", (this.duration * this.bufferPercent / 100) + "");
        }
        params.put("video_duration", this.duration + "");
        params.put("retry", 0 + "");
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Heartbeat with the current position and the duration. Unlike the other reports it does not
     * check isLocal itself, but startHeartbeat never schedules it for local playback.
     */
    private void reportHeartbeat() {
        if (loggingDisabled)
            return;

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "77");
        if (this.playInfo == null) {
            params.put("upid", "");
        }
        else {
            params.put("upid", this.playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        try {
            params.put("play_position", this.getCurrentPosition() + "");
        }
        catch (Exception e) {
            Log.e("sdk", "77" + e.getMessage());
            return;
        }
        params.put("video_duration", this.duration + "");
        params.put("time", this.currentTimeString());
        params.put("random", this.randomNumber());
        params.put("terminal_type", "10");

        String playlogUrl = "http://m.flare.videocloud.example/flash/playlog?";
        playlogUrl += NetworkUtils.createQueryString(params);

        NetworkUtils.sendRequest(playlogUrl);
    }

    /**
     * Action 0 maps to 1 and any other action to 0; used only for HLS buffering reports.
     */
    private int bufferingFlag(int tt) {
        switch (tt) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * For action 0, the buffered milliseconds divided by 5000, in float arithmetic. Example: 60000
     * ms at 50 percent gives 30000 / 5000 = 6.0. Any other action gives 0.
     */
    private float bufferRatio(int type) {
        switch (type) {
            case 0:
                return (float) this.duration * this.bufferPercent / 100 / 5000;
            default:
                return 0;
        }
    }

    /**
     * A random integer from 0 to 9,999,999, sent as a decimal string with each report.
     */
    private String randomNumber() {
        return "" + (int) (Math.random() * Math.pow(10, 7));
    }

    /**
     * Device time shifted by timeOffset, in milliseconds.
     */
    private String currentTimeString() {
        return "" + (System.currentTimeMillis() + timeOffset);
    }

    /**
     * The long cast keeps contentLength × percent from overflowing int before the division.
     */
    private long bufferedBytes() {
        return ((long) contentLength * bufferPercent / 100);
    }

    /**
     * Buffered playback time in milliseconds. Example: duration 60000 at 25 percent gives 15000.
     */
    private long bufferedDuration() {
        return ((long) duration * bufferPercent / 100);
    }

    /**
     * Built once as a fixed base-36 prefix, an underscore and a random base-36 suffix, then reused
     * by every buffering report.
     */
    private String generateSessionId() {
        if (sessionId == null)
            sessionId = Long.toString(40333, 36) + "_"
                    + Long.toString(Math.round(Math.random() * 999999), 36);
        return sessionId;
    }

    /**
     * SHA-1 of the serial number, computed once and cached. A blank serial still produces a hash.
     */
    private String getDeviceHash() {
        if (deviceHash == null)
            deviceHash = sha1Hex("" + this.getSerialNumber());
        return deviceHash;
    }

    /**
     * Returns upper-case hex of the SHA-1 digest, or an empty string if the algorithm is
     * unavailable. The input bytes use the platform default charset.
     */
    private String sha1Hex(String toHash) {
        String hash = "";
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(toHash.getBytes());
            byte[] bytes = sha1.digest();
            StringBuffer hexStr = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                String aHex = Integer.toHexString(0xFF & bytes[i]);
                // toHexString drops leading zeros, so single-digit bytes are padded. Example: 0x0A
                // gives "a", padded to "0a".
                if (aHex.length() < 2)
                    hexStr.append(0);
                hexStr.append(aHex);
            }
            hash = hexStr.toString().toUpperCase();
        }
        catch (NoSuchAlgorithmException e) {
            // The failure is only printed; the caller receives the empty hash.
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Fetches the stream's byte size on a separate thread with a HEAD request. The thread runs
     * alongside preparation, so early reports may still see contentLength as 0.
     */
    private void probeContentLength() {
        Thread probe = new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(playUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // HEAD returns headers only, so no media body is downloaded.
                    connection.setRequestMethod("HEAD");
                    // Redirects are not followed, so the length comes from the first response.
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    // getContentLength returns -1 when the header is absent. Any exception leaves
                    // the previous value in place.
                    contentLength = connection.getContentLength();

                    connection.disconnect();
                }
                catch (Exception e) {

                }
            }
        });
        probe.start();
    }

    /**
     * Each prepare creates a fresh loader and thread; the field keeps the latest loader so stop()
     * can cancel it.
     */
    private void startPlayInfoLoader() {
        playInfoLoader = new PlayInfoLoader();
        loaderThread = new Thread(playInfoLoader);
        loaderThread.start();
    }

    /**
     * Replaces any running heartbeat with a new task on the shared timer. The first beat is sent
     * immediately, then one every 10 seconds. Local playback never schedules one.
     */
    private void startHeartbeat() {
        if (isLocal)
            return;

        if (playlogTask != null)
            playlogTask.cancel();

        playlogTask = new TimerTask() {
            @Override
            public void run() {
                reportHeartbeat();
            }
        };
        // The delay is 0 and the period 10 * 1000 ms.
        timer.schedule(playlogTask, 0, 10 * 1000);
    }

    /**
     * Cancels the current heartbeat task; the shared timer itself keeps running.
     */
    private void stopHeartbeat() {
        if (isLocal)
            return;

        if (playlogTask != null)
            playlogTask.cancel();
    }

    /**
     * 获取设备串号
     */
    private String getSerialNumber() {
        String serial = "";
        // Above SDK level 8 Build.SERIAL is read directly. Older levels use reflection to call
        // Build's private getString with the "ro.serialno" property, and any reflection failure is
        // logged and leaves the serial empty.
        if (Build.VERSION.SDK_INT > 8)
            serial = Build.SERIAL;
        else
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("android.os.Build");
                @SuppressWarnings("unchecked")
                Method get = c.getDeclaredMethod("getString", Class.forName("java.lang.String"));
                if (!get.isAccessible())
                    get.setAccessible(true);
                // The method is static in Build, so a Build instance is created only to satisfy
                // invoke's receiver argument.
                serial = (String) get.invoke(new Build(), "ro.serialno");
            }
            catch (IllegalAccessException e) {
                Log.e("SerialNumber Error", e.getMessage());
            }
            catch (InvocationTargetException e) {
                Log.e("SerialNumber Error", e.getMessage());
            }
            catch (NoSuchMethodException e) {
                Log.e("SerialNumber Error", e.getMessage());
            }
            catch (ClassNotFoundException e) {
                Log.e("SerialNumber Error", e.getMessage());
            }

        return serial;
    }

    /**
     * 获取当前播放的视频清晰度
     */
    public String getSourceName() {
        if (this.playInfo == null)
            return null;

        return this.playInfo.getSourceName();
    }

    /**
     * 获取当前播放的视频清晰度对应的Key值
     */
    public String getSourceKey() {
        if (this.playInfo == null)
            return null;

        return this.playInfo.getSourceKey();
    }

    /**
     * 获取所有的视频清晰度，key-value的形式表示<br>
     * Key值是清晰度名称，而value则是清晰度对应的编号<br>
     */
    public Map<String, Integer> getQualityLevels() {
        Map<String, Integer> results = new HashMap<String, Integer>();

        // Express mode offers one level under key 10, because its qualities were never parsed.
        if (expressMode) {
            results.put("原画质", 10);
            return results;
        }

        // Returns null until play info has loaded, and again after stop().
        if (qualityMap == null)
            return null;

        results = new HashMap<String, Integer>();
        // The map is keyed by description. Two levels with the same description keep the one with
        // the higher key, since the TreeMap iterates in ascending order.
        for (Map.Entry<Integer, QualityInfo> entry : qualityMap.entrySet()) {
            results.put(entry.getValue().getDescription(), entry.getKey());
        }
        return results;
    }

    /**
     * 设置proxy服务监听端口
     *
     * @param port 端口号
     */
    public void setProxyPort(int port) {
        this.proxyPort = port;
    }

    /**
     * 判断视频的播放状态，返回错误码
     */
    public int getStatusCode() {
        // Before play info exists, the PROCESS_FAIL code value is returned.
        if (this.playInfo == null)
            return PlayerErrorCode.PROCESS_FAIL.Value();

        return this.playInfo.getStatusCode();
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() throws IllegalStateException {
        // The flag lets the next start() send the matching resume reports.
        paused = true;

        // Both reports go out before super.pause(), so they are sent even if the player then
        // throws IllegalStateException.
        reportAction("pause");

        reportPlayType(1);

        super.pause();
    }

    /**
     * {@link MediaPlayer#prepare()}
     */
    @Override
    public void prepare() throws IllegalStateException, IOException {
        // Synchronous prepare. For a video id the loader thread calls super.prepare, so this
        // method returns before preparation finishes.
        asyncPrepare = false;

        // A proxied PCM source takes priority. With no video id the data source set earlier is
        // prepared as local playback, and otherwise play info is loaded in the background.
        if (proxyUrl != null) {
            // use proxy server to handle local source
            startProxyPlayback(false);
        }
        else if (videoId == null) {
            // play local source directly
            isLocal = true;
            Log.i("DWMediaPlayer", "local play.");
            // isLocal is set first, so no reports or heartbeat are sent for this playback.
            super.prepare();
        }
        else {
            startPlayInfoLoader();
        }
    }

    /**
     * {@link MediaPlayer#prepareAsync()}
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        // Marks asynchronous preparation for setSourceAndPrepare and starts the ready-time clock
        // used by the load and play-start reports.
        asyncPrepare = true;
        // Set on every call, including quality switches, so ready_time restarts with each switch.
        prepareStartTime = System.currentTimeMillis();

        if (proxyUrl != null) {
            try {
                startProxyPlayback(false);
            }
            catch (IOException e) {
                Log.e("DWMediaPlayer error", e.getMessage());
                dispatchError(PlayerErrorCode.NETWORK_ERROR);
            }
        }
        else if (videoId == null) {
            isLocal = true;
            Log.i("DWMediaPlayer", "local play.");
            super.prepareAsync();
        }
        else {
            startPlayInfoLoader();
        }
    }

    /**
     * {@link MediaPlayer#seekTo(int)}
     */
    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // The from-position is read before super.seekTo so that it records where the seek started;
        // reportSeekRange later sends both ends.
        seekStartTime = System.currentTimeMillis();
        seekFromPosition = getCurrentPosition();
        seekToPosition = msec;
        super.seekTo(msec);
    }

    /**
     * {@link MediaPlayer#setDataSource(String)}
     */
    public void setLocalSource(String path, Context ctx) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        // Marks local playback, which turns off reporting and the heartbeat for this instance;
        // nothing in this class resets it.
        isLocal = true;
        context = ctx;
        // Only the extension is checked: .mp4 goes straight to MediaPlayer, .pcm is examined
        // further, and any other extension is only logged, with no data source set.
        if (path.endsWith(".mp4")) {
            super.setDataSource(path);
        }
        else if (path.endsWith(".pcm")) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(path);
                // Reads the first three bytes. Only a "PCM" header stores the path for proxy
                // playback; a file with another header, or an empty file, is handed to MediaPlayer
                // directly.
                if (in.available() > 0) {
                    byte[] bytes = new byte[3];
                    in.read(bytes);
                    String header = new String(bytes);
                    if ("PCM".equals(header)) {
                        proxyUrl = path;
                    }
                    else {
                        super.setDataSource(path);
                    }
                }
                else {
                    super.setDataSource(path);
                }
            }
            catch (Exception e) {
                Log.e("DWMedia Player", "" + e);
                dispatchError(PlayerErrorCode.PROCESS_FAIL);
            }
            finally {
                if (in != null)
                    in.close();
            }
        }
        else {
            // No data source is set and no error is dispatched, so a later prepare runs with no
            // source.
            Log.e("DWMediaPlayer", "无法识别文件，请检查文件扩展名");
        }
    }

    /**
     * 设置要播放的视频信息
     */
    public void setVideoInfo(String vid, String uid, String api, Context ctx) {
        // Only stores the values; play info is fetched when prepare or prepareAsync is called.
        this.videoId = vid;
        this.userId = uid;
        this.apiKey = api;
        this.context = ctx;
    }

    /**
     * 设置首选清晰度
     *
     * @param key 清晰度对应的key
     */
    public void setPreferredQuality(Integer key) {
        this.preferredQuality = key;
    }

    /**
     * 切换到指定清晰度并重新准备播放
     *
     * @param quality 要播放的画质
     */
    public void prepareWithQuality(Context ctx, int quality) throws IOException {
        // localMode makes the loader treat this as a switch: the source change is reported, and
        // play-start and completion reports are skipped. errorOccurred is cleared so that
        // completion is handled again.
        localMode = true;
        asyncPrepare = true;
        errorOccurred = false;

        // Cleared so that prepareAsync takes the play-info route instead of the proxy route.
        proxyUrl = null;

        // Express mode has one stream, so the same direct mp4 is prepared again and the requested
        // quality is not applied.
        if (expressMode) {
            setSourceAndPrepare(expressUrl, false);
            return;
        }

        // Changing the default quality is enough because run() passes it to loadQuality. The
        // cached qualityMap is reused unless stop() cleared it.
        if (this.playInfo != null) {
            this.playInfo.setDefaultQuality(quality);
        }

        // Goes through prepareAsync, which also restarts the ready-time clock.
        prepareAsync();
    }

    /**
     * {@link MediaPlayer#setOnBufferingUpdateListener(OnBufferingUpdateListener)}
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // Each listener setter wraps the caller's listener, so the reporting runs before the
        // caller's callback; a later call replaces both the wrapper and the listener.
        super.setOnBufferingUpdateListener(new BufferingUpdateWrapper(listener));
    }

    /**
     * {@link MediaPlayer#setOnCompletionListener(OnCompletionListener)}
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(new CompletionWrapper(listener));
    }

    /**
     * {@link MediaPlayer#setOnErrorListener(OnErrorListener)}
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // The wrapper is also stored for dispatchError.
        errorListener = new ErrorListenerWrapper(listener);
        super.setOnErrorListener(errorListener);
    }

    /**
     * {@link MediaPlayer#setOnInfoListener(OnInfoListener)}
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener(new InfoListenerWrapper(listener));
    }

    /**
     * {@link MediaPlayer#setOnPreparedListener(OnPreparedListener)}
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(new PreparedWrapper(listener));
    }

    /**
     * {@link MediaPlayer#setOnSeekCompleteListener(OnSeekCompleteListener)}
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        super.setOnSeekCompleteListener(new SeekCompleteWrapper(listener));
    }

    /**
     * {@link MediaPlayer#start()}
     */
    @Override
    public void start() throws IllegalStateException {
        // Resume reports are sent only after pause(); an ordinary first start sends none.
        if (paused) {
            this.reportAction("replay");
            this.reportPlayType(2);
            paused = false;
        }
        super.start();
    }

    /**
     * {@link MediaPlayer#stop()}
     */
    @Override
    public void stop() {
        // After MediaPlayer stops, any loader still running is cancelled and the heartbeat ends.
        super.stop();

        // Only the latest loader is cancelled; a fetch already in progress finishes its current
        // request but skips setting the data source.
        if (playInfoLoader != null)
            playInfoLoader.cancel();

        prepared = false;


        stopHeartbeat();

        proxyUrl = null;
        // Clearing the cache forces the next prepare to fetch play info again.
        qualityMap = null;
    }

    /**
     * Installs empty listeners through the overridden setters, so every callback is wrapped and
     * reports are sent even if the caller never sets its own. This also makes errorListener
     * non-null after construction.
     */
    private void initDefaultListeners() {
        setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        setOnInfoListener(new OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });

        setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        setOnSeekCompleteListener(new OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer mp) {

            }
        });

        setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });
    }

    /**
     * Reports SDK-side errors through the wrapped error listener, with the error code's value as
     * "what" and -1 as "extra". This also triggers the wrapper's error reports.
     */
    private boolean dispatchError(PlayerErrorCode code) {
        if (errorListener == null)
            return false;

        // Returns whatever the caller's listener returns.
        return errorListener.onError(this, code.Value(), -1);
    }

    /**
     * Shared last step for every network and proxy source: it starts the size probe, sets the data
     * source and prepares in the mode chosen by asyncPrepare.
     */
    private void setSourceAndPrepare(String url, boolean cancelled) throws IllegalStateException,
            IOException {
        if (cancelled)
            return;

        // The byte size is probed only for progressive streams; HLS reports use fixed or -1 values
        // instead.
        if (!isHls) {
            probeContentLength();
        }

        super.setDataSource(context, Uri.parse(url));

        // When asyncPrepare is false, the blocking super.prepare runs on the calling thread, which
        // for video ids is the loader thread.
        if (asyncPrepare) {
            super.prepareAsync();
        }
        else {
            super.prepare();
        }
    }

    private void startProxyPlayback(boolean cancelled) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        // A port of -1 skips playback: nothing is prepared and no error is dispatched.
        if (proxyPort == -1)
            return;

        // proxyUrl is overwritten with the wrapped loopback URL.
        proxyUrl = "http://127.0.0.1:" + proxyPort + "/?" + "url=" + NetworkUtils.urlEncode(proxyUrl);

        setSourceAndPrepare(proxyUrl, cancelled);
    }

    /**
     * Set by ErrorListenerWrapper outside quality switches and cleared by prepareWithQuality.
     * While set, CompletionWrapper ignores completion.
     */
    private boolean errorOccurred = false;
}

/*
 * Records a short voice clip behind a countdown ring, lets the user replay it, and then either
 * uploads it or builds a voice result, depending on the launch type read from the intent. One int
 * field, STATE, drives the shutter button through NORMAL, RECORDING and RECORDINGCOMPLETE, then
 * PLAYING, PLAYPAUSE and PLAYCCOMPLET while the clip is reviewed. Click handlers, lifecycle
 * methods and the circle view's start and stop callbacks all read and change it. Type 1 uploads
 * the WAV through UpLoadManager, posts the resulting mp3 URL to the server and returns that URL
 * with a QR URL through setResult. Type 2 asks the server whether the reading library is enabled
 * and can play a chosen background track.
 */
package com.belneren.mexue.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.main.reader.ReadingLibraryActivity;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.BlurTransformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.languagesumming.bean.ResultBean;
import com.belneren.sdk.model.MyvoiceResult;
import com.belneren.mexue.bean.ReaderBackBean;
import com.belneren.sdk.utils.AudioPlayerUtil;
import com.belneren.sdk.utils.AudioPlayerUtil.OnAudioPlayerCompletionListener;
import com.belneren.sdk.utils.AudioRecorderUtil;
import com.belneren.sdk.utils.CheckPermissionUtils;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.RecorderPathUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UpLoadManager;
import com.belneren.sdk.utils.UpLoadManager.OnUpCompleteListener;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.CountDownCircleView;
import com.belneren.sdk.view.CountDownCircleView.OnAnimationListener;
import com.belneren.sdk.view.NormalRemindDialog;
import com.belneren.sdk.view.NormalRemindDialog.OnNormalRemindListener;
import com.belneren.sdk.view.ReaderBackAudioView;
import com.belneren.sdk.view.ReaderBackAudioView.OnReaderBackAudioItemClickListener;
import com.belneren.sdk.view.ShortAudioAnimationView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ShortAudioActivity extends BaseActivity implements OnClickListener, OnAnimationListener, OnUpCompleteListener, OnAudioPlayerCompletionListener, OnReaderBackAudioItemClickListener {
    /**
     * Result and extra keys shared with callers; WEBAUDIO and TWODIMENSIONCODE are the two extras
     * put on the result intent after a successful save.
     */
    public static final String VIDEOFIRSTPICPATH = "video_first_pic_path";
    public static final String TWODIMENSIONCODE = "twoDimensionCode";
    /** <b>Constant全局常量</b> videoPath */
    public static final String VIDEOPATH = "video_path";
    public static final String WEBAUDIO = "webAudio";
    public static final String VIDEONAME = "video_name";
    public static final int WEBINTENT = 4105;
    /**
     * Values for the STATE field only. They overlap numerically with UPAUDIO and
     * OPENREADINGLIBRARY (both 1 and 2), which belong to the separate type and request-action
     * spaces, so the constants must not be mixed across those uses.
     */
    private final static int RECORDING = 1;
    private final static int RECORDINGCOMPLETE = 2;
    private final static int PLAYING = 3;
    private final static int PLAYPAUSE = 4;
    private final static int PLAYCCOMPLET = 5;
    private final static int NORMAL = 0;
    public static final String PARENTTOSELF = "handbook.parentDesc";
    public static final String SELFTOSELF = "handbook.selfDesc";
    /**
     * Used both as the launch type that enables the reading-library flow and as the action id of
     * the request that checks for it; UPAUDIO is the action id of the save request.
     */
    private final static int OPENREADINGLIBRARY = 2;
    private final static int UPAUDIO = 1;

    /**
     * Current step of the record/review cycle; it starts at NORMAL (0) because int fields default
     * to zero.
     */
    private int STATE;
    //纯录音
    private File bareAudioFile;
    /**
     * Name of the raw recording, built as the WAV name plus the suffix "bare"; the recorder writes
     * both files in one session.
     */
    private String bareFileName;
    //加背景音录音
    private File audioFile;
    /**
     * Set only in onComplete after the file upload succeeds; the save-success branch checks it is
     * non-empty before returning a result.
     */
    private String audioUrl;
    private String fileName;
    private TextView readingLibraryBtn;
    private RelativeLayout topContainer;
    private ImageView avatarView;
    private ImageView vagueView;
    /**
     * Article picked in the reading library; when it is non-null, its id is copied into the type-2
     * voice result.
     */
    private ResultBean library;
    private ReaderBackAudioView backAudioView;
    private LinearLayout againContainer;
    private LinearLayout uploadContainer;
    private ImageView audioShutterBtn;
    private CountDownCircleView circleView;
    private AudioRecorderUtil audioRecorderUtil;
    private AudioPlayerUtil audioPlayerUtil;
    /**
     * Second player, separate from audioPlayerUtil, for the background track; only audioPlayerUtil
     * has the completion listener, so background playback never changes STATE.
     */
    private AudioPlayerUtil backPlayer;
    private ShortAudioAnimationView animationView;
    private UpLoadManager uploader;
    /**
     * Set from the server's articleShow answer; it decides whether a retake shows the
     * reading-library button again.
     */
    private boolean openReadingLibrary;
    private String childId;
    private String termId;
    private String queries;
    private String activityId;
    private String activityName;
    /**
     * Last background item the user tapped; it may be null, and it only affects the voice result
     * when a wired headset was on at recording start.
     */
    private ReaderBackBean backBean;
    private int type;
    /**
     * Sampled once in onStartAnimation for type 2, so it reflects the headset state when recording
     * began, not when the user uploads.
     */
    private boolean isWiredHeadsetOn;

    /**
     * Builds the launch intent; the extra keys here must match the ones onCreate reads, and type
     * selects 1 (upload flow) or 2 (reading-library flow).
     */
    public static Intent getIntent(Context context, String childId, String termId, String queries, String activityId, String activityName, int type) {
        Intent intent = new Intent(context, ShortAudioActivity.class);
        intent.putExtra("childId", childId);
        intent.putExtra("termId", termId);
        intent.putExtra("queries", queries);
        intent.putExtra("activityId", activityId);
        intent.putExtra("activityName", activityName);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_audio);
        childId = getIntent().getStringExtra("childId");
        termId = getIntent().getStringExtra("termId");
        queries = getIntent().getStringExtra("queries");
        activityId = getIntent().getStringExtra("activityId");
        activityName = getIntent().getStringExtra("activityName");
        // A missing type falls back to NORMAL (0), which matches neither switch case, so neither
        // the countdown duration nor the library check is set up.
        type = getIntent().getIntExtra("type", NORMAL);
        initView();
        // Only type 2 asks the server whether the reading library is open; the answer arrives in
        // requestListener under action OPENREADINGLIBRARY.
        switch (type) {
            case OPENREADINGLIBRARY:
                RequestMap params = new RequestMapChild(this);
                params.put("m", "articleShow");
                RequestManager.getInstance().post(ConstulInfo.URL_API + "lead/read", params, requestListener, false, 30000, UPAUDIO, OPENREADINGLIBRARY);
                break;
        }
        // Clears files from RecorderPathUtil's recording location before the first recording.
        RecorderPathUtil.clearFile(this);
    }

    protected void initView() {
        findViewById(R.id.title_return).setOnClickListener(this);
        readingLibraryBtn = (TextView) findViewById(R.id.reading_library_btn);
        topContainer = (RelativeLayout) findViewById(R.id.top_container);
        avatarView = (ImageView) findViewById(R.id.avatar_image);
        vagueView = (ImageView) findViewById(R.id.vague_image);
        // Any exception while binding the animation view is swallowed, so animationView can stay
        // null and its later calls would then fail.
        try {
            animationView = (ShortAudioAnimationView) findViewById(R.id.animation_view);
            animationView.setDate(type);
        } catch (Exception e) {
        }
        backAudioView = (ReaderBackAudioView) findViewById(R.id.back_audio_view);
        backAudioView.setOnReaderBackAudioItemClickListener(this);
        againContainer = (LinearLayout) findViewById(R.id.again_container);
        uploadContainer = (LinearLayout) findViewById(R.id.upload_container);
        audioShutterBtn = (ImageView) findViewById(R.id.audio_shutter);
        circleView = (CountDownCircleView) findViewById(R.id.circle_view);
        circleView.setProgressWidth(ConvertUtils.dp2px(this, 2), R.color.rgb2bc2f4);
        // Makes the top area square by setting its height to the screen width.
        LinearLayout.LayoutParams params = (LayoutParams) topContainer.getLayoutParams();
        params.height = DeviceUtils.getScreenWidth(this);
        topContainer.setLayoutParams(params);
        // Type 1 hides the library button and gives the ring a duration of 60; type 2 uses ten
        // times that and shows the background-audio picker.
        switch (type) {
            case 1:
                readingLibraryBtn.setVisibility(View.GONE);
                circleView.setDuration(60);
                break;
            case 2:
                circleView.setDuration(60 * 10);
                backAudioView.setVisibility(View.VISIBLE);
                break;
        }
        audioRecorderUtil = new AudioRecorderUtil(this);
        audioPlayerUtil = new AudioPlayerUtil(this);
        backPlayer = new AudioPlayerUtil(this);
        UserInformation user = new UserInformation(this);
        PicassoHelp.loadImage(this, user.getPhotoUrl(), avatarView);
        final BlurTransformation transformation = new BlurTransformation(this);
        // Blurs the avatar into the background. If Picasso fails, the callback decodes the default
        // avatar and blurs it by hand, so the blurred view is never left with the plain error
        // drawable.
        Picasso.with(this).load(user.getPhotoUrl()).error(R.drawable.grow_up_default_avatar).transform(transformation).into(vagueView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grow_up_default_avatar);
                vagueView.setImageBitmap(transformation.setBitmap(bitmap));
            }
        });
        readingLibraryBtn.setOnClickListener(this);
        againContainer.setOnClickListener(this);
        uploadContainer.setOnClickListener(this);
        audioShutterBtn.setOnClickListener(this);
        // Registers this activity for the ring's onStartAnimation and onStopAnimation, where
        // recording actually starts and stops.
        circleView.setOnAnimationListener(this);
        // Only the clip player reports completion here; backPlayer has no completion listener.
        audioPlayerUtil.setOnAudioPlayerCompletionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                // Leaving with a recording or playback in progress asks for confirmation
                // (isAgainRecord false, so confirming finishes); in NORMAL it finishes at once.
                if (STATE != NORMAL) {
                    showRemindDialog(this, "确定要取消？\n取消后录音将不再保存！", "确定", "取消", false);
                } else {
                    finish();
                }
                break;
            case R.id.reading_library_btn:
                // Request code READINGLIBRARYINTENT is the one handled in onActivityResult.
                startActivityForResult(ReadingLibraryActivity.getIntent(this), ReadingLibraryActivity.READINGLIBRARYINTENT);
                break;
            case R.id.again_container: {
                // isAgainRecord true: confirming resets to NORMAL instead of finishing.
                showRemindDialog(this, "删除当前录音，重新录制？", "删除", "取消", true);
                break;
            }
            case R.id.upload_container:
                switch (type) {
                    case 1:
                        // Type 1 shows a progress dialog, which onComplete or requestListener
                        // dismisses, and creates the uploader once, reusing it for later attempts.
                        ShowDialog.showDialog(this, "正在处理...");
                        if (uploader == null) {
                            uploader = new UpLoadManager(null, this);
                        }
                        try {
                            // Uploads the WAV under the optimised name; onComplete later builds
                            // the mp3 URL from that same optimised name, so both calls must get
                            // the same fileName.
                            uploader.resumeUpload(audioFile.getAbsolutePath().toString(), fileName, RecorderPathUtil.getOptimizationFileName(fileName));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // Type 2 gathers the clip path, activity data, the chosen article id when
                        // present, and the background-music type.
                        MyvoiceResult voice = new MyvoiceResult();
                        if (library != null) {
                            voice.setArticleId(library.getId());
                        }
                        voice.setRecordUrl(audioFile.getAbsolutePath().toString());
                        voice.setActivityId(activityId);
                        voice.setActivityName(activityName);
                        // The background type is recorded only when a headset was on at recording
                        // start and a track was picked; otherwise it is not set on the voice
                        // result.
                        if (isWiredHeadsetOn && backBean != null) {
                            int backMusicType = 0;
                            // Ids 0 to 4 map to the same value; any other id leaves 0, e.g. id 3
                            // gives 3 and id 7 gives 0.
                            switch (backBean.getId()) {
                                case 0:
                                    backMusicType = 0;
                                    break;
                                case 1:
                                    backMusicType = 1;
                                    break;
                                case 2:
                                    backMusicType = 2;
                                    break;
                                case 3:
                                    backMusicType = 3;
                                    break;
                                case 4:
                                    backMusicType = 4;
                                    break;
                            }
                            voice.setBackMusicType(backMusicType);
                        }

                        break;
                }

                break;
            case R.id.audio_shutter: {
                // Every shutter action needs mounted external storage; without it only the toast
                // is shown and STATE does not change.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    switch (STATE) {
                        case NORMAL: {
                            // With permission, moving to RECORDING and starting the ring leads to
                            // onStartAnimation, which opens the recorder.
                            boolean isHasPermission = CheckPermissionUtils.getinstance().isHasAudioRecordingPermission(this);
                            if (isHasPermission) {
                                STATE = RECORDING;
                                circleView.start();
                            } else {
                                // On devices whose manufacturer is "Xiaomi" only a toast is shown;
                                // others get a dialog whose confirm button opens the system
                                // permission screen.
                                if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                                    ToastUtil.showToast(this, R.string.audio_permission);
                                } else {
                                    NormalRemindDialog dialog = new NormalRemindDialog(this, "", "是否开启录音权限", "确定", "取消", new OnNormalRemindListener() {

                                        @Override
                                        public void onRemind(View view) {
                                            switch (view.getId()) {
                                                case R.id.sure_btn:
                                                    DeviceUtils.startSystemRecordingPermission(ShortAudioActivity.this);
                                                    break;
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                            break;
                        }
                        case RECORDING: {
                            // Stops only while the countdown is still running; onStopAnimation
                            // then closes the recorder and sets RECORDINGCOMPLETE again.
                            if (circleView.getValueAnimator().isRunning()) {
                                STATE = RECORDINGCOMPLETE;
                                circleView.stop();
                            }
                            break;
                        }
                        // First tap after recording plays the WAV from the start and switches the
                        // icon to pause.
                        case RECORDINGCOMPLETE: {
                            STATE = PLAYING;
                            audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                            animationView.startAnimation();
                            audioPlayerUtil.playAudio(audioFile.getAbsolutePath().toString(), false, true);
                            break;
                        }
                        case PLAYING: {
                            if (audioPlayerUtil.isPlaying()) {
                                STATE = PLAYPAUSE;
                                audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
                                animationView.stopAnimation();
                                audioPlayerUtil.pause();
                            }
                            break;
                        }
                        // Resumes from the paused position; the isPlaying guard stops a double
                        // start.
                        case PLAYPAUSE: {
                            if (!audioPlayerUtil.isPlaying()) {
                                STATE = PLAYING;
                                audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                                animationView.startAnimation();
                                audioPlayerUtil.start();
                            }
                            break;
                        }
                        // After playback completes, start() is called on the same player rather
                        // than playAudio.
                        case PLAYCCOMPLET: {
                            STATE = PLAYING;
                            audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                            animationView.startAnimation();
                            audioPlayerUtil.start();
                            break;
                        }
                    }
                } else {
                    ToastUtil.showToast(this, "SD卡不存在，请插入SD卡！");
                }
                break;
            }
        }
    }

    @Override
    public void onStartAnimation() {
        switch (type) {
            case 1:
                animationView.setState(NORMAL, NORMAL, View.GONE);
                break;
            case 2:
                backAudioView.setItemEnabled(false);
                isWiredHeadsetOn = DeviceUtils.isWiredHeadsetOn(this);
                readingLibraryBtn.setVisibility(View.GONE);
                backPlayer.seekTo(0);
                if (animationView.isShowAnimation()) {
                    animationView.setState(NORMAL, NORMAL, View.GONE);
                }
                break;
        }
        circleView.setVisibility(View.VISIBLE);
        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_stop);
        animationView.startAnimation();
        // A fresh file name per take: the WAV and the raw "bare" file share it, and the recorder
        // writes both paths.
        fileName = RecorderPathUtil.getFileName();
        audioFile = RecorderPathUtil.getRecorderAudioWav(this, fileName);
        bareFileName = fileName + "bare";
        bareAudioFile = RecorderPathUtil.getRecorderAudioRaw(this, bareFileName);
        audioRecorderUtil.startRecord(bareAudioFile.getAbsolutePath(), audioFile.getAbsolutePath());
    }

    @Override
    public void onStopAnimation() {
        STATE = RECORDINGCOMPLETE;
        audioRecorderUtil.stopRecord();

        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
        switch (type) {
            case 1:
                animationView.setState(View.GONE, NORMAL, View.GONE);
                break;
            case 2:
                // Type 2 pauses the background track with the recording; the next take rewinds it
                // in onStartAnimation.
                backPlayer.pause();
                if (animationView.isShowAnimation()) {
                    animationView.setState(View.GONE, NORMAL, View.GONE);
                }
                break;
        }
        animationView.stopAnimation();
        circleView.setVisibility(View.GONE);
        // Retake and upload appear only once a take exists; showRemindDialog hides them again on a
        // retake.
        againContainer.setVisibility(View.VISIBLE);
        uploadContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAudioPlayerCompletion() {
        // Marks the end of playback so the next shutter tap uses start() instead of a fresh
        // playAudio.
        STATE = PLAYCCOMPLET;
        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
        animationView.stopAnimation();
    }

    @Override
    public void onAudioPlayerStart() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback that onStop paused is resumed on return. A pause the user made also holds
        // PLAYPAUSE, so it resumes here as well.
        switch (STATE) {
            case PLAYPAUSE: {
                if (!audioPlayerUtil.isPlaying()) {
                    STATE = PLAYING;
                    audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                    animationView.startAnimation();
                    audioPlayerUtil.start();
                }
                break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends a running recording through the ring (keeping the take) and
        // pauses playback so onResume can continue it.
        switch (STATE) {
            case RECORDING: {
                if (circleView.getValueAnimator().isRunning()) {
                    STATE = RECORDINGCOMPLETE;
                    circleView.stop();
                }
                break;
            }
            case PLAYING: {
                if (audioPlayerUtil.isPlaying()) {
                    STATE = PLAYPAUSE;
                    audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
                    animationView.stopAnimation();
                    audioPlayerUtil.pause();
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the recorder or clip player according to STATE, then releases both players in
        // every case.
        if (STATE == RECORDING) {
            audioRecorderUtil.stopRecord();
        }
        if (STATE == PLAYING || STATE == PLAYPAUSE || STATE == PLAYCCOMPLET) {
            audioPlayerUtil.stop();
        }
        audioPlayerUtil.release();
        backPlayer.release();
    }

    /**
     * 显示dialog
     *
     * @param context
     * @param content
     * @param isAgainRecord true表示重新录音
     */
    private void showRemindDialog(Context context, String content, String sureText, String cancelText, final boolean isAgainRecord) {
        // The dialog is built with this activity, not the context argument. Confirming either
        // resets to a new take or finishes; cancel does nothing.
        NormalRemindDialog dialog = new NormalRemindDialog(this, "", content, sureText, cancelText, new OnNormalRemindListener() {

            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    case R.id.sure_btn:
                        if (isAgainRecord) {
                            // Stops playback only in the playing states; the recorder is not
                            // touched, since retake is reachable only after recording has ended.
                            if (STATE == PLAYING || STATE == PLAYPAUSE || STATE == PLAYCCOMPLET) {
                                audioPlayerUtil.stop();
                            }
                            STATE = NORMAL;
                            againContainer.setVisibility(View.GONE);
                            uploadContainer.setVisibility(View.GONE);
                            audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_start);
                            // The library button returns only if the server enabled it; type 1
                            // never sets the flag, so it stays hidden there.
                            if (openReadingLibrary) {
                                readingLibraryBtn.setVisibility(View.VISIBLE);
                            }
                            backAudioView.setItemEnabled(true);
                            animationView.stopAnimation();
                        } else {
                            finish();
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onComplete(final boolean isSuccess, String result) {
        // The upload callback is not assumed to run on the main thread, so UI work and the
        // follow-up request are posted to it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ShowDialog.dismissDialog();
                if (isSuccess) {
                    // Builds the public mp3 URL from UrlUtil's base and audio path plus the
                    // optimised name; it must match the name passed to resumeUpload.
                    audioUrl = UrlUtil.UPAIYUNURL + UrlUtil.AUDIO + RecorderPathUtil.getOptimizationFileName(fileName) + ".mp3";
                    // Duration is read from the local WAV through the player utility and sent as a
                    // string.
                    upLoadAudio(audioUrl, childId, termId, queries, audioPlayerUtil.getDuration(audioFile.getAbsolutePath()));
                } else {
                    ShowDialog.dismissDialog();
                    ToastUtil.showToast(ShortAudioActivity.this, "保存失败");
                }
            }
        });

    }

    /**
     * Registers the uploaded audio with the server; the response returns to requestListener as
     * action UPAUDIO.
     */
    private void upLoadAudio(String audioUrl, String childId, String termId, String queries, String duration) {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "upload");
        params.put("mediaUrl", audioUrl);
        params.put("childId", childId);
        params.put("termId", termId);
        params.put("queries", queries);
        params.put("duration", duration);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "evaluate/print/record", params, requestListener, false, 30000, UPAUDIO, UPAUDIO);
    }

    /**
     * One listener serves both requests, told apart by actionId. Each success first dismisses the
     * progress dialog, then parses only if JsonValidator accepts the body.
     */
    protected RequestListener requestListener = new RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onSuccess(String response, Map<String, String> headers, String netIP, int actionId) {
            ShowDialog.dismissDialog();
            try {
                if (response != null) {
                    JsonValidator jsonValidator = new JsonValidator();
                    if (jsonValidator.validate(response)) {
                        StringReader content = new StringReader(response);
                        JsonReader reader = new JsonReader(content);
                        switch (actionId) {
                            case UPAUDIO: {
                                // On success with a known audioUrl, returns the audio URL and QR
                                // URL as RESULT_OK and finishes; a failed result shows the server
                                // message.
                                UpLoadAudioResult result = gson.fromJson(reader, UpLoadAudioResult.class);
                                if (result != null) {
                                    if (result.isSuccess()) {
                                        ToastUtil.showToast(ShortAudioActivity.this, "保存成功");
                                        if (!TextUtils.isEmpty(audioUrl)) {
                                            Intent intent = new Intent();
                                            intent.putExtra(WEBAUDIO, audioUrl);
                                            intent.putExtra(TWODIMENSIONCODE, result.getQRUrl());
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    } else {
                                        ToastUtil.showToast(ShortAudioActivity.this, result.getMsg());
                                    }
                                }
                                break;
                            }
                            case OPENREADINGLIBRARY: {
                                UpLoadAudioResult result = gson.fromJson(reader, UpLoadAudioResult.class);
                                if (result != null) {
                                    // The library counts as open only when the call succeeds and
                                    // its result is exactly "1"; any other value clears the flag.
                                    if (result.isSuccess() && "1".equals(result.getResult())) {
                                        openReadingLibrary = true;
                                        readingLibraryBtn.setVisibility(View.VISIBLE);
                                    } else {
                                        openReadingLibrary = false;
                                    }
                                }
                                break;
                            }
                        }

                    }
                }
            } catch (JsonIOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String netIP, int actionId) {
            // Only a failed save shows an error; a failed library check is silent, so
            // openReadingLibrary keeps its last value (false unless set).
            if (actionId == UPAUDIO) {
                ToastUtil.showToast(ShortAudioActivity.this, "保存失败");
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu and back never reach super; back follows the same confirm-or-finish rule as the
        // title's return button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return false;
            case KeyEvent.KEYCODE_BACK:
                if (STATE != NORMAL) {
                    showRemindDialog(this, "确定要取消？\n取消后录音将不再保存！", "确定", "取消", false);
                } else {
                    finish();
                }
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onReaderBackAudioItemClick(ReaderBackBean backBean) {
        this.backBean = backBean;
        // Tapping an item with a non-empty audio URL plays it by its audio id; an empty or null
        // item resets the background player and is still stored.
        if (backBean != null && !TextUtils.isEmpty(backBean.getAudioUrl())) {
            backPlayer.playAudio(backBean.getAudioId(), true, true);
        } else {
            backPlayer.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the reading library is handled; other request codes and cancels are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ReadingLibraryActivity.READINGLIBRARYINTENT: {
                    if (data != null) {
                        // Overwrites library even when the extra is missing, so a null result also
                        // drops the article id from a later type-2 upload.
                        library = (ResultBean) data.getSerializableExtra("ReadingLibrary");
                        List<ResultBean> libraries = new ArrayList<ResultBean>();
                        if (library != null) {
                            // Splits the article on CRLF into one ResultBean per line, e.g.
                            // "A\r\nB" gives two lines.
                            String[] content = library.getContent().split("\r\n");
                            if (content != null && content.length > 0) {
                                for (int i = 0; i < content.length; i++) {
                                    ResultBean resultBean = new ResultBean();
                                    resultBean.setContent(content[i]);
                                    libraries.add(resultBean);
                                }
                            }
                        }
                        // The list is empty only when library was null; then the view falls back
                        // to its plain state instead of showing text.
                        if (libraries != null && libraries.size() > 0) {
                            animationView.setState(View.GONE, View.GONE, NORMAL);
                            animationView.setReadingLibraryDate(library.getTitle(), library.getAuthor(), libraries);
                        } else {
                            animationView.setState(View.GONE, NORMAL, View.GONE);
                        }
                    }
                    break;
                }
            }
        }
    }
}

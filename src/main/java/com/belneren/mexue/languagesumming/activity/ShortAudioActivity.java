/*
 * Records a short voice take, lets the user play it back, discard it or upload it, in a mode
 * chosen by the "type" extra: plain recording (1) or reading aloud (2) with an optional background
 * track. One recordState integer drives the shutter button as a state machine, while the
 * CountDownCircleView callbacks onStartAnimation and onStopAnimation start and stop the
 * RecordController. onStop pauses recording or playback, onResume resumes paused playback, and
 * onDestroy releases both AudioPlayers. In recording mode the upload button sends the WAV file
 * through UploadManager, onResult registers the resulting URL with UploadPresenter, and
 * onPrintRecordUploaded returns it to the caller.
 */
package com.belneren.mexue.languagesumming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.ReaderBackBean;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.languagesumming.presenter.ArticlePresenter;
import com.belneren.mexue.languagesumming.presenter.UploadPresenter;
import com.belneren.mexue.languagesumming.bean.MyvoiceResult;
import com.belneren.mexue.languagesumming.bean.ResultBean;
import com.belneren.mexue.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexue.languagesumming.view.AudioUploadFailView;
import com.belneren.mexue.languagesumming.view.AudioUploadSuccessView;
import com.belneren.mexue.languagesumming.widget.ReaderBackAudioView;
import com.belneren.mexue.languagesumming.widget.ShortAudioAnimationView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.AudioPermissionUtil;
import com.belneren.mexue.util.AudioPlayer;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.MediaFileUtil;
import com.belneren.mexue.util.RecordController;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.UploadManager;
import com.belneren.mexue.widget.shortvideo.CountDownCircleView;

import java.io.File;

import org.json.JSONException;

public class ShortAudioActivity extends BaseActivity implements AudioUploadSuccessView, AudioUploadFailView, ReaderBackAudioView.ReaderBackAudioItemClickListener,
        UploadManager.UploadResultCallback, AudioPlayer.PlayerCallback, CountDownCircleView.OnAnimationListener {

    public static final String HANDBOOK_SELF_DESC = "handbook.selfDesc";
    public static final String HANDBOOK_PARENT_DESC = "handbook.parentDesc";
    /**
     * WEB_AUDIO and TWO_DIMENSION_CODE are the result keys that onPrintRecordUploaded uses to hand
     * the uploaded audio URL and the QR URL back to the caller.
     */
    public static final String WEB_AUDIO = "webAudio";
    public static final String TWO_DIMENSION_CODE = "twoDimensionCode";
    public static final String VIDEO_NAME = "video_name";
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_FIRST_PIC_PATH = "video_first_pic_path";

    /**
     * Values of recordState. Idle means no take; recording means the countdown is running; paused
     * means recording has stopped and a take exists; playing and playback-paused mean the take is
     * being played or is held; interrupted is set by onPlayCompleted once playback reaches its
     * end.
     */
    private final static int stateIdle = 0;
    private final static int stateRecording = 1;
    private final static int statePaused = 2;
    private final static int statePlaying = 3;
    private final static int statePlaybackPaused = 4;
    private final static int stateInterrupted = 5;

    /**
     * Values of type, read from the "type" extra. Any other value, including the default 0 when
     * the extra is absent, takes the default branches, so it neither loads an article nor sets a
     * countdown duration.
     */
    private final static int typeRecord = 1;
    private final static int typeRead = 2;

    private int type;

    private String childId;
    private String termId;
    private String queries;

    private String activityId;
    private String activityName;

    @BindView(R.id.top_container)
    RelativeLayout topContainer;
    @BindView(R.id.again_container)
    LinearLayout againContainer;
    @BindView(R.id.upload_container)
    LinearLayout uploadContainer;
    @BindView(R.id.audio_shutter)
    ImageView audioShutterBtn;
    @BindView(R.id.avatar_image)
    ImageView avatarView;
    @BindView(R.id.vague_image)
    ImageView vagueView;
    /**
     * This view is not bound by annotation; initView looks it up and casts it.
     */
    private ShortAudioAnimationView animationView;
    @BindView(R.id.back_audio_view)
    ReaderBackAudioView backAudioView;
    @BindView(R.id.circle_view)
    CountDownCircleView circleView;

    private ArticlePresenter lessonPresenter;
    private ResultBean articleResult;

    private RecordController audioRecorder;
    private AudioPlayer audioPlayer;
    /**
     * Starts at stateIdle (0) because int fields default to zero.
     */
    private int recordState;

    /**
     * Each take writes a raw file named with the media id plus "bare" and a WAV file named with
     * the id alone; onStartAnimation creates both.
     */
    private String bareAudioName;
    private File bareAudioFile;
    private String audioName;
    private File audioFile;

    private UploadManager uploader;
    /**
     * Set only by a successful UploadManager result; onPrintRecordUploaded returns the audio to
     * the caller only when this is non-empty.
     */
    private String uploadUrl;

    private UploadPresenter uploadPresenter;
    /**
     * Records whether the last UploadPresenter response was accepted; discarding a take shows the
     * description again only when this is true.
     */
    private boolean uploadSuccess;

    private AudioPlayer backMusicPlayer;
    /**
     * Sampled from ScreenUtils.isBackMusicEnabled at each recording start in reading mode;
     * together with backMusic it decides whether a reading upload carries a background music type.
     */
    private boolean hasBackMusic;
    private ReaderBackBean backMusic;


    /**
     * The extra keys must match the ones onCreate reads; type is expected to be typeRecord (1) or
     * typeRead (2).
     */
    public static Intent newIntent(Context context, String childId, String termId, String queries, String activityId, String activityName, int type) {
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
        setSupernatant(true);
        setContentView(R.layout.activity_short_audio);
        setTitleContainerBg(R.color.transparent);
        setVisibility(viewLine, View.GONE);
        setDescText(R.string.read_library);
        childId = getIntent().getStringExtra("childId");
        termId = getIntent().getStringExtra("termId");
        queries = getIntent().getStringExtra("queries");
        activityId = getIntent().getStringExtra("activityId");
        activityName = getIntent().getStringExtra("activityName");
        // type is read before initView because initView picks the countdown length and the visible
        // views from it.
        type = getIntent().getIntExtra("type", 0);
        initView();
        switch (type) {
            case typeRead:
                // Only reading mode creates the article presenter and starts loading an article.
                lessonPresenter = new ArticlePresenter(this);
                lessonPresenter.loadArticle();
                break;
            default:
                break;
        }
        uploadPresenter = new UploadPresenter(this);
        // Cached audio is cleared before any new take is recorded, and recording permission is
        // requested after that.
        MediaFileUtil.clearAudioCache(this);
        permissionsAudio(this);
    }


    @Override
    protected void onClickDescView() {
        super.onClickDescView();
    }

    protected void initView() {
        // Exceptions from the lookup, the cast or setDate are swallowed, and initView carries on.
        try {
            animationView = (ShortAudioAnimationView) findViewById(R.id.animation_view);
            animationView.setDate(type);
        } catch (Exception e) {
        }

        circleView.setProgressWidth(ScreenUtils.dpToPx(this, 2), R.color.rgb4a90e2);

        // Stretches the top container to the full screen height; its parent must be a LinearLayout
        // for this cast to succeed.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContainer.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(this);
        topContainer.setLayoutParams(params);

        // Recording mode hides the description and passes 60 as the countdown duration; reading
        // mode passes 600 and shows the background-music picker.
        switch (type) {
            case typeRecord:
                setVisibility(descView, View.GONE);
                circleView.setDuration(60);
                break;
            case typeRead:
                circleView.setDuration(600);
                backAudioView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Two players keep playback of the take apart from the background track; only audioPlayer
        // reports completion back to this activity.
        audioRecorder = new RecordController(this);
        audioPlayer = new AudioPlayer(this);
        backMusicPlayer = new AudioPlayer(this);

        GlideImageUtils.loadCircle(UserInformation.getInstance().getPhotoUrl(), avatarView, R.drawable.student_avatar_default, (GlideImageUtils.CircleCropTransformation) null);

        audioPlayer.setCallback(this);
        // The countdown's start and stop callbacks are what actually begin and end each recording.
        circleView.setOnAnimationListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // With no take yet the screen finishes at once; in any other state the user confirms
        // first.
        if (recordState != stateIdle) {
            showCancelDialog(this, getResources().getString(R.string.cancel_audio_remind), false);
        } else {
            finish();
        }
    }

    /**
     * Handles the four views that the generated binding wires to this method.
     */
    @Override
    @OnClick({R.id.again_container, R.id.upload_container, R.id.audio_shutter, R.id.circle_view})
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.again_container:
                // Confirming with resetRecording set to true discards the current take instead of
                // leaving the screen.
                showCancelDialog(this, getResources().getString(R.string.delete_audio_remind), true);
                break;
            case R.id.upload_container:
                switch (type) {
                    case typeRecord:
                        // Shows a progress dialog that onResult dismisses; the uploader is created
                        // once and reused for later uploads.
                        showSmallDialog(R.string.being_processed);
                        if (uploader == null) {
                            uploader = new UploadManager(null, this);
                        }
                        try {
                            // Uploads the WAV file under the media id and its optName form; the
                            // outcome arrives in onResult.
                            uploader.upload(audioFile.getAbsolutePath().toString(), audioName, MediaFileUtil.optName(audioName));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case typeRead:
                        // Builds a reading record from the loaded article (when there is one), the
                        // WAV path and the activity identifiers.
                        MyvoiceResult myvoiceResult = new MyvoiceResult();
                        ResultBean articleResult;
                        if ((articleResult = this.articleResult) != null) {
                            myvoiceResult.setArticleId(articleResult.getId());
                        }
                        myvoiceResult.setRecordUrl(audioFile.getAbsolutePath().toString());
                        myvoiceResult.setActivityId(activityId);
                        myvoiceResult.setActivityName(activityName);

                        if (hasBackMusic && backMusic != null) {
                            int backMusicType = 0;
                            // Background ids 1 to 4 map to the same type number and any other id
                            // maps to 0, so id 3 gives 3 and id 7 gives 0. No type is set when
                            // background music was off at recording start or no track was picked.
                            switch (backMusic.getId()) {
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
                                default:
                                    break;
                            }
                            myvoiceResult.setBackMusicType(backMusicType);
                        }

                        break;
                    default:
                        break;
                }
                break;
            case R.id.audio_shutter:
                // Every shutter action is refused with a toast unless external storage is mounted.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ToastUtil.showToast(R.string.sd_detection_failure);
                    return;
                }

                // Shutter transitions: idle starts recording, recording pauses it, paused plays
                // the take from its file, playing pauses playback, and both playback-paused and
                // interrupted resume it.
                switch (recordState) {
                    case stateIdle:
                        // The recorder itself is started in onStartAnimation, the countdown's
                        // listener callback.
                        if (AudioPermissionUtil.getInstance().hasPermission(this)) {
                            recordState = stateRecording;
                            circleView.start();
                        } else {
                            // Without permission, one manufacturer (matched on Build.MANUFACTURER)
                            // gets only a toast; other devices get a dialog whose confirm button
                            // opens the permission settings.
                            if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                                ToastUtil.showToast(R.string.audio_permission);
                            } else {
                                new NormalRemindDialog(this, new NormalRemindDialog.OnRemindListener() {
                                    @Override
                                    public void onRemind(View view) {
                                        if (view.getId() == R.id.sure_btn) {
                                            ScreenUtils.openPermissionSettings(ShortAudioActivity.this);
                                        }
                                    }
                                }).setContentRes(R.string.open_record_audio_Jurisdiction).show();
                            }
                        }
                        break;
                    case stateRecording:
                        // Acts only while the countdown animator is running; the recorder is
                        // stopped in onStopAnimation.
                        if (circleView.getValueAnimator().isRunning()) {
                            recordState = statePaused;
                            circleView.stop();
                        }
                        break;
                    case statePaused:
                        // A finished recording is played from its WAV file, and the button
                        // switches to the pause icon.
                        recordState = statePlaying;
                        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                        animationView.startAnimation();
                        audioPlayer.playUrl(audioFile.getAbsolutePath().toString(), false, true);
                        break;
                    case statePlaying:
                        if (audioPlayer.isPlaying()) {
                            recordState = statePlaybackPaused;
                            audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
                            animationView.stopAnimation();
                            audioPlayer.pause();
                        }
                        break;
                    case statePlaybackPaused:
                        if (!audioPlayer.isPlaying()) {
                            recordState = statePlaying;
                            audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                            animationView.startAnimation();
                            audioPlayer.start();
                        }
                        break;
                    // Reached after onPlayCompleted; playback is restarted through start() rather
                    // than playUrl.
                    case stateInterrupted:
                        recordState = statePlaying;
                        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
                        animationView.startAnimation();
                        audioPlayer.start();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the countdown starts: it prepares the views for the mode, then creates fresh file
     * names and starts the recorder writing both the raw file and the WAV file.
     */
    @Override
    public void onStartAnimation() {
        switch (type) {
            case typeRecord:
                animationView.setState(View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            case typeRead:
                // Reading mode locks the background picker during recording and rewinds the
                // background track to its start.
                backAudioView.setItemEnabled(false);
                hasBackMusic = ScreenUtils.isBackMusicEnabled(this);
                setVisibility(descView, View.GONE);
                backMusicPlayer.seekTo(0);

                if (animationView.isAdapterEmpty()) {
                    animationView.setState(View.VISIBLE, View.VISIBLE, View.GONE);
                }
                break;
            default:
                break;
        }

        circleView.setVisibility(View.VISIBLE);
        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_stop);
        animationView.startAnimation();
        // A new media id is made for each take; for an id X, the raw file is named Xbare and the
        // WAV file is named X.
        audioName = MediaFileUtil.generateMediaId();
        audioFile = MediaFileUtil.getAudioWavFile(this, audioName);
        bareAudioName = audioName + "bare";
        bareAudioFile = MediaFileUtil.getAudioRawFile(this, bareAudioName);
        audioRecorder.startRecording(bareAudioFile.getAbsolutePath(), audioFile.getAbsolutePath());
    }

    /**
     * Runs when the countdown stops: it ends recording, pauses background music in reading mode
     * and shows the redo and upload controls. The state becomes statePaused whatever caused the
     * stop.
     */
    @Override
    public void onStopAnimation() {

        recordState = statePaused;
        audioRecorder.stopRecording();
        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
        switch (type) {
            case typeRecord:
                animationView.setState(View.GONE, View.VISIBLE, View.GONE);
                break;
            case typeRead:
                backMusicPlayer.pause();

                if (animationView.isAdapterEmpty()) {
                    animationView.setState(View.GONE, View.VISIBLE, View.GONE);
                }
                break;
            default:
                break;
        }
        animationView.stopAnimation();
        circleView.setVisibility(View.GONE);
        againContainer.setVisibility(View.VISIBLE);
        uploadContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Once the take plays to its end, the state moves to stateInterrupted so the next shutter
     * press starts playback again.
     */
    @Override
    public void onPlayCompleted() {
        recordState = stateInterrupted;
        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
        animationView.stopAnimation();
    }

    @Override
    public void onPrepared2() {

    }

    /**
     * Resumes any paused playback, including playback that onStop paused when the activity left
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (recordState == statePlaybackPaused && !audioPlayer.isPlaying()) {
            recordState = statePlaying;
            audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_pause);
            animationView.startAnimation();
            audioPlayer.start();
        }
    }

    /**
     * Leaving the foreground pauses a running recording the same way the shutter does, and pauses
     * playback; other states are left as they are.
     */
    @Override
    protected void onStop() {
        super.onStop();

        switch (recordState) {
            case stateRecording:
                if (circleView.getValueAnimator().isRunning()) {
                    recordState = statePaused;
                    circleView.stop();
                }
                break;
            case statePlaying:
                if (audioPlayer.isPlaying()) {
                    recordState = statePlaybackPaused;
                    audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_play);
                    animationView.stopAnimation();
                    audioPlayer.pause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the recorder only while recording and the player only in a playback state, then
     * releases both players in every case.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (recordState == stateRecording) {
            audioRecorder.stopRecording();
        }

        if (recordState == statePlaying || recordState == statePlaybackPaused || recordState == stateInterrupted) {
            audioPlayer.stop();
        }

        audioPlayer.release();
        backMusicPlayer.release();

    }

    /**
     * Shows a confirm dialog in which only the confirm button acts. With resetRecording set to
     * true it stops any playback, returns to stateIdle, hides redo and upload, restores the start
     * icon and unlocks the background picker; otherwise it finishes the activity.
     */
    private void showCancelDialog(final Context context, String message, final boolean resetRecording) {
        new NormalRemindDialog(this, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                if (view.getId() == R.id.sure_btn) {
                    if (resetRecording) {
                        if (recordState == statePlaying || recordState == statePlaybackPaused || recordState == stateInterrupted) {
                            audioPlayer.stop();
                        }
                        recordState = stateIdle;
                        againContainer.setVisibility(View.GONE);
                        uploadContainer.setVisibility(View.GONE);
                        audioShutterBtn.setBackgroundResource(R.drawable.doc_vioce_start);
                        // The description comes back only if the previous take was uploaded
                        // successfully.
                        if (uploadSuccess) setVisibility(descView, View.VISIBLE);

                        backAudioView.setItemEnabled(true);
                        animationView.stopAnimation();

                    } else {
                        finish();
                    }
                }
            }
        }).setContentText(message).show();
    }


    /**
     * Receives the upload outcome from UploadManager and posts the UI work to the main thread with
     * runOnUiThread.
     */
    @Override
    public void onResult(boolean success, String url) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                dismissSmallDialog();
                if (success) {
                    // The public URL is a fixed base, then the optName form of the media id, then
                    // the mp3 suffix string; it is registered with the presenter together with
                    // queries and the duration text of the take.
                    uploadUrl = "https://media.example/audio/" + MediaFileUtil.optName(audioName) + getResources().getString(R.string.mp3);
                    uploadPresenter.upload(uploadUrl,
                            queries,
                            audioPlayer.getDurationText(audioFile.getAbsolutePath()));

                } else {
                    dismissSmallDialog();
                    ToastUtil.showToast(R.string.save_failure);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here: it asks for confirmation when not idle and finishes at
        // once when idle. The menu key is swallowed, and other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (recordState != stateIdle) {
                showCancelDialog(this, getResources().getString(R.string.cancel_audio_remind), false);
            } else {
                finish();
            }
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onItemClick(ReaderBackBean bean) {
        backMusic = bean;
        if (backMusic != null && !TextUtils.isEmpty(bean.getAudioUrl())) {
            backMusicPlayer.playResource(bean.getAudioId(), true, true);
        } else {
            backMusicPlayer.reset();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode != RESULT_OK) {
            return;
        }
    }

    /**
     * An upload counts as accepted only when the response is successful, carries data and has a
     * result equal to 1; the description is then made visible.
     */
    @Override
    public void onUploadAudioSuccess(Response<UpLoadAudioResponse> response) {
        if (response.isSuccess()
                && response.getData() != null
                && response.getData().getResult() == 1) {
            uploadSuccess = true;
            setVisibility(descView, View.VISIBLE);
        } else {
            uploadSuccess = false;
        }
    }

    /**
     * Returns the uploaded audio URL and the QR URL (null when the response has no data) to the
     * caller with RESULT_OK and finishes, but only when uploadUrl is non-empty.
     */
    @Override
    public void onPrintRecordUploaded(Response<UpLoadAudioResponse> body) {
        dismissSmallDialog();
        ToastUtil.showToast(R.string.save);
        if (!TextUtils.isEmpty(uploadUrl)) {
            Intent intent = new Intent();
            intent.putExtra(WEB_AUDIO, uploadUrl);
            intent.putExtra(TWO_DIMENSION_CODE, body.getData() != null ? body.getData().getQRUrl() : null);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}

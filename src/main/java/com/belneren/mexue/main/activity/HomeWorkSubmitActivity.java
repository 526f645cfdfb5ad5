/*
 * Lets a user complete a homework assignment: it shows the assignment's title, text, voice clips,
 * pictures and document attachments, and collects the answer as text, up to nine pictures and up
 * to ten recorded voice clips. Both voice lists share one AudioPlayer, one TickTimer countdown and
 * one set of playing fields, so only one clip plays at a time. Submitting runs as a chain of
 * callbacks. Pictures are compressed and uploaded first through ImageUploadManager. Local voice
 * files are then uploaded one by one through UploadManager. The gathered ids and URLs then go to
 * AddHomeworkPresenter, and on success the homework id and parent position are returned to the
 * caller.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.dialog.RecordingDialog;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.main.adapter.AccessoryRecylerViewAdapter;
import com.belneren.mexue.main.adapter.HomeworkAddPictureAdapter;
import com.belneren.mexue.main.adapter.PicturesRecyclerViewAdapter;
import com.belneren.mexue.main.adapter.VoiceRecyclerViewAdapter;
import com.belneren.mexue.main.presenter.AddHomeworkPresenter;
import com.belneren.mexue.main.bean.HomeWorkFilesBean;
import com.belneren.mexue.main.bean.HomeWorkListRowsBean;
import com.belneren.mexue.main.bean.MediaUrlsBean;
import com.belneren.mexue.main.view.EmptyResultView;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.messages.permission.PermissionDeniedDialog;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.AudioPlayer;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.MediaFileUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.TickTimer;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.UploadManager;
import com.belneren.mexue.widget.CustomerScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the view for three components: the homework presenter (through EmptyResultView), the
 * picture uploader (through UploadCallback) and the voice uploader (through UploadResultCallback).
 * It also receives AudioPlayer callbacks, so most of the work runs in the callback methods further
 * down rather than in onCreate.
 */
public class HomeWorkSubmitActivity extends BaseActivity implements UploadCallback, EmptyResultView, UploadManager.UploadResultCallback, AudioPlayer.PlayerCallback {

    /**
     * Sends the final commit. It is built with this activity as its view, and the reply is handled
     * in onEmptyResponse.
     */
    AddHomeworkPresenter homeWorkPresenter;

    /**
     * Compresses and uploads the chosen pictures, then reports back through onUploadStateChanged
     * and onUploadFinished.
     */
    ImageUploadManager uploadPresenter;

    Context context;

    @BindView(R.id.bottom_check_layout)
    RelativeLayout bottomCheckLayout;

    @BindView(R.id.bottomSheetLayout)
    LinearLayout bottomLayout;

    @BindView(R.id.publish_scrollview)
    CustomerScrollView scrollView;

    @BindView(R.id.label_elementView)
    TextView tvLabel;

    @BindView(R.id.phml_add_picture_btn)
    ImageView addPictureBtn;

    /**
     * Created the first time a voice clip needs uploading and reused for later clips. Results
     * arrive in onResult.
     */
    private UploadManager uploader;

    @BindView(R.id.phml_input_content)
    EditText inputEdit;

    @BindView(R.id.phml_voice_recyclerview)
    RecyclerView inputVoiceRecyclerView;

    @BindView(R.id.phml_pic_recyclerview)
    RecyclerView inputPicRecyclerView;

    @BindView(R.id.hpml_record_btn)
    ImageView recordBtn;

    //数据
    public static final String ARG_PARAM = "homeWorkBean";
    /**
     * Extra key for the caller's list position. returnResult puts the same value back into the
     * result under this key.
     */
    public static final String ARG_PARENT_POS = "parentPosition";

    /**
     * Assignment read from the launching intent. When it is null, nothing is bound and a submit
     * tap returns at once.
     */
    HomeWorkListRowsBean homeWorkBean;
    /**
     * Stays -1 when the intent carries no position, and is then returned as -1.
     */
    int parentPosition = -1;
    int screenWidth;
    /**
     * Pixel size of each detail thumbnail. bindPictures recomputes it from the picture count.
     */
    int pictureWidth;

    // 详情图片
    @BindView(R.id.phbsl_project_name)
    TextView detailkTitle;
    @BindView(R.id.phbsl_content)
    TextView detailContent;
    @BindView(R.id.phbsl_account_num)
    TextView detailFileTitle;

    @BindView(R.id.phbsl_picture_recyclerView)
    RecyclerView detailPictureRecyclerView;
    @BindView(R.id.phbsl_media_recyclerview)
    RecyclerView detailVoiceRecyclerView;
    @BindView(R.id.phbsl_file_recyclerview)
    RecyclerView detailFileRecyclerView;
    @BindView(R.id.phbsl_background)
    LinearLayout detailFileLayout;

    PicturesRecyclerViewAdapter picturesAdapter;
    VoiceRecyclerViewAdapter detailVoiceAdapter;
    AccessoryRecylerViewAdapter accessoryAdapter;
    GridLayoutManager pictureLayoutManager;
    /**
     * Column count of the detail picture grid, changed by bindPictures to 1, 2 or 3.
     */
    int spanCount = 3;
    List<HomeWorkFilesBean> detailPictures = new ArrayList<>();
    List<MediaUrlsBean> detailVoices = new ArrayList<>();
    List<HomeWorkFilesBean> detailFiles = new ArrayList<>();

    // 提交作业
    HomeworkAddPictureAdapter inputPicAdapter;
    /**
     * Local paths of the pictures picked for the answer. They are shown by inputPicAdapter and
     * uploaded on submit.
     */
    List<String> inputPicPaths = new ArrayList<>();
    List<MediaUrlsBean> inputVoices = new ArrayList<>();
    VoiceRecyclerViewAdapter inputVoiceAdapter;
    int maxVoiceCount = 10;//最多录10条
    // 播放
    int playingType = -1; // 0 是详情播放，1是输入播放
    int playingPosition = -1;
    int playingDuration = 0;
    /**
     * Row whose countdown text and wave animation currently belong to the playing clip.
     * onPlayCompleted and onPrepared2 do nothing while it is null.
     */
    VoiceRecyclerViewAdapter.ViewHolder playingHolder;
    /**
     * Shared countdown for whichever clip is playing. Its length is reset through
     * setMillisInFuture before each new clip.
     */
    TickTimer countDownTimer;//定时器

    /**
     * Blocks further voice taps while a clip is loading. It is set back to true 200 ms after
     * onPrepared2 or when playback completes.
     */
    private boolean playable = true;

    AudioPlayer audioPlayer;

    /**
     * Comma-joined id strings and the voice descriptor string. submitHomework rebuilds all three
     * on every submit.
     */
    String uploadedImageIds = "";
    String uploadedFileIds = "";
    String voiceUploadUrls = "";

    int uploadIndex = -1;//对应音频的进度

    /**
     * Passed to compressAndUpload as is. The uploader can change it through onUploadStateChanged.
     */
    private boolean needsUpload = false;//是否需要上传图片，默认false不需要

    /**
     * Upload results from the last picture upload. They are replaced on each onUploadFinished, and
     * submitHomework reads them to build the id strings.
     */
    List<UpLoadFileBean> uploadedFiles = new ArrayList<>();

    /**
     * Puts the assignment bean (as a Serializable extra) and the caller's list position into the
     * intent. These are the two values onCreate reads back.
     */
    public static Intent newIntent(Context context, HomeWorkListRowsBean detail, int parentPos) {
        Intent mIntent = new Intent(context, HomeWorkSubmitActivity.class);
        mIntent.putExtra(ARG_PARAM, detail);
        mIntent.putExtra(ARG_PARENT_POS, parentPos);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_submit);
        context = this;
        homeWorkPresenter = new AddHomeworkPresenter(this);
        uploadPresenter = new ImageUploadManager(this);
        homeWorkBean = (HomeWorkListRowsBean) getIntent().getSerializableExtra(ARG_PARAM);
        parentPosition = getIntent().getIntExtra(ARG_PARENT_POS, -1);
        // Empties the compression directory before this screen does any picture compression of its
        // own.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        initTimer();
        initRecyclerViews();
        initViews();

    }

    private void initViews() {
        setTitle(R.string.finish_homework);
        setDescText(R.string.submit);
        setTextColor(descView, R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Background alpha runs from 0 to 255, so 15 leaves the label background almost
        // transparent.
        tvLabel.getBackground().setAlpha(15);
        bottomLayout.setVisibility(View.GONE);
        bottomLayout.getBackground().setAlpha(30);
        screenWidth = ScreenUtils.getScreenWidth(context);
        // With no assignment the header stays empty, while the input area still works.
        if (homeWorkBean == null)
            return;
        bindDetail(homeWorkBean);


    }

    /**
     * Creates the player and the countdown once. The timer starts at 0 ms because playingDuration
     * is still 0. The playback methods later set its real length.
     */
    private void initTimer() {
        audioPlayer = new AudioPlayer(context);
        audioPlayer.setCallback(this);
        countDownTimer = new TickTimer(playingDuration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (playingHolder != null) {
                    // Integer division of the remaining milliseconds. For example, 4300 ms shows 4
                    // followed by the seconds symbol.
                    String time = millisUntilFinished / 1000 + context.getString(R.string.sencond_symbol);
                    playingHolder.mediaView.setText(time);
                }
            }

            @Override
            public void onFinish() {
                if (playingHolder != null) {
                    // When the countdown ends, the label goes back to the full clip length.
                    String time = playingDuration + context.getString(R.string.sencond_symbol);
                    playingHolder.mediaView.setText(time);
                }
            }
        };
    }

    /**
     * Builds four lists: input voices, input pictures, detail pictures and detail files. Each uses
     * a layout manager with vertical scrolling turned off, so every list lays out at full height
     * inside the outer scroll view. Each adapter holds the same list object the activity later
     * changes, so a notify call is enough to refresh it.
     */
    private void initRecyclerViews() {
        /*
        *       录音列表
        * */
        inputVoiceAdapter = new VoiceRecyclerViewAdapter(context);
        // Returning false from canScrollVertically hands all scrolling to the enclosing
        // CustomerScrollView.
        LinearLayoutManager voiceLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        inputVoiceRecyclerView.setLayoutManager(voiceLayoutManager);
        inputVoiceRecyclerView.setAdapter(inputVoiceAdapter);
        // The delete and tap callbacks get back adapter positions, which the handlers check
        // against inputVoices before they use them.
        inputVoiceAdapter.setList(inputVoices);
        inputVoiceAdapter.setDeleteListener(this::confirmDeleteVoice);
        inputVoiceAdapter.setVoiceClickListener(this::playInputVoice);
        /*
        *       图片列表
        * */
        inputPicAdapter = new HomeworkAddPictureAdapter(context);
        // Picked pictures always show in three columns, whatever their count.
        GridLayoutManager inputPicLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        inputPicRecyclerView.setLayoutManager(inputPicLayoutManager);
        inputPicRecyclerView.setAdapter(inputPicAdapter);
        inputPicAdapter.setList(inputPicPaths);
        inputPicAdapter.setDeleteListener(this::deleteInputPicture);

        /*
        *       详情图片列表
        * */
        pictureWidth = (screenWidth - ScreenUtils.dip2px(context, 60)) / 3;
        // The starting width is a third of the screen minus 60dp. For example, if 60dp is 180px on
        // a 1080px screen, (1080 - 180) / 3 gives 300px. bindPictures recomputes this once real
        // data arrives.
        picturesAdapter = new PicturesRecyclerViewAdapter(context);
        picturesAdapter.setImageSize(pictureWidth);
        pictureLayoutManager = new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detailPictureRecyclerView.setLayoutManager(pictureLayoutManager);
        detailPictureRecyclerView.setAdapter(picturesAdapter);
        picturesAdapter.setList(detailPictures);
        picturesAdapter.setOnItemClickListener(this::previewPictures);

        /*
        *       详情录音列表
        * */
        detailVoiceAdapter = new VoiceRecyclerViewAdapter(context);
        LinearLayoutManager voiceLayoutManager2 = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detailVoiceRecyclerView.setLayoutManager(voiceLayoutManager2);
        detailVoiceRecyclerView.setAdapter(detailVoiceAdapter);
        detailVoiceAdapter.setList(detailVoices);
        detailVoiceAdapter.setVoiceClickListener(this::playDetailVoice);
        /*
        *       详情文件列表
        * */
        accessoryAdapter = new AccessoryRecylerViewAdapter(context);
        LinearLayoutManager layoutFileManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detailFileRecyclerView.setLayoutManager(layoutFileManager);
        detailFileRecyclerView.setAdapter(accessoryAdapter);
        accessoryAdapter.setList(detailFiles);
        accessoryAdapter.setOnItemClickListener(this::openAttachment);


    }


    /**
     * Asks for confirmation before deleting. Positions outside the list are ignored, so a stale
     * tap opens no dialog.
     */
    private void confirmDeleteVoice(final int pos) {
        if (inputVoices != null && inputVoices.size() > pos) {
            new NormalRemindDialog(context, v -> onDeleteVoiceConfirmed(pos, v))
                    .setTitleRes(R.string.prompt)
                    .setContentRes(R.string.delete_voice_hint).show();
        }
    }

    /**
     * Runs only when the confirm button was pressed. Removing an item moves every later clip up
     * one place, so the adapter's playing position is cleared. If an input clip was playing, its
     * player and countdown are stopped, because playingPosition would now point at the wrong clip.
     */
    private void onDeleteVoiceConfirmed(int pos, View v) {
        if (v.getId() == R.id.sure_btn) {
            inputVoices.remove(pos);
            inputVoiceAdapter.notifyDataSetChanged();
            inputVoiceAdapter.setPlayingPosition(-1);
            if (playingType == 1) {
                playingType = -1;
                playingPosition = -1;
                audioPlayer.stop();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }

    /**
     * Handles a tap on a recorded clip. It resets the row that was playing before, stops audio and
     * the countdown, and clears any playing mark in the detail list. It then flips or moves the
     * isPlayer flag within inputVoices. Audio starts again only when the tapped clip ends up
     * marked as playing.
     */
    private void playInputVoice(VoiceRecyclerViewAdapter.ViewHolder holder, MediaUrlsBean bean, int duration, int position) {
        // Ignores taps while a clip is still loading, so two prepares cannot overlap.
        if (!playable) {
            return;
        }
        // Puts the last playing row back to its full duration and stops its wave animation on the
        // first frame.
        if (playingHolder != null) {
            playingHolder.mediaView.setText(playingDuration + context.getString(R.string.sencond_symbol));
            AnimationDrawable drawable = (AnimationDrawable) playingHolder.mediaImage.getDrawable();
            drawable.stop();
            drawable.selectDrawable(0);
        }
        playingType = 1;
        playingPosition = position;


        audioPlayer.stop();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Type 1 clears the detail list's playing mark. Only the list not being tapped is reset
        // here.
        stopVoicePlayback(1);

        if (inputVoices != null && inputVoices.size() > position) {
            // No clip is marked yet (-1), so the tapped clip counts as the current one and is
            // simply toggled on.
            int curPlayPos = inputVoiceAdapter.getPlayingPosition();
            if (curPlayPos == -1) {
                curPlayPos = position;
            }
            // Tapping the clip that is already marked toggles it. For example, a second tap on
            // clip 2 sets isPlayer to false and leaves playback stopped.
            if (position == curPlayPos) {
                inputVoices.get(position).setPlayer(!inputVoices.get(position).isPlayer());
                inputVoiceAdapter.setPlayingPosition(position);
            } else {
                // A different clip was marked. It is unmarked and the tapped one becomes the only
                // playing clip.
                if (inputVoices.get(curPlayPos).isPlayer()) {
                    inputVoices.get(curPlayPos).setPlayer(false);
                }
                inputVoices.get(position).setPlayer(true);
                inputVoiceAdapter.setPlayingPosition(position);
            }


            if (inputVoices.get(position).isPlayer()) {
                // Locked until onPrepared2 or onPlayCompleted. The loading spinner stays visible
                // while the URL or local path is prepared.
                playable = false;
                audioPlayer.playUrl(inputVoices.get(position).getUrl(),false,true);
                holder.loading.setVisibility(View.VISIBLE);
                AnimationDrawable drawable = (AnimationDrawable) holder.loading.getDrawable();
                drawable.start();
                playingHolder = holder;
                playingDuration = duration;
                if (countDownTimer != null) {
                    // The countdown gets this clip's length in milliseconds. For example, a 12 s
                    // clip gives 12000.
                    countDownTimer.setMillisInFuture(playingDuration * 1000);
                }
            } else {
                audioPlayer.stop();
            }
        }
    }

    /**
     * Deletes at once with no confirmation, and only when the position is inside the list.
     */
    private void deleteInputPicture(final int pos) {
        if (inputPicPaths != null && inputPicPaths.size() > pos) {
            inputPicPaths.remove(pos);
            inputPicAdapter.notifyDataSetChanged();
        }
    }

    // 预览
    private void previewPictures(BaseAdapter2.BaseViewHolder holder, int position) {
        // Builds a PicShowBean for every detail picture, not just the tapped one, so the viewer
        // can page through all of them starting at the tapped position.
        ArrayList<PicShowBean> picturesUrl = new ArrayList<>();
        for (int i = 0; i < detailPictures.size(); i++) {
            PicShowBean picShowBean = new PicShowBean();
            picShowBean.setImgId(detailPictures.get(i).getFileId());
            picShowBean.setImgUrl(ImageUrlUtils.toGrowthFileUrl(detailPictures.get(i).getUrl()));
            picturesUrl.add(picShowBean);
        }
        context.startActivity(PicShowActivity.createIntent(context, picturesUrl, position, "", ""));
    }

    // 详情播放录音
    private void playDetailVoice(VoiceRecyclerViewAdapter.ViewHolder holder, MediaUrlsBean data, int duration, int adapterPos) {
        // Works like playInputVoice but on detailVoices and detailVoiceAdapter, with playingType
        // 0. It clears the input list's mark through stopVoicePlayback(0).
        if (!playable) {
            return;
        }
        if (playingHolder != null) {
            playingHolder.mediaView.setText(playingDuration + context.getString(R.string.sencond_symbol));
            AnimationDrawable drawable = (AnimationDrawable) playingHolder.mediaImage.getDrawable();
            drawable.stop();
            drawable.selectDrawable(0);
        }
        playingType = 0;
        playingPosition = adapterPos;

        audioPlayer.stop();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopVoicePlayback(0);

        if (detailVoices != null && detailVoices.size() > adapterPos) {
            int curPlayPos = detailVoiceAdapter.getPlayingPosition();
            if (curPlayPos == -1) {
                curPlayPos = adapterPos;
            }
            if (adapterPos == curPlayPos) {
                detailVoices.get(adapterPos).setPlayer(!detailVoices.get(adapterPos).isPlayer());
                detailVoiceAdapter.setPlayingPosition(adapterPos);
            } else {
                if (detailVoices.get(curPlayPos).isPlayer()) {
                    detailVoices.get(curPlayPos).setPlayer(false);
                }
                detailVoices.get(adapterPos).setPlayer(true);
                detailVoiceAdapter.setPlayingPosition(adapterPos);
            }


            if (detailVoices.get(adapterPos).isPlayer()) {
                playable = false;
                audioPlayer.playUrl(detailVoices.get(adapterPos).getUrl(),false,true);
                holder.loading.setVisibility(View.VISIBLE);
                AnimationDrawable drawable = (AnimationDrawable) holder.loading.getDrawable();
                drawable.start();

                playingHolder = holder;
                playingDuration = duration;
                if (countDownTimer != null) {
                    countDownTimer.setMillisInFuture(playingDuration * 1000);
                }
            } else {
                audioPlayer.stop();
            }
        }

    }
    // 点击附件查看
    private void openAttachment(BaseAdapter2.BaseViewHolder holder, int position) {
        // The attachment size string is parsed only when AppUtil.isNumeric accepts it. Otherwise 0
        // is passed as the size.
        if (detailFiles != null && detailFiles.size() > position)
            context.startActivity(AccountFlieActivity.newIntent(context, detailFiles.get(position).getUrl(),
                    detailFiles.get(position).getFileId(), detailFiles.get(position).getVUrl(),
                    detailFiles.get(position).getFileName(), detailFiles.get(position).getFileType(),
                    AppUtil.isNumeric(detailFiles.get(position).getAttachmentFileSize()) ? Long.parseLong(detailFiles.get(position).getAttachmentFileSize()) : 0));
    }

    @Override
    public void onPlayCompleted() {
        if (playingHolder == null) {
            return;
        }
        if (playingType != -1 && playingPosition != -1) {
            if (playingType == 0) {
                if (detailVoices != null && detailVoices.size() > playingPosition) {
                    detailVoices.get(playingPosition).setPlayer(false);
                }
            } else {
                if (inputVoices != null && inputVoices.size() > playingPosition) {
                    inputVoices.get(playingPosition).setPlayer(false);
                }
            }
        }
        playingType = -1;
        playingPosition = -1;
        AnimationDrawable loadDrawable = (AnimationDrawable) playingHolder.loading.getDrawable();
        loadDrawable.stop();
        playable = true;
        playingHolder.loading.setVisibility(View.GONE);
        playingHolder.mediaImage.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) playingHolder.mediaImage.getDrawable();
        drawable.stop();
        drawable.selectDrawable(0);
    }

    @Override
    public void onPrepared2() {
        if (playingHolder == null) {
            return;
        }
        playingHolder.loading.setVisibility(View.GONE);
        AnimationDrawable loadDrawable = (AnimationDrawable) playingHolder.loading.getDrawable();
        loadDrawable.stop();
        playingHolder.mediaImage.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) playingHolder.mediaImage.getDrawable();
        drawable.start();
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        Handler handler = new Handler();
        handler.postDelayed(this::resetPlayable, 200);
    }

    private void resetPlayable() {
        playable = true;
    }

    /**
     * Clears the playing mark in the other list: 0 resets inputVoices and 1 resets detailVoices.
     * notifyItemChanged redraws only that one row.
     */
    private void stopVoicePlayback(int adapterType) {
        if (adapterType == 0) {
            if (inputVoiceAdapter != null) {
                int pos = inputVoiceAdapter.getPlayingPosition();
                if (pos != -1 && inputVoices.size() > pos) {
                    inputVoices.get(pos).setPlayer(false);
                    inputVoiceAdapter.setPlayingPosition(-1);
                    inputVoiceAdapter.notifyItemChanged(pos);
                }
            }
        }
        if (adapterType == 1) {
            if (detailVoiceAdapter != null) {
                int pos = detailVoiceAdapter.getPlayingPosition();
                if (pos != -1 && detailVoices.size() > pos) {
                    detailVoices.get(pos).setPlayer(false);
                    detailVoiceAdapter.setPlayingPosition(-1);
                    detailVoiceAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    /**
     * Stops the player and the countdown and clears the marks in both lists. It runs before
     * recording starts, so no clip keeps playing over the recorder.
     */
    private void stopAllPlayback() {
        audioPlayer.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (inputVoiceAdapter != null) {
            int pos = inputVoiceAdapter.getPlayingPosition();
            if (pos != -1 && inputVoices.size() > pos) {
                inputVoices.get(pos).setPlayer(false);
                inputVoiceAdapter.setPlayingPosition(-1);
                inputVoiceAdapter.notifyItemChanged(pos);
            }
        }
        if (detailVoiceAdapter != null) {
            int pos = detailVoiceAdapter.getPlayingPosition();
            if (pos != -1 && detailVoices.size() > pos) {
                detailVoices.get(pos).setPlayer(false);
                detailVoiceAdapter.setPlayingPosition(-1);
                detailVoiceAdapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * One handler for four views: adding pictures, hiding and showing the detail sheet, and
     * recording voice.
     */
    @Override
    @OnClick({R.id.close_check_detail, R.id.bottom_check_layout, R.id.phml_add_picture_btn, R.id.hpml_record_btn})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.phml_add_picture_btn://添加图片
                // Storage permission is requested first. The camera request runs only from inside
                // its granted callback, so both must be granted before the picker opens.
                requestReadAndWritePerssion(new PermissionDeniedDialog(HomeWorkSubmitActivity.this) {
                    @Override
                    public void onPermissionGranted() {
                        requestCameraPerssion(new PermissionDeniedDialog(HomeWorkSubmitActivity.this) {
                            @Override
                            public void onPermissionGranted() {
                                if (ScreenUtils.isStorageAvailable()) {
                                    //选择图片
                                    if (inputPicPaths.size() < 9) {
                                        // The picker receives the current paths as preselected and
                                        // a limit equal to the remaining slots. For example, 4
                                        // picked pictures give a maximum of 5 more. Results come
                                        // back in onActivityResult under request code 1.
                                        MultiImageSelectorBean bean = new MultiImageSelectorBean();
                                        bean.setDefaultSelectedPics(inputPicPaths);
                                        bean.setMaxSelectedCount(9 - inputPicPaths.size());
                                        ((BaseActivity) context).startActivityForResult(MultiImageSelectorActivity.createIntent(context, bean), 1);
                                    } else {
                                        ToastUtil.showToast(R.string.add_picture_remind);
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            // Hides the detail sheet that bottom_check_layout opened.
            case R.id.close_check_detail:
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.bottom_check_layout:
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.hpml_record_btn:
                //录制录音
                stopAllPlayback();
                // Storage and then audio permission are required. The recording dialog also opens
                // only when isRecordAvailable passes and fewer than maxVoiceCount clips exist.
                requestReadAndWritePerssion(new PermissionDeniedDialog(HomeWorkSubmitActivity.this) {
                    @Override
                    public void onPermissionGranted() {
                        requestAudioPerssion(new PermissionDeniedDialog(HomeWorkSubmitActivity.this) {
                            @Override
                            public void onPermissionGranted() {
                                if (ScreenUtils.isRecordAvailable(context)) {

                                    if (inputVoices.size() < maxVoiceCount) {
                                        new RecordingDialog.RecordingBuilder(context)
                                                .setFinishListener(this::onRecordFinished).create().show();

                                    } else
                                        ToastUtil.showToast(R.string.add_voice_remind);
                                }
                            }

                            // Stores the new recording with its local path and its duration as a
                            // string. The local flag makes uploadNextVoice upload this clip on
                            // submit.
                            private void onRecordFinished(File audioFile, int duration) {
                                Log.e("audioPath", "" + audioFile.getAbsolutePath());
                                MediaUrlsBean bean = new MediaUrlsBean();
                                bean.setPlayer(false);
                                bean.setUrl(audioFile.getAbsolutePath());//本地路径
                                bean.setDuration(duration + "");
                                bean.setLocal(true);
                                inputVoices.add(bean);
                                inputVoiceAdapter.notifyDataSetChanged();
                            }
                        });


                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides each detail section depending on whether it has content. It then sorts the
     * assignment's files into documents and pictures by fileType. A type in neither set is not
     * shown.
     */
    private void bindDetail(HomeWorkListRowsBean detail) {
        if (detail == null)
            return;
        String title = detail.getTitle();
        if (!TextUtils.isEmpty(title)) {
            detailkTitle.setVisibility(View.VISIBLE);
            detailkTitle.setText(title);
        } else {
            detailkTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.getContent())) {
            detailContent.setVisibility(View.VISIBLE);
            detailContent.setText(detail.getContent());
        } else {
            detailContent.setVisibility(View.GONE);
        }
        // detailVoices is replaced by the bean's own list here, so the adapter is handed the new
        // object again.
        if (detail.getMediaUrls() != null && detail.getMediaUrls().size() > 0) {
            detailVoiceRecyclerView.setVisibility(View.VISIBLE);
            detailVoices = detail.getMediaUrls();
            if (detailVoiceAdapter != null) {
                detailVoiceAdapter.setList(detailVoices);
                detailVoiceAdapter.notifyDataSetChanged();
            }
        } else {
            detailVoiceRecyclerView.setVisibility(View.GONE);
        }
        // A file whose type matches none of the two sets below is dropped from both lists.
        List<HomeWorkFilesBean> pictureFiles = new ArrayList<>();
        List<HomeWorkFilesBean> documentFiles = new ArrayList<>();

        for (int i = 0; i < detail.getFiles().size(); i++) {
            String fileType = detail.getFiles().get(i).getFileType();
            if ("doc".equals(fileType) || "docx".equals(fileType) || "xls".equals(fileType)
                    || "xlsx".equals(fileType) || "ppt".equals(fileType) || "pptx".equals(fileType)
                    || "pdf".equals(fileType) || "txt".equals(fileType)) {
                documentFiles.add(detail.getFiles().get(i));
            }
            if (fileType.equals(detail.getFiles().get(i).getFileName()) || "png".equals(fileType)
                    || "jpg".equals(fileType) || "gif".equals(fileType) || "bmp".equals(fileType)
                    || "tif".equals(fileType) || "pcx".equals(fileType) || "psd".equals(fileType)
                    || "cdr".equals(fileType) || "pcd".equals(fileType) || "dxf".equals(fileType)
                    || "svg".equals(fileType) || "WMF".equals(fileType) || "webp".equals(fileType)
                    || "jpeg".equals(fileType) || "tiff".equals(fileType)) {
                pictureFiles.add(detail.getFiles().get(i));
            }
        }
        // The fields keep the same list objects that the adapters already hold. Clearing and
        // refilling them means the adapters see the new data.
        if (detailPictures != null)
            detailPictures.clear();
        detailPictures.addAll(pictureFiles);
        bindPictures(detailPictures);
        if (detailFiles != null)
            detailFiles.clear();
        detailFiles.addAll(documentFiles);
        bindFiles(detailFiles);

    }
    //图片
    private void bindPictures(List<HomeWorkFilesBean> pictures) {
        // The grid shape depends on the count. One picture takes a single 200dp column. Two or
        // four pictures use two columns (four makes a 2x2 grid). Any other count uses three
        // columns.
        if (pictures != null && pictures.size() > 0) {
            detailPictureRecyclerView.setVisibility(View.VISIBLE);
            switch (pictures.size()) {
                case 1:
                    spanCount = 1;
                    pictureWidth = ScreenUtils.dip2px(context, 200);
                    break;
                case 2:
                    spanCount = 2;
                    pictureWidth = (screenWidth - ScreenUtils.dip2px(context, 50)) / 2;
                    break;
                case 4:
                    spanCount = 2;
                    pictureWidth = (screenWidth - ScreenUtils.dip2px(context, 50)) / 2;
                    break;
                default:
                    spanCount = 3;
                    pictureWidth = (screenWidth - ScreenUtils.dip2px(context, 60)) / 3;
                    break;
            }
            // The span count and the image size must be set before the list is handed to the
            // adapter, so the rows use the new size.
            pictureLayoutManager.setSpanCount(spanCount);
            picturesAdapter.setImageSize(pictureWidth);
            picturesAdapter.setList(pictures);
        } else {
            detailPictureRecyclerView.setVisibility(View.GONE);
        }
    }
    //文件
    private void bindFiles(List<HomeWorkFilesBean> detailFiless) {
        if (detailFiless != null && detailFiless.size() > 0) {
            detailFileLayout.setVisibility(View.VISIBLE);
            // The resource format string receives the document count. For example, three documents
            // fill its placeholder with 3.
            detailFileTitle.setText(String.format(context.getResources().getString(R.string.accou_file_all_num), detailFiless.size()));
            if (accessoryAdapter != null) {
                accessoryAdapter.setList(detailFiless);
                accessoryAdapter.notifyDataSetChanged();
            }
        } else {
            detailFileLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A cancel or an empty result is ignored. Request code 1 is the multi-image picker started
     * from onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:

                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if (list != null) {
                    // needsUpload goes back to false for a new selection; the image uploader may
                    // set it again through onUploadStateChanged.
                    needsUpload = false;
                }
                // The picker is given the current paths as preselected, so its result is added to
                // inputPicPaths here.
                inputPicPaths.addAll(list);
                if (inputPicAdapter != null)
                    inputPicAdapter.setList(inputPicPaths);
                // The scroll is delayed 200 ms so the grid can lay out its new rows first. That
                // way the scroll reaches the real bottom.
                Handler handler = new Handler();
                handler.postDelayed(this::scrollToBottom, 200);
                break;
            default:
                break;
        }
    }

    private void scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * The submit button starts the upload chain. Pictures go first when there are any. Otherwise
     * voices start at index 0. With neither, the commit is sent directly. The progress dialog
     * stays up until the last step ends or one fails.
     */
    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // Without an assignment id there is nothing to submit against, so no dialog is shown.
        if (homeWorkBean == null || TextUtils.isEmpty(homeWorkBean.getId()))
            return;
        showSmallDialog();
        if (inputPicPaths != null && inputPicPaths.size() > 0) {
            // Empties the uploader's list first, so a second submit does not send the first
            // attempt's files again.
            uploadPresenter.clearFileList();
            uploadPresenter.compressAndUpload(context, "/mobile/api/homework", "uploadCommitImg", inputPicPaths, needsUpload);
        } else if (inputVoices != null && inputVoices.size() > 0) {
            this.uploadIndex = 0;
            uploadNextVoice();
        } else {
            // Text-only answers skip both uploads. submitHomework still rejects a submission when
            // the text is empty too.
            submitHomework();
        }
    }

    @Override
    protected void onClickBack() {
        exitOrPrompt();
    }

    /**
     * Returns true for the back key so the system does not close the activity before the prompt.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOrPrompt();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitOrPrompt() {
        // With no text, voices or pictures, the screen closes right away. Otherwise a dialog asks
        // before the draft is lost.
        if (TextUtils.isEmpty(inputEdit.getText().toString().trim()) && inputVoices.size() <= 0 && inputPicPaths.size() <= 0) {
            finish();
        } else {
            new NormalRemindDialog(context, this::onExitConfirmed).setTitleRes(R.string.prompt)
                    .setContentRes(R.string.edit_homework_exit_hint)
                    .setCancelTextRes(R.string.cancel).setSureTextRes(R.string.confirm).show();
        }
    }

    /**
     * Any button other than confirm leaves the draft open.
     */
    private void onExitConfirmed(View v) {
        if (v.getId() == R.id.sure_btn) {
            finish();
        }
    }



    /*
            提交作业
     */
    private void submitHomework() {
        // The id comes from homeWorkBean, which onClickDescView has already checked.
        String homeworkId = homeWorkBean.getId();
        String content = inputEdit.getText().toString().trim();
        // At least one of text, voice or picture is required. Otherwise the progress dialog is
        // closed and a toast is shown.
        if (TextUtils.isEmpty(content) && inputVoices.size() == 0 && inputPicPaths.size() == 0) {
            ToastUtil.showToast(R.string.please_input_content);
            dismissSmallDialog();
            return;
        }
        // The three strings are reset, so a repeated submit does not add onto the previous
        // attempt's values.
        voiceUploadUrls = "";
        uploadedImageIds = "";
        uploadedFileIds = "";
        if (inputVoices != null && inputVoices.size() > 0) {
            for (MediaUrlsBean b : inputVoices) {
                // Each clip adds url@duration; to the string. For example, two clips give
                // "u1@5;u2@12;".
                voiceUploadUrls += (b.getUrl() + "@" + b.getDuration() + ";");
            }
        }
        if (uploadedFiles != null && uploadedFiles.size() > 0) {
            for (UpLoadFileBean f : uploadedFiles) {
                uploadedImageIds += (f.getImgId() + ",");
                uploadedFileIds += (f.getImgId() + ",");
            }
        }

        // The reply is handled in onEmptyResponse.
        homeWorkPresenter.addHomeworkCommit(homeworkId, content, uploadedImageIds, uploadedFileIds, voiceUploadUrls);
    }


    /*
        上传音频
    * */
    private void uploadNextVoice() {
        // Passes null as the first argument. Results come back to this activity through onResult.
        if (uploader == null) {
            uploader = new UploadManager(null, this);
        }
        // uploadIndex walks through inputVoices. When it passes the end, every clip is done and
        // the commit is sent.
        if (inputVoices != null && inputVoices.size() > uploadIndex) {
            // Clips that are already remote are skipped by calling this method again with the next
            // index. A list of only remote clips goes straight to submitHomework.
            if (!inputVoices.get(uploadIndex).isLocal()) {//如果获取的不是本地文件，则无需上传音频文件
                uploadIndex++;
                uploadNextVoice();
                return;
            }
            String voiceUrl = inputVoices.get(uploadIndex).getUrl();
            String savename = "";
            try {
                // The save name is the part after the last path separator. For example, a path
                // ending in /rec/a1.amr gives a1.amr.
                savename = voiceUrl.substring(voiceUrl.lastIndexOf(File.separator) + 1, voiceUrl.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Only one clip is uploaded at a time. The next one starts from handleVoiceUpload
                // after this result arrives.
                uploader.upload(voiceUrl, savename, MediaFileUtil.optName(savename));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // uploadIndex goes back to -1, which means no upload is running.
            uploadIndex = -1;
            submitHomework();
        }

    }

    /**
     * Progress is not shown, because the progress dialog covers the whole chain.
     */
    @Override
    public void onUploadProgress(int percent, int uploaded) { }

    @Override
    public void onResult(boolean success, String url) {
        // The result is moved onto the UI thread before it touches inputVoices, the dialog and the
        // toasts.
        runOnUiThread(() -> handleVoiceUpload(success));

    }

    /**
     * On success, the clip at uploadIndex gets its remote URL and is marked not local, so a later
     * submit does not upload it again. The chain then either moves to the next clip or, after the
     * last index, submits. On failure, the chain stops with a toast, and clips uploaded so far
     * keep their remote URLs.
     */
    private void handleVoiceUpload(boolean success) {
        if(success){
            String voiceUrl = inputVoices.get(uploadIndex).getUrl();
            String savename = voiceUrl.substring(voiceUrl.lastIndexOf(File.separator) + 1, voiceUrl.length());
            String duration = "" + FileHelper.getVideoDurationSec(voiceUrl);
            // The remote address joins a fixed prefix, the name from MediaFileUtil.optName (the
            // same name passed to upload) and the mp3 suffix resource.
            String resulturl = "https://files.example/audio/" + MediaFileUtil.optName(savename) + getResources().getString(R.string.mp3);
            inputVoices.get(uploadIndex).setUrl(resulturl);
            inputVoices.get(uploadIndex).setLocal(false);
            // The last index has just finished. For example, with 3 clips, index 2 triggers the
            // submit.
            if (uploadIndex >= inputVoices.size() - 1) {
                uploadIndex = -1;
                submitHomework();
            } else {
                uploadIndex++;
                uploadNextVoice();
            }
        }else {
            dismissSmallDialog();
            ToastUtil.showToast(R.string.save_failure);
        }
    }

    /**
     * The dialog closes and the server message is shown whatever the outcome. Only on success is
     * the result returned after a 300 ms delay.
     */
    @Override
    public void onEmptyResponse(Response<EmptyBean> response) {
        dismissSmallDialog();
        if (response.isSuccess()) {
            Handler handler = new Handler();
            handler.postDelayed(this::returnResult, 300);

        }
        ToastUtil.showToast(response.getMsg());
    }

    /**
     * Returns the homework id and the caller's list position with RESULT_OK, then closes.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("homeworkId", homeWorkBean.getId());
        intent.putExtra(ARG_PARENT_POS, parentPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Stores the flag so the next compressAndUpload call receives it.
     */
    @Override
    public void onUploadStateChanged(boolean isNeeds) {
        this.needsUpload = isNeeds;
    }

    /**
     * The stored upload results are replaced, and the compressed copies are deleted whatever the
     * outcome. On success the chain continues with the voice uploads, starting at index 0, or
     * submits directly when there are no clips.
     */
    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> uploadFileList, boolean isSuccess) {
        if (uploadedFiles != null)
            uploadedFiles.clear();

        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        if (!isSuccess) {
            dismissSmallDialog();
            ToastUtil.showToast(R.string.save_failure);
            return;
        }
        uploadedFiles.addAll(uploadFileList);
        if (inputVoices != null && inputVoices.size() > 0) {
            uploadIndex = 0;
            uploadNextVoice();
        } else {
            submitHomework();
        }

    }

    /**
     * Part of UploadCallback but not needed here, so it is left empty.
     */
    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }

    /**
     * Disposes the presenter and removes the compressed pictures and cached audio. The countdown
     * is then cancelled and set to null. The player is stopped and released last.
     */
    @Override
    protected void onDestroy() {
        homeWorkPresenter.dispose();
        super.onDestroy();
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        MediaFileUtil.clearAudioCache(this);
        // With the timer set to null, any null-checked timer call that still runs does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        audioPlayer.stop();
        audioPlayer.release();
    }
}

/*
 * Shows one student's submitted homework answer: it loads the answer through the presenter using
 * the homework id from the launching Intent, then fills in the avatar, name, time, text, voice
 * clips, pictures and an optional teacher evaluation. The student's voice list and the
 * evaluation's voice list share one AudioPlayer, one TickTimer countdown and the playing* fields,
 * so starting a clip in one list clears the playing flag in the other. The `playable` flag blocks
 * taps from the moment a clip is requested until it is prepared (plus 200 ms) or completes.
 * Deleting asks for confirmation and sends the detail id to the presenter. On success it returns
 * RESULT_OK with homeworkId and parentPosition.
 */
package com.belneren.mexue.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.main.adapter.HomeWorkPictureAdapter;
import com.belneren.mexue.main.adapter.VoiceRecyclerViewAdapter;
import com.belneren.mexue.main.bean.HomeWorkDetailListBean;
import com.belneren.mexue.main.bean.HomeWorkDetailsBean;
import com.belneren.mexue.main.bean.MediaUrlsBean;
import com.belneren.mexue.main.presenter.HomeworkCommitPresenter;
import com.belneren.mexue.main.view.HomeWorkDetailView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.AudioPlayer;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.TickTimer;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.popu.CopyPopWin;

import java.util.ArrayList;
import java.util.List;

/***
 * 功能：作业详情
 */
public class HomeWorkDetailsActivity extends BaseActivity implements HomeWorkDetailView, AudioPlayer.PlayerCallback {
    /**
     * Holds this activity and is used for resources, adapters, dialogs and the AudioPlayer.
     */
    Context context;

    @BindView(R.id.ahwd_photo)
    ImageView avatar; //头像

    @BindView(R.id.ahwd_name)
    TextView tvName;  //名称

    @BindView(R.id.ahwd_time)
    TextView tvTime;  //发布时间

    @BindView(R.id.ahwd_project_name)
    TextView titleName;  //标题

    @BindView(R.id.ahwd_content)
    TextView homeworkContent; //学生作业内容

    @BindView(R.id.ahwd_media_recyclerview)
    RecyclerView mediaRecyclerView; //语音文件

    @BindView(R.id.ahwd_picture_recyclerView)
    RecyclerView pictureRecyclerView; //作业图片列表

    @BindView(R.id.ahwd_evaluate_layout)
    LinearLayout evaluateLayout; //作业评语布局

    @BindView(R.id.ahwd_evaluate_content)
    TextView evaluateContent; //老师评语

    @BindView(R.id.ahwd_evaluate_recyclerview)
    RecyclerView evaluateRecyclerView; //语音

    @BindView(R.id.no_evaluate_layout)
    LinearLayout noEvaluateLayout; //暂无评语

    @BindView(R.id.homework_delect)
    ImageView homeWorkDeleta;//删除作业

    HomeworkCommitPresenter presenter;

    HomeWorkDetailsBean detailsBean;

    HomeWorkPictureAdapter pictureAdapter;
    VoiceRecyclerViewAdapter mediaAdapter;
    VoiceRecyclerViewAdapter evaluateAdapter;
    GridLayoutManager gridLayoutManager;

    /**
     * Position in the caller's list, read from the Intent; -1 means it was not passed, and the
     * delete click then does nothing.
     */
    int parentPosition = -1;
    String homeworkId; //作业id
    /**
     * Set from the first loaded result in onHomeWorkDetailLoaded; deletion is ignored while it is
     * empty.
     */
    String detailId; //作业明细id
    /**
     * These lists start empty and are handed to the adapters. Binding replaces mediaUrls and
     * evaluateMediaUrls with the bean's lists and passes them to the adapters again, so the toggle
     * methods index the same list each adapter shows.
     */
    List<MediaUrlsBean> mediaUrls = new ArrayList<>();
    List<MediaUrlsBean> evaluateMediaUrls = new ArrayList<>();
    List<HomeWorkDetailsBean.ImagesBean> images = new ArrayList<>();
    int spanCount = 3;
    int screenWidth;
    int pictureSize;
    /**
     * 0 means a student clip is playing, 1 an evaluation clip and -1 none; together with
     * playingPosition it tells onPlayCompleted which item's flag to clear.
     */
    int playingType = -1; /*正在播放文件类型 0 作业文件， 1 __为评语文件 */
    int playingPosition = -1;
    /**
     * Duration of the current clip in seconds; it sets the countdown length (×1000 ms) and is the
     * label restored when a clip finishes or another clip is tapped.
     */
    int playingSeconds = 0;

    TickTimer countDownHelper;
    /**
     * Row whose loading and wave animations are driven by the player callbacks; the callbacks
     * return early while it is still null.
     */
    VoiceRecyclerViewAdapter.ViewHolder playingHolder;   //正在播放的文件
    AudioPlayer audioPlayer;
    private boolean playable = true;

    /**
     * The extra keys must match those read in initData and written back in finishWithDeleteResult.
     */
    public static Intent newIntent(Context context, String taskId, int parentPosition) {
        Intent intent = new Intent(context, HomeWorkDetailsActivity.class);
        intent.putExtra("homeworkId", taskId);
        intent.putExtra("parentPosition", parentPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_details);
        context = this;
        presenter = new HomeworkCommitPresenter(this);
        audioPlayer = new AudioPlayer(context);
        audioPlayer.setCallback(this);
        // The timer is built with 0 ms because playingSeconds is still 0 here. Each play sets the
        // real length with setMillisInFuture before onPrepared2 starts it. onTick shows the whole
        // seconds left: 4500 ms gives 4500/1000 = 4.
        countDownHelper = new TickTimer(playingSeconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
                if (playingHolder != null) {
                    playingHolder.mediaView.setText(
                            ((l / 1000) + context.getString(R.string.sencond_symbol)));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label shows the clip's full length again.
                if (playingHolder != null) {
                    playingHolder.mediaView.setText(playingSeconds + context.getString(R.string.sencond_symbol));
                }
            }
        };
        // initData must run first because it sets screenWidth, which initRecyclerViews uses to
        // size the picture cells.
        initData();
        initRecyclerViews();
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        // Shows the progress dialog; onHomeWorkDetailLoaded dismisses it when the response
        // arrives.
        showSmallDialog();
        presenter.loadStudentCommit(homeworkId);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        setTitle(R.string.homework_detail);
        homeworkId = getIntent().getStringExtra("homeworkId");
        parentPosition = getIntent().getIntExtra("parentPosition", -1);
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Long-pressing the answer text opens a copy popup for its text; returning false leaves
        // the long click unconsumed.
        homeworkContent.setOnLongClickListener(view -> {
            CopyPopWin popWin = new CopyPopWin(HomeWorkDetailsActivity.this, view, ((TextView) view).getText().toString());

            return false;
        });
        // Without a homework id it returns early and skips the focus settings below.
        if (TextUtils.isEmpty(homeworkId)) {
            return;
        }

        // Turning off touch-mode focus keeps these lists from taking focus when they are touched.
        mediaRecyclerView.setFocusableInTouchMode(false);
        pictureRecyclerView.setFocusableInTouchMode(false);
        evaluateRecyclerView.setFocusableInTouchMode(false);
    }

    @OnClick(R.id.homework_delect)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Deletion needs both a caller position and a loaded detail id.
        if (view.getId() == R.id.homework_delect && (parentPosition != -1) && !TextUtils.isEmpty(detailId)) {
            NormalRemindDialog mDialog = new NormalRemindDialog(context, v -> {
                if (v.getId() == R.id.sure_btn) {
                    showSmallDialog();
                    // The presenter reports the outcome through onHomeWorkSubmitted.
                    presenter.removeHomeworkCommit(detailId);
                }
            });
            mDialog.setCancelTextRes(R.string.cancel)
                    .setSureTextRes(R.string.delete)
                    .setContentRes(R.string.dialog_homework_delete_text).show();
        }
    }


    /**
     * 初始化列表
     */
    private void initRecyclerViews() {
        //作业图片
        pictureSize = (screenWidth - ScreenUtils.dip2px(context, 60.0f)) / 3;
        // pictureSize, computed just above, is the three-column default: if 60 dp converts to 180
        // px on a 1080 px screen, each cell is (1080 - 180) / 3 = 300 px.
        pictureAdapter = new HomeWorkPictureAdapter(context);
        pictureAdapter.setImageSize(pictureSize);
        // All three layout managers refuse vertical scrolling, so these lists do not scroll on
        // their own.
        gridLayoutManager = new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        pictureRecyclerView.setLayoutManager(gridLayoutManager);
        pictureRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setList(images);
        pictureAdapter.setOnImageClickListener((imagesBean, position) -> previewImages(imagesBean, position));

        //作业语音
        mediaAdapter = new VoiceRecyclerViewAdapter(context);
        LinearLayoutManager mediaLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mediaRecyclerView.setLayoutManager(mediaLayoutManager);
        mediaRecyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setList(mediaUrls);
        // Each voice list sends taps to its own toggle method, which records which list is
        // playing.
        mediaAdapter.setVoiceClickListener((holder, bean, seconds, position) -> toggleMediaPlayback(holder, bean, seconds, position));

        //点评语音
        evaluateAdapter = new VoiceRecyclerViewAdapter(context);
        LinearLayoutManager evaluateLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        evaluateRecyclerView.setLayoutManager(evaluateLayoutManager);
        evaluateRecyclerView.setAdapter(evaluateAdapter);
        evaluateAdapter.setList(evaluateMediaUrls);
        evaluateAdapter.setVoiceClickListener((holder, bean, seconds, position) -> toggleEvaluatePlayback(holder, bean, seconds, position));
    }

    /**
     * 预览图片列表
     */
    private void previewImages(HomeWorkDetailsBean.ImagesBean imagesBean, int position) {
        /**
         * 跳转到图片浏览界面
         */
        if (detailsBean != null && detailsBean.getImages() != null && detailsBean.getImages().size() > position) {
            // The list is built from detailsBean's images rather than the adapter's list. Each URL
            // goes through ImageUrlUtils, and the viewer opens at the tapped position.
            List<HomeWorkDetailsBean.ImagesBean> images = detailsBean.getImages();
            int index = position;
            ArrayList<PicShowBean> list = new ArrayList<>();

            for (int i = 0; i < images.size(); i++) {
                PicShowBean bean_picture = new PicShowBean();
                bean_picture.setImgId(images.get(i).getImgId());
                bean_picture.setImgUrl(ImageUrlUtils.toGrowthFileUrl(images.get(i).getUrl()));
                list.add(bean_picture);
            }
            startActivity(PicShowActivity.createIntent(context, list, index, "", ""));
        }
    }

    /**
     * 播放作业语音
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void toggleMediaPlayback(VoiceRecyclerViewAdapter.ViewHolder holder, MediaUrlsBean bean, int seconds, int position) {
        // The tap is ignored while a clip is still loading. Otherwise the previous row's label is
        // reset, its wave animation is stopped at frame 0, and the player and timer are stopped.
        // Then the evaluation list's flag is cleared before this list's flags are updated.
        if (!playable) return;
        if (playingHolder != null) {
            playingHolder.mediaView.setText(playingSeconds + context.getString(R.string.sencond_symbol));
            AnimationDrawable mediaAnim = (AnimationDrawable) (playingHolder.mediaImage.getDrawable());
            mediaAnim.stop();
            mediaAnim.selectDrawable(0);
        }
        playingType = 0;
        playingPosition = position;
        audioPlayer.stop(); //停止当前播放的语音
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        resetPlayState(0);

        if (mediaUrls != null && mediaUrls.size() > position) {
            // When the adapter has no playing position (-1), this row counts as the current one,
            // so the first tap toggles it on.
            int playing = mediaAdapter.getPlayingPosition();
            if (playing == -1) {
                playing = position;
            }
            if (position == playing) {
                // Tapping the row that is already current flips its flag, so a second tap on a
                // playing clip leaves it stopped. Tapping row 3 while row 2 is flagged clears row
                // 2 and sets row 3.
                mediaUrls.get(position).setPlayer(!mediaUrls.get(position).isPlayer());
                mediaAdapter.setPlayingPosition(position);
            } else {
                if (mediaUrls.get(playing).isPlayer()) {
                    mediaUrls.get(playing).setPlayer(false);
                }
                mediaUrls.get(position).setPlayer(true);
                mediaAdapter.setPlayingPosition(position);
            }
            if (mediaUrls.get(position).isPlayer()) {  //播放状态
                // Taps stay blocked until onPrepared2 or onPlayCompleted releases them.
                playable = false;
                audioPlayer.playUrl(mediaUrls.get(position).getUrl(), false, true);
                holder.loading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.loading.getDrawable()).start();
                playingHolder = holder;
                playingSeconds = seconds;
                if (countDownHelper != null) {
                    // The countdown length is set before onPrepared2 starts it; for example, a
                    // clip of 12 seconds gives 12000 ms.
                    countDownHelper.setMillisInFuture(playingSeconds * 1000);
                }
            } else {
                // The flag was toggled off, so nothing starts playing.
                audioPlayer.stop();
            }
        }
    }

    /**
     * 播放点评语音
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void toggleEvaluatePlayback(VoiceRecyclerViewAdapter.ViewHolder holder, MediaUrlsBean bean, int seconds, int position) {
        // Mirrors toggleMediaPlayback for the teacher's evaluation clips: it marks the type as 1,
        // clears the student list through resetPlayState(1), and then uses the same toggle rules
        // on evaluateMediaUrls.
        if (!playable) return;
        if (playingHolder != null) {
            playingHolder.mediaView.setText(playingSeconds + context.getString(R.string.sencond_symbol));
            AnimationDrawable mediaAnim = (AnimationDrawable) (playingHolder.mediaImage.getDrawable());
            mediaAnim.stop();
            mediaAnim.selectDrawable(0);
        }
        playingType = 1;
        playingPosition = position;
        audioPlayer.stop(); //停止当前播放的语音
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        resetPlayState(1);

        if (evaluateMediaUrls != null && evaluateMediaUrls.size() > position) {
            int playing = evaluateAdapter.getPlayingPosition();
            if (playing == -1) {
                playing = position;
            }
            if (position == playing) {
                evaluateMediaUrls.get(position).setPlayer(!evaluateMediaUrls.get(position).isPlayer());
                evaluateAdapter.setPlayingPosition(position);
            } else {
                if (evaluateMediaUrls.get(playing).isPlayer()) {
                    evaluateMediaUrls.get(playing).setPlayer(false);
                }
                evaluateMediaUrls.get(position).setPlayer(true);
                evaluateAdapter.setPlayingPosition(position);
            }
            if (evaluateMediaUrls.get(position).isPlayer()) {  //播放状态
                playable = false;
                audioPlayer.playUrl(evaluateMediaUrls.get(position).getUrl(), false, true);
                holder.loading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.loading.getDrawable()).start();
                playingHolder = holder;
                playingSeconds = seconds;
                if (countDownHelper != null) {
                    countDownHelper.setMillisInFuture(playingSeconds * 1000);
                }
            } else {
                audioPlayer.stop();
            }
        }
    }


    @Override
    public void onPlayCompleted() {
        // Clears the finished item's flag in the list chosen by playingType, resets the playing
        // markers, and allows taps again. It also hides the loading spinner and rewinds the wave
        // animation to its first frame.
        if (playingHolder == null) return;
        if (playingType != -1 && playingPosition != -1) {
            //更新adapter数据
            if (playingType == 0) {
                if (mediaUrls != null && mediaUrls.size() > playingPosition) {
                    mediaUrls.get(playingPosition).setPlayer(false);
                }
            } else {
                if (evaluateMediaUrls != null && evaluateMediaUrls.size() > playingPosition) {
                    evaluateMediaUrls.get(playingPosition).setPlayer(false);
                }
            }
        }
        playingType = -1;
        playingPosition = -1;
        ((AnimationDrawable) playingHolder.loading.getDrawable()).stop();
        playable = true;
        playingHolder.loading.setVisibility(View.GONE);
        playingHolder.mediaImage.setVisibility(View.VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) (playingHolder.mediaImage.getDrawable());
        anim.stop();
        anim.selectDrawable(0);
    }

    @Override
    public void onPrepared2() {
        // Playback is ready: the spinner is replaced by the running wave animation and the
        // countdown starts. Taps are allowed again only 200 ms later.
        if (playingHolder == null) return;
        playingHolder.loading.setVisibility(View.GONE);
        ((AnimationDrawable) playingHolder.loading.getDrawable()).stop();
        playingHolder.mediaImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable) playingHolder.mediaImage.getDrawable()).start();
        if (countDownHelper != null) {
            countDownHelper.start();
        }
        new Handler().postDelayed(() -> enablePlayback(), 200);
    }

    private void enablePlayback() {
        playable = true;
    }

    /**
     * i names the list that is about to play: 0 clears the evaluation list's playing flag and 1
     * clears the student list's. The adapter's position is reset to -1 and the old row is redrawn.
     * Any other value does nothing.
     */
    private void resetPlayState(int i) {
        if (i == 0) {/* 当前播主作业文件  取消__评语状态 */
            //更新点评语音状态
            if (evaluateAdapter != null) {
                int playing = evaluateAdapter.getPlayingPosition();
                if (playing != -1 && evaluateMediaUrls.size() > playing) {
                    evaluateMediaUrls.get(playing).setPlayer(false);
                    evaluateAdapter.setPlayingPosition(-1);
                    evaluateAdapter.notifyItemChanged(playing);
                }
            }
        }
        if (i == 1) {
            if (mediaAdapter != null) {
                int playing = mediaAdapter.getPlayingPosition();
                if (playing != -1 && mediaUrls.size() > playing) {
                    mediaUrls.get(playing).setPlayer(false);
                    mediaAdapter.setPlayingPosition(-1);
                    mediaAdapter.notifyItemChanged(playing);
                }
            }
        }
    }

    @Override
    public void onHomeWorkDetailLoaded(Response<HomeWorkDetailListBean> response) {
        dismissSmallDialog();
        // Only a successful response with at least one result is bound, and only its first element
        // is used; otherwise the view is left unchanged.
        if (response.isSuccess() && response.getData().getResult() != null && response.getData().getResult().size() > 0) {
            detailsBean = (response.getData().getResult().get(0));
            // Setting detailId here is what lets the delete click proceed.
            detailId = detailsBean.getId();
            bindDetail(detailsBean);
        }
    }

    @Override
    public void onHomeWorkSubmitted(Response<Object> response) {
        dismissSmallDialog();
        if (response.isSuccess()) {
            // The activity finishes 300 ms after the deletion succeeds.
            new Handler().postDelayed(() -> {
                finishWithDeleteResult();
            }, 300);
        }
    }

    /**
     * Sends back the same keys that newIntent put into the launching Intent.
     */
    private void finishWithDeleteResult() {
        ToastUtil.showToast(R.string.delete_homework_success);
        Intent intent = new Intent();
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("parentPosition", parentPosition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * With no data, the delete icon is hidden and the "no evaluation" layout is shown.
     */
    private void bindDetail(HomeWorkDetailsBean data) {
        if (data != null) {
            homeWorkDeleta.setVisibility(View.VISIBLE);
            bindDetailContent(data);
            if (data.getHomeworkEvaluate() != null) {
                evaluateLayout.setVisibility(View.VISIBLE);
                noEvaluateLayout.setVisibility(View.GONE);
                bindEvaluate(data.getHomeworkEvaluate());
            } else {
                evaluateLayout.setVisibility(View.GONE);
                noEvaluateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            evaluateLayout.setVisibility(View.GONE);
            noEvaluateLayout.setVisibility(View.VISIBLE);
            homeWorkDeleta.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定学生作业回复明细
     *
     * @param data
     */
    private void bindDetailContent(HomeWorkDetailsBean data) {
        //学生头像
        String headUrl = ImageUrlUtils.toUserPhotoUrl(data.getPhotoUrl());
        // Loads the avatar cropped to a circle, with the default student avatar as the
        // placeholder.
        GlideImageUtils.loadCircle(headUrl, avatar, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
        tvName.setText(data.getStudentName());
        final String createTime = DateUtils2.formatTime(data.getCreateTime());
        tvTime.setText(createTime);

        //文本内容
        homeworkContent.setText(data.getContent());
        // The text view is hidden when the content is null or empty.
        homeworkContent.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);

        //语音
        if (data.getMediaUrls() != null && data.getMediaUrls().size() > 0) {
            // The list reference is replaced so the toggle methods index exactly what the adapter
            // now shows.
            mediaUrls = data.getMediaUrls();
            mediaRecyclerView.setVisibility(View.VISIBLE);
            mediaAdapter.setList(mediaUrls);
        } else {
            mediaRecyclerView.setVisibility(View.GONE);
        }
        //图片
        if (data.getImages() != null && data.getImages().size() > 0) {
            pictureRecyclerView.setVisibility(View.VISIBLE);
            int size = data.getImages().size();

            // The image count picks the grid. One image gets a single 200 dp cell. Two or four
            // images get two columns of (width - 50 dp) / 2, so four images form a 2×2 grid.
            // Three, or five or more, get three columns of (width - 60 dp) / 3.
            switch (size) {
                case 1:
                    spanCount = 1;
                    pictureSize = ScreenUtils.dip2px(context, 200.0f);

                    break;
                case 2:
                    spanCount = 2;
                    pictureSize = (screenWidth - ScreenUtils.dip2px(context, 50.0f)) / 2;
                    break;
                case 4:
                    spanCount = 2;
                    pictureSize = (screenWidth - ScreenUtils.dip2px(context, 50.0f)) / 2;
                    break;
                default:
                    spanCount = 3;
                    pictureSize = (screenWidth - ScreenUtils.dip2px(context, 60.0f)) / 3;
            }
            // The span count is changed on the existing manager so that the grid re-lays out with
            // the new columns.
            gridLayoutManager.setSpanCount(spanCount);
            pictureAdapter.setImageSize(pictureSize);
            pictureAdapter.setList(data.getImages());
        } else {
            pictureRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定点评评语
     *
     * @param data
     */
    private void bindEvaluate(HomeWorkDetailsBean.HomeworkEvaluateBean data) {
        //文本
        evaluateContent.setText(data.getContent());
        // The evaluation text view is shown even when the comment text is empty.
        evaluateContent.setVisibility(View.VISIBLE);
        //语音
        if (data.getMediaUrls() != null && data.getMediaUrls().size() > 0) {
            // As with the student clips, the list reference is replaced so evaluation toggles
            // index the adapter's data.
            evaluateMediaUrls = data.getMediaUrls();
            evaluateRecyclerView.setVisibility(View.VISIBLE);
            evaluateAdapter.setList(evaluateMediaUrls);
        } else {
            evaluateRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        // On a network failure, the "no evaluation" layout is shown in place of the evaluation.
        evaluateLayout.setVisibility(View.GONE);
        noEvaluateLayout.setVisibility(View.VISIBLE);
        ToastUtil.showToast(getString(R.string.network_anomalies));
    }


    @Override
    protected void onDestroy() {
        // The presenter is disposed first, then the countdown is cancelled and cleared, and the
        // player is stopped and released.
        presenter.dispose();
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.cancel();
            countDownHelper = null;
        }
        audioPlayer.stop();
        audioPlayer.release();
    }
}

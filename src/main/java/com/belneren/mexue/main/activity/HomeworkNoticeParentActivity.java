/*
 * Shows parents a paged homework list: StudentHomeworkPresenter loads pages into homeWorkList, and
 * HomeWorkNoticeAdapter shows them inside a SmartRefreshLayout. Pull-to-refresh reloads page 1,
 * and load-more appends the next page. Item callbacks open detail pages, image galleries, files
 * and the submit or detail screens. They also play voice clips through one AudioPlayer, with at
 * most one clip marked as playing; the adapter's selected group, its remembered voice adapter and
 * playingGroupPosition/playingChildPosition track that clip, and a TickTimer counts down its
 * length. Results from the submit and detail screens change an item's committed flag. When the
 * screen is opened with a homework id and class ids, a finished load scrolls to that homework.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.adapter.HomeWorkNoticeAdapter;
import com.belneren.mexue.main.adapter.VoiceRecyclerViewAdapter;
import com.belneren.mexue.main.presenter.StudentHomeworkPresenter;
import com.belneren.mexue.main.bean.HomeWorkBean;
import com.belneren.mexue.main.bean.HomeWorkFilesBean;
import com.belneren.mexue.main.bean.HomeWorkListRowsBean;
import com.belneren.mexue.main.bean.MediaUrlsBean;
import com.belneren.mexue.main.view.HomeWorkView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.AudioPlayer;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.TickTimer;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.popu.CopyPopWin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 家长看到的作业列表
 */
public class HomeworkNoticeParentActivity extends BaseActivity implements HomeWorkView, AudioPlayer.PlayerCallback{

    /**
     * The activity itself, set in onCreate and used by every listener and by the timer.
     */
    Context context;
    @BindView(R.id.hwnp_recyclerview)
    RecyclerView mRecyclerView;
    HomeWorkNoticeAdapter adapter;
    /**
     * The same list object is handed to the adapter, and every callback's groupPosition indexes
     * into it.
     */
    List<HomeWorkListRowsBean> homeWorkList = new ArrayList<>();
    StudentHomeworkPresenter presenter;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_homework)
    TextView noData;

    /**
     * Page numbers start at 1. pageSize also decides when load-more is turned off: a page with
     * fewer rows than this is the last one.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Tells the load and failure handlers whether the request was a refresh, which clears the
     * list, or a load-more, which appends, and which indicator to finish.
     */
    boolean isRefreshing = true;
    /**
     * Set to false when a clip starts loading and back to true 200 ms after onPrepared2 or on
     * onPlayCompleted, so taps made while a clip is loading are ignored.
     */
    private boolean canPlay = true; //播放点击节流开关
    TickTimer countDownTimer;
    /**
     * The holder whose label and animations belong to the current clip; onMediaClick sets it and
     * the player callbacks and timer read it.
     */
    VoiceRecyclerViewAdapter.ViewHolder playingViewHolder;
    /**
     * Length in seconds of the current clip, used both as the timer length and as the label shown
     * again when playback is reset.
     */
    int playingSecond = 0;
    AudioPlayer voicePlayer;
    /**
     * Both are -1 when no clip is playing; otherwise they locate the playing clip's MediaUrlsBean
     * so onPlayCompleted can clear its flag.
     */
    int playingGroupPosition = -1;
    int playingChildPosition = -1;
    private static final int REQUEST_CODE_DETAIL = 101;
    private static final int REQUEST_CODE_SUBMIT = 102;
    /**
     * Homework to scroll to after loading; scrollToPendingHomework clears it once the class check
     * passes.
     */
    String pendingHomeworkId;
    String pendingClassIds; //跳转到的班级id（多班级家长）
    /**
     * These keys are also read back from the result intents in onActivityResult.
     */
    public static final String EXTRA_HOMEWORK_ID = "homeworkId";
    public static final String EXTRA_PARENT_POSITION = "parentPosition";

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeworkNoticeParentActivity.class);
    }

    /**
     * The class ids go under the literal key "classIds", which onCreate reads back.
     */
    public static Intent createIntentWithIds(Context context, String id, String classIds) {
        Intent intent = new Intent(context, HomeworkNoticeParentActivity.class);
        intent.putExtra(EXTRA_HOMEWORK_ID, id);
        intent.putExtra("classIds", classIds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_notice_parent);
        // Removes the window background, so only the layout draws behind the list.
        getWindow().setBackgroundDrawable(null);
        pendingHomeworkId = getIntent().getStringExtra(EXTRA_HOMEWORK_ID);
        pendingClassIds = getIntent().getStringExtra("classIds");
        context = this;
        presenter = new StudentHomeworkPresenter(this);
        voicePlayer = new AudioPlayer(context);
        voicePlayer.setCallback(this);
        // Built while playingSecond is still 0; onMediaClick sets the real length with
        // setMillisInFuture before each clip. onTick shows the whole seconds that remain, for
        // example 7500 ms gives "7", and onFinish puts back the full length.
        countDownTimer = new TickTimer(playingSecond * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(playingViewHolder != null){
                    playingViewHolder.mediaView.setText((millisUntilFinished / 1000) + context.getString(R.string.sencond_symbol));
                }
            }

            @Override
            public void onFinish() {
                if(playingViewHolder != null){
                    playingViewHolder.mediaView.setText(playingSecond + context.getString(R.string.sencond_symbol));
                }
            }
        };
        initViews();
        initRecyclerView();
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        // Reloads from page 1 with a loading dialog; scrollToPendingHomework, the empty-data
        // branch or getNetFail dismisses the dialog.
        isRefreshing = true;
        pageIndex = 1;
        showSmallDialog();
        presenter.loadStudentHomework(pageIndex,pageSize);
    }

    private void initViews() {
        setTitle(R.string.progress_face_parent_name);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mRecyclerView.setFocusableInTouchMode(false);
        // Load-more stays off until a load returns a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
    }

    private void initRecyclerView() {
        adapter = new HomeWorkNoticeAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        adapter.setList(homeWorkList);
        adapter.setNoticeListener(new HomeWorkNoticeAdapter.NoticeListener() {
            @Override
            public void onDetailClick(HomeWorkListRowsBean bean) { //详情点击
                if (!TextUtils.isEmpty(bean.getDetailUrl())) {
                    // The parameter is joined with "&", so the detail URL must already carry a
                    // query string.
                    WebLauncher.from(context).setTitle(bean.getDetailText()).setUrl(bean.getDetailUrl() + "&userType=teacher").startNow();
                }
            }

            @Override
            public void onSelectAllClick(HomeWorkListRowsBean bean) { //全选点击
                // Opens the full text of one homework with its sender, formatted creation time,
                // title and content.
                String time = DateUtils2.formatTime(bean.getCreateTime());
                context.startActivity(ReadMoreActivity.newHomeWorkIntent(context, bean.getPhotoUrl(),
                        bean.getSender(), time, bean.getTitle(),
                        bean.getContent(), true));
            }

            @Override
            public void onContentLongPress(View v, String text) {
                // Creating CopyPopWin is all that is needed to show the copy popup for the
                // long-pressed text.
                new CopyPopWin(HomeworkNoticeParentActivity.this, v, text);
            }


            @Override
            public void onPictureItemClick(List<HomeWorkFilesBean> list, int groupPosition, int position) {
                // The whole picture list becomes the gallery, and position picks the image shown
                // first.
                ArrayList<PicShowBean> picShowBeans = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    PicShowBean picShowBean = new PicShowBean();
                    picShowBean.setImgId(list.get(i).getFileId());
                    picShowBean.setImgUrl(ImageUrlUtils.toGrowthFileUrl(list.get(i).getUrl()));
                    picShowBeans.add(picShowBean);
                }
                context.startActivity(PicShowActivity.createIntent(context, picShowBeans, position, "", ""));
            }

            @Override
            public void onFileItemClick(HomeWorkFilesBean fileBean, int groupPosition, int position) {
                // The attachment size is parsed only when AppUtil.isNumeric accepts it; otherwise
                // 0 is passed.
                context.startActivity(AccountFlieActivity.newIntent(context,
                        fileBean.getUrl(), fileBean.getFileId(), fileBean.getVUrl(), fileBean.getFileName(), fileBean.getFileType(),
                        AppUtil.isNumeric(fileBean.getAttachmentFileSize()) ? Long.parseLong(fileBean.getAttachmentFileSize()) : 0));
            }

            @Override
            public void onMediaClick(VoiceRecyclerViewAdapter voiceAdapter, VoiceRecyclerViewAdapter.ViewHolder viewHolder, MediaUrlsBean bean, int second, int groupPosition, int position) {
                // Ignores taps while a clip is still loading.
                if(!canPlay){
                    return;
                }
                // Puts the previous clip's label back to its full length and rewinds its animation
                // to the first frame before anything else changes.
                if(playingViewHolder != null){
                    playingViewHolder.mediaView.setText(playingSecond + context.getString(R.string.sencond_symbol));
                    AnimationDrawable animation = (AnimationDrawable)playingViewHolder.mediaImage.getDrawable();
                    animation.stop();
                    animation.selectDrawable(0);
                }
                voicePlayer.stop();
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
                // Returns when the group index is past the end of the list, for example after the
                // list shrank on refresh.
                if(homeWorkList == null || homeWorkList.size() <= groupPosition){
                    return;
                }
                // -1 means no group has played yet; it is treated as the tapped group, so the
                // same-group branch runs.
                int oldParentPosition = adapter.getSelectedPosition();
                if(oldParentPosition == -1){
                    oldParentPosition = groupPosition;
                }
                // Same group: tapping the clip that is playing, or any clip when none is marked,
                // toggles that clip. Tapping another clip switches to it. Example: clip 0 of group
                // 2 is marked and clip 1 is tapped, so playPosition 0 differs from 1, clip 0 is
                // unmarked and clip 1 is marked.
                if(oldParentPosition == groupPosition){
                    int playPosition = voiceAdapter.getPlayingPosition();
                    if(playPosition == -1){
                        playPosition = position;
                    }
                    if(position == playPosition){
                        homeWorkList.get(groupPosition).getMediaUrls().get(position).setPlayer(!homeWorkList.get(groupPosition).getMediaUrls().get(position).isPlayer());
                        voiceAdapter.setPlayingPosition(position);
                    }else{
                        if(homeWorkList.get(groupPosition).getMediaUrls().get(playPosition).isPlayer()){
                            homeWorkList.get(groupPosition).getMediaUrls().get(playPosition).setPlayer(false);
                        }
                        homeWorkList.get(groupPosition).getMediaUrls().get(position).setPlayer(true);
                        voiceAdapter.setPlayingPosition(position);
                    }
                }else if(adapter.getVoiceAdapter() != null){
                    VoiceRecyclerViewAdapter oldAdapter = adapter.getVoiceAdapter();
                    int oldPosition = oldAdapter.getPlayingPosition();
                        if(oldPosition != -1){
                        homeWorkList.get(oldParentPosition).getMediaUrls().get(oldPosition).setPlayer(false);
                        oldAdapter.setPlayingPosition(-1);
                    }
                    homeWorkList.get(groupPosition).getMediaUrls().get(position).setPlayer(true);
                    voiceAdapter.setPlayingPosition(position);
                }
                // Remembers the group and voice adapter so the next tap and onStop can find the
                // clip that is playing.
                adapter.setSelectedPosition(groupPosition);
                adapter.setVoiceAdapter(voiceAdapter);
                playingGroupPosition = groupPosition;
                playingChildPosition = position;
                // A marked clip starts playing. canPlay locks further taps, the loading animation
                // runs until onPrepared2, and the timer gets second * 1000 ms, for example 12
                // gives 12000.
                if(homeWorkList.get(groupPosition).getMediaUrls().get(position).isPlayer()){
                    canPlay = false;
                    voicePlayer.playUrl(homeWorkList.get(groupPosition).getMediaUrls().get(position).getUrl(), false, true);
                    viewHolder.loading.setVisibility(View.VISIBLE);
                    AnimationDrawable animation = (AnimationDrawable)viewHolder.loading.getDrawable();
                    animation.start();
                    playingViewHolder = viewHolder;
                    playingSecond = second;
                    if(countDownTimer != null){
                        countDownTimer.setMillisInFuture(playingSecond * 1000);
                    }
                }else{
                    // The tap turned the clip off, so playback stays stopped.
                    voicePlayer.stop();
                }
            }

            @Override
            public void onEllipsisChanged(int position, Boolean onEllipsis) {
                // The list may have changed size since the item was bound, so out-of-range
                // positions are ignored.
                if (homeWorkList.size() <= position) {
                    return;
                }
                homeWorkList.get(position).setHasEllipsis(onEllipsis);
            }

            @Override
            public void onSubmitClick(HomeWorkListRowsBean bean, int position) {
                // 提交作业
                startActivityForResult(HomeWorkSubmitActivity.newIntent(context, bean, position), REQUEST_CODE_SUBMIT);
            }

            @Override
            public void onCheckHomeworkClick(HomeWorkListRowsBean bean, int position) {
                // 查看详情
                startActivityForResult(HomeWorkDetailsActivity.newIntent(context, bean.getId(), position), REQUEST_CODE_DETAIL);
            }
        });
    }

    /**
     * Called when a clip ends. It clears the clip's flag only if both indices still fit the
     * current list, stops both animations, shows the first frame again and unlocks taps.
     */
    @Override
    public void onPlayCompleted() {
        if(playingViewHolder == null){
            return;
        }
        if(playingGroupPosition != -1 && playingChildPosition != -1 && homeWorkList != null && homeWorkList.size() > playingGroupPosition && homeWorkList.get(playingGroupPosition).getMediaUrls() != null && homeWorkList.get(playingGroupPosition).getMediaUrls().size() > playingChildPosition){
            homeWorkList.get(playingGroupPosition).getMediaUrls().get(playingChildPosition).setPlayer(false);
        }
        playingGroupPosition = -1;
        playingChildPosition = -1;
        AnimationDrawable animation = (AnimationDrawable)playingViewHolder.loading.getDrawable();
        animation.stop();
        canPlay = true;
        playingViewHolder.loading.setVisibility(View.GONE);
        playingViewHolder.mediaImage.setVisibility(View.VISIBLE);
        animation = (AnimationDrawable)playingViewHolder.mediaImage.getDrawable();
        animation.stop();
        animation.selectDrawable(0);
    }

    @Override
    public void onPrepared2() {
        if(playingViewHolder == null){
            return;
        }
        playingViewHolder.loading.setVisibility(View.GONE);
        AnimationDrawable animation = (AnimationDrawable)playingViewHolder.loading.getDrawable();
        animation.stop();
        playingViewHolder.mediaImage.setVisibility(View.VISIBLE);
        animation = (AnimationDrawable)playingViewHolder.mediaImage.getDrawable();
        animation.start();
        if(countDownTimer != null){
            countDownTimer.start();
        }
        // The short delay keeps a tap that arrives just after preparation from restarting the clip
        // at once.
        new Handler().postDelayed(() -> resetCanPlay(), 200);
    }

    private void resetCanPlay() {
        canPlay = true;
    }


    /**
     * Pull-to-refresh: the list is cleared when this page arrives.
     */
    OnRefreshListener onRefreshListener = layout -> {
        isRefreshing = true;
        pageIndex = 1;
        presenter.loadStudentHomework(pageIndex, pageSize);
    };

    /**
     * The page number goes up before the request, and onHomeWorkLoaded appends the rows.
     */
    OnLoadMoreListener onLoadMoreListener = layout -> {
        isRefreshing = false;
        pageIndex++;
        presenter.loadStudentHomework(pageIndex, pageSize);
    };

    @Override
    public void onHomeWorkLoaded(Response<HomeWorkBean> response) {
        if (isRefreshing) {
            // Finishes whichever indicator started this request.
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (response.getData() != null && response.getData().getRows() != null) {
            refreshLayout.setEnableLoadMore(true);
            // A short page is the last page: for example 7 rows with a page size of 10 turns
            // load-more off.
            if (response.getData().getRows().size() < pageSize) {
                refreshLayout.setEnableLoadMore(false);
            }
            if (isRefreshing) {
                // Only a refresh clears the list, so a load-more appends to the rows already
                // shown.
                homeWorkList.clear();
            }
            homeWorkList.addAll(response.getData().getRows());
            adapter.setList(homeWorkList);
            // The list now holds this page, so the pending homework can be looked for in it; this
            // call also dismisses the loading dialog.
            scrollToPendingHomework();
        } else {
            refreshLayout.setEnableLoadMore(false);
            dismissSmallDialog();
        }
        // Switches between the empty message and the list based on the rows loaded so far.
        if (homeWorkList != null && homeWorkList.size() > 0) {
            noData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        dismissSmallDialog();
        // After a failed refresh, rows that are already loaded stay visible and the empty message
        // shows only if there are none. Load-more is turned off in both cases.
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            if (homeWorkList != null && homeWorkList.size() > 0) {
                noData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore();
        }
        refreshLayout.setEnableLoadMore(false);
        ToastUtil.showToast(R.string.network_anomalies);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results only count when the other screen returned RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_DETAIL) {
                String id = data.getStringExtra(EXTRA_HOMEWORK_ID);
                int position = data.getIntExtra(EXTRA_PARENT_POSITION, -1);
                // The id check makes sure the row at that position is still the same homework,
                // since the list may have been refreshed in the meantime.
                if (homeWorkList != null && homeWorkList.size() > position && id.equals(homeWorkList.get(position).getId())) {
                    // Coming back from the detail screen marks the homework as not committed;
                    // coming back from the submit screen marks it as committed.
                    homeWorkList.get(position).setIfCommitedHomework(false);
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }
            } else if (requestCode == REQUEST_CODE_SUBMIT) {
                String id = data.getStringExtra(EXTRA_HOMEWORK_ID);
                int position = data.getIntExtra(EXTRA_PARENT_POSITION, -1);
                if (homeWorkList != null && homeWorkList.size() > position && id.equals(homeWorkList.get(position).getId())) {
                    homeWorkList.get(position).setIfCommitedHomework(true);
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }

    private void scrollToPendingHomework() {
        // Scrolling needs both pending ids and at least one row; otherwise only the dialog is
        // dismissed.
        if (TextUtils.isEmpty(pendingHomeworkId) || homeWorkList.size() <= 0 || TextUtils.isEmpty(pendingClassIds)) {
            dismissSmallDialog();
            return;
        }
        //多班级家长指定班级
        String parentCurrentClassId = UserInformation.getInstance().getClassId();
        // Scrolls only when the parent's current class id appears in the class ids string, checked
        // as a substring; for example "12,34" contains "34".
        if (!pendingClassIds.contains(parentCurrentClassId)) {
            dismissSmallDialog();
            return;
        }
        for (int i = 0; i < homeWorkList.size(); i++) {
            if (pendingHomeworkId.equals(homeWorkList.get(i).getId())) {
                scrollToPosition(mRecyclerView,i);
                break;
            }
        }
        // Clearing the ids stops later refreshes from scrolling again. If the class did not match,
        // they stay set.
        pendingClassIds = "";
        pendingHomeworkId = "";
        dismissSmallDialog();
    }

    /**
     * A target above the first visible row or below the last one is reached with
     * smoothScrollToPosition. A visible target is scrolled by its top offset so it lands at the
     * top. Example: rows 3 to 6 are shown and the target is 5, so child 2 is used and the list
     * scrolls by its top.
     */
    private void scrollToPosition(RecyclerView recyclerView, int position) {
        int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstItemPosition) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItemPosition) {
            int movePosition = position - firstItemPosition;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                View child = recyclerView.getChildAt(movePosition);
                int top = child.getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the audio and the countdown, then clears the playing flag so
        // the list shows the clip as idle when the user comes back.
        voicePlayer.stop();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        if (adapter == null) return;
        int oldParentPosition = adapter.getSelectedPosition();
        if(oldParentPosition == -1){
            return;
        }
        VoiceRecyclerViewAdapter oldAdapter = adapter.getVoiceAdapter();
        int oldPosition = oldAdapter.getPlayingPosition();
        if(oldPosition != -1){
            homeWorkList.get(oldParentPosition).getMediaUrls().get(oldPosition).setPlayer(false);
            oldAdapter.setPlayingPosition(-1);
            oldAdapter.notifyItemChanged(oldPosition);
            // The group selection is reset only when a clip was marked in that group.
            adapter.setSelectedPosition(-1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and then released when the activity is destroyed.
        voicePlayer.stop();
        voicePlayer.release();
    }
}

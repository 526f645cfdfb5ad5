/*
 * Shows one growth record with a title header, a comment/like tab header and a list that holds
 * either its comments or its likes. onCreate builds the list, presenters and a broadcast receiver;
 * the record arrives later in onReplyAndLikeDetailLoaded, which fills growthItem, and later
 * handlers read or change that shared object and then refresh the headers and adapter. currentTab
 * (0 comments, 1 likes) decides which list the adapter holds and whether comment actions run, and
 * selectedPosition carries the tapped comment index from performCommentAction to the presenter
 * callbacks. Local changes are rebroadcast tagged "growthDetail", and the receiver drops
 * broadcasts with that tag so the activity does not apply its own change twice.
 */
package com.belneren.mexue.growth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.GrowthCommentPraiseAdapter;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.GrowthDetailCopyBean;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.main.interaction.GrowthCommentActions;
import com.belneren.mexue.main.interaction.GrowthManagerActions;
import com.belneren.mexue.main.presenter.GrowthCommentPresenter;
import com.belneren.mexue.main.view.GrowthCommentView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.upload.GrowthReplyDetailPresenter;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.view.GrowthReplyDetailView;
import com.belneren.mexue.widget.GrowthDetailCommentPraiseHeader;
import com.belneren.mexue.widget.GrowthDetailHeader;

import java.util.List;

public class GrowthDetailCopyActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        GrowthReplyDetailView, GrowthCommentView,
        GrowthDetailCommentPraiseHeader.OnGrowthDetailCommentPraiseHeaderClickListener,
        GrowthDetailHeader.OnGrowthDetailHeaderClickListener {

    /**
     * Record id from the launching intent; used for loading, liking and matching incoming
     * broadcasts.
     */
    private String growthId;
    @BindView(R.id.listview)
    ListView mListView;
    // 点赞评论Bar
    @BindView(R.id.comment_praise_view)
    GrowthDetailCommentPraiseHeader commentPraiseView;

    // 点赞评论Header
    private GrowthDetailCommentPraiseHeader commentPraiseHeader;

    // 标题Header
    private GrowthDetailHeader growthHeader;

    // 成长现详情数据
    private HomeItemBean growthItem;
    // 当前显示的评论或者点赞界面
    private int currentTab;
    // 选中的成长现位置
    private int selectedPosition;
    // 对成长现的操作
    private GrowthManagerActions typePresenter;
    // 评论和点赞
    private GrowthCommentActions commentPresenter;

    /**
     * Registered in onCreate and unregistered in onDestroy; the inner class reads and changes this
     * activity's fields.
     */
    private BroadcastReceiverGrowth receiver;
    private GrowthCommentPresenter praisePresenter;
    private GrowthReplyDetailPresenter detailPresenter;

    /**
     * One adapter serves both tabs; onCommentPraiseHeaderClick swaps its list, so
     * notifyDataSetChanged only shows a change when the changed list is the one currently held.
     */
    private GrowthCommentPraiseAdapter commentAdapter;

    /**
     * Defaults to true when the intent has no "isClickTopic" extra.
     */
    private boolean clickTopicEnabled = true;

    /**
     * Extras are read by key in onCreate; this variant leaves out isClickTopic, so topic clicks
     * stay enabled.
     */
    public static Intent newIntent(Context context, String recordId, int growthPosition, boolean canDelete) {
        Intent intent = new Intent(context, GrowthDetailCopyActivity.class);
        intent.putExtra("growthId", recordId);
        intent.putExtra("growthPosition", growthPosition);
        intent.putExtra("isShowDeleteBtn", canDelete);
        return intent;
    }

    public static Intent newIntentWithTopic(Context context, String recordId, int growthPosition, boolean canDelete, boolean clickTopic) {
        Intent intent = new Intent(context, GrowthDetailCopyActivity.class);
        intent.putExtra("growthId", recordId);
        intent.putExtra("growthPosition", growthPosition);
        intent.putExtra("isShowDeleteBtn", canDelete);
        intent.putExtra("isClickTopic", clickTopic);
        return intent;
    }

    /**
     * View type given to like rows; comment rows get 0, which lets the shared adapter tell the two
     * apart.
     */
    public static final int TYPE_LIKE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_copy_activity);
        setTitle(R.string.growth_detail);

        Intent intent = getIntent();
        growthId = intent.getStringExtra("growthId");
        clickTopicEnabled = intent.getBooleanExtra("isClickTopic", true);

        detailPresenter = new GrowthReplyDetailPresenter(this);
        praisePresenter = new GrowthCommentPresenter(this);

        // 成长现管理
        typePresenter = new GrowthManagerActions(this, null, praisePresenter);
        // 评论点赞管理
        commentPresenter = new GrowthCommentActions(this, null, praisePresenter);
        // 头布局
        growthHeader             = new GrowthDetailHeader(this);
        // The in-list header and the floating bar both use this activity as listener, so a tab
        // click on either runs the same handler.
        growthHeader.setOnGrowthDetailHeaderClickLister(this);
        growthHeader.setClickTopic(clickTopicEnabled);
        commentPraiseHeader = new GrowthDetailCommentPraiseHeader(this);
        commentPraiseHeader.setOnGrowthDetailCommentPraiseHeaderClickListener(this);
        commentPraiseView.setOnGrowthDetailCommentPraiseHeaderClickListener(this);
        // 适配器
        commentAdapter = new GrowthCommentPraiseAdapter(GrowthDetailCopyActivity.this);


        View footView = LayoutInflater.from(this).inflate(R.layout.growthdetail_copy_footview,null);
        // Both headers and the footer are added before setAdapter; on older Android versions
        // adding a header after setting the adapter throws.
        mListView.addHeaderView(growthHeader);
        mListView.addHeaderView(commentPraiseHeader);
        mListView.addFooterView(footView);
        mListView.setAdapter(commentAdapter);

        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnScrollListener(this);

        // 注册广播
        receiver = new BroadcastReceiverGrowth();
        registerReceiver(receiver, BroadcastActions.createGrowthFilter());

        showDefaultView(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReloadDate() {
        // Shows the progress dialog first; onReplyAndLikeDetailLoaded dismisses it on each of its
        // paths.
        showSmallDialog();
        detailPresenter.loadReplyAndLikeDetail(growthId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include headers and footers. Example: 2 headers, 1 footer and 5
        // comments give getCount 8; positions 0–1 and 7 are ignored, and position 4 maps to
        // adapter index 2.
        int headerCount = mListView.getHeaderViewsCount();
        int footerCount = mListView.getFooterViewsCount();
        int adapterCount = mListView.getCount();
        if (position < headerCount || adapterCount - footerCount <= position) {
            return;
        }

        String nowId = UserInformation.getInstance().getUserId();
        // Both branches lead to action 4, but performCommentAction acts only on the comments tab,
        // so taps on like rows do nothing.
        if (nowId.equals(commentAdapter.getItem(position-headerCount).getCommenterId())) {
            performCommentAction(position - headerCount, 4);
        } else {
            if (currentTab == 0) {
                performCommentAction(position - headerCount, 4);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = mListView.getHeaderViewsCount();
        int footerCount = mListView.getFooterViewsCount();
        int adapterCount = mListView.getCount();
        // Returning true consumes the long press even on header or footer rows, so no click
        // follows it.
        if (position < headerCount || adapterCount - footerCount <= position) {
            return true;
        }
        String nowId = UserInformation.getInstance().getUserId();
        // Both branches call the same action, so the ownership check does not change the outcome.
        if (nowId.equals(commentAdapter.getItem(position-headerCount).getCommenterId())) {
            performCommentAction(position - headerCount, 5);
        } else {
            performCommentAction(position - headerCount, 5);
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Item 0 is the title header; once it scrolls off, the floating bar shows in place of the
        // in-list tab header, and it hides again when the top returns.
        if (firstVisibleItem >= 1) {
            commentPraiseView.setVisibility(View.VISIBLE);
        } else {
            commentPraiseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReplyAndLikeDetailLoaded(Response<GrowthDetailCopyBean> response) {
        // A null response or an empty rows list leaves growthItem unchanged, which is still null
        // after a failed first load, so handlers that read it depend on an earlier successful
        // load.
        if (response == null) {
            dismissSmallDialog();
            return;
        }

        if (response.getData().getRows() == null || response.getData().getRows().size() <= 0) {
            dismissSmallDialog();
            return;
        }

        // Only the first row is used.
        growthItem = response.getData().getRows().get(0);
        growthHeader.setData(growthItem);
        commentPraiseHeader.setData(growthItem.getCommentCount(), growthItem.getLikeCount());
        commentPraiseView.setData(growthItem.getCommentCount(), growthItem.getLikeCount());

        // Rows are tagged by view type before reaching the adapter; the comments list is shown
        // first, matching the default currentTab of 0.
        for (int i = 0; i < growthItem.getLikes().size(); i++) {
            growthItem.getLikes().get(i).setViewType(TYPE_LIKE);
        }

        for (int i = 0; i < growthItem.getComments().size(); i++) {
            growthItem.getComments().get(i).setViewType(0);
        }

        commentAdapter.setList(growthItem.getComments());
        dismissSmallDialog();
    }

    @Override
    public void onPraiseLoaded(Response<GrowthCommentPraiseBean> response) {
        // The change follows the liked flag from before the request, not the server response.
        // Unlike: count down by one and drop the first like whose childId equals the current
        // user's child id. Like: count up, and a new row for the current user goes to index 0 with
        // the server's creation time.
        if (growthItem.isLiked()) {
            growthItem.setLiked(false);
            growthItem.setLikeCount(growthItem.getLikeCount() - 1);
            // 已点赞删除自己
            UserInformation info = UserInformation.getInstance();
            for (int i = 0; i < growthItem.getLikes().size(); i++) {
                if (growthItem.getLikes().get(i).getChildId().equals(info.getChildId())) {
                    growthItem.getLikes().remove(i);
                    break;
                }
            }
            if (currentTab == 1) {
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            growthItem.setLikeCount(growthItem.getLikeCount() + 1);
            growthItem.setLiked(true);
            // 未点赞添加自己
            UserInformation info = UserInformation.getInstance();
            GrowthCommentPraiseBean mine = new GrowthCommentPraiseBean();
            mine.setPhotoUrl(info.getPhotoUrl());
            mine.setChildId(info.getChildId());
            mine.setName(info.getChildName());
            mine.setViewType(TYPE_LIKE);
            mine.setCreatedTime(response.getData().getCreatedTime());
            growthItem.getLikes().add(0, mine);

            if (currentTab == 1) {
                commentAdapter.notifyDataSetChanged();
            }

            // A points toast appears only when the response flags a reward and the amount is
            // positive.
            if (response.getData().isIntegralReward()) {
                if (0 < response.getData().getIntegral()) {
                    ToastUtil.showCustomToast("", String.valueOf(response.getData().getIntegral()), 2000);
                }
            }
        }

        growthHeader.setPraiseStyleCount(growthItem.getLikeCount(), growthItem.isLiked());
        commentPraiseHeader.setData(growthItem.getCommentCount(), growthItem.getLikeCount());
        commentPraiseView.setData(growthItem.getCommentCount(), growthItem.getLikeCount());

        // Tagged with source "growthDetail" so other screens update while this activity's own
        // receiver ignores it.
        Intent intent = new Intent("parent_praise_growth");
        intent.putExtra("growthId",growthItem.getRecordId());
        intent.putExtra("growthSource","growthDetail");
        sendBroadcast(intent);

        dismissSmallDialog();
    }

    @Override
    public void onPraiseSuccess(GrowthCommentPraiseBean growthCommentPraiseBean) {
        // The presenter inserts the new comment into growthItem and returns it; view type 0 makes
        // it render as a comment row.
        GrowthCommentPraiseBean comment = commentPresenter.addComment(growthItem, selectedPosition, growthCommentPraiseBean, "growthDetail");
        comment.setViewType(0);
        comment.setCommentType(growthCommentPraiseBean.getCommentType());

        growthHeader.setCommentCount(growthItem.getCommentCount());
        commentPraiseHeader.setData(growthItem.getCommentCount(), growthItem.getLikeCount());
        commentPraiseView.setData(growthItem.getCommentCount(), growthItem.getLikeCount());

        // Refreshed only when the comments list is the one in the adapter.
        if (currentTab == 0) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentAdded(Response<EmptyBean> response) {
        dismissSmallDialog();

        // Tells other screens the record is gone, then closes this one; the source tag stops this
        // activity's receiver from handling the same broadcast.
        Intent intent = new Intent("parent_delete_growth");
        intent.putExtra("growthId", growthItem.getRecordId());
        intent.putExtra("growthSource","growthDetail");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onCommentCanceled(Response<EmptyBean> response) {
        dismissSmallDialog();
        ToastUtil.showToast(response.getMsg());
    }

    @Override
    public void onCommentRemoved(Response<EmptyBean> response) {
        // Relies on selectedPosition stored by the performCommentAction call that started this
        // request.
        commentPresenter.deleteComment(growthItem, selectedPosition, "growthDetail");

        growthHeader.setCommentCount(growthItem.getCommentCount());
        commentPraiseHeader.setData(growthItem.getCommentCount(), growthItem.getLikeCount());
        commentPraiseView.setData(growthItem.getCommentCount(), growthItem.getLikeCount());
        commentAdapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    public void performCommentAction(int position, int actionType) {
        // Stored before the presenter call so later callbacks such as onCommentRemoved and
        // onPraiseSuccess can locate the comment. On the likes tab nothing else happens.
        selectedPosition = position;

        if (currentTab == 0) {
            selectedPosition = position;
            GrowthCommentPraiseBean comment = commentAdapter.getItem(position);
            commentPresenter.handleCommentAction(growthItem, comment, actionType);
        }
    }

    @Override
    public void onCommentPraiseHeaderClick(int type) {
        // Any type is stored, but only 0 (comments) and 1 (likes) change the list and highlight;
        // bar and header are updated together so they match. The null checks let a tab click
        // before the first load change only the highlight.
        currentTab = type;
        switch (type) {
            case 0:
                commentPraiseView.setSelected(true, false);
                commentPraiseHeader.setSelected(true, false);
                if (growthItem != null && growthItem.getComments() != null) {
                    commentAdapter.setList(growthItem.getComments());
                }
                break;
            case 1:
                commentPraiseView.setSelected(false, true);
                commentPraiseHeader.setSelected(false, true);
                if (growthItem != null && growthItem.getLikes() != null) {
                    commentAdapter.setList(growthItem.getLikes());
                }
                break;
        }
    }

    @Override
    public void onGrowthDetailHeaderTypeClick() {
        UserInformation information = UserInformation.getInstance();
        // The record's owner gets the delete menu, everyone else the report menu; growthItem must
        // already be loaded.
        if (information.getUserId().equals(growthItem.getUserId())) {
            typePresenter.showDeleteMenu(growthItem.getRecordId());
        } else {
            typePresenter.showReportMenu(growthItem, "growth");
        }
    }

    @Override
    public void onGrowthDetailHeaderPraiseClick() {
        dismissSmallDialog();
        // Sends "unlike" when already liked, otherwise "like"; local state is left alone here and
        // flipped in onPraiseLoaded.
        praisePresenter.likeComment(growthId, growthItem.isLiked() ? "unlike" : "like");
    }

    @Override
    public void onGrowthDetailHeaderCommentClick() {
        commentPresenter.showReplyDialog(growthItem.getRecordId(), 0, "", "", "");
    }

    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras are read up front; those an action does not carry come back null or, for
            // growthPicIndex, 0.
            if (intent == null) {
                return;
            }
            if ("growthDetail".equals(intent.getStringExtra("growthSource"))) {
                return;
            }

            String recordId = intent.getStringExtra("growthId");
            HomeItemBean homeItemBean = (HomeItemBean) intent.getSerializableExtra(
                    "growthBean");
            String commentId = intent.getStringExtra("commentId");

            GrowthCommentPraiseBean commentPraiseBean = (GrowthCommentPraiseBean) intent.
                    getSerializableExtra("commentBean");
            int position = intent.getIntExtra("growthPicIndex", 0);

            switch (intent.getAction()) {
                // Another screen deleted this record, so this view closes.
                case "parent_delete_growth":
                    if (recordId == null || !recordId.equals(growthId)) {
                        return;
                    }
                    GrowthDetailCopyActivity.this.finish();
                    break;

                // Only the liked flag and count are flipped; the likes list itself is not changed,
                // so the likes tab keeps its rows.
                case "parent_praise_growth":
                    if (!recordId.equals(growthId) || growthItem == null) {
                        return;
                    }
                    if (growthItem.isLiked()) {
                        growthItem.setLiked(false);
                        growthItem.setLikeCount(growthItem.getLikeCount() - 1);
                    } else {
                        growthItem.setLiked(true);
                        growthItem.setLikeCount(growthItem.getLikeCount() + 1);
                    }
                    commentAdapter.notifyDataSetChanged();
                    growthHeader.setPraiseStyleCount(growthItem.getLikeCount(),
                           growthItem.isLiked());
                    break;

                // The received comment goes to the front of the list and the count rises by one,
                // then headers and bar are refreshed.
                case "parent_comment_growth":
                    if (!recordId.equals(growthId) || growthItem == null) {
                        return;
                    }
                    growthItem.getComments().add(0, commentPraiseBean);
                    growthItem.setCommentCount(growthItem.getCommentCount() + 1);
                    commentAdapter.notifyDataSetChanged();
                    growthHeader.setCommentCount(growthItem.getCommentCount());
                    commentPraiseHeader.setData(growthItem.getCommentCount(),
                            growthItem.getLikeCount());
                    commentPraiseView.setData(growthItem.getCommentCount(),
                            growthItem.getLikeCount());
                    break;

                // Removes only the first comment with a matching id and lowers the count; with no
                // match nothing changes.
                case "parent_delete_comment":
                    if (!recordId.equals(growthId) || growthItem == null) {
                        return;
                    }
                    List<GrowthCommentPraiseBean> comments = growthItem.getComments();
                    for (int i = 0; i < comments.size(); i++) {
                        if (commentId.equals(comments.get(i).getCommentId())) {
                            comments.remove(i);
                            growthItem.setCommentCount(growthItem.getCommentCount() - 1);
                            growthHeader.setCommentCount(growthItem.getCommentCount());
                            commentPraiseHeader.setData(growthItem.getCommentCount(), growthItem.getLikeCount());
                            commentPraiseView.setData(growthItem.getCommentCount(), growthItem.getLikeCount());
                            commentAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;

                // Toggles the collect flag of the image at growthPicIndex, which defaults to 0; an
                // out-of-range index is ignored.
                case "parent_collect_growth":
                    if (recordId == null || !recordId.equals(growthId)) {
                        return;
                    }
                    if (growthItem.getImages() != null && growthItem.getImages().size() > position) {
                        if (growthItem.getImages().get(position).isCollect()) {
                            growthItem.getImages().get(position).setCollect(false);
                        } else {
                            growthItem.getImages().get(position).setCollect(true);
                        }
                    }
                    break;
            }
        }
    }
}

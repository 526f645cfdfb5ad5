/*
 * Displays one drama activity: four header views describing it and its topic, then a paged list of
 * growth posts for that topic. onReloadDate requests the organization info and the topic detail.
 * Once the topic detail arrives, its title drives every list request, and onHomeItem either
 * replaces or appends a page. User actions on a row record selectedPosition (and for comments
 * selectedCommentPosition), which the presenter callbacks read later to find the row to update. A
 * receiver registered in onCreate and removed in onDestroy applies growth changes broadcast by
 * other screens and skips the ones this screen sent itself.
 */
package com.belneren.mexue.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.activity.UserInfoOtherActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.main.adapter.HomeAdapter;
import com.belneren.mexue.main.presenter.DramaRequest;
import com.belneren.mexue.main.presenter.GrowthCommentPresenter;
import com.belneren.mexue.main.bean.ActivitysDataInfo;
import com.belneren.mexue.main.bean.ActivitysInfoResponse;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.main.interaction.GrowthCommentActions;
import com.belneren.mexue.main.interaction.GrowthManagerActions;
import com.belneren.mexue.main.view.GrowthCommentView;
import com.belneren.mexue.main.widget.DramaAssociationInfoHeader;
import com.belneren.mexue.main.widget.DramaInfoHeader;
import com.belneren.mexue.main.widget.DramaTopicHeader;
import com.belneren.mexue.main.widget.DramaTopicTypeHeader;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.topic.bean.TopicDetail;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.WrapContentLinearLayoutManager;
import com.belneren.mexue.util.ToastUtil;

import java.util.List;

/**
 * Acts as the pull-to-refresh/load-more listener, the adapter's row action listener, the data
 * loader's callback and the comment presenter's view, so all asynchronous results land back in
 * this class.
 */
public class DramaActivitysActivity extends BaseActivity implements
        XRecyclerView.LoadingListener,
        HomeAdapter.OnItemActionListener,
        DramaRequest.DetailCallback,
        GrowthCommentView,
        DramaTopicHeader.OnDramaTopicListener, DramaTopicTypeHeader.OnDramaTopicTypeListener {

    @BindView(R.id.mlistview)
    XRecyclerView mlistview;
    @BindView(R.id.add_btn)
    ImageView addBtn;
    private DramaRequest dataLoader;

    /**
     * Built with this activity as its view and shared by both action helpers, so like, comment and
     * delete results from either helper arrive in onPraiseLoaded, onPraiseSuccess, onCommentAdded
     * and related callbacks.
     */
    private GrowthCommentPresenter likeHelper;
    private HomeAdapter adapter;

    private BroadcastReceiverGrowth growthReceiver;
    private String spareText, spareLabel, spareValue, spareNote, spareKey, spareTag, spareCode;

    private static final int ROW_1 = 1, ROW_2 = 2, ROW_3 = 3, ROW_4 = 4, ROW_5 = 5, ROW_6 = 6, ROW_7 = 7, ROW_8 = 8, ROW_10 = 10;
    private static final String ACTIVITY_ID = "activityId";

    private List<HomeItemBean> items;

    /**
     * Adapter index saved when a row action starts and read again in the asynchronous callback, so
     * the callback acts on whatever item sits at that index when the response arrives.
     */
    private int selectedPosition;
    private int selectedCommentPosition;
    private GrowthCommentActions commentHelper;
    private GrowthManagerActions growthActionHelper;
    private DramaInfoHeader infoHeader;
    private DramaAssociationInfoHeader associationHeader;
    private DramaTopicHeader topicHeader;
    private DramaTopicTypeHeader topicTypeHeader;

    /**
     * One-based page of the growth list: onRefresh resets it to 1, onLoadMore increments it, and
     * onHomeItem steps it back when a later page comes back empty.
     */
    private int pageIndex = 1;
    private UserInformation userInformation;
    private UserInfoItem childInfo;
    /**
     * Sent as the association-only flag on every list request; only onAssociationOnlyChanged sets
     * it, so refresh and load-more keep the last chosen filter.
     */
    private boolean refreshing;
    @BindView(R.id.type_view)
    DramaTopicTypeHeader typeView;
    /**
     * The two sort flags are always set together as opposites by onDramaTopicType and are sent as
     * the strings "true"/"false".
     */
    private boolean publishTimeSort = true;
    private boolean hotSort = false;
    /**
     * Null until onTopicDetailLoaded receives a topic; any list request made before then passes a
     * null title.
     */
    private String topicTitle;
    private String activityId;

    public static Intent createIntent(Context context, String activityId) {
        Intent intent = new Intent(context, DramaActivitysActivity.class);
        // The key equals the literal read in onCreate.
        intent.putExtra(ACTIVITY_ID,activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_association);
        setTitle(R.string.drama_association_title);

        userInformation = UserInformation.getInstance();
        childInfo = userInformation.getChildInfo();

        activityId = getIntent().getStringExtra("activityId");

        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mlistview.setLayoutManager(manager);
        dataLoader = new DramaRequest();
        likeHelper = new GrowthCommentPresenter(this);
        infoHeader = new DramaInfoHeader(this);
        associationHeader = new DramaAssociationInfoHeader(this);
        topicHeader = new DramaTopicHeader(this);
        topicHeader.setOnDramaTopicListener(this);
        topicTypeHeader = new DramaTopicTypeHeader(this);
        topicTypeHeader.setOnDramaTopicTypeListener(this);
        // Headers are added in this order, so they appear above the list rows in this order.
        mlistview.addHeaderView(infoHeader);
        mlistview.addHeaderView(associationHeader);
        mlistview.addHeaderView(topicHeader);
        mlistview.addHeaderView(topicTypeHeader);
        mlistview.setFootViewText("拼命加载中", "");
        mlistview.setLoadingMoreProgressStyle(7);
        adapter = new HomeAdapter(this);
        mlistview.setAdapter(adapter);
        adapter.setListener(this);
        mlistview.setLoadingListener(this);
        // Both helpers receive the same presenter, so their network results come back through this
        // activity's GrowthCommentView methods.
        growthActionHelper = new GrowthManagerActions(this, null, likeHelper);
        commentHelper = new GrowthCommentActions(this, null, likeHelper);
        showDefaultView(true);
        growthReceiver = new BroadcastReceiverGrowth();
        // Registration here is paired with the unregister in onDestroy.
        registerReceiver(growthReceiver, BroadcastActions.createGrowthFilter());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(growthReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivitysInfo(ActivitysInfoResponse response) {
        ActivitysDataInfo dataInfo = response.getData();
        if(dataInfo!=null){
            associationHeader.setData(dataInfo.getLogoId(),dataInfo.getName(),dataInfo.getMemberNum(),
                    dataInfo.getSlogan(),dataInfo.getCounsellor(),dataInfo.getExpert(),dataInfo.getExpertIntroduce());
        }

        // Uses the first scroll image's id, or an empty string when the list is empty; the list
        // itself is expected to be non-null.
        infoHeader.setData(response.getScrollImgs().size()>0?response.getScrollImgs().get(0).getImgId():"",
                response.getTitle(),response.getDirection());
        // Head masters see both parts of the association header; other users see only the first
        // part, and only when organization data exists; otherwise both parts are hidden.
        if (response.isHeadMaster()){
            associationHeader.setState(View.VISIBLE,View.VISIBLE);
        }else {
            if (dataInfo!=null){
                associationHeader.setState(View.VISIBLE,View.GONE);
            }else {
                associationHeader.setState(View.GONE,View.GONE);
            }

        }
    }

    @Override
    public void onTopicDetailLoaded(TopicDetail topicDetail) {
        // A topic detail with a topic chains straight into a list request using the current page,
        // sort flags and filter, so the list always loads after the title is known.
        if (topicDetail!=null){
            topicHeader.setPersons(topicDetail);
            if(topicDetail.getTopic()!=null){
                topicTitle = topicDetail.getTopic().getTitle();
                dataLoader.loadTopicGrowthList(topicTitle, String.valueOf(pageIndex), String.valueOf(publishTimeSort), String.valueOf(hotSort), refreshing, this);
            }

        }

        // Runs whether or not the detail was usable, so a null response still closes the loading
        // dialog.
        dismissSmallDialog();
    }

    @Override
    public void onHomeItem(HomeItemResponse response) {
        // Page 1 replaces the rows; an empty first page clears them and blocks load-more. Later
        // pages append; an empty later page blocks load-more and undoes the increment, e.g. an
        // empty page 3 sets pageIndex back to 2.
        if (pageIndex == 1) {
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                mlistview.setNoMore(false);
                adapter.setItems(response.getList());
            } else {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                mlistview.setNoMore(true);
            }
        } else {
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                adapter.addItems(response.getList());
            } else {
                mlistview.setNoMore(true);
                pageIndex--;
            }
        }
        dismissSmallDialog();
        // Both completion calls run because the same callback serves pull-to-refresh and
        // load-more.
        mlistview.loadMoreComplete();
        mlistview.refreshComplete();
    }

    @Override
    public void onAssociationOnlyChanged(boolean associationOnly) {
        // The new flag is stored so that later refresh and load-more requests keep filtering the
        // same way.
        refreshing = associationOnly;
        pageIndex = 1;
        showSmallDialog();
        dataLoader.loadTopicGrowthList(topicTitle, String.valueOf(pageIndex), String.valueOf(publishTimeSort), String.valueOf(hotSort), associationOnly, this);
    }

    @Override
    public void onDetailOpen(int position) {
        selectedPosition = position;
        Intent intent = GrowthDetailCopyActivity.newIntent(this, adapter.getItem(position).getRecordId(), position, true);
        // Opens the detail screen with request code 1, passing the record id and the row position.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPraise(int position) {
        //加去掉喜欢。
        selectedPosition = position;
        HomeItemBean item = adapter.getItem(position);
        // Sends "unlike" when the item is already liked and "like" otherwise; onPraiseLoaded then
        // toggles the row at selectedPosition.
        likeHelper.likeComment(item.getRecordId(), item.isLiked()?"unlike":"like");
    }

    @Override
    public void onCommentClick(int type, int position) {
        selectedPosition = position;
        HomeItemBean item = adapter.getItem(position);
        // Only type 0 opens the reply dialog, with empty reply-target arguments; other types do
        // nothing here.
        if (type == 0){
            commentHelper.showReplyDialog(item.getRecordId(), type,"","","");
        }
    }

    @Override
    public void onTypeClick(int position) {
        selectedPosition = position;
        // The post's owner gets the delete menu; anyone else gets the report menu with source
        // "growth".
        if (UserInformation.getInstance().getUserId().equals(adapter.getItem(position).getUserId())) {
            growthActionHelper.showDeleteMenu(adapter.getItem(position).getRecordId());
        } else {
            growthActionHelper.showReportMenu(adapter.getItem(position), "growth");
        }
    }

    @Override
    public void onUserLogoClick(int position) {
        selectedPosition = position;
        String userID = adapter.getItem(position).getUserId();
        // Tapping your own avatar does nothing; other users open their profile screen.
        if (!UserInformation.getInstance().getUserId().equals(userID)) {
            startActivity(UserInfoOtherActivity.newIntent(this, userID));
        }
    }

    @Override
    public void onCommentItemAction(int type, int position, int commentPosition) {
        selectedPosition = position;
        selectedCommentPosition = commentPosition;
        HomeItemBean item = adapter.getItem(position);
        // The comment is looked up by index within the row, and both indexes are stored so
        // onPraiseSuccess and onCommentRemoved can find it again.
        GrowthCommentPraiseBean itemComemnt = item.getComments().get(commentPosition);
        commentHelper.handleCommentAction(item, itemComemnt, type);
    }

    @Override
    public void onPraiseLoaded(Response<GrowthCommentPraiseBean> response) {
        // Applies the server's like result to the row recorded by onPraise, tagged with this
        // screen's source name.
        commentHelper.toggleLike(adapter.getItem(selectedPosition), response.getData(),"growthDramaActivitys");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    @Override
    public void onPraiseSuccess(GrowthCommentPraiseBean response) {
        HomeItemBean item = adapter.getItem(selectedPosition);
        // Hands the new comment to the helper together with the stored row and comment index.
        commentHelper.addComment(item, selectedCommentPosition, response,"growthDramaActivitys");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentAdded(Response<EmptyBean> response) {
        // Reloads the topic detail (which also re-requests the list), tells other screens to drop
        // the post, then removes it locally. The broadcast carries this screen's source tag, so
        // this screen's own receiver ignores it.
        dataLoader.loadTopicDetail(activityId,this);
        Intent data = new Intent("parent_delete_growth");
        data.putExtra("growthId", adapter.getItem(selectedPosition).getRecordId());
        data.putExtra("growthSource", "growthDramaActivitys");
        sendBroadcast(data);
        adapter.getItems().remove(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentCanceled(Response<EmptyBean> response) {
        dismissSmallDialog();
        // Shows the server's message after closing the dialog.
        ToastUtil.showToast(response.getMsg());
    }

    @Override
    public void onCommentRemoved(Response<EmptyBean> response) {
        HomeItemBean item = adapter.getItem(selectedPosition);
        // Deletes the comment at the indexes stored by onCommentItemAction.
        commentHelper.deleteComment(item, selectedCommentPosition, "growthDramaActivitys");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    @OnClick(R.id.add_btn)
    public void onViewClicked() {
        // Opens the image picker for a new post tied to this topic's title, with request code 107.
        MultiImageSelectorBean bean =new MultiImageSelectorBean();
        bean.setGoBack(false);
        bean.setTopicTitle(topicTitle);
        startActivityForResult(MultiImageSelectorActivity.createIntent(this,bean), 107);
    }

    @Override
    public void onDramaTopicType(String typeName, String sortName) {
        // An exact match on the publish-time label selects time order; any other label, including
        // null, selects hot order.
        if ("发布时间".equals(sortName)){
            hotSort = false;
            publishTimeSort = true;
        }else {
            hotSort = true;
            publishTimeSort = false;
        }
        showSmallDialog();
        // Starts again from page 1 so the new order applies from the top of the list.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Reuses the current filter and sort flags; only the page index resets.
        dataLoader.loadTopicGrowthList(topicTitle, String.valueOf(pageIndex), String.valueOf(publishTimeSort), String.valueOf(hotSort), refreshing, this);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onHomeItem steps it back if this page turns out to be
        // empty.
        pageIndex++;
        dataLoader.loadTopicGrowthList(topicTitle, String.valueOf(pageIndex), String.valueOf(publishTimeSort), String.valueOf(hotSort), refreshing, this);
    }

    @Override
    public void onReloadDate() {
        // Two separate requests; their results arrive through onActivitysInfo and
        // onTopicDetailLoaded, and the list load follows the detail.
        dataLoader.loadDramaOrganization(activityId, this);
        dataLoader.loadTopicDetail(activityId,this);
    }

    /**
     * Inner class so it can change the adapter and call the loader directly; each action changes
     * only the first matching row.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String growthId, commentId, growthSource;
            HomeItemBean growthBean;
            GrowthCommentPraiseBean commentBean;
            growthSource = intent.getStringExtra("growthSource");
            // Events tagged with this screen's source are skipped because this screen already
            // applied that change itself.
            if (intent == null || "growthDramaActivitys".equals(intent.getStringExtra("growthSource"))) {
                return;
            }
            growthId = intent.getStringExtra("growthId");
            growthBean = (HomeItemBean) intent.getSerializableExtra("growthBean");
            commentId = intent.getStringExtra("commentId");
            commentBean = (GrowthCommentPraiseBean) intent.getSerializableExtra("commentBean");
            int growthPicIndex = intent.getIntExtra("growthPicIndex", 0);
            HomeItemBean homeItemBean;
            boolean collect;
            // Dispatches on the broadcast action; actions not listed here leave the list
            // unchanged.
            switch (intent.getAction()) {
                case "parent_send_growth"://家长发成长
                    if (growthBean != null) {
                        // Only posts whose private flag is "0" are inserted.
                        if ("0".equals(growthBean.getIsPrivate())) {//只有非私密才能刷新
                            if (adapter.getItemCount() == 1) {
                                // A single row of view type -1 is the placeholder, so it is
                                // cleared before the new post is inserted at the top.
                                if (adapter.getItemViewType(0) == -1) {//屏蔽空白页
                                    adapter.getItems().clear();
                                }
                            }
                            adapter.getItems().add(0, growthBean);
                            adapter.notifyDataSetChanged();
                            // Reloads the topic detail, which also re-requests the list.
                            dataLoader.loadTopicDetail(activityId,DramaActivitysActivity.this);
                            Log.i("发成长", adapter.getItemCount() + "");
                        }
                    }
                    break;
                case "parent_delete_growth"://家长删除成长
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        // Removes only the first row whose record id matches, then stops
                        // searching.
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            adapter.getItems().remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_praise_growth"://家长点赞成长
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            // Only redraws a matching row; no field is changed here.
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_comment_growth"://家长评论成长
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean homeItemBean1 = adapter.getItem(i);
                            // New comment goes to the front of the row's comments and the count
                            // rises by one.
                            homeItemBean1.getComments().add(0, commentBean);
                            homeItemBean1.setCommentCount(homeItemBean1.getCommentCount() + 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_delete_comment"://家长删除成长评论
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        homeItemBean = adapter.getItem(i);
                        if (growthId.equals(homeItemBean.getRecordId())) {
                            List<GrowthCommentPraiseBean> list = homeItemBean.getComments();
                            for (int j = 0; j < list.size(); j++) {
                                // Removes the first comment with a matching id; the count drops by
                                // one once the row matches, whether or not a comment was found.
                                if (commentId.equals(list.get(j).getCommentId())) {
                                    list.remove(j);
                                    break;
                                }
                            }
                            homeItemBean.setCommentCount(homeItemBean.getCommentCount() - 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_collect_growth"://家长收藏成长下的图片
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            homeItemBean = adapter.getItem(i);
                            // The picture index comes from the intent and defaults to 0; it is
                            // checked against the image list size before the collect flag is
                            // flipped.
                            if (homeItemBean.getImages() != null && homeItemBean.getImages().size() > growthPicIndex) {
                                collect = homeItemBean.getImages().get(growthPicIndex).isCollect();
                                if (collect) {
                                    homeItemBean.getImages().get(growthPicIndex).setCollect(false);
                                } else {
                                    homeItemBean.getImages().get(growthPicIndex).setCollect(true);
                                }
                            }
                            break;
                        }
                    }
                    break;
            }
        }
    }
}

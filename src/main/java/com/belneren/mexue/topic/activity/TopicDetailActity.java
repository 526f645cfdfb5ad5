/*
 * Shows one topic's detail page: a header with the topic introduction and a sort selector, above a
 * paged list of growth posts, under a title bar that turns opaque as the header scrolls away. Data
 * arrives through TopicRemoteSource callbacks: onReloadDate creates the loader and requests both
 * the detail and the first page, onDetailLoaded fills the header and calendar, and
 * onHomeItemLoaded fills or appends list items. Item actions from HomeAdapter record
 * clickedPosition and clickedCommentPosition, which the GrowthCommentPresenter callbacks later
 * read to find the item to update. A broadcast receiver applies posts, deletes, likes, comments
 * and collects made on other screens to the same list.
 */
package com.belneren.mexue.topic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.dialog.TopicCalenderDialog;
import com.belneren.mexue.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.activity.UserInfoOtherActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.main.adapter.HomeAdapter;
import com.belneren.mexue.main.presenter.GrowthCommentPresenter;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.main.interaction.GrowthCommentActions;
import com.belneren.mexue.main.interaction.GrowthManagerActions;
import com.belneren.mexue.main.view.GrowthCommentView;
import com.belneren.mexue.main.widget.DramaTopicTypeHeader;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.topic.adapter.TopicDetailHeader;
import com.belneren.mexue.topic.remote.TopicRemoteSource;
import com.belneren.mexue.topic.bean.TopicDetail;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.ColorUtils;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActity extends BaseActivity implements XRecyclerView.LoadingListener,
        HomeAdapter.OnItemActionListener,
        GrowthCommentView,
        DramaTopicTypeHeader.OnDramaTopicTypeListener,TopicRemoteSource.TopicDetailCallback {
    /**
     * Created only in onReloadDate, so onRefresh and onLoadMore rely on that method having run
     * before they are called.
     */
    TopicRemoteSource loader;
    /**
     * Taken from the "topic" extra; it is the request key, the shown title, and the topic title
     * handed to a new post.
     */
    private String topicId;
    @BindView(R.id.calender_btn)
    ImageView calenderBtn;
    /**
     * Copied from the loaded detail in onDetailLoaded.
     */
    private int topicType;
    /**
     * 话题简介头部
     */
    private TopicDetailHeader topicHeader;
    @BindView(R.id.fl_default_content)
    FrameLayout flDefaultContent;

    /**
     * One-based page index. onRefresh resets it to 1, onLoadMore increments it, and
     * onHomeItemLoaded steps it back when a later page comes back empty.
     */
    private int pageNo = 1;
    /**
     * Also the threshold for "more pages exist": a page shorter than this disables load-more.
     */
    private int pageSize = 10;
    @BindView(R.id.grow_up_parant_list)
    XRecyclerView growUpParantList;
    @BindView(R.id.grow_up_parant_new_info)
    TextView growUpParantNewInfo;
    /**
     * Exactly one of this and sortByPublishTime is true; onDramaTopicType flips them together, and
     * both are sent with every list request.
     */
    private boolean sortByHot;
    private boolean sortByPublishTime = true;
    /**
     * 排序选择
     */
    private DramaTopicTypeHeader topicTypeHeader;
    @BindView(R.id.iv_topic_grow_sort)
    ImageView ivTopicGrowSort;
    /**
     * Null until onDetailLoaded receives a non-null detail; the share button, the calendar button
     * and the partner-photo rebuilds all wait for it.
     */
    private TopicDetail topicDetail;
    private GrowthManagerActions growthMenuHelper;
    private GrowthCommentActions commentHelper;
    /**
     * 话题日历控件
     */
    private TopicCalenderDialog calendarDialog;
    /**
     * Pixels the topic header has scrolled above the list top, taken as the negated top of that
     * header.
     */
    private int scrollOffset = 0;
    /**
     * 透明度转换的距离
     */
    private int scrollThreshold;

    /**
     * Left null until the first scroll callback, which sets it to topicHeader and skips the alpha
     * update for that call.
     */
    private View topHeaderView;
    private HomeAdapter adapter;
    /**
     * Adapter position of the item whose action was started last; the asynchronous presenter
     * callbacks apply their results to the item at this position.
     */
    private int clickedPosition;
    @BindView(R.id.root_my_class)
    RelativeLayout rootMyClass;
    /**
     * Index within the item's comment list, set only by onCommentItemAction and read when adding
     * or deleting a comment.
     */
    private int clickedCommentPosition;
    @BindView(R.id.send_growth)
    ImageView sendGrowth;
    private GrowthCommentPresenter praiseHelper;
    @BindView(R.id.tv_fillters_text)
    TextView tvFilltersText;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only updates the list while the
     * activity exists.
     */
    private BroadcastReceiverGrowth growthReceiver;

    /**
     * 创建打开话题详情页的 Intent
     */
    public static Intent createIntent(Context context, String topicId,int position) {
        // onCreate reads only the "topic" extra back; "position" is put but never read in this
        // class.
        Intent intent = new Intent();
        intent.setClass(context, TopicDetailActity.class);
        intent.putExtra("topic", topicId);
        intent.putExtra("position",position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar starts see-through, white-iconed and without a divider, and the scroll
        // listener below later swaps these for the opaque style.
        setSupernatant(true);
        setContentView(R.layout.activity_topic_detail);
        topicId = getIntent().getStringExtra("topic");
        // With no network the title bar is hidden; onDetailLoaded makes it visible again once a
        // detail arrives.
        if(NetworkUtil.isNetworkAvailable(this)){
            titleContainer.setVisibility(View.VISIBLE);
        } else{
            titleContainer.setVisibility(View.GONE);
        }
        setBackground(backView, R.drawable.back_arrow_white);
        setBackground(rightImage1, R.drawable.share_logo_white);
        titleContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        setAlpha(viewLine,0f);
        setTitle(topicId);
        setTextColor(titleView,R.color.white);
        praiseHelper = new GrowthCommentPresenter(this);
        StatUtils.logConfiguredEvent("topic_browse");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        growUpParantList.setLayoutManager(layoutManager);
        growUpParantList.setLoadingMoreProgressStyle(7);
        growUpParantList.setLoadingListener(this);
        // Load-more starts enabled; onHomeItemLoaded turns it off when a page comes back shorter
        // than pageSize.
        growUpParantList.setNoMore(false);

        topicHeader = new TopicDetailHeader(this);
        topicTypeHeader = new DramaTopicTypeHeader(this);
        topicTypeHeader.setOnDramaTopicTypeListener(this);

        // Headers are added in this order, so the introduction sits above the sort selector and
        // both precede the adapter items.
        growUpParantList.addHeaderView(topicHeader);
        growUpParantList.addHeaderView(topicTypeHeader);

        adapter = new HomeAdapter(this);
        adapter.setListener(this);
        growUpParantList.setAdapter(adapter);

        // 屏幕高度的 1/3 作为标题栏颜色透明变化临界值
        scrollThreshold = ScreenUtils.getScreenHeight(this) / 3;
        // Drives the title-bar fade from how far the topic header has scrolled off screen.
        growUpParantList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View view;
                // On the first callback only the reference is stored and view stays null, so no
                // colors change until the next scroll event.
                if (topHeaderView == null) {
                    view = null;
                    topHeaderView = topicHeader;
                } else {
                    view = recyclerView.getRootView().findViewById(R.id.topic_header);
                }
                // Updates run only when the topic_header view found from the root is the one
                // inside topicHeader, not some other view with that id.
                if (view != null && view == topHeaderView.findViewById(R.id.topic_header)) {
                    scrollOffset = -topHeaderView.getTop();
                    int baseColor = getResources().getColor(R.color.white);
                    // Example: screen height 1800 gives a threshold of 600; a header top of -300
                    // gives offset 300 and alpha 0.5, and any offset of 600 or more caps alpha at
                    // 1.
                    float alpha = Math.min(1, (float) scrollOffset / scrollThreshold);
                    titleContainer.setBackgroundColor(ColorUtils.withAlpha(alpha, baseColor));
                    setAlpha(viewLine, alpha);
                    // Only a fully opaque white bar gets the black title and black icons; any
                    // partial alpha keeps the white set so it stays readable over the header
                    // image.
                    if (alpha >= 1.0) {
                        setTextColor(titleView,R.color.black);
                        setBackground(backView, R.drawable.back_arrow_black);
                        setBackground(rightImage1, R.drawable.share_logo_black);
                    } else {
                        setTextColor(titleView,R.color.white);
                        setBackground(backView, R.drawable.back_arrow_white);
                        setBackground(rightImage1, R.drawable.share_logo_white);
                    }
                }
            }
        });
        // Both helpers share praiseHelper, so results of their requests come back through this
        // activity's GrowthCommentView callbacks.
        growthMenuHelper = new GrowthManagerActions(this, null, praiseHelper);
        commentHelper = new GrowthCommentActions(this, null,praiseHelper);

        // Shows the default view until data arrives; reloading from it goes through onReloadDate.
        showDefaultView(true);

        growthReceiver = new BroadcastReceiverGrowth();
        // Listens to the growth filter plus "parent_chang_child"; the receiver's switch only acts
        // on the growth actions it lists.
        this.registerReceiver(growthReceiver, BroadcastActions.addAction(BroadcastActions.createGrowthFilter(), "parent_chang_child"));
    }
    /**
     * 话题分享点击事件
     */
    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        // Sharing needs the loaded topic's title, content and share URL, so the button does
        // nothing until onDetailLoaded has stored a detail.
        if (topicDetail == null) {
            return;
        }
        ShareParameter shareParameter = new ShareParameter();
        shareParameter.setContent(topicDetail.getTopic().getContent());
        shareParameter.setTitle(topicDetail.getTopic().getTitle());
        shareParameter.setUrl(topicDetail.getShareUrl());
        new ShareConfigDialog(this)
                .setPlatforms(ShareHelper.getPlatforms(this))
                .setShareParameter(shareParameter)
                .show();
    }
    @Override
    public void onDetailLoaded(TopicDetail viewpoint) {
        // The loading dialog is dismissed before the null check, so a null detail still ends the
        // spinner but leaves the page unchanged.
        dismissSmallDialog();
        if(viewpoint==null){
            return;
        }
        // Shows the title bar even when onCreate hid it for lack of network.
        titleContainer.setVisibility(View.VISIBLE);
        topicType = viewpoint.getTopic().getType();
        topicHeader.bind(viewpoint, this);
        growUpParantList.setFootViewText("拼命加载中","");
        topicDetail = viewpoint;
        // A date flag of 1 marks a check-in style topic that shows the calendar button; any other
        // value hides it.
        if(1==topicDetail.getTopic().getDateFlag()){
        calenderBtn.setVisibility(View.VISIBLE);
        // The calendar opens by itself at most once a day: the stored "topic_open_time" is
        // rewritten with today's date after showing, so a later open the same day finds it
        // contained in today's date and skips the dialog.
        if(!DateUtils2.getTodayDate().contains(SharedPreferenceUtil.getString("topic_open_time","yyyyMMdd"))){
                if (calendarDialog==null) {
                    // The dialog is created lazily and reused by the calendar button and by the
                    // receiver's check-in update.
                    calendarDialog = new TopicCalenderDialog(this, null);
                }
                calendarDialog.show();
                calendarDialog.setCalenderList(String.valueOf(topicDetail.getContinueDay()),topicDetail.getDayMap());
            SharedPreferenceUtil.putString("topic_open_time",DateUtils2.getTodayDate());
        }
        }else {
            calenderBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHomeItemLoaded(HomeItemResponse response1) {
        growUpParantList.refreshComplete();
        growUpParantList.loadMoreComplete();
        // The first page replaces the list; later pages append to it.
        if (pageNo == 1) {
            if (response1.getList() != null && response1.getList().size() > 0) {
                adapter.setItems(response1.getList());
            } else {
                // An empty first page is shown as a single placeholder item of type -1, which the
                // receiver removes again when a new post arrives.
                HomeItemBean empty = new HomeItemBean();
                empty.setType(-1);
                adapter.getItems().clear();
                adapter.getItems().add(empty);
                adapter.notifyDataSetChanged();
            }
            // Load-more stays on only after a full page; for example, with pageSize 10, a page of
            // 7 items means no more pages.
            if (response1.getList() == null || response1.getList().size() < pageSize) {
                growUpParantList.setLoadingMoreEnabled(false);
            } else {
                growUpParantList.setLoadingMoreEnabled(true);
            }
        } else {
            if (response1.getList() != null && response1.getList().size() > 0) {
                adapter.addItems(response1.getList());
                if (response1.getList()==null||response1.getList().size() < pageSize) {
                    growUpParantList.setLoadingMoreEnabled(false);
                } else {
                    growUpParantList.setLoadingMoreEnabled(true);
                }
            } else {
                // An empty later page undoes the increment from onLoadMore, so pageNo keeps
                // pointing at the last page that held items.
                --pageNo;
                growUpParantList.setLoadingMoreEnabled(false);
            }
        }
        dismissSmallDialog();
    }

    @OnClick({R.id.calender_btn, R.id.send_growth})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.calender_btn:
                // Does nothing until a detail with a non-empty day map has loaded, since the
                // calendar is built from that map.
                if(topicDetail==null||topicDetail.getDayMap()==null||topicDetail.getDayMap().size()==0){
                    return;
                }
                if (calendarDialog==null) {
                    calendarDialog = new TopicCalenderDialog(this, null);
                }
                calendarDialog.setCalenderList(String.valueOf(topicDetail.getContinueDay()),topicDetail.getDayMap());
                calendarDialog.show();
                break;
            case R.id.send_growth:
                MultiImageSelectorBean multiImageSelectorBean = new MultiImageSelectorBean();
                // Opens the image picker for a new post tagged with this topic; the post shows up
                // here through the receiver's "parent_send_growth" case.
                multiImageSelectorBean.setGoBack(false);
                multiImageSelectorBean.setTopicTitle(topicId);
                startActivity(MultiImageSelectorActivity.createIntent(this, multiImageSelectorBean));
                break;
        }
    }

    @Override
    public void onDetailOpen(int position) {
        // Request code 1; onActivityResult only calls the superclass, so list changes made in the
        // detail screen reach this page through broadcasts instead.
        clickedPosition = position;
        startActivityForResult(GrowthDetailCopyActivity.newIntentWithTopic(this, adapter.getItem(position).getRecordId(),
                position, true, false), 1);
    }

    @Override
    public void onPraise(int position) {
        clickedPosition = position;
        HomeItemBean bean = adapter.getItem(position);
        // Sends "unlike" for an item already liked and "like" otherwise; the visible toggle waits
        // for onPraiseLoaded.
        praiseHelper.likeComment(bean.getRecordId(), bean.isLiked() ? "unlike" : "like");
    }

    @Override
    public void onCommentClick(int type, int position) {
        clickedPosition = position;
        HomeItemBean bean = adapter.getItem(position);
        // Only type 0 opens the reply dialog; other types are ignored here.
        if (type == 0) {
            commentHelper.showReplyDialog(bean.getRecordId(), type,"", "", "");
        }
    }

    @Override
    public void onTypeClick(int position) {
        clickedPosition = position;
        // The signed-in user's own post gets the delete menu, while anyone else's gets the report
        // menu.
        if (UserInformation.getInstance().getUserId().equals(adapter.getItem(position).getUserId())) {
            growthMenuHelper.showDeleteMenu(adapter.getItem(position).getRecordId());
        } else {
            growthMenuHelper.showReportMenu(adapter.getItem(position), "growth");

        }
    }

    @Override
    public void onUserLogoClick(int position) {
        clickedPosition = position;
        String usreId=adapter.getItem(position).getUserId();
        // Tapping one's own avatar does nothing; other users open their profile page.
        if(!UserInformation.getInstance().getUserId().equals(usreId)){
            startActivity(UserInfoOtherActivity.newIntent(this,usreId));
        }
    }

    @Override
    public void onCommentItemAction(int type, int position, int subPosition) {
        clickedPosition = position;
        clickedCommentPosition = subPosition;
        HomeItemBean bean = adapter.getItem(position);
        // subPosition must be a valid index into this item's comment list, or get throws.
        GrowthCommentPraiseBean comment = bean.getComments().get(subPosition);
        commentHelper.handleCommentAction(bean, comment, type);

    }

    @Override
    public void onPraiseLoaded(Response<GrowthCommentPraiseBean> response) {
        // Flips the like state of the item clicked in onPraise, using the returned data.
        commentHelper.toggleLike(adapter.getItem(clickedPosition), response.getData(),"growthTopicDetail");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    @Override
    public void onPraiseSuccess(GrowthCommentPraiseBean growthCommentPraiseBean) {
        // Adds the returned comment to the clicked item at the comment index recorded by
        // onCommentItemAction.
        HomeItemBean bean = adapter.getItem(clickedPosition);
        commentHelper.addComment(bean, clickedCommentPosition, growthCommentPraiseBean,"growthTopicDetail");
        adapter.notifyDataSetChanged();
        StatUtils.logConfiguredEvent("topic_comment");

    }

    @Override
    public void onCommentAdded(Response<EmptyBean> response) {
        // Removes the clicked post and tells other screens with a "parent_delete_growth"
        // broadcast; its "growthTopicDetail" source makes this activity's own receiver skip it.
        Intent intent = new Intent("parent_delete_growth");
        intent.putExtra("growthId", adapter.getItem(clickedPosition).getRecordId());
        intent.putExtra("growthSource","growthTopicDetail");
        this.sendBroadcast(intent);
        adapter.getItems().remove(clickedPosition);
        // Deleting the last post leaves the type -1 placeholder, so the list never goes fully
        // empty.
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            HomeItemBean empty = new HomeItemBean();
            empty.setType(-1);
            adapter.getItems().clear();
            adapter.getItems().add(empty);
        }
        adapter.notifyDataSetChanged();
        growUpParantList.setNoMore(true);
        // For type 1 topics the header's partner photos are rebuilt from the posts that remain, as
        // at most three distinct user photo URLs in list order.
        if(topicDetail!=null&&topicDetail.getTopic().getType()==1&&topicDetail.getTopic().getParterPhotos()!=null){
            topicDetail.getTopic().getParterPhotos().clear();
            for(int i=0;i<adapter.getItemCount();i++){
               if(!containsPartnerPhoto(ImageUrlUtils.toUserPhotoUrl(adapter.getItem(i).getPhotoUrl()))){
                   topicDetail.getTopic().getParterPhotos().add(ImageUrlUtils.toUserPhotoUrl(adapter.getItem(i).getPhotoUrl()));
               }
                // Stops once three distinct photos are collected; a list with fewer distinct
                // authors yields fewer photos.
                if(topicDetail.getTopic().getParterPhotos().size()>=3){
                    break;
                }
            }
            topicHeader.bind(topicDetail, this);
        }
        dismissSmallDialog();
    }

    @Override
    public void onCommentCanceled(Response<EmptyBean> response) {
        dismissSmallDialog();
        // Shows the server message from the failed response.
        ToastUtil.showToast(response.getMsg());
    }

    @Override
    public void onCommentRemoved(Response<EmptyBean> response) {
        HomeItemBean bean = adapter.getItem(clickedPosition);
        // Removes the comment at clickedCommentPosition from the clicked item.
        commentHelper.deleteComment(bean, clickedCommentPosition,"growthTopicDetail");
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }

    /**
     * 排序方式切换的点击事件
     */
    @Override
    public void onDramaTopicType(String typeTag, String typeName) {
        // "发布时间" (publish time) selects time order; any other option name selects the popular
        // order.
        if ("发布时间".equals(typeName)) {
            sortByHot = false;
            sortByPublishTime = true;
        } else {
            sortByHot = true;
            sortByPublishTime = false;
        }
        showSmallDialog();
        // Switching sort reloads from the first page, so items sorted the old way are replaced and
        // not mixed with the new order.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // The resulting page comes back through onHomeItemLoaded, which sees pageNo == 1 and
        // replaces the list.
        loader.getTopicGrowthList(topicId, pageNo, pageSize, sortByPublishTime, sortByHot, this);
    }

    @Override
    public void onLoadMore() {
            // Incremented before the request; onHomeItemLoaded decrements it again if this page
            // turns out empty.
            ++pageNo;
            loader.getTopicGrowthList(topicId, pageNo, pageSize, sortByPublishTime, sortByHot, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onReloadDate() {
        showSmallDialog();
        // A new loader is made on each reload, then the detail and the list at the current pageNo
        // are requested together, each reporting to its own callback.
        loader = new TopicRemoteSource();
        loader.getTopicDetail(topicId,pageNo,pageSize,this);
        loader.getTopicGrowthList(topicId,pageNo,pageSize,sortByPublishTime, sortByHot,this);
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(growthReceiver);
        super.onDestroy();
    }
    private boolean containsPartnerPhoto(String photoUrl){
        // Needs topicDetail and its partner photo list to be non-null; the check is a linear
        // equals scan over that list, which holds at most three URLs.
        for(int i=0;i<topicDetail.getTopic().getParterPhotos().size();i++){
            if(topicDetail.getTopic().getParterPhotos().get(i).equals(photoUrl)){
                return true;
            }
        }
        return false;
    }
    /**
     * Keeps this page in step with growth changes broadcast by other screens, matching items by
     * record id.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String growthSource=intent.getStringExtra("growthSource");
            // Broadcasts marked with the "growthTopicDetail" source come from this activity
            // itself, so they are skipped to avoid applying the same change twice.
            if(intent==null||"growthTopicDetail".equals(intent.getStringExtra("growthSource"))){
                return;
            }
            String growthId = intent.getStringExtra("growthId");
            String childId=intent.getStringExtra("childId");
            HomeItemBean growthBean = (HomeItemBean) intent.getSerializableExtra("growthBean");
            String commentId = intent.getStringExtra("commentId");
            GrowthCommentPraiseBean commentBean = (GrowthCommentPraiseBean) intent.getSerializableExtra("commentBean");
            int growthPicIndex = intent.getIntExtra("growthPicIndex", 0);
            switch (intent.getAction()) {
                case "parent_send_growth":
                        if (growthBean != null) {
                            // A lone type -1 placeholder is cleared first, so the new post is not
                            // listed next to the "empty" entry.
                            if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == -1) {
                                adapter.getItems().clear();
                            }
                            // New posts go to the top, matching the publish-time order.
                            adapter.getItems().add(0, growthBean);
                            adapter.notifyDataSetChanged();
                            // For type 1 topics the partner photos are rebuilt from the list, or,
                            // when the topic has no list yet, started with only the current user's
                            // photo.
                            if(topicDetail!=null&&topicDetail.getTopic().getType()==1){
                                if(topicDetail!=null){
                                    if(topicDetail.getTopic().getParterPhotos()!=null){
                                        topicDetail.getTopic().getParterPhotos().clear();
                                        for(int i=0;i<adapter.getItemCount();i++){
                                            if(!containsPartnerPhoto(ImageUrlUtils.toUserPhotoUrl(adapter.getItem(i).getPhotoUrl()))){
                                                topicDetail.getTopic().getParterPhotos().add(ImageUrlUtils.toUserPhotoUrl(adapter.getItem(i).getPhotoUrl()));
                                            }
                                            if(topicDetail.getTopic().getParterPhotos().size()>=3){
                                                break;
                                            }
                                        }
                                    }else {
                                        List<String> url=new ArrayList<>();
                                        url.add(0,ImageUrlUtils.toUserPhotoUrl(UserInformation.getInstance().getPhotoUrl()));
                                        topicDetail.getTopic().setParterPhotos(url);
                                    }

                                }
                                topicHeader.bind(topicDetail, TopicDetailActity.this);
                            }
                            Log.i("发成长",adapter.getItemCount()+"");
                            // Once the calendar dialog exists, the first post of the day flags
                            // today's entry and adds one to the continuous-day count; later posts
                            // the same day find the flag set and change nothing.
                            if(calendarDialog!=null){
                                if(!topicDetail.getDayMap().get(calendarDialog.getTodayPosition()).isFlag()){
                                    topicDetail.getDayMap().get(calendarDialog.getTodayPosition()).setFlag(true);
                                    int userDay=topicDetail.getContinueDay();
                                    userDay++;
                                    topicDetail.setContinueDay(userDay);
                                }
                            }
                        }
                    break;
                case "parent_delete_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        // Removes only the first item with the matching record id.
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            adapter.getItems().remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_praise_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean bean = adapter.getItem(i);
                            // Flips the liked state and moves the like count by one in the same
                            // direction, mirroring the change made on the other screen.
                            if (bean.isLiked()) {
                                bean.setLiked(false);
                                bean.setLikeCount(bean.getLikeCount() - 1);
                            } else {
                                bean.setLiked(true);
                                bean.setLikeCount(bean.getLikeCount() + 1);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_comment_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean bean = adapter.getItem(i);
                            // The new comment goes first in the item's comment list, and the count
                            // rises by one.
                            bean.getComments().add(0, commentBean);
                            bean.setCommentCount(bean.getCommentCount() + 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_delete_comment":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        HomeItemBean bean = adapter.getItem(i);
                        if (growthId.equals(bean.getRecordId())) {
                            List<GrowthCommentPraiseBean> commentList = bean.getComments();
                            for (int j = 0; j < commentList.size(); j++) {
                                // Removes the first comment with the matching id, then lowers the
                                // item's comment count by one once the matching item has been
                                // found.
                                if (commentId.equals(commentList.get(j).getCommentId())) {
                                    commentList.remove(j);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            bean.setCommentCount(bean.getCommentCount() - 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_collect_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean bean = adapter.getItem(i);
                            // growthPicIndex defaults to 0 and is used only when it is inside the
                            // item's image list; its collect flag is flipped.
                            if (bean.getImages() != null && bean.getImages().size() > growthPicIndex) {
                                if (bean.getImages().get(growthPicIndex).isCollect()) {
                                    bean.getImages().get(growthPicIndex).setCollect(false);
                                } else {
                                    bean.getImages().get(growthPicIndex).setCollect(true);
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

/*
 * Shows one drama activity as a scrolling list of growth posts under a topic, topped by info,
 * association, topic and sort headers. onCreate sends two requests, organization info and topic
 * detail; the topic-detail reply stores the topic title and starts the first page of posts, so the
 * list waits on that reply. Every request shares one listener that picks how to parse the reply
 * from the integer code given as the last post argument. Like, comment and delete actions store
 * the tapped row in position (and commentPosition) before posting, and the listener reads those
 * fields when the reply arrives to update the adapter's rows in place.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.publisher.PublisherLanuchUtils;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.model.topic.TopicDetail;
import com.belneren.sdk.view.NormalRemindDialog;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/***
 * 学校活动列表
 *
 */

public class DramaActivitysActivity extends BaseActivity implements DramaActivitysAdapter.OnDramaActivitysListener, DramaTopicHeader.OnDramaTopicListener, DramaTopicTypeHeader.OnDramaTopicTypeListener, DramaAssociationInfoHeader.OnDramaAssociationInfoListener, XListView.IXListViewListener {

    /**
     * Sent as pageSize; a returned page with fewer items than this turns pull-to-load off, since
     * it is taken as the last page.
     */
    private final static int PAGESIZE = 10;
    /**
     * Request codes, passed as the last argument of each post and handed back as method in the
     * listener callbacks; they must stay distinct because the listener's switch uses them to pick
     * the response type.
     */
    private final static int GrowDelete = 1;
    private final static int GrowDeleteComment = 2;
    private final static int PRAISE = 3;
    private final static int CommitSend = 4;
    private final static int LOADINFO = 5;
    private final static int LOADTOPICINFO = 6;
    private final static int LOADLIST = 7;
    private final static int SAVEINFO = 8;

    private XListView mListView;
    private DramaActivitysAdapter mAdapter;
    /**
     * typeHeader scrolls with the list as a header, while typeView comes from the layout and is
     * only shown once the list has scrolled far enough; both get every updateData call so they
     * show the same selection.
     */
    private DramaTopicTypeHeader typeHeader, typeView;
    private DramaInfoHeader infoHeader;
    private DramaTopicHeader topicHeader;
    private DramaAssociationInfoHeader associationInfoHeader;
    /**
     * 1-based page index read by every list request; load-more raises it before the request, and
     * the listener lowers it again when a later page comes back empty or fails.
     */
    private int pageNum =1;
    //是否按时间排序
    private boolean isTimeSort = true;
    /**
     * When true, list requests add the user's schoolId and type mySchool.
     */
    private boolean isOnlyAssociation;
    /**
     * Kept opposite to isTimeSort by onDramaTopicType; both flags are sent on every list request.
     */
    private boolean isHotSort = false;
    /**
     * Adapter row index of the most recent like, comment or delete; the listener applies each
     * reply to this row, so it only tracks the last action started.
     */
    private int position;
    private int commentPosition;

    /**
     * Values from the last save request, kept because a successful save reply supplies only the
     * logo URL and the header is refilled from these fields.
     */
    private String logoId, name, slogan, instructor, expert, count, expertIntroduce, activityId;
    /**
     * Empty until the topic-detail reply arrives; every later list load and the publisher launch
     * reuse it.
     */
    private String topicTitle;

    private UserInformation userInformation;
    private UserInfoItem userInfoItem;

    /**
     * Builds the intent for this screen; onCreate reads activityId back from the same extra key.
     */
    public static Intent getIntent(Context context, String activityId) {
        Intent intent = new Intent(context, DramaActivitysActivity.class);
        intent.putExtra("activityId", activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_association);

        // The first class entry supplies the child and class ids; when there is none, childId and
        // classId are simply left out of requests.
        userInformation = TokUseriChSingle.getUserUtils(this);
        if (userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0) {
            userInfoItem = userInformation.getClassList().get(0);
        }
        activityId = getIntent().getStringExtra("activityId");

        // init must run before the listener setters below, because it creates the adapter and the
        // header views they use.
        init();

        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);

        mAdapter.setOnDramaActivitysListener(this);
        associationInfoHeader.setOnDramaAssociationInfoListener(this);
        topicHeader.setOnDramaTopicListener(this);
        typeView.setOnDramaTopicTypeListener(this);
        typeHeader.setOnDramaTopicTypeListener(this);

        // Organization info request, answered under LOADINFO, which fills the info and association
        // headers.
        RequestMap requestMap = new RequestMapChild(this);
        requestMap.put("m", "getDramaOrganizationInfo");
        if (userInformation != null) {
            requestMap.put("userId", userInformation.getUserId());
        }
        if (userInfoItem != null) {
            requestMap.put("childId", userInfoItem.getChildId());
        }
        requestMap.put("activityId", activityId);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "v3/drama", requestMap, requestListener, false, 30 * 1000, 1, LOADINFO);

        // Topic detail looked up by activityId with an empty title; its reply supplies the real
        // title and triggers the first list load.
        RequestMap requestMap1 = new RequestMapChild(this);
        requestMap1.put("m", "getTopicDetail");
        requestMap1.put("version", "3.9.1");
        requestMap1.put("topicTitle", "");
        requestMap1.put("activityId", activityId);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "topic", requestMap1, requestListener, false, 30 * 1000, 1, LOADTOPICINFO);

    }

    private void init() {
        typeView = (DramaTopicTypeHeader) findViewById(R.id.type_view);
        mListView = (XListView) findViewById(R.id.mlistview);
        // Only load-more starts enabled; onRefresh is still reached through other paths that reset
        // to page 1.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        infoHeader = new DramaInfoHeader(this);
        associationInfoHeader = new DramaAssociationInfoHeader(this);
        topicHeader = new DramaTopicHeader(this);
        typeHeader = new DramaTopicTypeHeader(this);
        // Headers are added before setAdapter, which ListView requires on older Android versions;
        // the association header is skipped for publicly registered users, so the header count
        // changes with the user.
        mListView.addHeaderView(infoHeader);
        if (!userInformation.isPublicRegister()) {
            mListView.addHeaderView(associationInfoHeader);
        }
        mListView.addHeaderView(topicHeader);
        mListView.addHeaderView(typeHeader);

        mAdapter = new DramaActivitysAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new OnScrollAdapter() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Image requests tagged with this activity are paused during a fling and resumed
                // when the list is idle or being dragged, so flinging does not start a burst of
                // loads.
                Picasso picasso = Picasso.with(DramaActivitysActivity.this);
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    picasso.resumeTag(DramaActivitysActivity.this);
                } else {
                    picasso.pauseTag(DramaActivitysActivity.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                // firstVisibleItem counts header views as well as posts, so the floating type bar
                // appears only after the headers above it have scrolled off; with fewer headers it
                // appears after more posts.
                if (firstVisibleItem >= 5) {
                    typeView.setVisibility(View.VISIBLE);
                } else {
                    typeView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.add_btn:
                // The topic title is stored on the application so the publish flow started here
                // can attach the post to this topic.
                PublisherLanuchUtils.lanuchPhotoAlbum(this, "sendGrow");
                TsApplication.getInstance().setTempTopic(topicTitle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 友盟页面统计
        UMengUtils.onPageStart("growPagerFrag");

        //发送成功后刷新列表
        if (TsApplication.getInstance() != null && TsApplication.getInstance().isSendGrowSuccess()) {
            pageNum = 1;
            loadTopicList(topicTitle);
        }
    }

    /**
     * Builds one page request from the shared state (pageNum, sort flags, association filter,
     * topicTitle); the reply is handled under LOADLIST.
     */
    protected void loadTopicList(String topicTitle) {
        RequestMap requestMap = new RequestMapChild(this);
        requestMap.put("m", "getTopicGrowthList");
        if (userInformation != null) {
            requestMap.put("userId", userInformation.getUserId());
        }
        if (userInfoItem != null) {
            requestMap.put("childId", userInfoItem.getChildId());
        }
        requestMap.put("version", "3.9.1");
        requestMap.put("topicTitle", topicTitle);
        requestMap.put("pageNum", String.valueOf(pageNum));
        requestMap.put("pageSize", String.valueOf(PAGESIZE));
        // Booleans go out as the strings "true" or "false".
        requestMap.put("timeSort", String.valueOf(isTimeSort));
        requestMap.put("hotSort", String.valueOf(isHotSort));
        requestMap.put("userType", String.valueOf("parent"));
        // schoolId comes from userInformation, so the association filter needs a logged-in user.
        if (isOnlyAssociation) {
            requestMap.put("schoolId", userInformation.getSchoolId());
            requestMap.put("type", "mySchool");
        }
        RequestManager.getInstance().post(ConstulInfo.URL_API + "topic", requestMap, requestListener, false, 30 * 1000, 1, LOADLIST);
    }

    /**
     * Sends a comment on a post; commentType "1" marks a reply to an existing comment and adds the
     * comment, commenter and reply-user ids, while any other type sends only the record id and
     * content.
     */
    public void volleyComment(String content, String recordId, DynamicItem currentDynamic,
                              final String commnetType, String commentId, String commenterId, String replyUserId) {
        RequestMap requestMap = new RequestMapChild(this);
        requestMap.put("m", "comment");
        requestMap.put("recordId", recordId);
        requestMap.put("content", content);
        requestMap.put("commentType", commnetType);
        if (commnetType.equals("1")) {
            requestMap.put("commentId", commentId);
            requestMap.put("commenterId", commenterId);
            requestMap.put("replyUserId", replyUserId);
        }
        rmInstance.post(ConstulInfo.URL_API + "growth", requestMap, requestListener, false, 30 * 1000, 1, CommitSend);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int method) {

            // Any loading dialog is closed first, whatever the request was.
            ShowDialog.dismissDialog();
            Log.v("http result", result);
            // The body is checked as JSON before parsing; a body that fails the check skips every
            // case and shows the network-error toast.
            JsonValidator v = new JsonValidator();
            if (v.validate(result)) {

                Gson gson = new Gson();
                // One reader per reply; each case parses it exactly once into its own response
                // type.
                JsonReader reader = new JsonReader(new StringReader(result));
                switch (method) {
                    case LOADLIST:
                        try {
                            DramaActivitysResponse response = gson.fromJson(reader, DramaActivitysResponse.class);
                            if(response != null) {
                                List<DynamicItem> items = response.getResult();
                                if (items != null && items.size() != 0) {
                                    // Page 1 replaces the list contents and later pages append to
                                    // them.
                                    if (pageNum == 1) {
                                        mAdapter.getData().clear();
                                    }
                                    mAdapter.getData().addAll(items);
                                    mAdapter.notifyDataSetChanged();

                                    // For example a page of 10 keeps pull-to-load on, while a page
                                    // of 7 turns it off as the last page.
                                    if (items.size() >= PAGESIZE) {
                                        mListView.setPullLoadEnable(true);
                                    } else {
                                        mListView.setPullLoadEnable(false);
                                    }

                                } else if (pageNum > 1) {
                                    pageNum--;
                                } else {
                                    mAdapter.getData().clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                mListView.stopLoadMore();
                                mListView.stopRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case LOADINFO:
                        try {
                            ActivitysInfoResponse response = gson.fromJson(reader, ActivitysInfoResponse.class);
                            if (response != null) {
                                // Uses the first scroll image's id, or an empty string when there
                                // are no images.
                                infoHeader.setData(response.getScrollImgs().size() > 0 ? response.getScrollImgs().get(0).getImgId() : "", response.getTitle(), response.getDirection());
                                ActivitysDataInfo dataInfo = response.getData();
                                if (dataInfo != null) {
                                    associationInfoHeader.setData(dataInfo.getLogoId(), dataInfo.getName(), dataInfo.getMemberNum(),
                                            dataInfo.getSlogan(), dataInfo.getCounsellor(), dataInfo.getExpert(), dataInfo.getExpertIntroduce());
                                }

                                // Head masters get both parts of the association header visible;
                                // other users get only the first part, and only when association
                                // data came back.
                                if (response.isHeadMaster()) {
                                    associationInfoHeader.setState(View.VISIBLE, View.VISIBLE);
                                } else {
                                    if (dataInfo != null) {
                                        associationInfoHeader.setState(View.VISIBLE, View.GONE);
                                    } else {
                                        associationInfoHeader.setState(View.GONE, View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case LOADTOPICINFO:
                        try {
                            TopicDetail response = gson.fromJson(reader, TopicDetail.class);
                            if (response != null && response.isSuccess() && response.getResult() != null && response.getResult().getTopic() != null) {
                                topicHeader.setPersons(response);
                                // The title is stored before loading so refresh, load-more and
                                // sort changes ask for the same topic.
                                topicTitle = response.getResult().getTopic().getTitle();
                                loadTopicList(response.getResult().getTopic().getTitle());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SAVEINFO:
                        try {
                            SavaAssociationInfoResponse response = gson.fromJson(reader, SavaAssociationInfoResponse.class);
                            if (response != null) {
                                if (response.isSuccess()) {
                                    // Refills the header from the values cached in
                                    // onDramaAssociationInfo plus the logo URL returned by the
                                    // save.
                                    associationInfoHeader.setData(response.getLogoUrl(), name, count, slogan, instructor, expert, expertIntroduce);
                                } else {
                                    StaticClass.showToast2(DramaActivitysActivity.this, response.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // 删除一个动态
                    case GrowDelete:
                        try {
                            GeneralMsg generalMsg = gson.fromJson(reader, GeneralMsg.class);
                            // Removes the row stored in position by deleteDynamic.
                            if (generalMsg.isSuccess()) {
                                mAdapter.getData().remove(position);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ShowDialog.dismissDialog();
                                StaticClass.showToast2(DramaActivitysActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    //评论成功后的回调
                    case CommitSend:
                        try {
                            Comment commentSend = gson.fromJson(reader, Comment.class);
                            // CommentSuccess handles a null parse result and a failed reply as
                            // well as success.
                            CommentSuccess(commentSend);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //点赞成功后的回调
                    case PRAISE:
                        try {
                            ReleaseGetIntegral mReleaseGetIntegral = gson.fromJson(reader, ReleaseGetIntegral.class);
                            // The liked flag is read before praiseSuccess flips it, so it reflects
                            // the state when the request was sent: 1 when the row was liked (an
                            // unlike went out), -1 otherwise.
                            praiseSuccess(mReleaseGetIntegral, mAdapter.getItem(position).isLiked() ? 1 : -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //删除评论
                    case GrowDeleteComment:
                        try {
                            GeneralMsg generalMsg = gson.fromJson(reader, GeneralMsg.class);
                            if (generalMsg.isSuccess()) {
                                // Removes the comment at commentPosition from the row at position
                                // and lowers that row's comment count by one, without reloading
                                // the list.
                                mAdapter.getItem(position).getComments().remove(commentPosition);
                                mAdapter.getItem(position).setCommentCount(Integer.valueOf(mAdapter.getItem(position).getCommentCount()) - 1);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            } else {
                ShowDialog.dismissDialog();
                StaticClass.showToast2(DramaActivitysActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String error, String url, int method) {
            ShowDialog.dismissDialog();
            // A failed list request lowers pageNum as an empty page does, and stops both list
            // indicators; every failed request shows the toast.
            if (method == LOADLIST) {
                if (pageNum > 1) {
                    pageNum--;
                }
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
            StaticClass.showToast2(DramaActivitysActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    };


    // 评论成功
    private void CommentSuccess(Comment commentSend) {
        // On success clears the stored comment draft, records analytics, raises the row's comment
        // count, appends the returned Comment to its list and shows the points toast when a reward
        // came back.
        if (commentSend != null) {
            ShowDialog.dismissDialog();
            if (commentSend.isSuccess()) {
                if (TsApplication.applicationContext != null && TsApplication.applicationContext.getmCommentDraft() != null) {
                    TsApplication.applicationContext.getmCommentDraft().remove("comment");
                }
                // mixpanel
                MixpanelUtil.MixpanelComment(this);
                MixpanelUtil.MixpanelCommentIncrement(this);
                mAdapter.getItem(position).setCommentCount(mAdapter.getItem(position).getCommentCount() + 1);
                if (mAdapter.getItem(position).getComments() != null) {
                    mAdapter.getItem(position).getComments().add(commentSend);
                }
                mAdapter.notifyDataSetChanged();
                if (commentSend.isIntegralReward()) {
                    StaticClass.ShowIntegralToast(DramaActivitysActivity.this, commentSend.getAction(), "+" + commentSend.getIntegral(), 3000);
                }
            } else {
                StaticClass.showToast2(DramaActivitysActivity.this, commentSend.getMsg());
            }
        } else {
            ShowDialog.dismissDialog();
            StaticClass.showToast2(DramaActivitysActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }

    // 点赞成功
    private void praiseSuccess(ReleaseGetIntegral mReleaseGetIntegral, int actionType) {
        // Branches on the row's current liked flag to either add the user's like locally or take
        // it away.
        if (mReleaseGetIntegral != null) {
            if (mReleaseGetIntegral.isSuccess()) {
                // mixpanel
                MixpanelUtil.MixpanelLike(this);
                MixpanelUtil.MixpanelLikeIncrement(this, actionType);
                // if未点过赞
                if (!mAdapter.getItem(position).isLiked()) {
                    // Builds an entry for the current user and adds it to the row's likers, so the
                    // like shows without reloading.
                    PraisePeople p = new PraisePeople();
                    p.setUserId(userInformation.getUserId());
                    // The name is taken from the first class's child, and is left empty when the
                    // user has no class.
                    p.setName(userInfoItem != null ? userInfoItem.getChildName() : "");
                    p.setPhotoUrl(userInformation.getPhotoUrl());
                    p.setUserType(DramaActivitysAdapter.PARENT_USERTYPE);
                    mAdapter.getItem(position).setLiked(true);
                    mAdapter.getItem(position).setLikeCount(mAdapter.getItem(position).getLikeCount() + 1);
                    if (mAdapter.getItem(position).getPraisePeoples() != null) {
                        mAdapter.getItem(position).getPraisePeoples().add(p);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mReleaseGetIntegral.isIntegralReward()) {
                        StaticClass.ShowIntegralToast(DramaActivitysActivity.this, mReleaseGetIntegral.getAction(), "+" + mReleaseGetIntegral.getIntegral(), 3000);
                    }
                } else {
                    mAdapter.getItem(position).setLiked(false);
                    mAdapter.getItem(position).setLikeCount(mAdapter.getItem(position).getLikeCount() - 1);
                    // remove
                    List<PraisePeople> mList = mAdapter.getItem(position).getPraisePeoples();
                    if (mList != null) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i) != null && mList.get(i).getUserId() != null) {
                                if (mList.get(i).getUserId().equals(userInformation.getUserId())) {
                                    mAdapter.getItem(position).getPraisePeoples().remove(i);
                                }
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

            } else if (!TextUtils.isEmpty(mReleaseGetIntegral.getMsg())) {
                StaticClass.showToast2(DramaActivitysActivity.this, mReleaseGetIntegral.getMsg());
            }
        } else {
            ShowDialog.dismissDialog();
            StaticClass.showToast2(DramaActivitysActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }

    /**
     * 点赞按钮
     *
     * @param position
     */
    @Override
    public void praise(int position) {
        // The row is stored before posting, and like or unlike is chosen from its current liked
        // flag.
        this.position = position;
        RequestMap requestMap = new RequestMapChild(this);
        requestMap.put("m", "like");
        requestMap.put("recordId", mAdapter.getItem(position).getRecordId());
        requestMap.put("action", mAdapter.getItem(position).isLiked() ? "unlike" : "like");
        rmInstance.post(ConstulInfo.URL_API + "growth", requestMap, requestListener, false, 30 * 1000, 1, PRAISE);
    }

    /**
     * 删除动态
     *
     * @param position
     */
    @Override
    public void deleteDynamic(final int position) {

        // The row is stored now, but the remove request is sent only if the user taps the confirm
        // button.
        this.position = position;

        NormalRemindDialog deleteDynamicDialog = new NormalRemindDialog(DramaActivitysActivity.this, "",
                this.getResources().getString(R.string.growth_delect_item), "\u662f",
                "\u5426",
                new NormalRemindDialog.OnNormalRemindListener() {
                    @Override
                    public void onRemind(View view) {
                        switch (view.getId()) {
                            case R.id.sure_btn:
                                // Small progress dialog; the listener closes it when the reply
                                // arrives.
                                ShowDialog.showSomallDialog(DramaActivitysActivity.this);
                                RequestMap requestMap = new RequestMapChild(DramaActivitysActivity.this);
                                requestMap.put("m", "remove");
                                requestMap.put("recordId", mAdapter.getItem(position).getRecordId());
                                rmInstance.post(ConstulInfo.URL_API + "growth", requestMap,
                                        requestListener, false, 30 * 1000, 1, GrowDelete);
                                break;

                            default:
                                break;
                        }
                    }
                });
        deleteDynamicDialog.show();
    }

    /**
     * 删除评论
     *
     * @param dynamicPosition 哪一条动态
     * @param position        第几个评论
     */
    @Override
    public void deleteComment(final int dynamicPosition, final int position) {
        // Both indices are stored for the GrowDeleteComment reply, which removes the comment from
        // the row.
        this.position = dynamicPosition;
        this.commentPosition = position;
        NormalRemindDialog deleteCommentDialog = new NormalRemindDialog(DramaActivitysActivity.this, "",
                this.getResources().getString(R.string.growth_delect_comment), "\u662f",
                "\u5426",
                new NormalRemindDialog.OnNormalRemindListener() {
                    @Override
                    public void onRemind(View view) {
                        switch (view.getId()) {
                            case R.id.sure_btn:
                                DynamicItem currentDynamic = mAdapter.getItem(dynamicPosition);
                                try {
                                    // Leaves without a request when the post has no comments list
                                    // or the index is past its end or points at a null entry.
                                    if (currentDynamic.getComments() == null || position >= currentDynamic.getComments().size() ||
                                            currentDynamic.getComments().get(position) == null) {
                                        break;
                                    }

                                    String commentId = mAdapter.getItem(dynamicPosition).getComments().get(position).getCommentId();
                                    ShowDialog.showSomallDialog(DramaActivitysActivity.this);
                                    RequestMap requestMap = new RequestMapChild(DramaActivitysActivity.this);
                                    requestMap.put("m", "removeComment");
                                    requestMap.put("recordId", currentDynamic.getRecordId());
                                    requestMap.put("commentId", commentId);
                                    rmInstance.post(ConstulInfo.URL_API + "growth", requestMap,
                                            requestListener, false, 30 * 1000, 1, GrowDeleteComment);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        deleteCommentDialog.show();
    }

    @Override
    public void onDramaTopic(boolean isOnlyAssociation) {
        this.isOnlyAssociation = isOnlyAssociation;

        pageNum = 1;

        loadTopicList(topicTitle);
    }

    @Override
    public void onDramaTopicType(String id, String title) {
        // The tapped title is compared with the time-sort and hot-sort string resources; any other
        // title leaves both flags as they were but still updates both type views and reloads page
        // 1.
        pageNum = 1;

        if (getResources().getString(R.string.time_sort).equals(title)) {
            isTimeSort = true;
            isHotSort = false;
        } else if (getResources().getString(R.string.hot_sort).equals(title)){
            isTimeSort = false;
            isHotSort = true;
        }

        typeView.updateData(id, title);
        typeHeader.updateData(id, title);

        pageNum = 1;
        loadTopicList(topicTitle);
    }

    @Override
    public void onDramaAssociationInfo(String logoId, String name, String slogan, String instructor, String expert, String count, String expertIntroduce) {
        // Fields are cached before the request so the SAVEINFO reply can refill the header with
        // them.
        ShowDialog.showDialog(this, "registered");

        this.logoId = logoId;
        this.name = name;
        this.slogan = slogan;
        this.instructor = instructor;
        this.expert = expert;
        this.count = count;
        this.expertIntroduce = expertIntroduce;
        RequestMap requestMap = new RequestMapChild(this);
        requestMap.put("m", "saveInfo");
        if (userInformation != null) {
            requestMap.put("userId", userInformation.getUserId());
        }
        if (userInfoItem != null) {
            requestMap.put("classId", userInfoItem.getClassId());
        }
        requestMap.put("activityId", activityId);
        requestMap.put("logoId", logoId);
        requestMap.put("name", name);
        requestMap.put("slogan", slogan);
        // instructor is sent as counsellor and count as memberNum.
        requestMap.put("counsellor", instructor);
        requestMap.put("memberNum", count);
        requestMap.put("expert", expert);
        requestMap.put("expertIntroduce", expertIntroduce);

        rmInstance.post(ConstulInfo.URL_API + "v3/drama", requestMap, requestListener, false, 30 * 1000, 1, SAVEINFO);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 with the current topic and filters.
        pageNum = 1;
        loadTopicList(topicTitle);
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request; the listener lowers it again if the page comes
        // back empty or fails.
        pageNum++;
        loadTopicList(topicTitle);
    }

    @Override
    public void comment(int position, String content, String id, DynamicItem currentDynamic, String commnetType, String commentId, String commenterId, String replyUserId) {
        // Stores the row so CommentSuccess can update its count and comment list when the reply
        // arrives.
        this.position = position;
        volleyComment(content, id, currentDynamic, commnetType, commentId, commenterId, replyUserId);
    }
}

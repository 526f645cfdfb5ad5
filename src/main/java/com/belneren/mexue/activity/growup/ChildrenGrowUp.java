/*
 * Shows one user's growth records as a paged list that can be filtered by tag, above a profile
 * header. onCreate starts two requests: the first page of records, which requestListener hands to
 * growTeacherSuccess, and the profile, which volleyStudentInfoListener puts into the info header.
 * Pull-to-refresh, load-more, tab selection and tagClick all end in volleyOtherGrowUp, which
 * builds its request from the shared pageNum and tagId fields. A tag choice stays pending in the
 * *_index fields and becomes current only when a page succeeds; a failure rolls it back. The flags
 * isRefresh, isLoad and isStopLoad keep a second refresh or load from starting while a request is
 * pending, and stop loading after a short page. Results from the detail, report-reason and
 * collection screens come back through onActivityResult and patch the list in place.
 */
package com.belneren.mexue.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.GrowUpOfParantAdapter;
import com.belneren.mexue.model.StudentInfo;
import com.belneren.mexue.model.growup.Dynamic;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.model.growup.TagList;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.publisher.PublisherLanuchUtils;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.LabelData;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.video.ShortTetVideoActivity;
import com.belneren.mexue.view.DelectGrowthPop;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class ChildrenGrowUp extends BaseActivity implements ChildrenGrowUpTabHeader.OnGrowUpTabListener ,XListView.IXListViewListener {

    /* 网络返回数据 */
    private static final int VOLLEY_INFO = 10000;
    /**
     * Action id of the report request, which shares requestListener with the page request;
     * onSuccess uses it to pick the GeneralMsg branch.
     */
    private static final int STUDENT_GROW_REPORT = ConstulInfo.ActionNet.studentGrowReport
            .ordinal();
    /**
     * Action id of the page request; requestListener.onError reacts only to this id, so a failed
     * report rolls nothing back.
     */
    private static final int otherGrow = ConstulInfo.ActionNet.otherGrow.ordinal();
     private TextView back;

    /**
     * Last parsed page response, read by growTeacherSuccess and startChat.
     */
    private Dynamic dynamic;

    /**
     * Items of the most recent page only; growTeacherSuccess uses its size to decide whether
     * paging has ended.
     */
    private List<DynamicItem> dynamicItem;
    /**
     * Every item loaded so far, in list order; the adapter receives this same list, and positions
     * from the adapter and detail screen index into it.
     */
    private List<DynamicItem> dynamicItemAll;
    private GrowUpOfParantAdapter growUpApater;
    private XListView dynamicList;
    /** 举报成功 */
    private GeneralMsg info;

    /** 举报的原因 */
    private String reasonName;
    private DelectGrowthPop delectGrowthPop;
    /**
     * Index into dynamicItemAll of the record being reported; -1 means none, and onActivityResult
     * checks for that before sending a report.
     */
    private int reportPosition = -1;

    private UserInformation userInfo;
    private String alias;
    private String photoId;
    private String easeNo;
    /**
     * One-based page number sent with the next page request; onLoadMore raises it before the
     * request, and onError lowers it again.
     */
    private int pageNum = 1;

    /**
     * True when pull-to-refresh may start a request; it is cleared while a refresh or tab request
     * is pending and set again in both onSuccess and onError.
     */
    private boolean isRefresh = true;
    /**
     * True when load-more may request the next page; onLoadMore clears it, and onSuccess sets it
     * again only while isStopLoad is false.
     */
    private boolean isLoad = true;
    /**
     * Set by growTeacherSuccess when a page after the first returns fewer than 10 items; while it
     * is true, load-more only shows the "no more content" toast.
     */
    private boolean isStopLoad = false;
    private TagList tags;

    /**
     * Tag filter sent with the next page request; 0 means all tags. identyTagId keeps the tag of
     * the last successful page so that a failure can restore tagId.
     */
    private int tagId = 0;
    private int identyTagId = 0;
    private String otherUserId;
    /**
     * Tag position of the last successful page; the two *_index fields below hold the position
     * picked by tagClick that is still waiting for a response.
     */
    private int groupPosition = -1;
    private int childPosition = -1;
    private int groupPosition_index = -1;
    private int childPosition_index = -1;
    private String classId;
    /**
     * Time in milliseconds when the send button was pressed; onResume turns it into elapsed
     * seconds, broadcasts the value and sets it back to 0.
     */
    private long start2=0;//发生成长的统计
    private StudentInfo mStudentInfo;
    private ChildrenGrowUpInfoHeader infoHeader;
    private View mGrowthMessageButton;
    private ImageView mSendGrowthOrChatButton;
    private String schoolId;
    private int mFromWitchFrag;
    /**
     * True when the activity was recreated from saved state; onActivityResult then ignores one
     * detail result, because the list it would index into has been rebuilt.
     */
    private boolean isRecycled;
    /**
     * tabHeader scrolls with the list as a header view, while tabView is a fixed copy from the
     * layout that is shown once the header has scrolled out; onTabSelect keeps both in the same
     * state.
     */
    private ChildrenGrowUpTabHeader tabHeader;
    private ChildrenGrowUpTabHeader tabView;
    private static final int HOME_PAGE_TO_DETAIL = 1002;
    /**
     * Set by intentDetail so that closeActivity returns the detail position (local) and the edited
     * item to the caller.
     */
    private boolean isToDetail;
    private int local;
    private int clickPosition;
    private DynamicItem resultDynamicItem;
    /** 举报 **/
    public static final int REPORT_REASON = 1001;
    public static final int COLLECT_DYNAMIC = 1003;
    /**
     * Static, so every instance of this activity shares the value; closeActivity passes it back as
     * a result, and a failed report or the destruction of one's own page clears it.
     */
    public static boolean isDelectGrowth = false;
    private RequestManager rmInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tags must be loaded, and the adapter and otherUserId set, before initView, because
        // initView builds the tab headers from tags, attaches the adapter and compares user ids.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isRecycled = true;
        }
        setContentView(R.layout.children_grow_up);
        rmInstance=RequestManager.getInstance();
        Intent intent = getIntent();
        tags = LabelData.getTagList(this);
        // Both fields are still 0 here, so the first request is for all tags.
        tagId=identyTagId;
        dynamicItemAll = new ArrayList<DynamicItem>();
        userInfo = UserInformation.getInstance();
        // classId stays null when the user has no child; it is then sent as null with detail and
        // report requests.
        if (userInfo.getChildList() != null && userInfo.getChildList().size() > 0) {
            classId = userInfo.getChildList().get(0).getClassId();
        }

        mFromWitchFrag = intent.getIntExtra("fromWitchFrag", -1);
        otherUserId = intent.getStringExtra("userId");
        clickPosition = intent.getIntExtra("clickPosition", 0);
        schoolId = intent.getStringExtra("schoolId");
        // The adapter gets the dynamicItemAll list object itself, so growTeacherSuccess and
        // onActivityResult change the adapter's data by changing this list.
        growUpApater = new GrowUpOfParantAdapter(null, this, dynamicItemAll,
                "personal", otherUserId);
        growUpApater.setListenerAdapter(new MyListenerAdapter());
        initView();
        // The progress dialog stays up until growTeacherSuccess, messageFail or reportSuccess
        // dismisses it.
        ShowDialog.showDialog(this, this.getClass().getSimpleName());
        volleyOtherGrowUp();
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getIndex");
        params.put("userType", "parent");
        params.put("otherId", otherUserId);
        // This assignment replaces the handle that volleyOtherGrowUp stored just before, so
        // onBackPressed can cancel only this profile request.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "child", params,
                volleyStudentInfoListener, false, 30000, 1, VOLLEY_INFO);

    }

    /**
     * Wires the list, both tab views and the buttons, then sets titles and button images depending
     * on whether the viewer owns these records.
     */
    private void initView() {
        infoHeader = new ChildrenGrowUpInfoHeader(this);
        dynamicList = (XListView) findViewById(R.id.children_grow_up_list);
        tabHeader = new ChildrenGrowUpTabHeader(this);
        tabView = (ChildrenGrowUpTabHeader) findViewById(R.id.fix_layout);
        dynamicList.addHeaderView(infoHeader);
        // Tab listeners and the scrolling tab header are added only when tags exist; without them
        // only the info header sits above the items.
        if (null != tags && tags.getResult().size() > 0){
            tabHeader.setData(tags.getResult());
            tabHeader.setOnGrowUpTabListener(this);
            dynamicList.addHeaderView(tabHeader);
            tabView.setData(tags.getResult());
            tabView.setOnGrowUpTabListener(this);
        }
        mGrowthMessageButton = findViewById(R.id.children_growth_message);
        mGrowthMessageButton.setOnClickListener(this);
        mSendGrowthOrChatButton= (ImageView) findViewById(R.id.send_growth_or_chat);
        mSendGrowthOrChatButton.setOnClickListener(this);
        dynamicList.setAdapter(growUpApater);
        // Pauses Picasso requests tagged with this activity while the list flings, and resumes
        // them when it is idle or dragged by touch.
        dynamicList.setOnScrollListener(new OnScrollAdapter() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (growUpApater != null) {
                    Picasso picasso = Picasso.with(ChildrenGrowUp.this);
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        picasso.resumeTag(ChildrenGrowUp.this);
                    } else {
                        picasso.pauseTag(ChildrenGrowUp.this);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                int top = 0;
                if(tabHeader != null){
                    // The header's top in pixels is converted to dp; a negative value means part
                    // of the tab header has scrolled above the list.
                    top = ConvertUtils.px2dp(ChildrenGrowUp.this, tabHeader.getTop());
                }
                // Shows the fixed tabView once the scrolling header starts to leave the screen or
                // the first visible position passes 2; for example, firstVisibleItem 3 shows it.
                if (top < 0 ||firstVisibleItem > mViewHeaderClassCircleIndex) {
                    tabView.setVisibility(View.VISIBLE);
                } else {
                    tabView.setVisibility(View.GONE);
                }
            }
        });
        // Load-more stays off until growTeacherSuccess sees at least 10 items in total.
        dynamicList.setPullLoadEnable(false);
        dynamicList.setXListViewListener(this);
        back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        // On one's own page the message button is hidden and the action button sends a record; on
        // another user's page it opens a chat.
        if (TextUtils.equals(userInfo.getUserId(), otherUserId)) {
            tabHeader.setGrowthTitle("我的成长");
            tabView.setGrowthTitle("我的成长");
            mGrowthMessageButton.setVisibility(View.GONE);
            mSendGrowthOrChatButton.setImageResource(R.drawable.send_growth);
        } else {
            mSendGrowthOrChatButton.setImageResource(R.drawable.profile_chat);
            tabHeader.setGrowthTitle("TA的成长");
            tabView.setGrowthTitle("TA的成长");
            infoHeader.setFlowerDrawable(R.drawable.profile_flower);
            infoHeader.setSport();
        }
        infoHeader.setOtherUserId(otherUserId);

    }


    /**
     * Ignored while an earlier refresh or tab request is still pending, because isRefresh only
     * becomes true again in onSuccess or onError.
     */
    @Override
    public void onRefresh() {
        if (isRefresh) {
            pageNum = 1;
            volleyOtherGrowUp();
            isRefresh = false;
        }

    }

    @Override
    public void onLoadMore() {
        // pageNum is advanced before the request, and onError moves it back.
        if (isLoad) {
            // Example: with pages 1 and 2 loaded, pageNum becomes 3 here; if the request fails,
            // onError puts it back to 2.
            pageNum++;
            volleyOtherGrowUp();
            isLoad = false;
        } else {
            // Reached while a page request is pending or after the last page was short; it only
            // stops the loading indicator and may show a toast.
            noMoreContent();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                closeActivity();
                break;
            case R.id.send_growth_or_chat:
                // The start time is recorded for both branches, so onResume also reports the time
                // spent in chat.
                start2= System.currentTimeMillis();
                if (isMyselfe()){
                    GrowUpSendPopu popu=new GrowUpSendPopu(this, new GrowUpSendPopu.IListener() {
                        @Override
                        public void onClicked(View view) {
                            switch (view.getId()){
                                case R.id.pic_container:{
                                    PublisherLanuchUtils.lanuchPhotoAlbum(ChildrenGrowUp.this,"sendGrow");
                                }
                                break;
                                case R.id.video_container:{
                                    startActivity(ShortTetVideoActivity.getIntent(ChildrenGrowUp.this,10,true,true,false));
                                }
                                break;
                                default:break;
                            }
                        }
                    });
                    popu.show();
                }
                else{
                    startChat();
                }
                break;
            case R.id.children_growth_message:
                startChat();
                break;
            default:
                break;
        }
    }

    /**
     * Requests page pageNum of otherUserId's records under tagId, 10 per page; growTeacherSuccess
     * uses the same size of 10 to decide whether more pages exist.
     */
    private void volleyOtherGrowUp() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "pageByOtherId");
        params.put("tagId", tagId + "");
        params.put("specifyId", otherUserId);
        params.put("pageSize", "10");
        params.put("pageNum", pageNum + "");
        params.put("schoolId", schoolId);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "growth", params,
                requestListener, false, 30000, 1, otherGrow);


    }

    /**
     * Handles both the page request and the report request, telling them apart by actionId.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }
        @Override
        public void onError(String errorMsg, String url, int actionId) {
            if (actionId == otherGrow){
                growUpNetError();
                // pageNum never drops below 1, so a failed first page is retried as page 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                isRefresh = true;
                isLoad = true;
            }
        }
        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            Log.v("http result", response);

            Gson gson = new Gson();
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            // A response that is not JSON is treated as empty, whichever request it answered.
            if (isJson) {
                if (actionId == otherGrow){
                    if(response!=null){
                        StringReader sr = new StringReader(response);
                        JsonReader jsonReader = new JsonReader(sr);
                        try {
                            dynamic = gson.fromJson(jsonReader, Dynamic.class);
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even if parsing threw; dynamic then still holds the previous
                        // response.
                        growTeacherSuccess();
                    }else{
                        growupNoData();
                    }
                }else if(actionId == STUDENT_GROW_REPORT){
                    StringReader sr = new StringReader(response);
                    JsonReader jsonReader = new JsonReader(sr);
                    try {
                        info = gson.fromJson(jsonReader, GeneralMsg.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null info, when parsing failed, ends in growupNoData inside reportSuccess.
                    reportSuccess(info);
                }
            }else{
                growupNoData();
            }
            // Runs after every successful response, reports included; isStopLoad was set by
            // growTeacherSuccess just before, so a short last page leaves isLoad false.
            isRefresh = true;
            if (!isStopLoad) {
                isLoad = true;
            }
        }
    };


    /**
     * Differs from growupNoData only in the value 0 passed to the adapter and in the network-error
     * toast.
     */
    private void growUpNetError() {
        growUpApater.setViewNoDataVisible(0);
        messageFail();
        try {
            StaticClass.showToast2(this, "网络连接异常，请稍后重试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the adapter in its empty state and undoes the pending tag choice through messageFail.
     */
    private void growupNoData() {
        growUpApater.setViewNoDataVisible(1);
        messageFail();
    }

    /**
     * Dismisses the dialog only when a response was parsed; on success it shows the server message
     * and leaves the list unchanged.
     */
    private void reportSuccess(GeneralMsg info) {
        if (info != null) {
            ShowDialog.dismissDialog();
            if (info.isSuccess()) {
                if (dynamicItemAll != null) {
                    StaticClass.showToast2(this, info.getMsg());

                } else {
                    growupNoData();
                }

            } else {
                // A rejected report clears the shared flag, so closeActivity will not report a
                // deletion.
                isDelectGrowth = false;
                StaticClass.showToast2(this, info.getMsg());
            }
        } else {
            growupNoData();
        }
    }

    /**
     * 没有更多内容
     */
    private void noMoreContent() {
        // Shows the toast only after the last page has been reached; the loading indicators are
        // stopped in every case.
        if (isStopLoad) {
            StaticClass.showToast2(this, "已无更多内容");
        }
        onStopLoadXListView();
    }
    /**
     * Walks every group's children and returns the first whose row tag id string equals id in
     * decimal, such as "12" for 12; returns null when tags is null or nothing matches.
     */
    private TagChildList getCurrentTagById(int id){
        if(tags != null) {
            List<TagGroupList> groupLists = tags.getResult();
            for (TagGroupList groupItem : groupLists) {
                List<TagChildList> childLists = groupItem.getContentArray();
                if (childLists != null) {
                    for (TagChildList childList : childLists) {
                        if (TextUtils.equals(childList.getRowTagId(), id + "")) {
                            return childList;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Commits or rolls back the pending tag choice, merges the new page into dynamicItemAll and
     * decides whether paging continues.
     */
    private void growTeacherSuccess() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();

        if (dynamic != null) {
            if (dynamic.isSuccess()) {
                easeNo = dynamic.getEaseNo();
                photoId = dynamic.getPhotoId();
                alias = dynamic.getAlias();
                // The pending tag and positions become current only on a successful response.
                groupPosition=groupPosition_index;
                childPosition=childPosition_index;
                identyTagId=tagId;

                getCurrentTagById(identyTagId);
                if (dynamicItem != null) {
                    // dynamicItemAll received copies of the old page's elements through addAll, so
                    // clearing the old page list does not shrink it.
                    dynamicItem.clear();
                }
                dynamicItem = dynamic.getDynamicItem();

                // An empty page, even a later one, shows the empty state and resets the pending
                // tag through messageFail.
                if (dynamicItem.size() == 0) {
                    growupNoData();
                }
                // Page 1 replaces the whole list, whether it is empty or not; any later page is
                // appended.
                if (pageNum == 1 && dynamicItem.size() == 0) {
                    dynamicItemAll.clear();
                    dynamicItemAll.addAll(dynamicItem);
                } else if (pageNum == 1) {
                    dynamicItemAll.clear();
                    dynamicItemAll.addAll(dynamicItem);
                } else {

                    dynamicItemAll.addAll(dynamicItem);
                }
                growUpApater.setData(dynamicItemAll, "");

                if (pageNum != 1) {
                    // Keeps the first newly appended item near the top after a later page arrives.
                    // With 20 items already shown, a page of 10 added and 2 header views,
                    // dynamicItemAll holds 30 and this selects list position 2 + 30 - 10 = 22.
                    dynamicList.setSelection(dynamicList.getHeaderViewsCount() + dynamicItemAll.size() - dynamicItem.size());
                } else if (dynamicList.getFirstVisiblePosition() > mViewHeaderClassCircleIndex &&
                        pageNum == 1) {
                    dynamicList.smoothScrollToPositionFromTop(mViewHeaderClassCircleIndex,0);
                }
                // Load-more turns on once at least 10 items are loaded in total, because a smaller
                // total means the first page was already short.
                if (dynamicItemAll.size() >= 10) {
                    dynamicList.setPullLoadEnable(true);
                } else {
                    dynamicList.setPullLoadEnable(false);
                }
                // Example: page 3 returning 4 items sets isStopLoad and shows the toast; page 1
                // never sets it, so a refresh or tab change starts paging afresh.
                if (pageNum != 1 && dynamicItem.size() < 10) {
                    isStopLoad = true;
                    noMoreContent();
                } else {
                    isStopLoad = false;
                }
            } else if ("0".equals(dynamic.getErrorType())) {
                StaticClass.showToast2(this, dynamic.getMsg());
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else {
                // Other failures restore the last successful tag and positions, then empty the
                // list and turn off load-more.
                tagId=identyTagId;
                groupPosition_index=groupPosition;
                childPosition_index=childPosition;

                if(growUpApater!=null){
                    dynamicItemAll.clear();
                    growUpApater.setViewNoDataVisible(1);
                    growUpApater.setData(dynamicItemAll, null);
                    dynamicList.setPullLoadEnable(false);
                }
                StaticClass.showToast2(this, dynamic.getMsg());
                // When the server reports that the chosen tag has no records, every tag is
                // deselected.
                if("选择的标签下没有成长记录".equals(dynamic.getMsg())){
                    clearTags();
                }
            }

        } else {
            growupNoData();
        }
    }

    /**
     * Resets the filter to all tags and deselects every tag without starting a request.
     */
    public void clearLabel(){
        tagId=0;
        clearTags();

    }
    /**
     * Sets every child tag of every group to unselected; does nothing when tags is null.
     */
    private  void clearTags(){
        if (tags == null) {
            return;
        }
        List<TagGroupList> tagGroupList = tags.getResult();
        for(int i=0;i<tagGroupList.size();i++){
            List<TagChildList> tagChildList = tagGroupList.get(i).getContentArray();
            for(int j=0;j<tagChildList.size();j++){
                tagChildList.get(j).setSelection(false);
            }
        }

    }

    /**
     * Clears both the current and the pending tag positions.
     */
    public void clearPostion(){
        groupPosition=-1;
        childPosition=-1;
        groupPosition_index=-1;
        childPosition_index=-1;
    }
    /**
     * Puts tagId and the pending positions back to the last successful values, deselects all tags,
     * then ends the dialog and the loading indicators.
     */
    private void messageFail() {
        tagId=identyTagId;
        groupPosition_index=groupPosition;
        childPosition_index=childPosition;
        clearTags();
        ShowDialog.dismissDialog();
        onStopLoadXListView();

    }


    /**
     * Both indicators are stopped, because the same response handling serves refresh and
     * load-more.
     */
    private void onStopLoadXListView() {
        dynamicList.stopRefresh();
        dynamicList.stopLoadMore();
        dynamicList.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the request held in mLoadControler, which onCreate last set to the profile
        // request.
        if (mLoadControler != null) mLoadControler.cancel();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the owner's page closes, the shared deletion flag is cleared so it does not carry
        // over to a later instance.
        ShowDialog.dismissDialog();
        if (isMyselfe()){
            isDelectGrowth = false;
        }
        // Sends the same statistics broadcast as onResume, with the entry code my_growth and the
        // current value of end.
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", "growth-class_group");
        intent.putExtra("entryCode", "my_growth");
        intent.putExtra("number", end + "");
        sendBroadcast(intent);
    }

    /**
     * Makes the child at (groupPosition, childPosition) the only selected tag across all groups,
     * then reloads page 1 with its id. Example: (1, 2) selects group 1's third child and deselects
     * every other child.
     */
    public void tagClick(List<TagGroupList> tagGroups, int groupPosition,
                         int childPosition) {
        int id = 0;
        String name = "";
        groupPosition_index = groupPosition;
        childPosition_index = childPosition;
        // The loop below marks this child selected again; any other selected child is cleared.
        tagGroups.get(groupPosition).getContentArray().get(childPosition)
                .setSelection(false);
        for (int m = 0; m < tagGroups.size(); m++) {
            List<TagChildList> tagChildren = tagGroups.get(m).getContentArray();

            if (m == groupPosition) {
                for (int i = 0; i < tagChildren.size(); i++) {
                    if (i == childPosition) {
                        tagChildren.get(i).setSelection(true);
                        // parseInt throws NumberFormatException if the row tag id is not numeric.
                        id = Integer.parseInt(tagChildren.get(i).getRowTagId());
                        name = tagChildren.get(i).getRowTagName();
                    } else {
                        boolean isSelected = tagChildren.get(i).isSelection();
                        if (isSelected) {
                            tagChildren.get(i).setSelection(false);
                        }
                    }
                }
            } else {
                for (int i = 0; i < tagChildren.size(); i++) {
                    boolean isSelected = tagChildren.get(i).isSelection();
                    if (isSelected) {
                        tagChildren.get(i).setSelection(false);
                    }
                }
            }
        }
        // The chosen positions stay pending in the *_index fields until growTeacherSuccess accepts
        // the response.
        getGrowthData(id, name);
    }

    /**
     * Starts again at page 1 for tag id; isRefresh is left as it is, so pull-to-refresh can still
     * start a second request.
     */
    public void getGrowthData(int id, String name) {
        tagId = id;
        pageNum = 1;
        volleyOtherGrowUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (start2>0){
            // Example: returning 45,300 ms after the send button was pressed gives end = 45
            // seconds.
            end =(System.currentTimeMillis()-start2)/1000;
            Intent intent = new Intent();
            intent.setAction("com.statistics.parent");
            intent.putExtra("moduleCode", "growth-class_group");
            intent.putExtra("entryCode", "send_growth");
            intent.putExtra("number", end + "");
            sendBroadcast(intent);
            start2=0;
        }
        UMengUtils.onPageStart("growth.personal");
        UMengUtils.onActivityResume(this);


        // The application flag is used once: it is cleared here, and page 1 is reloaded.
        if (TsApplication.getInstance() != null
                && TsApplication.getInstance().isMviewPager()) {
            TsApplication.getInstance().setMviewPager(false);

            TsApplication.getInstance().setMviewPagerAndMyhome(true);
            pageNum = 1;
            volleyOtherGrowUp();
        }
         // This flag is not cleared here, so every resume reloads page 1 for as long as it stays
         // true.
         if(TsApplication.getInstance()!=null&&TsApplication.getInstance().isSendGrowSuccess()){
             pageNum=1;
             volleyOtherGrowUp();
         }


    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("growth.personal");
        UMengUtils.onActivityPause(this);
    }

    //~~~~~~~~~~~~~~ 发起聊天 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    private void startChat() {
        // Opens a chat only when Communal.isCanChat allows it and the last successful page
        // supplied the chat id, alias and photo; otherwise it shows a toast.
        if(Communal.isCanChat(this,userInfo)) {
            if(!TextUtils.isEmpty(easeNo)
                    && !TextUtils.isEmpty(alias)
                    && !TextUtils.isEmpty(photoId)) {
                Intent toChatIntent = new Intent();
                toChatIntent.setClass(this, ChatActivity.class);
                toChatIntent.putExtra("userId", easeNo);
                toChatIntent.putExtra("chatType", 1);
                toChatIntent.putExtra("whichPage", 1);
                toChatIntent.putExtra("nickName", alias);
                toChatIntent.putExtra("imageUrl", photoId);
                startActivity(toChatIntent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }else {
                String mChatNotLOgin = getString(R.string.chat_can_use);
                StaticClass.showToast2(ChildrenGrowUp.this, mChatNotLOgin);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnV = false;
        // The back key goes through closeActivity so that results are set, and returning true
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            returnV = true;
        } else {
            returnV = super.onKeyDown(keyCode, event);
        }
        return returnV;
    }

    /**
     * Both result blocks write to the same intent, so when both flags are set the caller gets the
     * deletion extras and the detail extras together.
     */
    private void closeActivity() {
        Intent intent = new Intent();
        if (isDelectGrowth) {
            intent.putExtra("isDelectGrowth", isDelectGrowth);
            intent.putExtra("fromWitchFrag", mFromWitchFrag);
            setResult(RESULT_OK, intent);
        }
        if (isToDetail) {
            intent.putExtra("position", local);
            intent.putExtra("clickPosition", clickPosition);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamicItem", resultDynamicItem);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 点击举报弹出举报按钮
     * */
    public void showDelectPop(int position) {
        // Remembers which item is being reported; the delete callback opens the report-reason
        // screen, whose result onActivityResult sends as the report.
        reportPosition = position;
        delectGrowthPop = new DelectGrowthPop(this, new DelectGrowthPop.OnDelectListener() {
            @Override
            public void delete() {
                Intent intent = new Intent();
                intent.setClass(ChildrenGrowUp.this, ReportReason.class);
                intent.putExtra("title", getResources().getString(R.string.report));
                intent.putExtra("content", getResources().getString(R.string.please_choose_to_report_the_reason));
                startActivityForResult(intent, REPORT_REASON);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        delectGrowthPop.show();
    }

    /**
     * 判断自己是否是成长的拥有者
     */
    public boolean isMyselfe() {
        boolean isMySelfe = false;
        // Calls equals on otherUserId, which comes from the "userId" intent extra.
        if (otherUserId.equals(userInfo.getUserId())) {
            isMySelfe = true;
        } else {
            isMySelfe = false;
        }
        return isMySelfe;
    }

    /**
     * 跳转到成长详情页
     * */
    public void intentDetail(String recordId,int position){
        // local records the position so that closeActivity can return it together with the edited
        // item.
        local = position;
        isToDetail = true;
        Intent i = new Intent(this, ShowGrowthDetails.class);
        i.putExtra("recordId", recordId);
        i.putExtra("classId", classId);
        i.putExtra("position", position);
        startActivityForResult(i, HOME_PAGE_TO_DETAIL);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == HOME_PAGE_TO_DETAIL){
                // The first detail result after a recreation is dropped, and the flag is cleared
                // so later results are handled.
                if (isRecycled){
                    isRecycled = false;
                    return;
                }
                if (TsApplication.getInstance() != null) {
                    boolean isRemove = data.getBooleanExtra("isRemove", false);
                    int position = data.getIntExtra("position", 0);
                    if (!isRemove) {
                        resultDynamicItem = TsApplication.getInstance()
                                .getDynamicItem();
                        // The detail screen leaves the edited item in the application object; it
                        // replaces the list entry and the holder is cleared.
                        if (resultDynamicItem != null)
                            dynamicItemAll.set(position, resultDynamicItem);
                        TsApplication.getInstance().setDynamicItem(null);
                    } else {
                        dynamicItemAll.remove(position);
                        // pageNum becomes 0, so the next load-more asks for page 1 and that
                        // response replaces the whole list.
                        resetPageNum();
                    }
                    if (growUpApater != null) {
                        if (dynamicItemAll.size() == 0) {
                            growUpApater.setViewNoDataVisible(1);
                        }
                        growUpApater.setData(dynamicItemAll, "");
                    }
                    // Adds 2 for the info and tab header views above the items.
                    dynamicList.setSelection(position + 2);
                }
            }

            if (requestCode == REPORT_REASON) {
                if (data != null) {
                    reasonName = data.getStringExtra("reasonName");
                    if (dynamicItemAll != null && reportPosition != -1) {
                        // Sends the report only when the index is in range and both the reason and
                        // the record id are non-empty.
                        if (dynamicItemAll != null && dynamicItemAll.size() > reportPosition && !TextUtils
                                .isEmpty(reasonName) && dynamicItemAll.get(reportPosition) != null && !TextUtils
                                .isEmpty(dynamicItemAll.get(reportPosition).getRecordId())) {
                            volleyDelectDynamic();
                        }
                    }
                }

            }
            // 收藏返回刷新页面
            if (requestCode == COLLECT_DYNAMIC && otherUserId.equals(userInfo.getUserId())) {
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    int dynamicItemPosition = data.getIntExtra("dynamicItemPosition", -1);
                    if (position == -1 || dynamicItemPosition == -1) return;
                    growUpApater.removeItem(dynamicItemPosition, position);
                }
            }
            if (requestCode == 32769){
                // On one's own page this result reloads page 1 for all tags and clears both the
                // tag selection and the stored positions.
                if(isMyselfe()) {
                    //状态需要重设值
                    pageNum=1;
                    getGrowthData(0,"全部标签");
                    clearLabel();
                    clearPostion();
                }
            }
        }
    }

    /**
     * Posts the chosen reason for the record at reportPosition; the response returns through
     * requestListener under STUDENT_GROW_REPORT, and mLoadControler does not hold this request.
     */
    private void volleyDelectDynamic() {
        ShowDialog.showSomallDialog(ChildrenGrowUp.this);
        RequestMap params = new RequestMapChild(this);
        params.put("m", "studentreport");
        params.put("recordId", dynamicItemAll.get(reportPosition).getRecordId());
        params.put("reason", reasonName);
        params.put("termId", userInfo.getTermId());
        params.put("classId", classId);
        if(rmInstance==null){
            rmInstance=RequestManager.getInstance();
        }
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30000, 1, STUDENT_GROW_REPORT);
    }

    /**
     * Zero so that the increment in onLoadMore leads to page 1; see onActivityResult.
     */
    public void resetPageNum(){
        pageNum=0;
    }

    /**
     * Position 0 means all tags; position n uses group n-1's section tag id, so position 2 reads
     * group 1. The scrolling and fixed headers are updated together.
     */
    @Override
    public void onTabSelect(int position) {
        tabView.seletedState(position);
        tabHeader.seletedState(position);
        if (position==0) tagId = 0;
        else if(tags!=null&&tags.getResult()!=null&&tags.getResult().size()>0&&tags.getResult().get(position-1)!=null)
        tagId = Integer.parseInt(tags.getResult().get(position-1).getSectionTagId());
        // Always requests page 1 of the new tag, even while an earlier refresh is pending.
        pageNum = 1;
        volleyOtherGrowUp();
        // Pull-to-refresh is blocked until this request's response or error arrives.
        isRefresh = false;
    }

    public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter {
        @Override
        public void listenAdapter() {
            // Retrying from the empty or error page sends the current pageNum and tagId again.
            volleyOtherGrowUp();
        }
    }

    /**
     * Parses the profile response into mStudentInfo and fills the info header; failed or non-JSON
     * responses are ignored.
     */
    private RequestManager.RequestListener volleyStudentInfoListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response,
                              Map<String, String> headers, String url, int actionId) {
            Gson gson = new Gson();
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                StringReader sr = new StringReader(response);
                JsonReader jsonReader = new JsonReader(sr);
                try {
                    mStudentInfo = gson.fromJson(jsonReader, StudentInfo.class);
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mStudentInfo != null) {
                    infoHeader.setData(mStudentInfo);

                }
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {

        }

    };
    /**
     * List position compared with firstVisibleItem to show the fixed tab view and to scroll back
     * on a fresh first page.
     */
    private int mViewHeaderClassCircleIndex = 2;

}

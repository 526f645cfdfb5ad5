/*
 * Shows one topic screen: a header built from the topic's details, then a paged list of growth
 * records posted under that topic, with sort filters, a check-in calendar, sharing, reporting and
 * a button to post into the topic. load() sends two POST requests to the topic endpoint, and the
 * single requestListener routes each reply by its action id. The detail reply builds the list
 * headers through getTopicDetailSuccess, and the list reply goes to growTeacherSuccess, which
 * merges pages into dynamicItemAll and hands them to the GrowAdapter. pageNum, loadbility,
 * isLoading and isStopLoad are shared by the pull-to-load callback, the reply handlers and
 * onActivityResult. Together they decide whether the next scroll fetches a page, rolls one back or
 * shows the end-of-list message.
 */
package com.belneren.mexue.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.GrowAdapter;
import com.belneren.mexue.activity.growup.GrowBaseFragment;
import com.belneren.mexue.activity.growup.ReportReason;
import com.belneren.mexue.activity.growup.ShowGrowthDetails;
import com.belneren.mexue.activity.myclass.ClassBigPhotosActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.model.growup.TopicGrowthList;
import com.belneren.mexue.model.myclass.TeacherPhoto;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.publisher.PublisherLanuchUtils;
import com.belneren.mexue.util.BlurTransformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.DelectGrowthPop;
import com.belneren.mexue.view.NewSelectLabelPopupWindow;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.dialog.TopicCalenderDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.dialog.TopicFilterDialog;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.model.topic.TopicDetail;
import com.belneren.mexue.main.bean.TopicDetailItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.TopicUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Receives filter-dialog picks through itemClick and label picks through tagClick, and also
 * handles clicks on the post, calendar and share buttons in onClick.
 */
public class TopicDetailFragment extends GrowBaseFragment implements NewSelectLabelPopupWindow.OnLabelClickListener,
        TopicFilterDialog.ViewItemClick {

    /**
     * Set in onAttach and used for requests, dialogs and inflation, so it is only valid once the
     * fragment is attached.
     */
    protected FragmentActivity mActivity;
    /**
     * Request code for a result that carries position and dynamicItemPosition. onActivityResult
     * acts on it only while mIsOnlyMine is true.
     */
    public static final int COLLECT_DYNAMIC = 1003;
    /**
     * 举报原因选填 标识
     */
    protected static final int REPORT_REASON = 1002;
    /**
     * Action ids are enum ordinals, and requestListener compares each reply's actionId against
     * them to pick a handler.
     */
    protected static final int STUDENT_GROW_REPORT = ConstulInfo.ActionNet.studentGrowReport.ordinal();
    /**
     * Holds every loaded page in list order and is handed to the adapter through setData. Indexes
     * into it are the record positions that the detail screen and the report flow send back.
     */
    protected ArrayList<DynamicItem> dynamicItemAll = new ArrayList<>();
    /**
     * A value of -1 means no record is chosen. It is saved and restored across recreation and is
     * set back to -1 after each report reply or failure.
     */
    protected int reportPosition = -1;// 长按某条动态Item的 点击位置
    protected String classId = ""; //当前班级id
    /**
     * Starts at 1. onLoadMore raises it before the request, and onError lowers it again when that
     * load-more request fails.
     */
    protected int pageNum = 1; // 当前页
    protected final static int GrowParent = ConstulInfo.ActionNet.GrowParent.ordinal();
    protected final static int getTopicGrowthList = ConstulInfo.ActionNet.getTopicGrowthList.ordinal();
    protected final static int getTopicDetail = ConstulInfo.ActionNet.getTopicDetail.ordinal();
    /**
     * A reply with fewer records than this turns pull-to-load off, because it marks the last page.
     */
    protected int pageSize = 10; // 每页显示10条数
    protected boolean isChild = false;
    protected TsApplication tp;
    /**
     * 刷新标记
     */
    protected boolean refreshbility = true;
    /**
     * 加载标记
     */
    protected boolean loadbility = true;
    protected String reasonName;// 举报的原因
    protected XListView dynamicList;
    protected String current_selection = "";

    protected final static int GROWTH_TO_DETAIL = 1001;
    protected String growthType;
    protected UserInformation user;
    protected GrowAdapter growUpApater;
    /**
     * True from onLoadMore until that page's reply. onError checks it so that only a failed
     * load-more rolls pageNum back.
     */
    protected boolean isLoading;
    public final int HOME_PAGE = 1004;
    protected List<DynamicItem> dynamicItem;
    /**
     * Set when onResume reloads after a post, so the detail reply does not add a second pair of
     * header views.
     */
    private boolean isResume;
    protected int preTagId = 0;
    protected DelectGrowthPop delectGrowthPop = null;
    protected GrowupRagne mData;
    protected int groupPosition = -1;
    protected int childPosition = -1;
    /**
     * Set when a later page comes back empty. It keeps loadbility off and lets noMoreContent show
     * its message.
     */
    protected boolean isStopLoad;
    /**
     * Cleared after the first successful list reply. From then on, onResume refreshes the adapter
     * each time the fragment returns.
     */
    protected boolean isCreate =true;
    protected int position = -1;
    private View mSendGrowthButton;
    private TopicCalenderDialog topicCalenderDialog;
    private View calenderBtn;
    private TopicDetail mTopicDetail;
    /**
     * Only COLLECT_DYNAMIC results read this flag.
     */
    private boolean mIsOnlyMine = false;
    /**
     * Sent as timeSort and hotSort with each list request. itemClick keeps exactly one of the pair
     * true.
     */
    private boolean mTimeSort = true;
    private boolean mHotSort;
    private TopicGrowthList mTopicGrowthList;
    private AndroidShare mAndroidShare;
    /**
     * List position of the filter header. onScroll uses it to pin the fixed filter bar, and
     * growTeacherSuccess scrolls back to it.
     */
    private int mViewHeaderClassCircleIndex = 1;
    /**
     * Top of the list's filter header in dp. Only its sign matters: a negative value means the
     * header has slid above the list's top edge.
     */
    private int mViewHeaderClassCircleMarginTop = 0;
    protected RelativeLayout mRootView;
    private TextView tv_fillters_text;
    private TextView tv_fillters_text2;
    private ImageView iv_topic_grow_sort;
    private ImageView iv_topic_grow_sort2;
    private FrameLayout fl_default_content;
    private View mViewHeaderClassBase;
    /**
     * Copy of the filter bar in the fixed layout. It is shown in place of the list's own filter
     * header once that header scrolls away.
     */
    private View mFixHeaderClassCircle;
    /**
     * Topic title given to newInstance. It is sent as topicTitle in both requests and stored on
     * the application when posting.
     */
    private String mTopic;
    private View mViewHeaderClassCircle;
    private int mTopicType;

    private TextView tv_content;

    /**
     * Builds the fragment with its topic and a GrowupRagne whose value is "class".
     * onActivityResult later requires the detail screen to return that same value as "type".
     */
    public static TopicDetailFragment newInstance(String topic) {
        TopicDetailFragment grow = new TopicDetailFragment();
        grow.mTopic = topic;
        grow.mData = new GrowupRagne();
        grow.initGrowupRagne();
        return grow;
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Copies the user's class ids into mData and tags it with "class", the value sent to the
     * detail screen as its type.
     */
    private void initGrowupRagne() {
        UserInformation userInformation = TokUseriChSingle.getUserUtils(mActivity);
        mData.setClassIds(userInformation.getClassIds());
        mData.setValue("class");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FragmentActivity) activity;
        mAndroidShare = getShareInstance();
    }

    /**
     * Creates the share dialog once, with its list of channel keys, and returns the same instance
     * on later calls.
     */
    private AndroidShare getShareInstance() {
        if (mAndroidShare == null) {
            List<String> strings = new ArrayList<>();
            strings.add("com.belneren.sdk.constants.copyUrl");
            strings.add("weixinfriend");
            strings.add("weixincircle");
            strings.add("qqfriend");
            strings.add("qzone");
            strings.add("com.sina.weibo");
            mAndroidShare = new AndroidShare(mActivity, strings, R.string.share_title);
        }
        return mAndroidShare;
    }

    /**
     * Restores position only while it is still -1, so a value already set on the instance is kept;
     * reportPosition is always restored when state exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (position == -1) {
                position = savedInstanceState.getInt("position");
            }
            reportPosition = savedInstanceState.getInt("reportPosition");
        }
        tp = TsApplication.getInstance();
        initGrowthType();
    }

    /**
     * Called from onCreate, before initView passes growthType to the GrowAdapter constructor.
     */
    protected void initGrowthType() {
        growthType = "growth";
    }

    /**
     * Sends the detail request and the list request together, so their replies may arrive in
     * either order.
     */
    public void load() {
        volleyGetTopicDetail(mTopic);
        volleyGetTopicGrowthList(mTopic);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (RelativeLayout) inflater.inflate(R.layout.frag_topic_detail, container, false);
        return mRootView;
    }

    /**
     * initView must run before load, because the replies need dynamicList, the adapter and
     * calenderBtn to exist.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        load();
    }

    protected void initView() {
        fl_default_content = (FrameLayout) mRootView.findViewById(R.id.fl_default_content);
        fl_default_content.setOnClickListener(onClickListener);

        mFixHeaderClassCircle = mRootView.findViewById(R.id.fix_layout);
        tv_fillters_text2 = (TextView) mFixHeaderClassCircle.findViewById(R.id.tv_fillters_text);
        iv_topic_grow_sort2 = (ImageView) mFixHeaderClassCircle.findViewById(R.id.iv_topic_grow_sort);
        iv_topic_grow_sort2.setOnClickListener(onClickListener);

        dynamicList = (XListView) mRootView.findViewById(R.id.grow_up_parant_list);
        // Pull-to-load stays off until a reply brings a full page; pull-to-refresh is turned off
        // here.
        dynamicList.setPullLoadEnable(false);
        dynamicList.setPullRefreshEnable(false);
        dynamicList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                if (refreshbility) {
                    pageNum = 1;
                    refreshbility = false;
                }
            }

            @Override
            public void onLoadMore() {
                if (loadbility) {
                    pageNum++;
                    volleyGetTopicGrowthList(mTopic);
                    isLoading = true;
                    loadbility = false;
                } else if (!isLoading) {
                    noMoreContent();
                }
            }
        });
        growUpApater = new GrowAdapter(this, mActivity, dynamicItemAll, growthType, "");
        growUpApater.setListenerAdapter(new MyListenerAdapter());
        // Computed again in getTopicDetailSuccess once the topic header and the filter header are
        // added, so it then points at the filter header. The pinning check in onScroll and the
        // scroll-back in growTeacherSuccess both compare against this index.
        mViewHeaderClassCircleIndex = dynamicList.getHeaderViewsCount() - 1;
        dynamicList.setAdapter(growUpApater);
        dynamicList.setOnScrollListener(new OnScrollAdapter() {

            // Pauses Picasso requests tagged with the host activity during a fling, and resumes
            // them on touch scrolling or idle.
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (growUpApater != null) {
                    //快速滑动时暂停图片加载
                    Picasso p = Picasso.with(getActivity());
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                            scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        p.resumeTag(getActivity());
                    } else {
                        p.pauseTag(getActivity());
                    }
                }

            }

            // Shows the fixed filter bar only when the list's filter header has a negative top and
            // the first visible item is past its index. Example: with index 2, the bar appears
            // once item 3 leads the list; otherwise it is hidden.
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (mViewHeaderClassCircle != null) {
                    mViewHeaderClassCircleMarginTop = ConvertUtils.px2dp(mActivity, mViewHeaderClassCircle.getTop());
                }

                if (mViewHeaderClassCircleMarginTop < 0 && firstVisibleItem > mViewHeaderClassCircleIndex) {
                    mFixHeaderClassCircle.setVisibility(View.VISIBLE);
                } else {
                    mFixHeaderClassCircle.setVisibility(View.GONE);
                }
            }
        });
        mSendGrowthButton = mRootView.findViewById(R.id.send_growth);
        // Visitors get no post button; other users see it.
        UserInformation userUtils = TokUseriChSingle.getUserUtils(getActivity());
        if (userUtils.isVisitor()) {
            mSendGrowthButton.setVisibility(View.GONE);
        } else {
            mSendGrowthButton.setVisibility(View.VISIBLE);
        }
        calenderBtn = mRootView.findViewById(R.id.calender_btn);
        // Both buttons are handled by the fragment's own onClick, and so is the share icon in the
        // topic header.
        mSendGrowthButton.setOnClickListener(this);
        calenderBtn.setOnClickListener(this);

    }

    /**
     * 获取必要数据信息
     */
    protected void initData() {
        user = UserInformation.getInstance();
        if (user.getChildList() != null && user.getChildList().size() > 0) {
            classId = ((UserInfoItem) user.getChildList().get(0)).getClassId();
        }
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    /**
     * 加载数据
     */
    public void loadingData() {
        // 当前任务非刷新，则不显示刷新弹出框
        if (tp.getReleaseType() < 1) {
            try {
                ShowDialog.showDialog(mActivity, mActivity.getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pageNum = 1; // 初始第一页
    }

    /**
     * Runs after onViewCreated has already sent page 1. It repeats initData, resets pageNum and
     * clears the stored "updata_growth" flag.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        loadingData();
        PrefUtil.saveUpdataGrowth(TsApplication.getInstance(), "updata_growth", false);
        if (savedInstanceState != null) {
            mRootView.invalidate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all request codes.
        if (resultCode == Activity.RESULT_OK) {// 请求时返回的回执
            switch (requestCode) {
                // The detail screen returns type, position and isRemove. Results whose type
                // differs from mData's value are dropped.
                case GROWTH_TO_DETAIL:
                    String type = data.getStringExtra("type");
                    if(mData==null||!TextUtils.equals(mData.getValue(), type)||TsApplication.getInstance()==null){
                        return;
                    }
                    boolean isRemove = data.getBooleanExtra("isRemove", false);
                    int position = data.getIntExtra("position", 0);
                    // Guards the index. Example: with 5 records, a returned position of 5 or more
                    // is ignored.
                    if (dynamicItemAll == null || dynamicItemAll.size() <= 0 || dynamicItemAll.size() <= position) {
                        return;
                    }
                    if(!isRemove){
                        // The edited record is passed back through the application singleton. It
                        // is cleared after use so a later result cannot pick up a stale item.
                        final DynamicItem dynamicItem = TsApplication.getInstance().getDynamicItem();
                        if (dynamicItem != null) {
                            dynamicItemAll.set(position, dynamicItem);
                        }
                        TsApplication.getInstance().setDynamicItem(null);
                    }else{
                        dynamicItemAll.remove(position);
                        pageNum=0;
                    }
                    if (growUpApater != null) {
                        growUpApater.setData(dynamicItemAll, current_selection);
                    }
                    dynamicList.setSelection(position + 1);
                    break;
                // A report is sent only with a chosen record, a non-empty reason and a record that
                // has a record id.
                case REPORT_REASON:// 接受举报详情的页面的请求
                    if (data != null) {
                        reasonName = data.getStringExtra("reasonName");
                        if (dynamicItemAll == null || reportPosition == -1
                                || dynamicItemAll.size() <= reportPosition || TextUtils.isEmpty(reasonName)
                                || dynamicItemAll.get(reportPosition) == null
                                || TextUtils.isEmpty(dynamicItemAll.get(reportPosition).getRecordId())) {
                            return;
                        }
                        // 举报请求
                        volleyDelectDynamic();
                    }
                    break;
                // Removes the record from the adapter first, using both returned indexes, then
                // removes the same object from dynamicItemAll.
                case COLLECT_DYNAMIC:
                    if (mData == null || !mIsOnlyMine || data == null) {
                        return;
                    }
                    int position_ = data.getIntExtra("position", -1);
                    int dynamicItemPosition = data.getIntExtra("dynamicItemPosition", -1);
                    if (position_ != -1 && dynamicItemPosition != -1) {
                        DynamicItem removeItem = growUpApater.removeItem(dynamicItemPosition, position_);
                        removeItem(removeItem);
                        pageNum=0;
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Refreshes the adapter only after a first list has loaded. It also reacts to flags other
     * screens leave on the application.
     */
    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("growPagerFrag");
        if(!isCreate) {
            if (growUpApater != null) {
                growUpApater.notifyDataSetChanged();
            }
        }
        // Both pager flags are cleared once read, so this reload runs once for each time they are
        // set.
        if ((TsApplication.getInstance() != null && TsApplication.getInstance().isMviewPager()) ||
                TsApplication.getInstance().isMviewPagerAndMyhome()) {
            TsApplication.getInstance().setMviewPager(false);
            TsApplication.getInstance().setMviewPagerAndMyhome(false);
            loadingData();
        }
        // After a successful post, requests page 1 and the topic detail again. isResume keeps the
        // detail reply from rebuilding the header views.
        if (TsApplication.getInstance() != null && TsApplication.getInstance().isSendGrowSuccess()) {
            position = 0;
            pageNum = 1;
            isResume = true;
            volleyGetTopicDetail(mTopic);
            volleyGetTopicGrowthList(mTopic);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("growPagerFrag");
    }


    /**
     * 举报某条成长记录
     */
    protected void volleyDelectDynamic() {
        ShowDialog.showSomallDialog(mActivity);
        RequestMap params = new RequestMapChild(mActivity);
        String recordId = dynamicItemAll.get(reportPosition).getRecordId();
        params.put("m", "studentreport");
        params.put("recordId", recordId);
        // 举报原因
        params.put("reason", reasonName);
        params.put("termId", user.getTermId());
        params.put("classId", classId);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth",
                params, requestListener, false, 30000, 1, STUDENT_GROW_REPORT);
    }

    /************************************
     * 其他功能
     *****************************************/

    /**
     * 到达最底部 更新
     */
    protected void noMoreContent() {
        if (isStopLoad) {
            StaticClass.showToast2(getActivity(), "已无更多内容");
        }
        onStopLoadXListView();
    }

    /**
     * 停止刷新
     */
    public void onStopLoadXListView() {
        if (dynamicList != null) {
            dynamicList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dynamicList.stopRefresh();
                    dynamicList.stopLoadMore();
                }
            }, 200);
        }
    }


    /**
     * 请求话题下的成长列表
     */
    protected void volleyGetTopicGrowthList(String topicTitle) {
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "getTopicGrowthList");
        params.put("version", "3.9.1");
        params.put("topicTitle", topicTitle);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("timeSort", String.valueOf(mTimeSort));
        params.put("hotSort", String.valueOf(mHotSort));
        RequestManager.getInstance().post(ConstulInfo.URL_API + "topic",
                params, requestListener, false, 30000, 1, getTopicGrowthList);
    }

    /**
     * Asks for the topic header data. The reply sets mTopicDetail, which the calendar and share
     * clicks read later.
     */
    protected void volleyGetTopicDetail(String topicTitle) {
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "getTopicDetail");
        params.put("version", "3.9.1");
        params.put("topicTitle", topicTitle);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "topic",
                    params, requestListener, false, 30000, 1, getTopicDetail);
    }



    /**
     * Pairs with onCreate, which reads these two keys back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("reportPosition", reportPosition);
        outState.putInt("position", position);
    }

    /**
     * 网络请求监听
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        // One Gson instance is reused for every reply.
        Gson gson=new Gson();

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            if (response != null) {

                JsonValidator jsonValidator = new JsonValidator();
                Log.d("http response", response);
                boolean isJson = jsonValidator.validate(response);
                if (isJson) {
                    JsonReader reader = new JsonReader(new StringReader(response));
                    // Parses nothing; it re-applies the list already held in mTopicGrowthList.
                    if (actionId == GrowParent) { // 家长查看宝宝成长
                        isLoading = false;
                        tp.setReleaseType(0);
                        growTeacherSuccess();
                    } else if (actionId == STUDENT_GROW_REPORT) {
                        try {
                            GeneralMsg info = gson.fromJson(reader, GeneralMsg.class);
                            deleGrowSuccess(info);
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                            reportFail();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            reportFail();
                        }
                    } else if (actionId == getTopicGrowthList) {
                        // An I/O error keeps the previous list. A syntax error nulls it, so
                        // growTeacherSuccess then shows the empty page.
                        try {
                            mTopicGrowthList = gson.fromJson(reader, TopicGrowthList.class);
                        } catch (JsonIOException e){
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            mTopicGrowthList = null;
                        }

                        isLoading = false;
                        growTeacherSuccess();
                    } else if (actionId == getTopicDetail) {
                        try {
                            mTopicDetail = gson.fromJson(reader, TopicDetail.class);
                            // Returning here also skips the resetXListViewState call at the end of
                            // onSuccess.
                            if (mTopicDetail == null || mTopicDetail.getResult() == null) {
                                return;
                            }
                            if (mTopicDetail.isSuccess()) {
                                // A dateFlag of 1 shows the calendar button. The dialog opens by
                                // itself only when the stored last-shown day is not part of
                                // today's day string, and today is then stored.
                                if (1 == mTopicDetail.getResult().getTopic().getDateFlag()) {
                                    calenderBtn.setVisibility(View.VISIBLE);
                                    //日历
                                    String lastTime = SharedPreUtil.getInstance().getLastTime();
                                    if (!DateUtil.currentTimeDay().contains(lastTime)) {
                                        if (topicCalenderDialog == null) {
                                            topicCalenderDialog = new TopicCalenderDialog(getActivity(), null);
                                        }
                                        topicCalenderDialog.show();
                                        topicCalenderDialog.setCalenderList(String.valueOf(mTopicDetail.getResult().getContinueDay()), mTopicDetail.getResult().getDayMap());
                                        SharedPreUtil.getInstance().setLastTime(DateUtil.currentTimeDay());
                                    }
                                } else {
                                    calenderBtn.setVisibility(View.GONE);
                                }
                                // Headers are built only on the first detail reply, not on the
                                // reload that follows a post.
                                if (!isResume) {
                                    getTopicDetailSuccess(mTopicDetail.getResult().getTopic());
                                }
                            } else {
                                if (fl_default_content != null) {
                                    fl_default_content.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    growUpNoData();
                }
            } else {
                growUpNoData();
            }
            // Runs after every reply that reaches the end of this method, re-arming refresh and,
            // unless isStopLoad is set, load-more.
            resetXListViewState();
        }

        @Override
        public void onRequest() {
        }

        // Example: page 3 fails during load-more, so pageNum goes back to 2 and the next scroll
        // asks for page 3 again. Other failures only reset the flags and close the dialogs.
        @Override
        public void onError(String errorMsg, String url, int actionId) {
            if (actionId == getTopicGrowthList && isLoading) {
                pageNum--;
                isLoading = false;
            }
            resetXListViewState();
            ShowDialog.dismissDialog(mActivity);
            onStopLoadXListView();
        }
    };


    /**
     * Closes the dialog, shows a network error toast and clears the chosen record.
     */
    private void reportFail() {
        ShowDialog.dismissDialog(mActivity);
        StaticClass.showToast2(getActivity(), "网络连接异常，请稍后重试");
        reportPosition = -1;
    }

    /**
     * 判断返回内容是否为出错信息
     *
     * @ return 2:同时包含 notlogin、error、enabled  1:包含 notlogin、error  0:其他
     */
    protected int isConflig(String loadJson) {
        if (!TextUtils.isEmpty(loadJson)) {
            String ss1 = "notlogin";
            String ss2 = "error";
            String ss3 = "enabled";
            if (loadJson.contains(ss1) && loadJson.contains(ss2) && loadJson.contains(ss3)) {
                return 2;
            }
            if (loadJson.contains(ss1) && loadJson.contains(ss2)) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void intentDetail(String recordId, int position) {
        if (mData != null) {
            Intent intent = new Intent(getActivity(), ShowGrowthDetails.class);
            intent.putExtra("recordId", recordId);
            intent.putExtra("classId", classId);
            intent.putExtra("position", position);
            intent.putExtra("type", mData.getValue());
            startActivityForResult(intent, GROWTH_TO_DETAIL);
        }
    }

    /**
     * 获取成长列表成功后刷新数据
     */
    protected void growTeacherSuccess() {
        ShowDialog.dismissDialog(mActivity);
        onStopLoadXListView();
        if (mTopicGrowthList == null || dynamicList == null) {
            growUpNoData();
            return;
        }
        if (mTopicGrowthList.isSuccess()) {
            isCreate=false;
            // Clears the previous page's list. dynamicItemAll holds its own references added
            // through addAll, so clearing here does not empty it.
            if (dynamicItem != null) {
                dynamicItem.clear();
            }
            dynamicItem = mTopicGrowthList.getResult();
            if (dynamicItem == null || dynamicItem.size() == 0) {
                growUpNoData();
            } else if (dynamicItem.size() >= pageSize) {
                dynamicList.setPullLoadEnable(true);
            } else {
                dynamicList.setPullLoadEnable(false);
            }
            if (dynamicItem != null) {
                // Page 1 replaces everything loaded so far; later pages are appended.
                if (pageNum == 1 && dynamicItem.size() == 0) {
                    dynamicItemAll.clear();
                    dynamicItemAll.addAll(dynamicItem);
                } else if (pageNum == 1) {
                    dynamicItemAll.clear();
                    dynamicItemAll.addAll(dynamicItem);
                } else {
                    dynamicItemAll.addAll(dynamicItem);
                }
                if (dynamicItemAll.size() == 0) {
                    dynamicList.setPullLoadEnable(false);
                }
                // When page 1 reloads while the user is scrolled past the filter header, the list
                // scrolls back so that header sits at the top.
                if(dynamicList.getFirstVisiblePosition()>mViewHeaderClassCircleIndex && pageNum==1) {
                    dynamicList.smoothScrollToPositionFromTop(mViewHeaderClassCircleIndex, 0);
                }
                if (growUpApater != null) {
                    growUpApater.setData(dynamicItemAll, current_selection);
                }

                // An empty later page marks the end of the list. Any non-empty page lifts that
                // mark.
                if (pageNum != 1 && dynamicItem.size() == 0) {
                    isStopLoad = true;
                    noMoreContent();
                } else {
                    isStopLoad = false;
                }
            }
        } else {
            // A failed result shows the no-data state over the records already loaded and turns
            // pull-to-load off.
            if (growUpApater != null) {
                growUpApater.setViewNoDataVisible(1);
                growUpApater.setData(dynamicItemAll, current_selection);
                dynamicList.setPullLoadEnable(false);
            }
        }
    }

    /**
     * 公共失败事件是否提示框收回
     */
    protected void messageFail() {
        ShowDialog.dismissDialog(mActivity);
        onStopLoadXListView();
    }


    @Override
    public void showDelectPop(int position) {
        reportPosition = position;
        delectGrowthPop = new DelectGrowthPop(mActivity, new DelectGrowthPop.OnDelectListener() {
            @Override
            public void delete() {
                Intent intent = new Intent();
                intent.setClass(mActivity, ReportReason.class);
                intent.putExtra("title", getResources().getString(R.string.report));
                intent.putExtra("content", getResources().getString(R.string.please_choose_to_report_the_reason));
                startActivityForResult(intent, REPORT_REASON);
            }
        });
        delectGrowthPop.show();
    }

    /**
     * 举报信息成功
     *
     * @param info
     */
    protected void deleGrowSuccess(GeneralMsg info) {
        if (info != null) {
            ShowDialog.dismissDialog(mActivity);
            if (info.isSuccess()) {
                if (dynamicItemAll != null) {
                    StaticClass.showToast2(getActivity(), info.getMsg());
                } else {
                    growUpNoData();
                }
            } else {
                StaticClass.showToast2(getActivity(), info.getMsg());
            }
        } else {
            growUpNoData();
        }
        reportPosition = -1;
    }

    /**
     * Clears the selection of the item at groupPosition in the given list. The index must lie
     * within the list.
     */
    protected void setUnselected(List<TagChildList> tagChildList, int groupPosition) {
        boolean isSelect;

        if (tagChildList.get(groupPosition) != null) {
            isSelect = tagChildList.get(groupPosition).isSelection();
            if (isSelect) {
                tagChildList.get(groupPosition).setSelection(false);
            }
        }
    }

    // 请求结束后恢复刷新和加载更多的可用状态
    private void resetXListViewState() {
        refreshbility = true;
        if (isStopLoad == false) {
            loadbility = true;
        }
    }


    /**
     * 显示话题详情头部
     */
    protected void getTopicDetailSuccess(TopicDetailItem result) {
        if (result == null) {
            return;
        }
        mTopicType = result.getType();
        if (mTopicType == 1) {
            mViewHeaderClassBase = LayoutInflater.from(mActivity)
                    .inflate(R.layout.layout_topic_detail_header_type1, dynamicList, false);
            LinearLayout ll_topic_partake = (LinearLayout) mViewHeaderClassBase.findViewById(R.id.ll_topic_partake);
            List<String> list = result.getParterPhotos();
            // Shows up to three participant avatars, plus a "more" icon.
            showTopicPartake(ll_topic_partake, list);

            TextView tv_topic_partake_num = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_topic_partake_num);
            tv_topic_partake_num.setText(result.getPartakeUserCount() + "人参与");

            TextView tv_title = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_title);
            tv_title.setText(result.getTitle());

            ImageView iv_img1242 = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_img1242);
            Picasso.with(mActivity).load(result.getImg1242()).error(R.drawable.topic_avatar_default).into(iv_img1242);
        } else {
            mViewHeaderClassBase = LayoutInflater.from(mActivity).inflate(R.layout.layout_topic_detail_header_type2, dynamicList, false);
            // The small cover gets 6 dp rounded corners and is center-cropped to a 90 dp square.
            final RoundedCornersTransformation transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(getActivity(), 6), 0);
            ImageView iv_img696 = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_img696);
            Picasso.with(mActivity).load(result.getImg696()).transform(transformation)
                    .resize(ConvertUtils.dp2px(getActivity(), 90), ConvertUtils.dp2px(getActivity(), 90))
                    .centerCrop()
                    .placeholder(R.drawable.topic_avatar_default)
                    .error(R.drawable.topic_avatar_default)
                    .into(iv_img696);

            TextView tv_title2 = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_title2);
            tv_title2.setText(result.getTitle());
            TextView tv_create_user = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_create_user);
            tv_create_user.setText("发起人：" + result.getCreateUser());

            TextView tv_partakeCount = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_partakeCount);
            tv_partakeCount.setText(String.valueOf(result.getPartakeCount()));

            final ImageView iv_img1242 = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_img1242);
            final BlurTransformation transformation2 = new BlurTransformation(getActivity());
            // If the big cover fails to load, the fallback drawable is decoded and blurred with
            // BlurTransformation in the error callback.
            Picasso.with(mActivity).load(result.getImg1242()).error(R.drawable.topic_detail_big_logo).into(iv_img1242,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.topic_detail_big_logo);
                            iv_img1242.setImageBitmap(transformation2.setBitmap(bmp));
                        }
                    });
        }

        RelativeLayout top_container = (RelativeLayout) mViewHeaderClassBase.findViewById(R.id.top_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) top_container.getLayoutParams();
        // Keeps the header at 16:9 of the screen width. Example: width 1080 gives 1080 * 9 / 16 =
        // 607 with integer division.
        layoutParams.height = DeviceUtils.getScreenWidth(getActivity()) * 9 / 16;
        top_container.setLayoutParams(layoutParams);
        dynamicList.addHeaderView(mViewHeaderClassBase);


        ImageView iv_left = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(onClickListener);

        TextView tv_viewCount = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_viewCount);
        tv_viewCount.setText(String.valueOf(result.getViewCount()));

        tv_content = (TextView) mViewHeaderClassBase.findViewById(R.id.tv_content);
        // The watcher is attached before setText, so the title-plus-content text is colored as it
        // is set.
        tv_content.addTextChangedListener(textWatcher);
        tv_content.setText(result.getTitle() + " " + result.getContent());

        ImageView iv_right = (ImageView) mViewHeaderClassBase.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        mViewHeaderClassCircle = LayoutInflater.from(mActivity).inflate(R.layout.layout_topic_detail_filters_header, dynamicList, false);
        tv_fillters_text = (TextView) mViewHeaderClassCircle.findViewById(R.id.tv_fillters_text);
        iv_topic_grow_sort = (ImageView) mViewHeaderClassCircle.findViewById(R.id.iv_topic_grow_sort);
        iv_topic_grow_sort.setOnClickListener(onClickListener);
        dynamicList.addHeaderView(mViewHeaderClassCircle);
        // Recomputed now that the filter header is the last header, so pinning and scroll-back
        // refer to it.
        mViewHeaderClassCircleIndex = dynamicList.getHeaderViewsCount() - 1;

    }

    /**
     * Reused by the text watcher and refilled on every text change.
     */
    private List<String> mTopicList = new ArrayList<>();

    // 给内容中的话题着色
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!TextUtils.isEmpty(charSequence)) {
                String content = charSequence.toString();
                mTopicList.clear();
                mTopicList.addAll(TopicUtils.findTopic(charSequence.toString()));
                Editable editableText = tv_content.getEditableText();
                int findPos = 0;
                int size = mTopicList.size();
                // Each topic is searched for from the end of the previous match, so repeated
                // topics land on successive occurrences. Example: topics ["ab","ab"] in "ab cd ab"
                // get spans over [0,2) and [6,8). After a miss, findPos is -1, and indexOf treats
                // that as 0, so the next search starts from the beginning.
                for (int i = 0; i < size; i++) {
                    String topic = mTopicList.get(i);
                    findPos = content.indexOf(topic, findPos);
                    if (findPos != -1) {
                        // An opaque ARGB text color, applied as a foreground span.
                        final ForegroundColorSpan backgroundColorSpan = new ForegroundColorSpan(0xff2bc2f4);
                        final int findPos2 = findPos + topic.length();
                        findPos = findPos2;
                        editableText.setSpan(backgroundColorSpan, findPos2 - topic.length(), findPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Pages photos at 40% of the pager width each. Tapping one opens ClassBigPhotosActivity with
     * the whole list and the tapped index.
     */
    static class TeacherPhotoAdapter extends PagerAdapter {

        ArrayList<TeacherPhoto> mData;
        LayoutInflater inflater;
        private RoundedCornersTransformation transformation;

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the page index set in instantiateItem.
                int postion = (int) v.getTag();

                Intent intent = new Intent(v.getContext(), ClassBigPhotosActivity.class);
                intent.putParcelableArrayListExtra("list", mData);
                intent.putExtra("position", postion);
                v.getContext().startActivity(intent);
            }
        };

        public TeacherPhotoAdapter(ArrayList<TeacherPhoto> data) {
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater and the corner transformation are created once, from the first
            // container's context, then reused.
            if (inflater == null) {
                inflater = LayoutInflater.from(container.getContext());
            }
            View view = inflater.inflate(R.layout.item_teacher_photo_view_img, container, false);
            container.addView(view);
            view.setTag(position);
            TeacherPhoto teacherPhoto = mData.get(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            if (transformation == null) {
                transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(imageView.getContext(), 6), 0);
            }
            String viewImgUrl = teacherPhoto.getViewImgUrl();
            Picasso.with(container.getContext()).load(viewImgUrl)
                    .error(R.drawable.home_list_default)
                    .placeholder(R.drawable.home_list_default)
                    .transform(transformation)
                    .into(imageView);
            imageView.setTag(position);
            imageView.setOnClickListener(onClickListener);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public float getPageWidth(int position) {
            return 0.4f;
        }
    }


    /**
     * Adds at most three avatars, then a "more" icon when the list has three or more entries.
     * Example: 5 URLs give 3 avatars plus the icon, 2 give just 2, and 3 give 3 plus the icon.
     */
    private void showTopicPartake(final LinearLayout container, final List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        int size = list.size();
        if (size > 3) {
            size = 3;
        }

        for (int i = 0; i < size; i++) {
            final ImageView view = (ImageView) inflater.inflate(R.layout.item_class_mate, container, false);
            container.addView(view);
            PicassoHelp.loadImage(getActivity(), list.get(i), view);
        }
        if (list.size() >= 3) {
            final ImageView view = (ImageView) inflater.inflate(R.layout.item_class_mate, container, false);
            container.addView(view);
            view.setImageResource(R.drawable.class_head_more);
        }
    }

    /**
     * Calls the adapter without a null check, so it needs initView to have run.
     */
    protected void growUpNoData() {
        growUpApater.setViewNoDataVisible(1);
        messageFail();
    }

    /**
     * Uses no-data state 0, where growUpNoData uses 1, and then toasts a network error.
     */
    protected void growUpNetError() {
        if (growUpApater != null) {
            growUpApater.setViewNoDataVisible(0);
        }
        messageFail();
        try {
            StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetPageNum() {
        pageNum = 1;

    }

    @Override
    public void getGrowthData(int tagId, String labelType) {

    }

    @Override
    public void clearTag() {

    }

    @Override
    public void clearTagPostion() {
        groupPosition = -1;
        childPosition = -1;
    }

    /**
     * Selects the one child at the given indexes and clears the selection everywhere else, then
     * passes the chosen tag on to getGrowthData. With null groups, tag id 0 and an empty name are
     * passed.
     */
    @Override
    public void tagClick(List<TagGroupList> tagGroups, int groupPosition, int childPosition) {
        int tagId = 0;
        String tagName = "";
        resetPageNum();
        setGroupPosition(groupPosition);
        setChildPosition(childPosition);
        List<TagChildList> tagChildList = null;
        if (tagGroups != null) {

            if (tagGroups.get(groupPosition) != null && tagGroups.get(groupPosition).getContentArray() != null
                    && tagGroups.get(groupPosition).getContentArray().get(childPosition) != null) {
                tagGroups.get(groupPosition).getContentArray().get(childPosition).setSelection(false);
            }
            for (int i = 0; i < tagGroups.size(); i++) {

                if (tagGroups.get(i) != null) {
                    tagChildList = tagGroups.get(i).getContentArray();
                }
                if (tagChildList != null) {
                    if (i == groupPosition) {
                        for (int l = 0; l < tagChildList.size(); l++) {
                            if (tagChildList.get(l) != null) {
                                if (l == childPosition) {
                                    tagChildList.get(l).setSelection(true);
                                    // Integer.parseInt throws NumberFormatException when the row
                                    // tag id is not a decimal integer.
                                    tagId = Integer.parseInt(tagChildList.get(l).getRowTagId());
                                    tagName = tagChildList.get(l).getRowTagName();
                                } else {
                                    setUnselected(tagChildList.get(l));
                                }
                            }
                        }
                    } else {
                        for (int m = 0; m < tagChildList.size(); m++) {
                            setUnselected(tagChildList.get(m));
                        }
                    }
                }
            }
        }
        getGrowthData(tagId, tagName);
    }

    /**
     * Removes by equals, the first match only; a null item or one not in the list leaves it
     * unchanged.
     */
    private void removeItem(DynamicItem dynamicItem) {
        if (dynamicItemAll != null) {
            dynamicItemAll.remove(dynamicItem);
        }
    }

    private void setUnselected(TagChildList tagChildList) {
        boolean isSelect;

        if (tagChildList != null) {
            isSelect = tagChildList.isSelection();
            if (isSelect) {
                tagChildList.setSelection(false);
            }
        }
    }

    /**
     * 发布、日历、分享的点击事件
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.send_growth:
                // Opens the album picker and stores the topic on the application, which onDestroy
                // clears again.
                PublisherLanuchUtils.lanuchPhotoAlbum(getActivity(), "sendGrow");
                TsApplication.getInstance().setTempTopic(mTopic);
                break;

            case R.id.calender_btn:
                // The calendar opens only when a detail reply with a non-empty day map has
                // arrived.
                if (mTopicDetail == null || mTopicDetail.getResult() == null
                        || mTopicDetail.getResult().getDayMap() == null
                        || mTopicDetail.getResult().getDayMap().size() == 0) {
                    return;
                }
                if (topicCalenderDialog == null) {
                    topicCalenderDialog = new TopicCalenderDialog(getActivity(), null);
                }
                topicCalenderDialog.show();
                topicCalenderDialog.setCalenderList(String.valueOf(mTopicDetail.getResult().getContinueDay()), mTopicDetail.getResult().getDayMap());
                break;
            case R.id.iv_right:
                // The share dialog opens only after a detail reply, using the topic's title,
                // content and share URL.
                if (mTopicDetail == null) {
                    return;
                }
                ShareParameter shareParameter = new ShareParameter();
                TopicDetail.Result result = mTopicDetail.getResult();
                shareParameter.setTitle(result.getTopic().getTitle());
                shareParameter.setContent(result.getTopic().getContent());
                shareParameter.setUrl(result.getShareUrl());
                mAndroidShare.showShareDialog(shareParameter);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TsApplication.getInstance().setTempTopic(null);
    }

    @Override
    public void itemClick(int position) {
        pageNum = 1;
        if (position == 0) {
            mTimeSort = true;
            mHotSort = false;
            tv_fillters_text.setText("按发布时间排序");
            tv_fillters_text2.setText("按发布时间排序");
        } else {
            mTimeSort = false;
            mHotSort = true;
            tv_fillters_text.setText("按热度排序");
            tv_fillters_text2.setText("按热度排序");
        }
        volleyGetTopicGrowthList(mTopic);
    }

    /**
     * Listener回调实现类，用于(空数据状态页，重新加载数据)
     *
     */
    public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter {

        @Override
        public void listenAdapter() {
            // Shows the loading dialog, resets to page 1 and requests the list again.
            loadingData();
            volleyGetTopicGrowthList(mTopic);
        }
    }// end of class

    /**
     * Handles the sort icons in both filter bars, which open TopicFilterDialog with this fragment
     * as its receiver, and the header's back arrow, which finishes the activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.iv_topic_grow_sort:
                    TopicFilterDialog newInstance = TopicFilterDialog.newInstance();
                    newInstance.setViewItemClick(TopicDetailFragment.this);
                    newInstance.show(getChildFragmentManager(),"topicFilter");
                    break;
                case R.id.iv_left:
                    getActivity().finish();
                    break;
            }
        }
    };
}

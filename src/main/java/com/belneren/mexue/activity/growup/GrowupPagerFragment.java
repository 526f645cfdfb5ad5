/*
 * Shows one page of a ViewPager: a pull-to-refresh, paged feed of growth records for the range
 * (class, grade, school, all or personal) picked from a GrowupRagne list by this page's position.
 * Loading is lazy. It starts only once the view exists (isPrepared) and the page is visible; then
 * the XListView refreshes and volleyMessage posts a findGrowthList request. One shared
 * RequestListener sends every response, by actionId, to a handler that merges pages into
 * dynamicItemAll, shows the new-info count, inserts an ad or reports the outcome of a report
 * request. Tag and tag-tree positions are tentative until a list load succeeds; failures roll them
 * back through recoverPreTag.
 */
package com.belneren.mexue.activity.growup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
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
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.main.GrowUpOfParent;
import com.belneren.mexue.model.growup.Dynamic;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.AdsUtil;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.DelectGrowthPop;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.view.SelectLabelPopupWindow;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.sdk.model.GetAdsListItem;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.model.NewGrowthCount;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class GrowupPagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult, matched against requestCode in onActivityResult.
     */
    protected static final int GROWTH_TO_DETAIL = 1001;
    protected static final int REPORT_REASON = 1002;
    public static final int COLLECT_DYNAMIC = 1003;


    /**
     * Request ids are ordinals of ConstulInfo.ActionNet values. They are passed as the last
     * argument of RequestManager.post and compared with actionId in requestListener to choose the
     * response handler.
     */
    protected static final int STUDENT_GROW_REPORT = ConstulInfo.ActionNet.studentGrowReport.ordinal();
    protected static final int GrowParent = ConstulInfo.ActionNet.GrowParent.ordinal();
    protected static final int FindGrowthList = ConstulInfo.ActionNet.FindGrowthList.ordinal();
    protected static final int FindNewGrowthInfoCount = ConstulInfo.ActionNet.FindNewGrowthInfoCount.ordinal();
    protected static final int getAdsList = ConstulInfo.ActionNet.getAdsList.ordinal();

    protected  XListView dynamicList;

    /**
     * Items of the most recent page only; dynamicItemAll accumulates every loaded page and is the
     * list handed to the adapter.
     */
    protected List<DynamicItem> dynamicItem;

    protected  GrowUpOfParantAdapter growUpApater;

    protected ArrayList<DynamicItem> dynamicItemAll = new ArrayList<DynamicItem>();
    protected GrowUpOfParent superFrag;
    protected TsApplication tp;
    protected SelectLabelPopupWindow menuWindow;
    protected Dynamic dynamic;

    protected UserInformation user;
    protected String reasonName;
    /**
     * Index into dynamicItemAll of the record being reported, or -1 when none; it survives
     * recreation through onSaveInstanceState.
     */
    protected int reportPosition = -1;

    protected String version;
    protected String classId="";
    protected BaseActivity mActivity;
    /**
     * Page sent as pageNum. In growTeacherSuccess the value 1 replaces the list and any other
     * value appends to it.
     */
    protected int pageNum=1;
    protected boolean isChild=false;
    /**
     * Each guard lets through only one refresh or load-more request at a time. The listener clears
     * its guard when it sends a request, and resetXListViewState sets it again after a response.
     */
    protected boolean refreshbility=true;
    protected boolean loadbility=true;
    /**
     * "personal" when this page's range value is personal, otherwise "growth"; it is passed to the
     * adapter.
     */
    protected String growthType;
    protected String current_selection="";
    /**
     * Although it is an instance field, it is a final int with a constant initializer, so it can
     * serve as a case label in onActivityResult.
     */
    public final int HOME_PAGE = 1004;

    /**
     * The current tag and tag-tree selection. The pre* copies hold the values of the last
     * successful list load so that recoverPreTag can restore them after a failure.
     */
    protected int tagId = 0;
    protected int preTagId = 0;
    protected boolean isFirst = true;
    protected DelectGrowthPop delectGrowthPop = null;
    protected int groupPosition = -1;
	protected int preGroupPosition = -1;
    protected int childPosition = -1;
	protected int preChildPosition = -1;
    /**
     * Stays true until the first successful list response; after that, onResume re-notifies the
     * adapter.
     */
    protected boolean isCreate = true;
    protected TextView new_info;

    /**
     * The range this page shows; its getValue() decides which id parameters volleyMessage sends.
     */
    protected GrowupRagne mData;
    protected List<GrowupRagne> growupRanges;
    private MineGrowupPagerFragment fragment;
    protected RelativeLayout mRootView;//缓存Fragment view
    protected boolean isPrepared;//标志位，标志已经初始化完成
    protected boolean isVisible;//是否可见状态
    /**
     * Set in onCreateView when a pending release forced a reload, so onActivityCreated does not
     * reload a second time.
     */
    protected boolean isNewSendGrow;
    /**
     * Index of this page in growupRanges; -1 until newInstance or the saved state sets it.
     */
    protected int position = -1;

    /**
     * Fields are set directly instead of through arguments. After recreation, position therefore
     * comes from the saved Bundle, growupRanges is null, and setData falls back to the parent
     * fragment's list.
     */
    public static GrowupPagerFragment newInstance(int position, List<GrowupRagne> growupRanges) {
        GrowupPagerFragment frag = new GrowupPagerFragment();
        frag.position = position;
        frag.growupRanges = growupRanges;
        return frag;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (position == -1) {
                position = savedInstanceState.getInt("position");
            }
            reportPosition = savedInstanceState.getInt("reportPosition");
        }
        user = UserInformation.getInstance();
        setData();
        isFirst = true;
        tp = TsApplication.getInstance();
        mActivity = (BaseActivity) getActivity();
        superFrag = (GrowUpOfParent) getParentFragment();
        if (mData != null) {
            if (TextUtils.equals("personal", mData.getValue())) {
                growthType = mData.getValue();
            } else {
                growthType = "growth";
            }
        } else {
            growthType = "growth";
        }
    }

    /**
     * Resolves mData in order: the list given to newInstance, then GrowUpOfParent.getData(). An
     * empty list, or one shorter than position, yields a new empty GrowupRagne. Example: the
     * parent returns 3 ranges and position is 5, so mData becomes an empty GrowupRagne.
     */
    private void setData() {
        if (growupRanges != null) {
            mData = growupRanges.get(position);
        }
        if (mData == null) {
            growupRanges = ((GrowUpOfParent) getParentFragment()).getData();
            if (growupRanges != null && growupRanges.size() > 0) {
                if (growupRanges.size() > position) {
                    mData = growupRanges.get(position);
                } else {
                    mData = new GrowupRagne();
                }
            } else {
                mData = new GrowupRagne();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setData();
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInVisible() {
    }

    /**
     * Called both from onCreateView and from onVisible, so whichever of "view created" and "page
     * visible" happens second starts the first load. Exceptions from the count request are caught
     * and printed.
     */
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        load();
        try {
            requestFindNewGrowthInfoCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted so the refresh runs later on the UI thread, after the current work. The refresh-time
     * label uses the default-locale SimpleDateFormat pattern.
     */
    public void load() {
        dynamicList.post(new Runnable() {
            @Override
            public void run() {
                dynamicList.autoRefresh();
                dynamicList.setRefreshTime(new SimpleDateFormat().format(new Date()));
            }
        });
    }

    /**
     * Asks for the count of new growth records at this range's school; the listener handles the
     * reply under FindNewGrowthInfoCount and passes it to showNewInfo.
     */
    public void requestFindNewGrowthInfoCount() {
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "findNewGrowthInfoCount");
        params.put("schoolId", mData.getSchoolId());
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth",
                params, requestListener, false , 30000, 1, FindNewGrowthInfoCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPrepared = true;
        if (mRootView == null) {
            mRootView = (RelativeLayout) inflater.inflate(R.layout.frag_growup, container, false);
            initView();
            initData();
            lazyLoad();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        isNewSendGrow = false;
        // A positive release type means something was just published. When shouldRefresh picks
        // this page, the page reloads; the list response later resets the release type to 0.
        if (tp.getReleaseType() > 0) {
            if (shouldRefresh(tp.getReleaseType())) {
                isNewSendGrow = true;
                load();
            }
        }
        return mRootView;
    }

    /**
     * 重大操作要重新加载
     */
    protected boolean shouldRefresh(int type) {
        // Type 1 refreshes only the "personal" page and type 4 only the "all" page; any other
        // type, or a null mData, returns false. Example: type 4 on the "class" page returns false.
        if (mData == null) {
            return false;
        }
        switch (type) {
            case 1:
                if (TextUtils.equals("personal", mData.getValue())) {
                    return true;
                } else {
                    return false;
                }
            case 4:
                if (TextUtils.equals("all", mData.getValue())) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Pull-to-load starts disabled; growTeacherSuccess enables it after a non-empty page.
     */
    protected void initView(){
        dynamicList = (XListView) mRootView.findViewById(R.id.grow_up_parant_list);
        dynamicList.setPullLoadEnable(false);
        dynamicList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1 and blocks further refreshes until
                // resetXListViewState runs after the response.
                if (refreshbility) {
                    pageNum=1;
                    volleyMessage();
                    refreshbility=false;
                }
            }
            @Override
            public void onLoadMore() {
                // When loading is blocked and no load is in flight (for example after an empty
                // later page set isStopLoad), pulling again only shows the no-more-content
                // handling.
                if(loadbility){
                  pageNum++;
                  volleyMessage();
                  isLoading = true;
                  loadbility = false;
                }else if (!isLoading) {
                    noMoreContent();
                }
            }
        });
        // The adapter gets dynamicItemAll itself. Later pages are merged into that list and passed
        // again through setData.
        growUpApater = new GrowUpOfParantAdapter(this , mActivity , dynamicItemAll , growthType , user.getUserId());
        growUpApater.setListenerAdapter(new MyListenerAdapter());
        // Only the first page of the pager is marked as first.
        growUpApater.setIsFirst(position == 0);
        onInitViewHeader();
        dynamicList.setAdapter(growUpApater);
        dynamicList.setOnScrollListener(new OnScrollAdapter() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Pauses Picasso requests tagged with the activity during a fling and resumes them
                // when idle or touch-scrolling, so images do not decode during fast scrolls.
                if (growUpApater != null) {
                    Picasso picasso = Picasso.with(getActivity());
                    //在这里控制是否滚动时是否加载图片
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            picasso.resumeTag(getActivity());
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            picasso.pauseTag(getActivity());
                            break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // When the parent MineGrowupPagerFragment is set, its floating tab view shows once
                // its tab header has moved above the top (negative dp) or the list has scrolled
                // past item 2. Example: firstVisibleItem 3 shows the tab view, and 1 with top 0
                // hides it.
                if (fragment != null) {
                    int top = 0;
                    if (fragment.getTabHeader() != null){
                       top = ConvertUtils.px2dp(getActivity(), fragment.getTabHeader().getTop());
                    } 
                    if (top < 0 || firstVisibleItem > 2) {
                        fragment.getTabView().setVisibility(View.VISIBLE);
                    } else {
                        fragment.getTabView().setVisibility(View.GONE);
                    }
                }
            }
        });
        // The new-info label starts hidden, and showNewInfo only changes its text and visibility.
        new_info= (TextView) mRootView.findViewById(R.id.grow_up_parant_new_info);
        new_info.setVisibility(View.GONE);
        new_info.setOnClickListener(this);
    }
    
    public void setFragment(MineGrowupPagerFragment fragment) {
    	this.fragment = fragment;
    }

    /**
     * Hook for subclasses to add list headers. It runs before setAdapter, which ListView needs for
     * headers on older Android versions.
     */
    protected void onInitViewHeader() {

    }

    /**
     * classId comes from the user's first child; it stays "" when the child list is null or empty
     * and is sent with reports and detail requests.
     */
    protected void initData(){
        version=this.getVersionName();
        if(user.getChildList()!=null&&user.getChildList().size()>0){
            classId=user.getChildList().get(0).getClassId();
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
     * Marks the tag tree as having no selection; -1 matches the initial values.
     */
    public void clearTagPosition() {
        groupPosition = -1;
        childPosition = -1;
    }

    /**
     * Returns "" on any failure, including a missing package or a detached activity.
     */
    protected String getVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * The blocking dialog appears only when no release reload is pending (release type below 1).
     * The tag returns to the last successful one, and page 1 reloads.
     */
    public void loadingData() {
        if (tp.getReleaseType() < 1) {
            try {
                ShowDialog.showDialog(mActivity, mActivity.getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pageNum = 1;
        tagId = preTagId;
        volleyMessage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isFirst) {
            boolean isUpdata = PrefUtil.isUpdataGrowth(TsApplication.getInstance(), "updata_growth");
            try {
                String s = mActivity.getIdentification();
                if (s.equals("refresh") || isUpdata) {
                    mActivity.setIdentification("created");
                    if (!isNewSendGrow) {
                        initData();
                        loadingData();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isFirst = false;
        PrefUtil.saveUpdataGrowth(TsApplication.getInstance(), "updata_growth", false);
        if (savedInstanceState != null) {
            mRootView.invalidate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                // Results for another range type are ignored. The position extra indexes
                // dynamicItemAll: without removal, the item stashed on TsApplication replaces it
                // and the stash is cleared; with removal, the item is dropped and pageNum becomes
                // 0.
                case GROWTH_TO_DETAIL:
                    String type = data.getStringExtra("type");
                    if (mData == null || !TextUtils.equals(mData.getValue(), type) || TsApplication.getInstance() == null) {
                        return;
                    }
                    boolean isRemove = data.getBooleanExtra("isRemove", false);
                    int position = data.getIntExtra("position", 0);
                    if(dynamicItemAll != null && dynamicItemAll.size() > 0 && dynamicItemAll.size() > position){
                        if(!isRemove){
                            DynamicItem dynamicIt= TsApplication.getInstance().getDynamicItem();
                            if(dynamicIt!=null){
                                dynamicItemAll.set(position, dynamicIt);
                            }
                            TsApplication.getInstance().setDynamicItem(null);
                        }else{
                            dynamicItemAll.remove(position);
                            pageNum=0;
                        }
                        if (growUpApater != null) {
                            growUpApater.setData(dynamicItemAll,current_selection);
                        }
                        dynamicList.setSelection(position + 1);
                    }
                    break;
                // Sends a studentreport request for the record at reportPosition with the chosen
                // reason, only when the position is in range and both the reason and the recordId
                // are non-empty. The reply reaches deleGrowSuccess, which resets reportPosition.
                case REPORT_REASON:
                    if(data!=null){
                        reasonName = data.getStringExtra("reasonName");
                        if(dynamicItemAll != null && reportPosition != -1 && dynamicItemAll.size() > reportPosition){
                            if(!TextUtils.isEmpty(reasonName)){
                                if(dynamicItemAll.get(reportPosition) != null){
                                    if(!TextUtils.isEmpty(dynamicItemAll.get(reportPosition).getRecordId())){
                                        ShowDialog.showSomallDialog(mActivity);
                                        RequestMap params = new RequestMapChild(mActivity);
                                        String recordId = dynamicItemAll.get(reportPosition).getRecordId();
                                        params.put("m","studentreport");
                                        params.put("recordId",recordId);
                                        params.put("reason",reasonName);
                                        params.put("termId", user.getTermId());
                                        params.put("classId",classId);
                                        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth",params, requestListener, false , 30000, 1, STUDENT_GROW_REPORT);
                                    }
                                }
                            }
                        }
                    }
                    break;
                // fromWitchFrag is compared with this page's position, so only the page the
                // deletion came from reloads page 1.
                case HOME_PAGE: {
                	if (data != null) {
                		boolean isDelectGrowth = data.getBooleanExtra("isDelectGrowth", false);
                		int fromWitchFrag = data.getIntExtra("fromWitchFrag", -1);
                		if (fromWitchFrag == this.position) {
                			// 当前Fragment中删除了记录时，重置页码并重新加载
                			if (isDelectGrowth) {
                				pageNum = 1;
                            	volleyMessage();
                			}
                		}
                	}
                }
                	
                	break;

            }
        }
    }

    /**
     * Starts from the direct parent, so this fragment must be nested. It climbs to the outermost
     * fragment, which launches the detail and report screens.
     */
    public Fragment getRootFragment() {
        Fragment root = getParentFragment();
        while ((root.getParentFragment() != null)) {
            root = root.getParentFragment();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPrepared || !isVisible) {
            return;
        }
        UMengUtils.onPageStart("growPagerFrag");
        //刷新ListView数据
        if(!isCreate){
            if(growUpApater != null) {
                growUpApater.notifyDataSetChanged();
            }
        }
        if (TsApplication.getInstance() != null && TsApplication.getInstance().isMviewPager()
                || TsApplication.getInstance().isMviewPagerAndMyhome()) {
            TsApplication.getInstance().setMviewPager(false);
            TsApplication.getInstance().setMviewPagerAndMyhome(false);
            loadingData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isPrepared || !isVisible) {
            return;
        }
        UMengUtils.onPageEnd("growPagerFrag");
    }

    @Override

    public void onClick(View view) {
        Intent mIntent=new Intent();
        switch (view.getId()) {
            case R.id.grow_up_parant_new_info:

                break;

            default:
                break;
        }
    }




    /**
     * 没有更多内容时的处理
     */
    protected void noMoreContent() {
        if(isStopLoad){
            StaticClass.showToast2(getActivity(), "已无更多内容");
            dynamicList.setPullLoadEnable(false);
        }
        onStopLoadXListView();
    }
    /**
     * 停止刷新列表
     */
    public void onStopLoadXListView(){
        if(dynamicList!=null){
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
     * The tag becomes current immediately but is committed to preTagId only when the response
     * succeeds.
     */
    public void volleyMessage(int tag,int page){
        this.tagId=tag;
        this.pageNum=page;
        volleyMessage();
    }
    
    /**
     * Id parameters depend on the range value. "class" sends classIds, "grade" sends gradeIds,
     * "school" sends schoolId, "all" sends all three, and "personal" sends none. Pages hold 10
     * records, and the version is looked up again on each call.
     */
    protected void volleyMessage() {
        RequestMap params = new RequestMapChild( mActivity );
        params.put("m", "findGrowthList" );
        if ( TextUtils.equals("class", mData.getValue()) ){
          params.put("classIds", mData .getClassIds() );
        } else if (TextUtils.equals("grade", mData.getValue())) {
          params.put("gradeIds", mData.getGradeIds() );
        } else if (TextUtils.equals("school", mData.getValue())) {
          params.put("schoolId", mData.getSchoolId() );
        } else if (TextUtils.equals("all", mData.getValue())) {
          params.put("classIds", mData.getClassIds() );
          params.put("gradeIds", mData.getGradeIds() );
          params.put("schoolId", mData.getSchoolId() );
        }
        params.put("tagId", tagId + ""); 
        params.put("type", mData.getValue());
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("version", getVersionName() );
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth",
                params, requestListener, false , 30000, 1, FindGrowthList);
    }
    /**
     * isLoading is true from a load-more request until its list response. isStopLoad is set when a
     * later page comes back empty and keeps load-more blocked in resetXListViewState.
     */
    protected boolean isLoading;
    protected boolean isStopLoad;
	/**
	 * One listener serves every request this fragment sends, including ad and log posts; actionId
	 * decides the branch, and a single Gson instance is reused.
	 */
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();

        /**
         * 请求成功执行方法
         */
        @Override
        public void onSuccess(String data, Map<String, String> headers,
                              java.lang.String url, int actionId) {
            // Null or non-JSON bodies go to growUpNoData. The grade-up check returns early, so
            // resetXListViewState is skipped on that path.
            JsonValidator jsonValidator = null;
            boolean isJson = false;
            if(data != null){
                jsonValidator = new JsonValidator();
                Log.d("http response" , data);
                isJson = jsonValidator.validate(data);
                if(isJson){
                    if (ReqUiifQu.isGradeUping(data, mActivity)) {
                        ShowDialog.dismissDialog(mActivity);
                        return;
                    }
                    JsonReader json = new JsonReader(new StringReader(data));  
                    // GrowParent and FindGrowthList responses share the same handling. Parse
                    // errors are sent to the statistics endpoint, and growTeacherSuccess still
                    // runs afterwards.
                    if ( actionId == GrowParent ){
                        try{
                            dynamic = gson.fromJson(json, Dynamic.class);
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                            sendCustomStatstic(data, "response json error", actionId, "error is response");
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendCustomStatstic(data, "response json error", actionId, "error is response");
                        } catch(Exception e){
                            e.printStackTrace();
                            sendCustomStatstic(data, "response json error", actionId, "error is response");
                        }
                        isLoading = false;
                        tp.setReleaseType(0);
                        growTeacherSuccess();
                    } else if (actionId == STUDENT_GROW_REPORT) {
                        try {
                            GeneralMsg info = gson.fromJson(json, GeneralMsg.class);
                            deleGrowSuccess(info);
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (actionId == FindGrowthList) {
                        try {
                            dynamic = gson.fromJson(json, Dynamic.class);
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                            sendCustomStatstic(data, "response json error", actionId, "error is response");
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendCustomStatstic(data, "response json error", actionId, "error is response");
                        } catch(Exception e){
                            e.printStackTrace();
                            sendCustomStatstic(data, "response json error", actionId, "error is response");
                        }
                        isLoading = false;
                        tp.setReleaseType(0);
                        growTeacherSuccess();
                    } else if (actionId == FindNewGrowthInfoCount) {
                        try {
                            NewGrowthCount newGrowthCount = gson.fromJson(json, NewGrowthCount.class);
                            if(newGrowthCount != null){
                                showNewInfo(newGrowthCount.getNewInfoCount());
                            }
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (actionId == getAdsList) {
                        try {
                            GetAdsList getAdsList = gson.fromJson(json, GetAdsList.class);
                            if (getAdsList.isSuccess() && growUpApater != null) {
                                final List<DynamicItem> list = growUpApater.getData();
                                if (list != null && !list.isEmpty()) {
                                    final DynamicItem object = new DynamicItem();
                                    List<GetAdsListItem> result = getAdsList.getResult();
                                    if (result != null && !result.isEmpty()) {
                                        object.setGetAdsListItem(result.get(0));
                                        if (dynamicList != null) {
                                            // 延迟1秒插入广告
                                            dynamicList.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    list.add(1, object); // 在position=1的地方添加一条广告数据
                                                    growUpApater.notifyDataSetChanged();
                                                }
                                            }, 1000); 
                                        }
                                    }
                                }
                            }
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    growUpNoData();
                }
            }else{
                growUpNoData();
            }
            // Reopens refresh and, unless isStopLoad is set, load-more after every handled
            // response.
            resetXListViewState();
        }
        /**
         *  请求失败执行方法
         */
        @Override
        public void onError(String error, java.lang.String url, int actionId) {
        	resetXListViewState();
            ShowDialog.dismissDialog(mActivity);
            onStopLoadXListView();
            if (actionId != getAdsList) {
                if(growUpApater!=null){
                  growUpApater.setViewNoDataVisible(0);
                }
                recoverPreTag();
                StaticClass.showToast2(mActivity , "网络连接异常，请稍后重试");
            }
        }
        /**
         * 请求前执行方法
         */
        @Override
        public void onRequest() {

        }
    };
    /**
     * 上报json解析错误
     * @param data 返回的数据
     * @param type 状态
     * @param actionId 请求标识
     * @param action 错误说明
     */
    private void sendCustomStatstic(String data,String type,int actionId,String action){
        String log = "GrowParent";
        RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(getActivity(), data, type, actionId+"", action, log, "");
        RequestManager.getInstance().post(Constants.LOGURL, requestMap,
                requestListener, false , 30000, 0, 16385);
    }
    /**
     * Returns 2 when info contains "notlogin", "error" and "enabled", and 1 when it contains only
     * the first two; null or empty text gives 0. Example: "error notlogin" gives 1.
     */
    protected int isConflig(String info){
        int value = 0;
        if(!TextUtils.isEmpty(info)){
            if(info.contains("notlogin") && info.contains("error") && info.contains("enabled")){
                value = 2;
            }else if(info.contains("notlogin") && info.contains("error")){
                value = 1;
            }
        }
        return value;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("reportPosition", reportPosition);
        outState.putInt("position", position);
    }

    /**
     * 跳转到详情页
     * @param recordId
     * @param position
     */
    public void intentDetail(String recordId,int position){
        if(mData != null){
            Intent intent = new Intent(getActivity(), ShowGrowthDetails.class); 
            intent.putExtra("recordId", recordId);
            intent.putExtra("classId", classId);
            intent.putExtra("position" , position);
            intent.putExtra("type", mData.getValue());
            Fragment rootFragment = getRootFragment();
            if (rootFragment != null) {
                rootFragment.startActivityForResult(intent, GrowupPagerFragment.GROWTH_TO_DETAIL);
            }
        }
    }

    /**
     * 显示新消息
     */
    protected void showNewInfo(int count){
         if(new_info!=null){
             if(count!=0){
                 new_info.setVisibility(View.GONE);
                 new_info.setText(String.valueOf(count)+"条新消息");
             }else{
                 new_info.setVisibility(View.GONE);
             }
         }
    }

    protected void clearTag() {
        if (superFrag != null) {
            superFrag.clearTag();
        }
    }

    /**
     * On success, the current tag and positions are committed as the pre* values. Example: page 1
     * with 10 items replaces the list; page 2 with 10 appends to 20 and selects index 10, the
     * first new item; an empty page 3 sets isStopLoad and calls noMoreContent. Page 0 also
     * requests an ad. A failed response rolls the tag back and shows the server message.
     */
    protected void growTeacherSuccess() {
        ShowDialog.dismissDialog(mActivity);
        onStopLoadXListView();

        if (dynamic != null && dynamicList != null) {
            if (dynamic.isSuccess()) {
                isCreate = false;
                preTagId = tagId;
                preGroupPosition = groupPosition;
                preChildPosition = childPosition;
                // Clearing the previous page's list does not touch dynamicItemAll, which received
                // its items through addAll.
                if (dynamicItem != null) {
                    dynamicItem.clear();
                }
                dynamicItem = dynamic.getDynamicItem();
                if(dynamicItem == null || dynamicItem.size()==0){
                    // An empty page goes through growUpNoData, whose recoverPreTag restores the
                    // values just committed, so the selected tag stays.
                    growUpNoData();
                }else{
                    dynamicList.setPullLoadEnable(true);
                }
                if (dynamicItem != null) {
                    if(pageNum==1&&dynamicItem.size()==0){
                        dynamicItemAll.clear();
                        dynamicItemAll.addAll(dynamicItem);
                    }else if(pageNum==1){
                        dynamicItemAll.clear();
                        dynamicItemAll.addAll(dynamicItem);
                    }else{
                        dynamicItemAll.addAll(dynamicItem);
                    }
                    if(dynamicItemAll.size()==0){
                        dynamicList.setPullLoadEnable(false);
                    }
                    if (growUpApater != null) {
                        growUpApater.setData(dynamicItemAll,current_selection);
                    }
                    if (pageNum != 1) {
                        dynamicList.setSelection(dynamicItemAll.size()-dynamicItem.size());
                    }else{
                        dynamicList.setSelection(0);
                    }
                    if(pageNum!=1&&dynamicItem.size()==0){
                        isStopLoad=true;
                        noMoreContent();
                    }else{
                        isStopLoad=false;
                    }
                }
                if (position == 0) {
                   AdsUtil.volleyGetAdsList("3", "3_2", requestListener);
                }
            }else{
                recoverPreTag();
                StaticClass.showToast2(mActivity , dynamic.getMsg());
            }
        }else{
            growUpNoData();
        }
    }

    /**
     * Shared cleanup for no-data and network-error paths: roll back the tag, close the dialog and
     * stop the list indicators.
     */
    protected void messageFail() {
        recoverPreTag();
        ShowDialog.dismissDialog(mActivity);
        onStopLoadXListView();
    }

    /**
     * Restores the tag and tree positions of the last successful load.
     */
    protected void recoverPreTag() {
        tagId = preTagId;
        groupPosition =preGroupPosition;
        childPosition = preChildPosition;
    }

    /**
     * reportPosition is recorded before the popup opens so that the REPORT_REASON result knows
     * which record to report.
     */
    public void showDelectPop(int position) {
        reportPosition = position;
        delectGrowthPop = new DelectGrowthPop(mActivity , new DelectGrowthPop.OnDelectListener() {
            @Override
            public void delete() {
                Intent intent = new Intent();
                intent.setClass(mActivity, ReportReason.class);
                intent.putExtra("title",getResources().getString(R.string.report));
                intent.putExtra("content",getResources().getString(R.string.please_choose_to_report_the_reason));
                Fragment rootFragment = getRootFragment();
                if (rootFragment != null) {
                    rootFragment.startActivityForResult(intent,REPORT_REASON);
                }
            }
        });
        delectGrowthPop.show();
    }

    /**
     * The server message is shown on success and failure alike. reportPosition always returns to
     * -1, and a null reply shows the no-data state.
     */
    protected void deleGrowSuccess(GeneralMsg info) {
        if(info!=null){
            ShowDialog.dismissDialog(mActivity);
            if(info.isSuccess()){
                if(dynamicItemAll!=null){
                    StaticClass.showToast2(getActivity(), info.getMsg());
                }else{
                    growUpNoData();
                }
            }else{
                StaticClass.showToast2(getActivity(), info.getMsg());
            }
        }else{
            growUpNoData();
        }
        reportPosition = -1;
    }


    /**
     * Clears the selection flag of element i; i must be a valid index, and a null element is
     * skipped.
     */
    protected void setUnselected(List<TagChildList> tagChildList2, int i){
        if(tagChildList2.get(i)!=null){
            boolean isSelection = tagChildList2.get(i).isSelection();
            if(isSelection){
                tagChildList2.get(i).setSelection(false);
            }
        }

    }

    /**
     * Refresh always reopens, but load-more stays blocked after an empty later page.
     */
    private void resetXListViewState() {
        refreshbility = true;
        if (!isStopLoad) {
            loadbility = true;
        }
    }
    
    /**
     * 没有数据时的处理
     */
    protected void growUpNoData() {
        if (growUpApater != null) {
          growUpApater.setViewNoDataVisible(2);
          if (TextUtils.equals("grade", mData.getValue()) || TextUtils.equals("school", mData.getValue())) {
              growUpApater.newDefaultPage();
		  } 
        }
        messageFail();
    }
    
    /**
     * 网络异常时的处理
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


    /**
     * With pageNum 0, a direct volleyMessage() sends page 0, which growTeacherSuccess appends. A
     * load-more increments it to 1, so that response replaces the list.
     */
    public void resetPageNum() {
        pageNum = 0;
    }

    /**
     * The retry action on the no-data or error page reloads page 1 with the last successful tag.
     */
    public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter{
        @Override
        public void listenAdapter() {
            loadingData();
        }
    }
}

/*
 * Shows a tabbed list of growth honors: onCreate builds the title bar, a tab strip over a
 * ViewPager and a hidden error page, then posts one "findGrowthHonorTypeList" request to the medal
 * API. requestListener parses the reply into a GrowupType, and processHonorListType either shows
 * the no-data page or refills growupPagerTabs and builds a fresh pager adapter. Red dots on tabs
 * come from a JSON string cached in preferences under "honor_red_point", read before any tabs
 * exist. Each tab's fragment is found by the FragmentPagerAdapter tag and told to load when its
 * page is first shown or selected. The retry button on the error page sends the same request
 * again.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.setting.HonorRuleWebView;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.model.GrowupType;
import com.belneren.sdk.model.HonorRedPoint;
import com.belneren.sdk.model.HonorRedPointData;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.tablayout.SlidingTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnMyPageChangedListener;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorListActivity extends BaseActivity implements OnMyPageChangedListener {

    /**
     * The enum ordinal serves as the action id passed with the request and compared in onSuccess,
     * so replies are routed by this value.
     */
    private static final int FindGrowthHonorTypeList = ConstulInfo.ActionNet.FindGrowthHonorTypeList.ordinal();

    /**
     * Index of the selected tab. It is saved and restored across recreation, and setCurrentPage
     * overwrites it when the "viewId" extra matches a tab.
     */
    private int currentPage;
    private TextView mTvReturn;
    private TextView mTvTitle;
    private SlidingTabLayout mIndicator;
    private ViewPager mViewPager;
    private UserInformation mUserInfo;
    private NoDataAndErrorPage errorPage;
    private HonorListFragmentPagerAdater honorListFragmentPagerAdater;
    private Intent intent;
    private String viewId;
    private GrowupType growupType;
    private HonorRedPointData honorRedPointData;
    /**
     * Red-point flags read from the cached JSON. Tabs are matched to entries by comparing
     * showMedalType with GrowupRagne.getValue().
     */
    private List<HonorRedPoint> honorRedPoints = new ArrayList<>();
    private boolean isStoped;
    /**
     * Shared by reference with the pager adapter, so clearing and refilling it changes what the
     * adapter reports.
     */
    private List<GrowupRagne> growupPagerTabs=new ArrayList<>();
    private HonorListPagerFragment currentFrag;
    private LinearLayout mRootView;
    private LinearLayout mSuccesView;
    private LinearLayout.LayoutParams mRootParams;
    private TextView mTvRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRootView == null) {
            mRootView = (LinearLayout) View.inflate(this, R.layout.activity_honor_list, null);
            mRootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setContentView(mRootView);
        initHonorRedPoint();
        if (mSuccesView == null) {
            mSuccesView = (LinearLayout) View.inflate(this, R.layout.layout_honor_list_success, null);
        }
        initTitle();
        initContent();
        initErrorPage();
        this.intent = getIntent();
        mUserInfo = UserInformation.getInstance();
        ShowDialog.showDialog(this, getClass().getSimpleName());
        RequestMap params = new RequestMapChild(this);
        params.put("m", "findGrowthHonorTypeList");
        params.put("termId", mUserInfo.getTermId());
        params.put("userType", mUserInfo.getUserType());
        params.put("version", Utils.getVersionName(this));
        params.put("childId", mUserInfo.getChildId());
        // The error page's retry listener repeats this same request with the same parameters. Keep
        // the two in step.
        rmInstance.post(ConstulInfo.URL_API + "medal", params, this.requestListener, false, 30000, 1, FindGrowthHonorTypeList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreate, and the request reply arrives later, so the restored index
            // is still in place when setCurrentPage reads it.
            currentPage = savedInstanceState.getInt("currentPage");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", currentPage);
    }

    /**
     * 初始化小红点
     */
    private void initHonorRedPoint() {
        // An empty or missing preference leaves honorRedPoints empty, so no tab gets a dot.
        String honorListResponse = PrefUtil.getStringPref(this, "honor_red_point", "");
        if (!TextUtils.isEmpty(honorListResponse)) {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(honorListResponse));
            try {
                // If parsing throws, honorRedPointData stays unset and the cached list is left
                // untouched.
                honorRedPointData = gson.fromJson(reader, HonorRedPointData.class);
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (honorRedPointData!=null && honorRedPointData.isSuccess()) {
                if(honorRedPoints.size()>0){
                    honorRedPoints.clear();
                }
                honorRedPoints.addAll(honorRedPointData.getResult());
            }
        }
    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        mTvReturn = (TextView) mRootView.findViewById(R.id.title_return);
        mTvReturn.setVisibility(View.VISIBLE);
        mTvReturn.setOnClickListener(this);
        mTvTitle = (TextView) mRootView.findViewById(R.id.title_name);
        mTvTitle.setText(R.string.honor_list_title);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvRules = (TextView) mRootView.findViewById(R.id.title_right_tv);
        mTvRules.setText(R.string.honor_rule);
        mTvRules.setVisibility(View.VISIBLE);
        mTvRules.setOnClickListener(this);
    }

    /**
     * 初始化Content选项卡
     */
    private void initContent() {
        mIndicator = (SlidingTabLayout) mSuccesView.findViewById(R.id.indicator_growup_parent);
        mIndicator.setTabSpaceEqual(true);
        mViewPager = (ViewPager) mSuccesView.findViewById(R.id.vp_growup_parent);

        mIndicator.setOnMyPageChangedListener(this);
        // The success layout is added before the error page, so the root LinearLayout stacks it
        // above the error page and visibility decides which one shows.
        mRootView.addView(mSuccesView,mRootParams);
    }

    private void initErrorPage(){
        this.errorPage=new NoDataAndErrorPage(this);
        this.errorPage.setListenerAdapter(new MyListenerAdapter());
        this.errorPage.setVisibility(View.GONE);
        mRootView.addView(errorPage,mRootParams);
    }

    /**
     * A null reply, a null result or an empty result all lead to the no-data page. Only a
     * non-empty result rebuilds the tabs and shows the pager.
     */
    private void processHonorListType(GrowupType growupType){
        if(growupType==null || growupType.getResult()==null){
            mSuccesView.setVisibility(View.GONE);
            errorPage.setViewNoDataVisible(View.VISIBLE);
        }else{
            List<GrowupRagne> growupRanges=growupType.getResult();
            if(growupRanges.size()>0){
                // Clearing first means a repeated reply, for example after a retry, replaces the
                // tabs rather than appending duplicates.
                redTabs();
                this.growupPagerTabs.addAll(growupType.getResult());
                setAdapterForViewPager();
                mSuccesView.setVisibility(View.VISIBLE);
                errorPage.setVisibility(View.GONE);
            }else{
                mSuccesView.setVisibility(View.GONE);
                errorPage.setViewNoDataVisible(View.VISIBLE);
            }
        }
    }

    /**
     * Empties the tab list in place, creating it only if it is null. The adapter shares the same
     * list object.
     */
    private void redTabs() {
        if (growupPagerTabs != null) {
            growupPagerTabs.clear();
        } else {
            growupPagerTabs = new ArrayList<>();
        }
    }

    /**
     * A new adapter is built on every successful reply. The tab strip is bound to the pager before
     * dots are drawn, because showDot addresses tabs by index.
     */
    private void setAdapterForViewPager(){
        FragmentManager mSupportFragmentManager = getSupportFragmentManager();
        honorListFragmentPagerAdater=new HonorListFragmentPagerAdater(this,mSupportFragmentManager,this.growupPagerTabs);
        mViewPager.setAdapter(honorListFragmentPagerAdater);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnTabSelectListener(this.onTabSelectListener);
        if (growupPagerTabs != null && honorRedPoints != null) {
            // Builds one flag per tab in tab order. A tab with no matching cached entry gets a
            // fresh HonorRedPoint whose flag keeps its default. If several entries match, the last
            // one wins. Example: tabs with values "a" and "b" and a cached entry {b, ifRedPoint
            // true} give a dot on tab 1 only.
            List<HonorRedPoint> tempHonorRedPoints = new ArrayList<>(growupPagerTabs.size());
            for (GrowupRagne growupRagne : growupPagerTabs) {
                HonorRedPoint tempHonorRedPoint=new HonorRedPoint();
                tempHonorRedPoint.setShowMedalType(growupRagne.getValue());
                for (HonorRedPoint honorRedPoint : honorRedPoints) {
                    if (TextUtils.equals(honorRedPoint.getShowMedalType(), growupRagne.getValue())) {
                        tempHonorRedPoint.setIfRedPoint(honorRedPoint.isIfRedPoint());
                    }
                }
                tempHonorRedPoints.add(tempHonorRedPoint);
            }
            for (int i = 0; i < tempHonorRedPoints.size(); i++) {
                if (tempHonorRedPoints.get(i).isIfRedPoint()) {
                    mIndicator.showDot(i);
                }
            }
        }
        setCurrentPage();
    }

    /**
     * Picks the starting tab and makes sure its fragment loads. A positive index is handed to the
     * tab strip. Otherwise the page already shown is loaded directly and its dot cleared.
     */
    private void setCurrentPage() {
        viewId = intent.getStringExtra("viewId");
        if (!TextUtils.isEmpty(viewId) && growupPagerTabs != null) {
            for (int i = 0; i < growupPagerTabs.size(); i++) {
                GrowupRagne growupRange = growupPagerTabs.get(i);
                if (growupRange != null && TextUtils.equals(growupRange.getViewId(), viewId)) {
                    // If no tab's viewId matches, currentPage keeps its earlier value: 0 on a
                    // fresh start, or the restored index.
                    currentPage = i;
                    break;
                }
            }
            if (currentPage > 0) {
                mIndicator.setCurrentTab(currentPage);
            } else {
                if (currentPage == 0) {
                    // The pager starts at item 0, so selecting tab 0 would not change the page.
                    // Loading here makes sure the first page gets its data.
                    currentFrag = getCurrentFrag();
                    hideRedPoint(currentPage);
                    if(currentFrag!=null){
                        // getCurrentFrag returns null if the pager has not yet attached the
                        // fragment, and then nothing loads here.
                        currentFrag.load();
                    }
                }
            }
        } else {
            currentFrag = getCurrentFrag();
            // Here the dot is cleared for currentPage while the fragment comes from the pager's
            // current item. The two differ if a restored index is not 0.
            hideRedPoint(currentPage);
            if(currentFrag!=null){
                currentFrag.load();
            }
        }
    }

    /**
     * Dismisses the progress dialog and hides the tab content. The error page's visibility is set
     * by the caller.
     */
    private void messageFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
        mSuccesView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.title_right_tv:
                startHonorRuleActivity();
                break;
        }
    }

    private void startHonorRuleActivity(){
        WebViewLauncher.of(HonorListActivity.this).setTitleName(getString(R.string.honor_rule_exalpin)).setStartClass(HonorRuleWebView.class).startCommonActivity();
    }

    @Override
    protected void onResume(){
        super.onResume();
        UMengUtils.onActivityResume(this);
        UMengUtils.onPageStart("honor.list");
    }

    @Override
    protected void onPause(){
        super.onPause();
        UMengUtils.onActivityPause(this);
        UMengUtils.onPageEnd("honor.list");
    }

    /**
     * Handles only the tab-type request. Any other actionId is ignored after the dialog is
     * dismissed.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            Log.i("http response", response);
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            // A body that fails JSON validation is treated like a network error, which shows the
            // no-data page and a toast.
            if (isJson) {
                ShowDialog.dismissDialog();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == FindGrowthHonorTypeList) {
                    try {
                        // On a parse exception growupType keeps its previous value, null before
                        // the first success, and processHonorListType handles that case.
                        growupType = gson.fromJson(reader, GrowupType.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    processHonorListType(growupType);
                }
            } else {
                honorListNetError();
            }
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            honorListNetError();
        }
    };

    /**
     * True between onStop and the next onStart. The lifecycle callbacks below keep the flag
     * current.
     */
    public boolean isStoped() {
        return isStoped;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStoped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStoped = true;
    }

    /**
     * Clears the tab strip's dot at the given index.
     */
    private void hideRedPoint(int position) {
        mIndicator.hideMsg(position);
    }

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Only records the selection. Loading the page is left to onMyPageSelected.
            currentPage = position;
            try {
                currentFrag=getCurrentFrag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Page-change callback from the tab strip. It records the index, clears that tab's dot and
     * loads the page's fragment.
     */
    @Override
    public void onMyPageSelected(final int position) {
        currentPage = position;
        try {
            // Deferred with post so the lookup runs after the pager has attached the fragment for
            // the new page. A lookup made immediately could return null and skip the load.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    currentFrag = getCurrentFrag();
                    if(currentFrag!=null){
                        currentFrag.load();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideRedPoint(position);
    }

    private HonorListPagerFragment getCurrentFrag() {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<item id>", and the
        // item id defaults to the position. Example: page 2 of the pager is found under
        // "android:switcher:" + R.id.vp_growup_parent + ":2". Returns null until that fragment is
        // added.
        return (HonorListPagerFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_growup_parent + ":" + mViewPager.getCurrentItem());
    }

    /**
     * Creates one HonorListPagerFragment per GrowupRagne in the shared tab list. The tab title is
     * the range's name.
     */
    private class HonorListFragmentPagerAdater extends FragmentPagerAdapter {

        private List<GrowupRagne> growupPagerTab;

        public HonorListFragmentPagerAdater(Context context, FragmentManager fm,List<GrowupRagne> growupPagerTab) {
            super(fm);
            this.growupPagerTab = growupPagerTab;
        }

        @Override
        public Fragment getItem(int position) {
            HonorRedPoint honorRedPoint=getHonorRedPoint(position);
            // The fragment receives its position, its range and its matching cached red-point
            // entry, which may be null.
            return HonorListPagerFragment.newInstance(position, getGrowupRange(position),honorRedPoint);
        }

        private HonorRedPoint getHonorRedPoint(int position) {
            HonorRedPoint honorRedPoint = null;
            // Takes the cached entry whose showMedalType matches this tab's value, the last one if
            // several match. Returns null when no cached entry matches.
            if (honorRedPoints != null) {
                for (HonorRedPoint item : honorRedPoints) {
                    if (item != null && TextUtils.equals(item.getShowMedalType(), getGrowupRange(position).getValue())) {
                        honorRedPoint = item;
                    }
                }
            }
            return honorRedPoint;
        }

        private GrowupRagne getGrowupRange(int position) {
            // Throws IndexOutOfBoundsException if the position is outside the shared list, which
            // this adapter does not guard.
            return growupPagerTab.get(position);
        }

        @Override
        public int getCount() {
            return growupPagerTab.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getGrowupRange(position).getName();
        }
    }

    /**
     * Retry hook for the error page. It shows the progress dialog and resends the tab-type request
     * through the same listener.
     */
    public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter {

        @Override
        public void listenAdapter() {
            ShowDialog.showDialog(HonorListActivity.this, getClass().getSimpleName());
            RequestMap params = new RequestMapChild(HonorListActivity.this);
            params.put("m", "findGrowthHonorTypeList");
            params.put("termId", mUserInfo.getTermId());
            params.put("userType", mUserInfo.getUserType());
            params.put("version", Utils.getVersionName(HonorListActivity.this));
            params.put("childId", mUserInfo.getChildId());
            rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener, false, 30000, 1, FindGrowthHonorTypeList);
        }
    }

    /**
     * Shows the no-data view, then hides the content and shows a network-error toast.
     */
    private void honorListNetError() {
        errorPage.setViewNoDataVisible(View.VISIBLE);
        messageFail();
    }
}

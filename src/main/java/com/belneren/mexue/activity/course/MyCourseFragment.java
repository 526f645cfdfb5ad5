/*
 * Shows one paged list of the user's courses for a given tab type, loading pages of ten from the
 * server and rendering them through MyCourseAdapter in an XListView with pull-to-refresh and
 * pull-to-load-more. Each request goes through volleyList. The shared requestListener parses the
 * reply into mCourseModel and then hands control to getListSuccess or getListFail, which either
 * merge the page into allCourseItems or show the no-network views. The flags isRefresh, isLoad and
 * loadMoreFailed coordinate pageNum between gestures and replies. A broadcast receiver, registered
 * in onCreate and removed in onDestroy, keeps the subscription tab in step with subscribe changes
 * sent as broadcasts.
 */
package com.belneren.mexue.activity.course;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.course.MyCourseAdapter;
import com.belneren.mexue.mine.activity.CourseDetailAudioActivity;
import com.belneren.mexue.mine.activity.CourseDetailImageContentActivity;
import com.belneren.mexue.mine.activity.CourseDetailVideoActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.SmallLoadingDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.fragment.LazyFragment;
import com.belneren.mexue.bean.MyCourseItem;
import com.belneren.sdk.model.MyCourseModel;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class MyCourseFragment extends LazyFragment implements View.OnClickListener {

    private static final int PAGE_SIZE = 10;
    private static final String TAB_TYPE = "TAB_TYPE";
    /**
     * Action id attached to every list request; the listener handles only replies that carry this
     * id.
     */
    private static final int GET_MY_COURSE = ConstulInfo.ActionNet.getMyCourse.ordinal();
    private XListView mCourseList;
    private UserInformation userInformation;
    private SmallLoadingDialog smallDialog;
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private MyCourseAdapter myCourseAdapter;
    private MyCourseModel mCourseModel;
    /**
     * Every item loaded so far across all pages; item clicks index into it, and its size decides
     * which no-network view is shown.
     */
    private List<MyCourseItem> allCourseItems = new ArrayList<MyCourseItem>();
    private String mNoMoreData;
    private View mEmptyView;
    /**
     * The 1-based page to request next; both refresh and a subscribe broadcast reset it to 1.
     */
    private int pageNum = 1;
    private View noNetworkInclude;
    private Button reloadBtn;
    /**
     * Defaults to "1", but onCreate replaces it from the arguments: "3" selects the subscription
     * endpoint, and any other value is sent to the course endpoint as tabType.
     */
    private String tabType = "1";
    private NotifySubscribeReceiver mReceiver;

    /**
     * Stores the tab type in the arguments so it survives re-creation of the fragment; onCreate
     * reads it back, so instances must be built here.
     */
    public static MyCourseFragment getInstance(String tabType) {
        MyCourseFragment result = new MyCourseFragment();
        Bundle args = new Bundle();
        args.putString(TAB_TYPE,tabType);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabType = getArguments().getString(TAB_TYPE);
        myCourseAdapter = new MyCourseAdapter(mActivity, null,
                R.layout.item_my_course);
        myCourseAdapter.setTabType(tabType);
        mNoMoreData = getString(R.string.xlist_load_no_data);
        userInformation = TokUseriChSingle.getUserUtils(mActivity);
        mReceiver = new NotifySubscribeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("notify_subscribe_album");
        // Registered on the activity, so onDestroy must unregister it on that same activity.
        mActivity.registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mLayoutInflater = inflater;
        return inflater.inflate(R.layout.fragment_course, container, false);
    }

    @Override
    public void onViewCreated(final View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCourseList = (XListView) view.findViewById(R.id.course_list);

        mCourseList.setAdapter(myCourseAdapter);
        mCourseList.setPullLoadEnable(false);
        mCourseList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // isRefresh is cleared while a refresh is in flight, so repeated pulls send only
                // one request; both listener callbacks set it back.
                if (isRefresh) {
                    pageNum = 1;
                    volleyList();
                    isRefresh = false;
                }
            }

            @Override
            public void onLoadMore() {
                if (isLoad) {
                    // The page number is bumped before the request unless the last load-more
                    // failed. A failed load-more leaves it advanced, so the reload button and the
                    // next load-more ask for that same page again.
                    if (!loadMoreFailed) {
                        pageNum++;
                    }
                    volleyList();
                    isLoad = false;
                }
            }
        });
        // The empty view is added to the list's parent and hidden; setEmptyView later lets the
        // list show it when the adapter is empty.
        mEmptyView = mLayoutInflater.inflate(R.layout.no_course_view, null);
        ((ViewGroup) mCourseList.getParent()).addView(mEmptyView);
        mEmptyView.setVisibility(View.GONE);
        TextView mNoCourseContent = (TextView) mEmptyView.findViewById(R.id.no_course_content);
        // The empty-state text depends on the tab: "1", "3" and any other value each get their own
        // message.
        if("1".equals(tabType)){
            mNoCourseContent.setText("暂无浏览记录");
        }else if("3".equals(tabType)){
            mNoCourseContent.setText("暂无订阅课程");
        }else{
            mNoCourseContent.setText("暂无购买课程");
        }
        noNetworkInclude = view.findViewById(R.id.include_no_network);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(this);

        mCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list header takes position 0
                int realPosition = position - 1;
                if (realPosition >= 0 && realPosition < allCourseItems.size()) {
                    MyCourseItem item = allCourseItems.get(realPosition);
                    // Only items with channel 2 and course type 1 open a native detail screen,
                    // picked by media type: 1 video, 2 audio, 3 image content. All other items
                    // open a web view with dispatchUrl, or with shareOutLink when dispatchUrl is
                    // empty.
                    if (item.getChannel() == 2) {
                        if (item.getCourseType() == 1) {
                            Intent intent = new Intent();
                            if (item.getMediaType() == 1) {
                                intent.setClass(mActivity,CourseDetailVideoActivity.class);
                            } else if (item.getMediaType() == 2) {
                                intent.setClass(mActivity,CourseDetailAudioActivity.class);
                            }else if(item.getMediaType() == 3){
                                intent.setClass(mActivity,CourseDetailImageContentActivity.class);
                            }
                            intent.putExtra("codeId", item.getCodeId());
                            startActivity(intent);
                        } else {
                            WebViewLauncher.of(mActivity).setUrl(!TextUtils.isEmpty(item.getDispatchUrl()) ? item.getDispatchUrl() : item.getShareOutLink()).startCommonActivity();
                        }
                    } else {
                        WebViewLauncher.of(mActivity).setUrl(!TextUtils.isEmpty(item.getDispatchUrl()) ? item.getDispatchUrl() : item.getShareOutLink()).startCommonActivity();
                    }
                }
            }
        });


    }

    /**
     * isRefresh and isLoad block a second pull until the pending request returns; loadMoreFailed
     * records that the last failure happened on a page after the first.
     */
    private boolean isRefresh = true;
    private boolean isLoad = true;
    private boolean loadMoreFailed = false;
    /**
     * Builds the request for pageNum with a page size of 10. The subscription tab calls the
     * subscribe API with currPage, the child id as studentId and the app version. The other tabs
     * call the course API with pageNum and tabType. Both use a 30000 ms timeout and the shared
     * listener.
     */
    private void volleyList() {
        RequestMap params = new RequestMapChild(mActivity);
        params.put("pageSize", PAGE_SIZE + "");
        if("3".equals(tabType)){//订阅
            params.put("currPage", pageNum + "");
            params.put("m", "getMySubscribe");
            params.put("studentId",userInformation.getChildId());
            params.put("version", Utils.getPagckVersion(getActivity()));
            RequestManager.getInstance().get(UrlUtil.URL+"/mobile/cms/api/subscribe",
                    params, requestListener, false, 30000, 0, GET_MY_COURSE);
        }else{
            params.put("pageNum", pageNum + "");
            params.put("tabType", tabType);
            params.put("m", "getMyCourse");
            RequestManager.getInstance().get(UrlUtil.URL+UrlUtil.cmsPostPrex,
                    params, requestListener, false, 30000, 0, GET_MY_COURSE);
        }

    }

    /**
     * 获取数据失败
     */
    private void getListFail() {
        onStopLoadXListView();
        // Only failures past page 1 count as load-more failures. For example, a failure on pageNum
        // 3 sets the flag, so the next load-more retries page 3 instead of moving on to 4.
        loadMoreFailed = pageNum > 1;
        // Shows the no-network view chosen by whether any items are already loaded.
        noNetwork();
        StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
    }

    private void getListSuccess() {
        onStopLoadXListView();
        loadMoreFailed = false;

        if (null != mCourseModel) {
            List<MyCourseItem> myCourseItems;
            // The reply carries either courseList or the special course list; courseList is used
            // when it is present.
            if(null != mCourseModel.getCourseList()){
                myCourseItems = mCourseModel.getCourseList();
            }else{
                myCourseItems = mCourseModel.getSprcialCourseList();
            }
            // A missing or empty page disables load-more. On page 1 it also clears the old items
            // and shows the empty view; on later pages it only shows the no-more-data toast.
            if (myCourseItems == null || myCourseItems.size() == 0) {
                mCourseList.setPullLoadEnable(false);
                if (pageNum == 1) {
                    allCourseItems.clear();
                    myCourseAdapter.notifyDataSetChanged(allCourseItems);
                    mCourseList.setEmptyView(mEmptyView);
                } else {
                    StaticClass.showToast2(mActivity, mNoMoreData);
                }
            } else {
                // Page 1 replaces all items, so a refresh drops stale entries; later pages are
                // appended.
                if (pageNum == 1) {
                    allCourseItems.clear();
                    allCourseItems.addAll(myCourseItems);
                } else {
                    allCourseItems.addAll(myCourseItems);
                }
                myCourseAdapter.notifyDataSetChanged(allCourseItems);
                if(mCourseList.getVisibility() == View.GONE){
                    mCourseList.setVisibility(View.VISIBLE);
                }
                if (pageNum != 1) {
                    // Scrolls to half of (the item count before this page plus one). For example,
                    // 20 items after a 10-item page 2 gives (20 - 10 + 1) / 2 = 5.
                    mCourseList.setSelection((allCourseItems.size() - myCourseItems.size() + 1) / 2);
                } else {
                    mCourseList.setSelection(0);
                }
                // A full page of 10 or more enables load-more; a shorter page turns paging off.
                if (myCourseItems.size() >= PAGE_SIZE) {
                    mCourseList.setPullLoadEnable(true);
                } else {
                    mCourseList.setPullLoadEnable(false);
                }
                if (myCourseItems.size() == 0) {
                    mCourseList.setPullLoadEnable(false);
                    if (pageNum == 1) {
                        mCourseList.setEmptyView(mEmptyView);
                    } else {
                        StaticClass.showToast2(mActivity, mNoMoreData);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                // Retries with the current pageNum, so after a failed load-more it asks for the
                // same page again.
                volleyList();
                break;
        }
    }

    /**
     * Shared by every request from this fragment, whether it comes from refresh, load-more, reload
     * or a broadcast.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> headers,
                              String url, int actionId) {
            dismissSmallDialog();
            // Any reply means the network is reachable, so the no-network view is hidden before
            // parsing.
            NoNetwork.haveNetwork(mCourseList, noNetworkInclude);
            JsonValidator jsonValidator = new JsonValidator();
            // A non-JSON body, a false success flag and a parse exception all end in getListFail.
            // An exception thrown inside getListSuccess is also caught here and reported as a
            // failure.
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == GET_MY_COURSE) {
                    if (response != null) {
                        try {
                            mCourseModel = gson.fromJson(reader, MyCourseModel.class);
                            if (mCourseModel.isSuccess()) {
                                getListSuccess();
                            } else {
                                getListFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getListFail();
                        }
                    } else {
                        getListFail();
                    }
                }
            } else {
                getListFail();
            }
            // Reset after every reply, whether it succeeded or failed, so the next pull can start
            // a request.
            isRefresh = true;
            isLoad = true;
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String error_msg, String url, int actionId) {

            if (actionId == GET_MY_COURSE) {
                dismissSmallDialog();
                getListFail();
            }
            isRefresh = true;
            isLoad = true;
        }
    };

    /**
     * 停止加载xlist
     */
    private void onStopLoadXListView() {
        mCourseList.stopRefresh();
        mCourseList.stopLoadMore();
        // Sets the list header's last refresh time to the current local time.
        mCourseList.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * 手机没联网的时候调用
     */
    private void noNetwork() {
        // With items already shown, the list stays visible alongside the notice; with none, the
        // no-data variant is used.
        if (allCourseItems != null && allCourseItems.size() > 0) {
            NoNetwork.noNetworkHaveData(mActivity,mCourseList, noNetworkInclude);
        } else {
            NoNetwork.noNetworkNoData(mCourseList, noNetworkInclude);
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads page 1 only while nothing is loaded, so coming back to a filled tab does not fetch
        // again.
        if (allCourseItems == null || allCourseItems.size() == 0) {
            volleyList();
        }
    }

    /**
     * 显示加载框对象
     *
     * @param context
     */
    public void showSomallDialog(Activity context) {
        // Creates a new dialog on each call and stores it so dismissSmallDialog can close it; it
        // is shown only while the activity is not finishing.
        smallDialog = new SmallLoadingDialog(context);
        if (context != null && !context.isFinishing()) {
            smallDialog.setCanceledOnTouchOutside(false);
            smallDialog.show();
        }
    }

    /**
     * 加载框消失
     */
    public void dismissSmallDialog() {
        if (smallDialog != null) {
            if (smallDialog.isShowing()) {
                smallDialog.dismiss();
            }
        }
        // Cleared even when the dialog was not showing, so later dismiss calls do nothing until a
        // new dialog is created.
        smallDialog = null;
    }

    @Override
    public void onDestroy() {
        mActivity.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Acts only on the subscription tab ("3"). A subscribe broadcast reloads page 1 and blocks
     * pull refresh until the reply arrives; an unsubscribe broadcast removes the first adapter
     * item whose id equals albumId.
     */
    class NotifySubscribeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("3".equals(tabType) && intent != null){
                boolean subscribeState = intent.getBooleanExtra("subscribeState",false);
                String albumId = intent.getStringExtra("albumId");
                if(subscribeState){
                    pageNum = 1;
                    volleyList();
                    isRefresh = false;
                }else{
                    if(myCourseAdapter != null){
                        for (int i = 0; i < myCourseAdapter.getCount(); i++){
                            String idString = ((MyCourseItem) myCourseAdapter.getItem(i)).getId();
                            if(idString.equals(albumId)){
                                myCourseAdapter.getmDatas().remove(i);
                                myCourseAdapter.notifyDataSetChanged();
                                // Stops after the first match, because removing an item shifts the
                                // indexes of the items after it.
                                break;
                            }
                        }
                    }
                }

            }
        }
    }
}

/*
 * Shows a paged list of class activity posts for the parent's first child, and sends a statistics
 * broadcast when the screen closes. onCreate builds the adapter and list, then volleyList requests
 * the page held in pageNum. The shared listener passes each reply to getListSuccess or
 * getListFail. Pull-to-refresh resets pageNum to 1 and load-more advances it, while isRefresh and
 * isLoad block a second request of the same kind until a reply arrives. Successful pages are
 * merged into mAllDynamicItems, which the adapter displays directly.
 */
package com.belneren.mexue.activity.myclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.MyClassDynamicItem;
import com.belneren.mexue.model.MyClassDynamicModel;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 家长班级动态
 */
public class MyClassDynamicActivity extends BaseActivity implements View.OnClickListener{


    //每页加载个数
    private static final int PAGE_SIZE = 15;

    /**
     * Last parsed reply; getListSuccess reads its rows right after onSuccess assigns it.
     */
    private MyClassDynamicModel mClassDynamicModel;

    private XListView mListView;

    private String mNoMoreData;

    /**
     * One-based page being requested; getListFail steps it back after a failed load-more so the
     * same page is asked for again.
     */
    private int pageNum = 1;

    //上拉下拉是否允许
    private boolean isRefresh = true;

    /**
     * Same guard as isRefresh, but for load-more; both flags are set back to true in each listener
     * callback, whether it succeeds or fails.
     */
    private boolean isLoad = true;

    private UserInformation mUser;

    /**
     * Class of the first child in the user's child list; stays null when that list is null or
     * empty.
     */
    private String mClassId;

    private MyClassDynamicAdapter mClassDynamicAdapter;

    /**
     * Every row shown so far across all pages; the adapter is handed this same list instance, so
     * clearing or appending here changes what it draws.
     */
    private List<MyClassDynamicItem> mAllDynamicItems = new ArrayList<MyClassDynamicItem>();

    private View mBack;

    private Button reloadBtn;

    private View noNetworkInclude;

    /**
     * Sends a statistics broadcast when the screen is destroyed, tagging the module and entry
     * codes and passing end as a string.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent broadcast = new Intent();
        broadcast.setAction("com.statistics.parent");
        broadcast.putExtra("moduleCode", "growth-class_group");
        broadcast.putExtra("entryCode", "class_notice");
        broadcast.putExtra("number", end+"");
        sendBroadcast(broadcast);
    }

    /**
     * initData must run before initView, because initView attaches the adapter that initData
     * creates; the first page is then fetched behind a loading dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dynamic_class);
        initData();
        initView();
        //访问数据
        showSomallDialog();
        volleyList();
    }

    private void initData() {
        mNoMoreData = getString(R.string.xlist_load_no_data);

        mUser = TokUseriChSingle.getUserUtils(this);

        if (mUser.getChildList() != null && mUser.getChildList().size() > 0) {
            mClassId = ((UserInfoItem) mUser.getChildList().get(0)).getClassId();
        }
        // Created with no data; rows arrive through notifyDataSetChanged(List) once a page loads.
        mClassDynamicAdapter = new MyClassDynamicAdapter(this, null, R.layout.item_class_dynamic);
    }

    private void initView() {
        //无网络布局
        noNetworkInclude = findViewById(R.id.include_no_network);
        // The reload button inside the no-network layout retries the current page.
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(this);

        mBack = findViewById(R.id.title_return);
        mBack.setOnClickListener(this);

        mListView = (XListView) findViewById(R.id.dynamic_list);
        mListView.setAdapter(mClassDynamicAdapter);
        // Load-more stays off until a page returns a full PAGE_SIZE rows.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Ignored while an earlier refresh is still waiting for its reply.
                if (isRefresh) {
                    pageNum = 1;
                    volleyList();
                    isRefresh = false;
                }
            }

            @Override
            public void onLoadMore() {
                if (isLoad) {
                    // Advanced before the request; on failure getListFail undoes this, so 2
                    // becomes 1 again.
                    pageNum++;
                    volleyList();
                    isLoad = false;
                }
            }
        });
    }

    /**
     * Builds the request for page pageNum of PAGE_SIZE rows for mClassId and sends it with a 30000
     * timeout argument; the reply goes to mRequestListener.
     */
    private void volleyList() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getNewsMore");

        params.put("pageNum", pageNum+"");
        params.put("pageSize", PAGE_SIZE+"");
        params.put("userType", "parent");
        params.put("classId", mClassId);

        RequestManager.getInstance().get(ConstulInfo.URL_API + "class", params, mRequestListener,
                false, 30000, 0, 0);

    }
    private RequestManager.RequestListener mRequestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String requestURL, int cacheType) {
            // Applied before parsing, so it runs even if the body turns out to be invalid.
            dismissSmallDialog();
            NoNetwork.haveNetwork(mListView, noNetworkInclude);

            JsonValidator validator = new JsonValidator();
            // Non-JSON bodies, parse exceptions and replies whose success flag is false all end in
            // getListFail.
            boolean isJson = validator.validate(response);

            if (isJson) {
                Gson gson = new Gson();
                final JsonReader reader = new JsonReader(new StringReader(response));
                if (response != null){
                    try {
                        mClassDynamicModel = gson.fromJson(reader, MyClassDynamicModel.class);
                        if (mClassDynamicModel.isSuccess()) {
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
            }else{
                getListFail();
            }
            // Reopens both gestures only after the reply has been handled.
            isRefresh = true;
            isLoad = true;
        }
        @Override
        public void onError(String errorMsg, String requestURL, int cacheType) {
            getListFail();
            isRefresh = true;
            isLoad = true;
        }
    };
    /**
     * Stops the list's loading indicators and rolls pageNum back by one if it is above 1: page 3
     * failing leaves 2, so the next load-more asks for 3 again. It then hides the dialog, shows
     * the no-network state that matches whether rows exist, and shows an error toast.
     */
    private void getListFail() {
        //失败，停止上下拉加载中...
        onStopLoadXListView();
        if (pageNum > 1) {
            pageNum--;
        }
        dismissSmallDialog();
        noNetwork();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    @Override
    public void onClick(View v) {
        // The reload button re-sends the current pageNum without resetting it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.btn_reload:
                showSomallDialog();
                volleyList();
                break;
            default:
                break;
        }
    }

    /**
     * Page 1 replaces all rows and scrolls to the top; later pages append and scroll to the first
     * new row. Example: with 15 rows held and 15 arriving, size 30 minus 15 selects index 15.
     */
    private void getListSuccess() {
        onStopLoadXListView();

        if (mClassDynamicModel != null) {
            List<MyClassDynamicItem> myClassDynamicItems = mClassDynamicModel.getRows();

            if (pageNum == 1) {
                mAllDynamicItems.clear();
                mAllDynamicItems.addAll(myClassDynamicItems);
            } else {
                mAllDynamicItems.addAll(myClassDynamicItems);
            }

            mClassDynamicAdapter.notifyDataSetChanged(mAllDynamicItems);

            if (mListView.getVisibility() == View.GONE) {
                mListView.setVisibility(View.VISIBLE);
            }
            if(pageNum!=1){
                //移动到新的位置，即：移动到数据中间
                mListView.setSelection(mAllDynamicItems.size() - myClassDynamicItems.size());
            }else{
                mListView.setSelection(0);
            }

            // A page shorter than PAGE_SIZE means the server has no more rows, so load-more is
            // turned off; after page 1 it also shows the no-more-data toast.
            if (myClassDynamicItems.size() >= PAGE_SIZE) {
                mListView.setPullLoadEnable(true);
            } else{
                mListView.setPullLoadEnable(false);
            }
            if (pageNum != 1 && myClassDynamicItems.size() < PAGE_SIZE) {
                StaticClass.showToast2(this, mNoMoreData);
            }
        }
    }

    /**
     * Ends both the refresh and load-more indicators, whichever was active, and stamps the header
     * with the current local time.
     */
    private void onStopLoadXListView() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        Date date = new Date();
        mListView.setRefreshTime(date.toLocaleString());
    }

    /**
     * Chooses the no-network layout by whether any rows are already loaded, so existing content
     * can stay visible.
     */
    private void noNetwork(){
        //判断有无数据
        if(mAllDynamicItems != null && mAllDynamicItems.size() > 0){
            NoNetwork.noNetworkHaveData(this, mListView, noNetworkInclude);
        }else{
            NoNetwork.noNetworkNoData(mListView, noNetworkInclude);
        }
    }
}

/*
 * Shows the carnival home page: a header view filled from the getCarnivalInfo reply and, below it,
 * a paged flash-sale list in an XListView. One shared requestListener receives every network reply
 * and branches on the action ID, an ordinal of ConstulInfo.ActionNet. The base info is fetched on
 * every onResume, while the first list page is fetched once in onCreate. Paging state lives in
 * pageNum, isLoading and isRefreshing: load-more raises pageNum before the request, and an error
 * or an empty later page lowers it again. A failure before any content has been shown swaps in a
 * no-network view whose reload button refetches.
 */
package com.belneren.mexue.activity.carnival;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.carnival.FlashGoodsItems;
import com.belneren.mexue.model.carnival.GoodsItem;
import com.belneren.mexue.model.carnival.GoodsItems;
import com.belneren.mexue.model.carnival.HomePageModel;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.ShareParameter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 嘉年华首页
 */
public class CarnivalHomePageActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {

    /**
     * Entry point read from the launching intent's "position" extra; it is only passed on as
     * "entryCode" in the statistics broadcast sent from onDestroy.
     */
    private String position;
    /**
     * Action IDs sent with each request and compared in requestListener to tell the replies apart;
     * as ordinals of one enum they are distinct.
     */
    private static final int GetCarnivalInfo = ConstulInfo.ActionNet.getCarnivalInfo.ordinal();
    private static final int getHomeflashSale = ConstulInfo.ActionNet.getHomeflashSale.ordinal();
    private static final int getflashSaleList = ConstulInfo.ActionNet.getflashSaleList.ordinal();
    private TextView titleName;
    private View mBack;
    private View mShareImageView;
    private View mContent;
    private View noNetworkInclude;
    private Button mReloadButton;
    private XListView dynamicList;
    private CarnivalHomePageHeader pageHeader;
    /**
     * Guard flags: onRefresh runs only when both are false, and onLoadMore only when isLoading is
     * false; both are cleared on every list reply and every list error.
     */
    private boolean isRefreshing;
    private boolean isLoading;
    private SeckillAreaAdapter mAdapter;
    private AndroidShare mShareDialog;
    private HomePageModel homePageModel;
    /**
     * Result part of homePageModel, set only after a successful, non-empty getCarnivalInfo reply;
     * onClick checks it for null before use.
     */
    private HomePageModel.Result homePageResult;

    /**
     * Items asked for per page; a reply with at least this many items enables load-more, so a page
     * of 10 allows another request and a page of 7 ends paging.
     */
    private int pageSize=10;
    /**
     * 1-based page number sent with the list request; reset to 1 by onRefresh, raised by
     * onLoadMore, and lowered again when that page fails or comes back empty.
     */
    private int pageNum = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the screen is destroyed, the broadcast names the module as "wonderful" and the
        // entry point from position.
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");//发送统计广播
        intent.putExtra("moduleCode", "wonderful");
        intent.putExtra("entryCode", position);
        intent.putExtra("number", new StringBuilder().append(end).toString());
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carnival_home_pagenew);
        position = getIntent().getStringExtra("position");
        pageHeader = new CarnivalHomePageHeader(this);
        dynamicList = (XListView) findViewById(R.id.seckill_area_list);
        dynamicList.setXListViewListener(this);
        // Both pull gestures start disabled; getHomeflashSaleSuccess turns load-more on once a
        // full page arrives, and nothing here re-enables pull-to-refresh.
        dynamicList.setPullRefreshEnable(false);
        dynamicList.setPullLoadEnable(false);
        mAdapter = new SeckillAreaAdapter(this);
        // The header is added before setAdapter so it sits above the flash-sale rows.
        dynamicList.addHeaderView(pageHeader);
        dynamicList.setAdapter(mAdapter);
        titleName = (TextView) findViewById(R.id.title_name);
        mBack = findViewById(R.id.title_return);
        mBack.setOnClickListener(this);
        mContent = findViewById(R.id.content);
        noNetworkInclude = findViewById(R.id.include_no_network);
        mShareImageView = findViewById(R.id.share);
        mShareImageView.setOnClickListener(this);
        mReloadButton = (Button) findViewById(R.id.btn_reload);
        mReloadButton.setOnClickListener(this);
        // Only the first list page is fetched here; the base info is fetched in onResume, which
        // follows onCreate.
        volleyGetflashSaleList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the title and header are refetched each time,
        // with the small loading dialog shown.
        volleyBase();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the header banner's auto-play while the screen is visible; onStop pauses it.
        pageHeader.onStart();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch(id){
        case R.id.title_return:
            finish();
            break;
            
        case R.id.luck_draw:
            // Opens the lucky-draw page only once base info has loaded and gives a non-empty URL.
            if (homePageResult!=null && !TextUtils.isEmpty(homePageResult.getLuckDrawUrl())) {
                WebViewLauncher.of(this).setUrl(homePageResult.getLuckDrawUrl()).startCommonActivity();
            }
            break;
            
        case R.id.share:
            share();
            break;
            
        case R.id.btn_reload:
            // Reload refetches the base info; its success makes the content visible again and
            // hides the no-network view.
            volleyBase();
            volleyGetHomeflashSale();
            break;
            
        default:
            break;
        }
    }

    private void volleyBase() {
        // The dialog shown here is dismissed in both onSuccess and onError for GetCarnivalInfo.
        showSomallDialog();
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getCarnivalInfo");
        rmInstance.get(ConstulInfo.URL_API + "carnival", params,
                requestListener, false, 30000, 0, GetCarnivalInfo);
    }
    
    private void volleyGetHomeflashSale() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getHomeflashSale");
        rmInstance.get(ConstulInfo.URL_API + "carnival", params,
                requestListener, false, 30000, 0, getHomeflashSale);
    }
    
    /**
     * Called only when homePageResult is non-null; the whole model goes to the header, which reads
     * both the result and the model's top-level fields.
     */
    private void getBaseSuccess() {
        mContent.setVisibility(View.VISIBLE);
        noNetworkInclude.setVisibility(View.GONE);
        if (titleName != null) {
            titleName.setText(homePageResult.getTitle());
        }
        pageHeader.setData(homePageModel);
    }
    
    /**
     * Shared by all three requests; the actionID argument is the ID passed when the request was
     * sent, and it chooses the branch.
     */
    RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers,
                String url, int actionID) {
            Gson gson = new Gson();
            // The reader wraps the same response text and is used by the base-info and list
            // branches; the flash-sale branch parses the string directly.
            JsonReader reader = new JsonReader(new StringReader(response));
            // Any exception in parsing or in the update code below reaches the catch, which runs
            // getBaseFail whichever request it was.
            try {
                if (actionID == GetCarnivalInfo) {
                    dismissSmallDialog();
                    if (response != null) {
                        homePageModel = gson.fromJson(reader, HomePageModel.class);
                        // A reply counts as success only if it parses, reports success and carries
                        // a result; every other case goes to getBaseFail.
                        if ( homePageModel != null && 
                                homePageModel.isSuccess() && homePageModel.getResult() != null) {
                            homePageResult = homePageModel.getResult();
                            if(homePageResult != null){
                                getBaseSuccess();
                            } else {
                                getBaseFail();
                            }
                        } else {
                            getBaseFail();
                        }
                    } else {
                        getBaseFail();
                    }
                } else if (actionID == getHomeflashSale) {
                    GoodsItems goodsItems = gson.fromJson(response, GoodsItems.class);
                    goodsItems.isSuccess();
                } else if (actionID == getflashSaleList){
                    // Loading state is reset before parsing, so a reply that fails to parse still
                    // frees the guards for the next refresh or load-more.
                    dynamicList.stopRefresh();
                    dynamicList.stopLoadMore();
                    isLoading = false;
                    isRefreshing = false;
                    FlashGoodsItems goodsItems = gson.fromJson(reader, FlashGoodsItems.class);
                    // A reply that does not report success leaves the rows and pageNum as they
                    // were.
                    if (goodsItems != null && goodsItems.isSuccess()) {
                        getHomeflashSaleSuccess(goodsItems.getResult());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                getBaseFail();
            }
        }

        @Override
        public void onError(String error, String url, int actionID) {
            if (actionID == GetCarnivalInfo) {
                dismissSmallDialog();
                // getBaseFail shows the no-network view only while the content is still hidden, so
                // an error on a later onResume leaves the loaded page in place.
                getBaseFail();
            } else if (actionID == getflashSaleList) {
                // Undoes the increment from onLoadMore: if page 3 failed, pageNum returns to 2 and
                // the next load-more asks for page 3 again. A failed refresh keeps pageNum at 1.
                if (isLoading && pageNum > 1) {
                    pageNum--;
                }
                dynamicList.stopRefresh();
                dynamicList.stopLoadMore();
                isLoading = false;
                isRefreshing = false;
            }
        }

        @Override
        public void onRequest() {
        }
    };

    /**
     * Page 1 replaces the adapter's rows; later pages append to them.
     */
    protected void getHomeflashSaleSuccess(List<GoodsItem> goodsItems) {
        if (goodsItems != null && goodsItems.size() > 0) {
            if (pageNum == 1) {
                mAdapter.getmList().clear();
            }
            mAdapter.getmList().addAll(goodsItems);
            // With pageSize 10, a page of 10 or more items leaves load-more on; a shorter page
            // marks the end and turns it off.
            if(goodsItems.size() >= pageSize){
                dynamicList.setPullLoadEnable(true);
            } else {
                dynamicList.setPullLoadEnable(false);
            }
            mAdapter.notifyDataSetChanged();
        } else if(pageNum > 1){
                pageNum--;
                StaticClass.showToast2(this,"已无更多内容");
        }
    }
    
    private void getBaseFail() {
        // Acts only while the content is hidden, that is before any base info has been shown;
        // after that, failures are silent and the loaded data stays.
        if (mContent.getVisibility() == View.GONE) {
            StaticClass.showToast2(this, "网络连接异常，请稍后重试");
            mContent.setVisibility(View.GONE);
            noNetworkInclude.setVisibility(View.VISIBLE);       
        }
    }

    private void share() {
        // The dialog is built once with its fixed list of share targets and reused on later taps.
        if (mShareDialog == null) {
            List<String> apps = new ArrayList<String>();
            apps.add("weixinfriend");
            apps.add("weixincircle");
            apps.add("qqfriend");
            apps.add("qzone");
            apps.add("com.sina.weibo");
            apps.add("com.belneren.sdk.constants.copyUrl");

            mShareDialog = new AndroidShare(CarnivalHomePageActivity.this, apps, R.string.share_title);
        }

        // Before base info has loaded, a share tap builds the dialog but shows nothing.
        if (homePageModel == null) {
            return;
        }
        ShareParameter shareParameter = new ShareParameter();
        // Share title, text and link come from the model's top-level fields, not from
        // homePageResult.
        shareParameter.setTitle(homePageModel.getShareTitle());
        shareParameter.setContent(homePageModel.getShareContent());
        shareParameter.setUrl(homePageModel.getShareUrl());

        mShareDialog.showShareDialog(shareParameter);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        pageHeader.onStop();
    }

    @Override
    public void onRefresh() {
        // Refresh is skipped while a refresh or load-more is in flight, so pageNum stays with that
        // request.
        if(!isRefreshing && !isLoading){
            isRefreshing = true;
            pageNum = 1;
            volleyGetflashSaleList();
        }
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before sending so the request asks for the next page; onError or an
        // empty reply lowers it again.
        if(!isLoading ){
            isLoading = true;
            pageNum++;
            volleyGetflashSaleList();
        }
    }
    //嘉年华限量抢购列表接口
    private void volleyGetflashSaleList() {
        // Posts the current pageNum and pageSize; the reply is handled in the getflashSaleList
        // branch of requestListener.
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getflashSaleList");
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        rmInstance.post(ConstulInfo.URL_API + "integral", params, requestListener, false,
                30000, 1, getflashSaleList);
    }
}

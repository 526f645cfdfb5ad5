/*
 * Shows a pull-to-refresh list of topics fetched page by page from the server and opens a topic's
 * detail screen on tap. onCreate wires the list, adapter and back button, reads the cached user,
 * shows a loading dialog and fires the first request; onRefresh and onLoadMore change pageNum and
 * call downLoadTopic, whose reply lands in requestListener. pageNum is the shared state: it moves
 * before each request and steps back on a failed load-more, so the next load-more asks for the
 * same page again. On destroy a statistics broadcast is sent for the topic module.
 */
package com.belneren.mexue.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.topic.TopicList;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

public class TopicActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        me.maxwin.view.XListView.IXListViewListener {


    private XListView mListView;
    private TextView backBtn;
    private TopicAdapter mAdapter;
    /**
     * 1-based page index sent with every request; reset to 1 on refresh, raised on load more, and
     * lowered again by the failure paths while it is above 1.
     */
    protected int pageNum = 1;
    /**
     * Rows requested per page; a reply with at least this many rows enables load more, and a reply
     * with fewer disables it.
     */
    protected int pageSize = 10;
    private UserInformation userInformation;
    /**
     * First entry of the user's class list, set in onCreate only when that list is non-empty.
     */
    private UserInfoItem userInfoItem;
    /**
     * Action id attached to the topic request and matched in onSuccess to pick the parsing branch.
     */
    private static final int DOWNTOPIC = 1;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, TopicActivity.class);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Statistics broadcast with module "topic", entry code "2" and the inherited end value as
        // text.
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", "topic");
        intent.putExtra("entryCode", "2");
        intent.putExtra("number", end + "");
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity);
        mListView = (XListView) findViewById(R.id.video_listview);
        backBtn = (TextView) findViewById(R.id.title_return);
        // Load more starts off and is only switched on after a page comes back full.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mAdapter = new TopicAdapter(this);
        mListView.setAdapter(mAdapter);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The user may be null; then requests go out without a userId and no class item is chosen.
        userInformation = TokUseriChSingle.getUserUtils(TopicActivity.this);
        if (userInformation != null) {
            if (userInformation.getClassList() != null
                    && userInformation.getClassList().size() > 0) {

                userInfoItem = (UserInfoItem) userInformation.getClassList().get(0);
            }
        }
        // The dialog opened here is dismissed in onSuccess or onError.
        ShowDialog.showDialog(TopicActivity.this, "正在加载...");
        downLoadTopic();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        this.downLoadTopic();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        downLoadTopic();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and the rest are offset by one against the adapter, so list row 3
        // opens adapter item 2; the detail screen gets the title plus empty module and entry
        // codes.
        if (position != 0) {
            startActivity(TopicDetailActity.getIntent(this,
                    mAdapter.getItem(position - 1).getTitle(), "", ""));
        }
    }

    protected void downLoadTopic() {

        // Request body: method name, optional user id and the current paging values; the reply
        // goes to requestListener tagged with DOWNTOPIC.
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getTopicList");
        if (userInformation != null) {
            params.put("userId", userInformation.getUserId());
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        String url = ConstulInfo.URL_API + "topic";
        RequestManager.getInstance().post(url, params, requestListener, false,
                30000, 1, DOWNTOPIC);
    }



    /**
     * Rolls back a load-more page so a later pull retries it: pageNum 3 fails and becomes 2, and
     * the next load more asks for 3 again, while page 1 stays 1. Both the footer and header
     * spinners are stopped.
     */
    private void loadFailed() {
        if (pageNum > 1) {
            pageNum--;
        }
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        // One Gson instance is reused for every reply.
        Gson gson = new Gson();

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url,
                int actionId) {
            ShowDialog.dismissDialog();
            try {
                if (response != null) {
                    JsonValidator jsonValidator = new JsonValidator();
                    boolean isJson = jsonValidator.validate(response);
                    // A null or non-JSON reply leaves the list as it was and ends the loading state.
                    if (isJson) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        TopicList result = null;
                        // Only DOWNTOPIC is handled; any other action id parses nothing and leaves
                        // the list's loading state unchanged.
                        switch (actionId) {
                            case DOWNTOPIC:
                                result = gson.fromJson(reader, TopicList.class);
                                if (result != null && result.getResult() != null) {
                                    if(result.getResult().size()>0)
                                    {
                                        // Page 1 replaces the list and later pages append, so a
                                        // refresh drops the old rows before adding the new ones.
                                        if (pageNum == 1) {
                                            mAdapter.clear();
                                        }
                                        mAdapter.getList().addAll(result.getResult());
                                        mAdapter.notifyDataSetChanged();
                                        // A full page (10 of 10) keeps load more on; 7 of 10 marks
                                        // the last page.
                                        if (result.getResult().size() >= pageSize) {
                                            mListView.setPullLoadEnable(true);
                                        } else {
                                            mListView.setPullLoadEnable(false);
                                        }

                                    }else {
                                        // An empty page ends paging without rolling pageNum back;
                                        // on page 1 it also empties the list, so a refresh that
                                        // finds no topics clears stale rows.
                                        mListView.setPullLoadEnable(false);
                                        if (pageNum == 1) {
                                            mAdapter.clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    mListView.stopLoadMore();
                                    mListView.stopRefresh();
                                    // The refresh time uses SimpleDateFormat's default locale
                                    // pattern.
                                    mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
                                }else {
                                    // A parsed reply with no result list is handled the same way
                                    // as loadFailed, written inline.
                                    if(pageNum > 1){
                                        pageNum--;
                                    }
                                    mListView.stopLoadMore();
                                    mListView.stopRefresh();
                                }
                                break;
                        }
                    } else {
                        loadFailed();
                    }

                } else {
                    loadFailed();
                }
            } catch (JsonIOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMsg, String subCode, int actionId) {
            ShowDialog.dismissDialog(TopicActivity.this);
            StaticClass.showToast2(TopicActivity.this, "网络连接异常，请稍后重试");
            // On a network failure this shows a toast, rolls back a load-more page and stops both
            // spinners, matching loadFailed.
            if (pageNum > 1) {
                pageNum--;
            }
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }
    };

}

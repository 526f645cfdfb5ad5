/*
 * Shows the signed-in user's submitted works for one activity as a list, with an upload entry and
 * a description entry while the user is still below the submission limit. onCreate wires up the
 * list and back button, reads the first class of the cached user and the activity id, then calls
 * downLoadWork. The response comes back through requestListener, which rebuilds the adapter's list
 * in place and closes the loading dialog. Tapping an upload or work row opens HandCopyInfoActivity
 * for that child, activity and work.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.UserWorkInfo;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.Map;

public class HandCopyListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView backBtn;
    private ListView mListView;

    private static final int DOWNLIST = 1;
    private HandCopyListAdapter mAdapter;
    private UserInformation userInformation;
    private UserInfoItem userInfoItem;
    private String activityId;

    /**
     * Builds the launch intent; the "activityId" key must match the one onCreate reads back.
     */
    public static Intent getIntent(Context context, String activityId) {
        Intent intent = new Intent(context, HandCopyListActivity.class);
        intent.putExtra("activityId", activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_copy_list);
        mListView = (ListView) findViewById(R.id.listview);
        backBtn = (TextView) findViewById(R.id.title_return);

        mListView.setOnItemClickListener(this);
        // The adapter is attached before any request so the response callback can fill its live
        // list.
        mAdapter = new HandCopyListAdapter(this);
        mListView.setAdapter(mAdapter);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the first class of the cached user is used; with no user or no classes userInfoItem
        // stays null and row taps do nothing.
        userInformation = TokUseriChSingle.getUserUtils(this);

        if (userInformation != null && userInformation.getClassList() != null
                && userInformation.getClassList().size() > 0) {
            userInfoItem = userInformation.getClassList().get(0);
        }

        // Read before downLoadWork because the request sends this id.
        activityId = getIntent().getStringExtra("activityId");

        // Closed in onSuccess or onError, whichever the request ends with.
        ShowDialog.showDialog(this, "正在加载...");
        downLoadWork();
    }

    /**
     * Description rows and taps made before a class is known are ignored. Upload rows pass the
     * opus id of an empty UserWorkInfo created in onSuccess, while work rows pass the id from the
     * server.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int type = mAdapter.getItem(position).getDataType();
        if (userInfoItem != null
                && (type == HandCopyListAdapter.TYPE_UPLOAD || type == HandCopyListAdapter.TYPE_CONTENT)) {
            startActivity(HandCopyInfoActivity.getIntent(this, userInfoItem.getChildId(), activityId,
                    mAdapter.getItem(position).getOpusId(), true));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        downLoadWork();
    }

    /**
     * Handles the list request; actionId picks the switch case, and only DOWNLIST is handled.
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        // One Gson instance serves every callback of this listener.
        Gson gson = new Gson();

        @Override
        public void onSuccess(String json, Map<String, String> headers, String url, int actionId) {
            if (json != null) {
                try {
                    JsonValidator jsonValidator = new JsonValidator();
                    // Text that fails validation is skipped and the old list stays on screen, but
                    // the dialog is still closed below.
                    boolean isJson = jsonValidator.validate(json);
                    if (isJson) {
                        JsonReader reader = new JsonReader(new StringReader(json));
                        switch (actionId) {
                            case DOWNLIST:
                                HandCopyListResponse response = gson.fromJson(reader, HandCopyListResponse.class);
                                if (response != null && response.getData() != null) {
                                    int contentSize = 0;
                                    if (response.getData().getOpusList() != null) {
                                        contentSize = response.getData().getOpusList().size();
                                    }
                                    // The list is cleared before it is rebuilt so repeated loads,
                                    // such as from onNewIntent, do not stack rows.
                                    mAdapter.getData().clear();
                                    // Below the limit: upload entry first, description entry last
                                    if (contentSize < response.getData().getMaxOpus()) {
                                        UserWorkInfo userWorkInfo = new UserWorkInfo();
                                        userWorkInfo.setDataType(HandCopyListAdapter.TYPE_UPLOAD);
                                        mAdapter.getData().add(userWorkInfo);
                                    }

                                    // Works past maxOpus are dropped; with maxOpus 3 and 5 works
                                    // only the first 3 are shown and, being at the limit, no
                                    // upload or description row is added. With maxOpus 3 and 2
                                    // works the list is upload, work, work, description.
                                    for (int i = 0; i < contentSize; i++) {
                                        // The cast assumes the server list holds UserWorkInfo
                                        // objects.
                                        UserWorkInfo userWorkInfo = (UserWorkInfo) response.getData().getOpusList().get(i);
                                        userWorkInfo.setDataType(HandCopyListAdapter.TYPE_CONTENT);
                                        if (response.getData().getMaxOpus() > i) {
                                            mAdapter.getData().add(userWorkInfo);
                                        }
                                    }
                                    if (contentSize < response.getData().getMaxOpus()) {
                                        UserWorkInfo userWorkInfo = new UserWorkInfo();
                                        userWorkInfo.setDataType(HandCopyListAdapter.TYPE_DESC);
                                        mAdapter.getData().add(userWorkInfo);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    }
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
            }

            // Runs whether or not the reply had data, so the dialog never stays up after a
            // response.
            ShowDialog.dismissDialog();
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            ShowDialog.dismissDialog(HandCopyListActivity.this);
            ToastUtil.showToast(HandCopyListActivity.this, "网络连接异常，请稍后重试");
        }
    };

    /**
     * Posts method getMyOpusList with the activity id; DOWNLIST is the actionId that routes the
     * reply to the matching case in onSuccess. 30000 is passed as the timeout argument.
     */
    protected void downLoadWork() {
        RequestMap requestMap = new RequestMapChild(this);
        requestMap.put("m", "getMyOpusList");
        requestMap.put("activityId", activityId);

        RequestManager.getInstance().post(ConstulInfo.URL_API + "sp", requestMap, requestListener, false,
                30000, DOWNLIST, 1);
    }
}

/*
 * Shows one hand-copy contest work and lets the viewer edit and resubmit it, vote for it or share
 * it. onCreate reads the extras and posts a getWorkInfo request, and the reply fills three list
 * headers for the user, the work and the review state. All three server calls (load, save and
 * vote) share requestListener, which uses the action id to tell the replies apart. A commit with a
 * new or missing image goes through a send manager, and a commit with an unchanged image posts
 * saveWorkInfo directly. Save replies and UPLOADCOMPLETE broadcasts both end in updateUserInfo.
 * The back button and the back key follow the same rule: they ask for confirmation while editing
 * or when the status is 0.
 */
package com.belneren.mexue.springfestival;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.publisher.PublisherUtils;
import com.belneren.mexue.publisher.activity.BasePublisherActivity;
import com.belneren.mexue.publisher.element.PublisherElement;
import com.belneren.mexue.publisher.elementView.EditTextElementView;
import com.belneren.mexue.publisher.elementView.LabelElementView;
import com.belneren.mexue.publisher.elementView.PicElementView;
import com.belneren.mexue.publisher.elementView.PublishScopeElementView;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UMengShareStatisticsListener;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.model.UserInfoResponse;
import com.belneren.sdk.model.UserWorkInfo;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements both header listener interfaces, so buttons inside the headers call back here to
 * commit, vote or enter edit mode.
 */
public class HandCopyInfoActivity extends BasePublisherActivity implements HandCopyWorkInfoHeader.OnWorkInfoListener,
        ExamineStateHeader.OnExamineStateListener {

    public static final String TAG = HandCopyInfoActivity.class.getSimpleName();

    /**
     * Action broadcast after every parsed vote reply and after each successful save.
     */
    public static final String COMOLETENOTIFY = "complete_notify";
    /**
     * Action the receiver listens for; the intent carries the server reply in the "response"
     * extra.
     */
    public static final String UPLOADCOMPLETE = "upload_complete";

    /**
     * Action ids are passed with each post and handed back to requestListener so it can choose how
     * to parse the reply.
     */
    private static final int LOADINFO = 1;
    private static final int SAVEINFO = 2;
    private static final int VOTO = 3;

    //用户信息Header
    private HandCopyUserInfoHeader userInfoHeader;

    //作品信息Header
    private HandCopyWorkInfoHeader worksInfoHeader;

    //审核状态，分享Header
    private ExamineStateHeader examineStateHeader;

    private ListView mListView;

    private UserInfoAdapter mAdapter;

    private UserInfoItem userInfoItem;

    /**
     * Work details from the last successful load; it stays null until that load, and the back
     * handlers finish at once while it is null.
     */
    private UserWorkInfo userInfo;

    /**
     * True while the headers are in edit mode; onUpDateWork sets it, and confirming the dialog or
     * a successful save clears it.
     */
    private boolean isCanEdit;
    /**
     * Passed to each header's setData; it is true only when the screen is opened from the list and
     * the viewer is the work's owner.
     */
    private boolean isMyself;

    private ImageView shareBtn;

    private String userId;
    private String activityId;
    private String opusId;
    private boolean isList;

    private LabelElementView mLabelElementView;
    private PicElementView mPicElementView;
    private PublishScopeElementView mPublishScopeElementView;
    private EditTextElementView editTextElementView;

    private StatisticsReceiver statisticsReceiver;

    /**
     * Built on the first share and reused afterwards, so its app list and statistics listener come
     * from the first share's parameter.
     */
    private AndroidShare share;

    private UserInformation userInformation;

    /**
     * Builds the launch intent; onCreate reads back the same four extra keys, and isList defaults
     * to false when it is absent.
     */
    public static Intent getIntent(Context cont, String userId, String activityId,
            String opusId, boolean isList) {
        Intent intent = new Intent(cont, HandCopyInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("activityId", activityId);
        intent.putExtra("opusId", opusId);
        intent.putExtra("isList", isList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_copy_info);

        // The first entry of the logged-in user's class list acts as the viewer; userInfoItem
        // stays null if the user or the list is missing or empty.
        userInformation = TokUseriChSingle.getUserUtils(this);
        if (userInformation != null && userInformation.getClassList() != null
                && userInformation.getClassList().size() > 0) {
            userInfoItem = userInformation.getClassList().get(0);
        }
        userId = getIntent().getStringExtra("userId");
        activityId = getIntent().getStringExtra("activityId");
        opusId = getIntent().getStringExtra("opusId");
        isList = getIntent().getBooleanExtra("isList", false);
        // init must run before loadInfo, because the load reply writes into the headers and share
        // button that init creates.
        init();

        if (isList) {
            // Example: with userId "42" and a first-class child id of "42", isMyself is true; a
            // screen not opened from the list is never treated as the owner.
            isMyself = userInfoItem != null && userInfoItem.getChildId().equals(userId);
        } else {
            isMyself = false;
        }

        // Every success and error path of requestListener dismisses this loading dialog.
        ShowDialog.showDialog(this, "正在加载...");
        loadInfo();
        statisticsReceiver = new StatisticsReceiver();
        registerReceiver(statisticsReceiver, new IntentFilter(UPLOADCOMPLETE));
    }

    private void init() {
        editTextElementView = (EditTextElementView) findViewById(R.id.editText_elementView);
        // Each publisher element view is bound to the element that mPublisherManager returns for
        // its id; the label and picture views also report events to mElementViewListener.
        PublisherElement publisherEditTextElement = mPublisherManager.getELement(36865);
        editTextElementView.bindElement(publisherEditTextElement);

        mPublishScopeElementView = (PublishScopeElementView) findViewById(R.id.publishscope_elementView);
        PublisherElement publisherScopeElement = mPublisherManager.getELement(36868);
        mPublishScopeElementView.bindElement(publisherScopeElement);

        mLabelElementView = (LabelElementView) findViewById(R.id.label_elementView);
        mLabelElementView.addElementViewEventListener(mElementViewListener);
        PublisherElement labelElement = mPublisherManager.getELement(36867);
        mLabelElementView.bindElement(labelElement);

        mPicElementView = (PicElementView) findViewById(R.id.pic_elementView);
        mPicElementView.addElementViewEventListener(mElementViewListener);
        PublisherElement picElement = mPublisherManager.getELement(36866);
        mPicElementView.bindElement(picElement);
        mPicElementView.setColumnNumber(1, 1);

        shareBtn = (ImageView) findViewById(R.id.right_btn);

        mListView = (ListView) findViewById(R.id.mlistview);
        userInfoHeader = new HandCopyUserInfoHeader(this);
        worksInfoHeader = new HandCopyWorkInfoHeader(this);
        examineStateHeader = new ExamineStateHeader(this);

        // The order of addHeaderView sets the order on screen: user, then work, then review state,
        // all above the adapter rows.
        mListView.addHeaderView(userInfoHeader);
        mListView.addHeaderView(worksInfoHeader);
        mListView.addHeaderView(examineStateHeader);
        mAdapter = new UserInfoAdapter(this);
        mListView.setAdapter(mAdapter);

        findViewById(R.id.back_btn).setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        worksInfoHeader.setOnWorkInfoListener(this);
        examineStateHeader.setOnExamineStateListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.back_btn:
            if (userInfo != null) {
                // While editing, or when the status is 0, leaving asks for confirmation; any other
                // status closes the screen directly.
                if (isCanEdit || userInfo.getStatus() == 0) {
                    showRemindDialog(this, "编辑的信息还没保存，确认现在返回吗？", "确认", "取消");
                } else {
                    finish();
                }
            } else {
                finish();
            }

            break;
        case R.id.right_btn:
            share();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
            // Only the first selected image becomes the work's logo; an empty or missing list
            // changes nothing.
            case 28673: //相册选择
                ArrayList<String> imgList = data
                        .getStringArrayListExtra("select_result");
                if (imgList != null && imgList.size() > 0) {
                    worksInfoHeader.updateLogo(imgList.get(0));
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * Loads the work identified by userId, activityId and opusId; the reply is handled under
     * LOADINFO.
     */
    protected void loadInfo() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getWorkInfo");
        params.put("otherId", userId);
        params.put("activityId", activityId);
        params.put("opusId", opusId);

        RequestManager.getInstance()
                .post(ConstulInfo.URL_API + "sp", params, requestListener, false, 30 * 1000, 1, LOADINFO);
    }

    /**
     * Posts the edited title and subject for saveWorkInfo; the reply reaches updateUserInfo
     * through the SAVEINFO branch.
     */
    protected void upLoadWorkInfo(String opusId, String title, String opusSubject, String img) {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "saveWorkInfo");
        params.put("opusId", opusId);
        params.put("title", title);
        params.put("opusSubject", opusSubject);
        params.put("activityId", activityId);

        RequestManager.getInstance()
                .post(ConstulInfo.URL_API + "sp", params, requestListener, false, 30 * 1000, 1, SAVEINFO);
    }

    /**
     * Sends the given id as signUpId; a successful reply raises the local ballot count.
     */
    protected void vote(String userId) {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "vote");
        params.put("signUpId", userId);
        params.put("activityId", activityId);
        params.put("opusId", opusId);
        RequestManager.getInstance()
                .post(ConstulInfo.URL_API + "sp", params, requestListener, false, 30 * 1000, 1, VOTO);
    }

    /**
     * When no work has loaded yet, the share parameter is shown with its default values.
     */
    private void share() {

        final ShareParameter parameter = new ShareParameter();
        if (userInfo != null) {
            parameter.setUrl(userInfo.getShareUrl());
            parameter.setTitle(userInfo.getShareTitle());
            parameter.setContent(userInfo.getShareContent());
            parameter.setViewImgId(userInfo.getShareImage());
        }

        final String source = parameter.getSource();
        // The "share to other" option opens HairGrowth and passes the share fields in a Bundle
        // under "bundle".
        parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {

            @Override
            public void share() {
                Intent intent = new Intent(HandCopyInfoActivity.this, HairGrowth.class);
                intent.putExtra("type", "share_studentgrowth");
                Bundle bundle = new Bundle();
                bundle.putString("title", parameter.getTagName());
                bundle.putString("content", parameter.getContent());
                bundle.putString("imageId", parameter.getImageId());
                bundle.putString("viewImgId", parameter.getViewImgId());
                bundle.putString("imageUrl", parameter.getImgUrl());
                bundle.putString("tagId", parameter.getTagId());
                bundle.putString("regularContent", parameter.getRegularContent());
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 4097);
            }
        });

        List<String> apps = new ArrayList<String>();
        // For student records the hairGrowth and copy-link entries go first; otherwise the social
        // apps come first and copy-link comes last.
        if (share == null) {
            if (!parameter.isStudentRecord()) {
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
                apps.add("com.belneren.sdk.constants.copyUrl");
            } else {
                apps.add("com.belneren.sdk.constants.hairGrowth");
                apps.add("com.belneren.sdk.constants.copyUrl");
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
            }

            share = new AndroidShare(this, apps, R.string.share_title);
            // The statistics listener keeps the source and business id and type of this first
            // parameter.
            share.setShareOnClickListener(new UMengShareStatisticsListener(this, source,
                    parameter.getBussinesId(), parameter.getBussinessType()));
        }
        share.showShareDialog(parameter);

    }

    @Override
    public void onWorkInfo(boolean bool) {
        examineStateHeader.setBtnEnabled(bool);
    }

    @Override
    public void onCommitWork() {
        ShowDialog.showDialog(this, "正在上传...");
        // Uploads through the send manager when there is no stored image or the logo path differs
        // from it. Example: stored "a.jpg" and logo "a.jpg" skips the upload and saves only the
        // text fields.
        if (TextUtils.isEmpty(userInfo.getOpusImg())
                || !userInfo.getOpusImg().equals(worksInfoHeader.getLogoPath())) {
            volleyUploadFile();

        } else {
            upLoadWorkInfo(opusId, worksInfoHeader.getWorksTitle(),
                    worksInfoHeader.getOpusSubject(), worksInfoHeader.getLogoPath());
        }
    }

    @Override
    public void onVote() {
        vote(userId);
    }

    @Override
    public void onUpDateWork(boolean bool) {
        // Share stays hidden while editing; confirming the leave dialog shows it again only for
        // status 2.
        shareBtn.setVisibility(View.GONE);
        isCanEdit = bool;
        worksInfoHeader.setEditState(bool);
        examineStateHeader.setEditState(bool);
        worksInfoHeader.setEnableState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断用户是否点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (userInfo != null) {
                if (isCanEdit || userInfo.getStatus() == 0) {
                    showRemindDialog(this, "编辑的信息还没保存，确认现在返回吗？", "确认", "取消");
                } else {
                    finish();
                }
            } else {
                finish();
            }
            // The back key is fully handled here and never passed to super.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void revert() {
        worksInfoHeader.revert();
        examineStateHeader.revert();
    }

    /**
     * 显示提醒对话框
     */
    private void showRemindDialog(Context context, String msg, String sure, String cancel) {
        // On confirm, status 0 closes the screen. Any other status leaves edit mode, shows share
        // only for status 2, and reverts both headers to the loaded data.
        NormalRemindDialog dialog = new NormalRemindDialog(context, "", msg, sure, cancel,
                new NormalRemindDialog.OnNormalRemindListener() {
                    @Override
                    public void onRemind(View view) {
                        switch (view.getId()) {
                        case R.id.sure_btn:
                            if (userInfo.getStatus() == 0) {
                                finish();
                            } else {
                                isCanEdit = false;
                                if (userInfo != null && userInfo.getStatus() == 2) {
                                    shareBtn.setVisibility(View.VISIBLE);
                                } else {
                                    shareBtn.setVisibility(View.GONE);
                                }
                                revert();
                            }
                            break;
                        default:
                            break;
                        }
                    }
                });
        dialog.show();
    }

    /**
     * One listener serves load, save and vote, and the action id chooses the branch.
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        private Gson gson = new Gson();

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

            if (response != null) {
                try {
                    JsonValidator validator = new JsonValidator();
                    // The reply is parsed only if it validates as JSON; otherwise only the dialog
                    // is dismissed.
                    boolean isJson = validator.validate(response);
                    if (isJson) {
                        JsonReader jsonReader = new JsonReader(new StringReader(response));
                        if (actionId == LOADINFO) {
                            UserInfoResponse infoResponse = gson.fromJson(jsonReader, UserInfoResponse.class);
                            if (infoResponse != null && infoResponse.getData() != null
                                    && infoResponse.isSuccess()) {
                                userInfo = infoResponse.getData();

                                // Share is offered only when the status is 2.
                                if (userInfo.getStatus() == 2) {
                                    shareBtn.setVisibility(View.VISIBLE);
                                } else {
                                    shareBtn.setVisibility(View.GONE);
                                }
                                // The intent's userId is written onto the work before the headers
                                // receive it.
                                userInfo.setUserId(userId);
                                userInfoHeader.setData(userInfo, isMyself);
                                worksInfoHeader.setData(userInfo, isMyself);
                                examineStateHeader.setData(userInfo, isMyself);

                            } else {
                                if (infoResponse != null) {
                                    ToastUtil.showToast(HandCopyInfoActivity.this,
                                            infoResponse.getMsg());
                                }
                                ShowDialog.dismissDialog();
                                // A failed load dismisses the dialog and returns, so the headers
                                // keep their previous content.
                                return;
                            }
                        } else if (actionId == SAVEINFO) {
                            updateUserInfo(response);
                        } else if (actionId == VOTO) {
                            UserInfoResponse voteResponse = gson.fromJson(jsonReader, UserInfoResponse.class);
                            if (voteResponse != null) {
                                if (voteResponse.isSuccess()) {
                                    // A successful vote raises the count locally without
                                    // reloading, for example 7 to 8. The toast and the
                                    // COMOLETENOTIFY broadcast follow any non-null reply.
                                    userInfo.setBallot(userInfo.getBallot() + 1);
                                    userInfoHeader.updateTicketNum(String.valueOf(userInfo
                                            .getBallot()));
                                }
                                ToastUtil.showToast(HandCopyInfoActivity.this,
                                        voteResponse.getMsg());
                                sendBroadcast(new Intent(COMOLETENOTIFY));
                            } else {
                                ToastUtil.showToast(HandCopyInfoActivity.this, "投票失败");
                            }
                        }

                    }
                } catch (JsonIOException e) {
                    // Only JsonIOException is caught here; the dialog is still dismissed below.
                    e.printStackTrace();
                }
            }
            ShowDialog.dismissDialog();
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Errors from all three actions get the same generic network toast.
            ShowDialog.dismissDialog(HandCopyInfoActivity.this);
            StaticClass.showToast2(HandCopyInfoActivity.this, "网络连接异常，请稍后重试");
        }
    };

    /**
     * Shared by SAVEINFO replies and UPLOADCOMPLETE broadcasts. On success it leaves edit mode,
     * opens the list for this activity, broadcasts "complete_notify" and closes the screen; on
     * failure it only shows the server message.
     */
    private void updateUserInfo(String response) {
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(new StringReader(response));
        UserInfoResponse upInfoResponse = gson.fromJson(jsonReader, UserInfoResponse.class);
        if (upInfoResponse != null && upInfoResponse.isSuccess()) {
            ToastUtil.showToast(HandCopyInfoActivity.this, upInfoResponse.getMsg());
            isCanEdit = false;
            startActivity(HandCopyListActivity.getIntent(HandCopyInfoActivity.this, activityId));
            // The same action string as COMOLETENOTIFY.
            sendBroadcast(new Intent("complete_notify"));
            finish();
        } else if (upInfoResponse != null) {
            ToastUtil.showToast(HandCopyInfoActivity.this, upInfoResponse.getMsg());
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives upload results only
     * while this screen exists.
     */
    public class StatisticsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && UPLOADCOMPLETE.equals(intent.getAction())) {
                updateUserInfo(intent.getStringExtra("response"));
            }
        }
    }

    protected void volleyUploadFile() {
        // Fills the shared growth data from the work header: the opus id goes into the audio id,
        // the logo path into the view image ids and activityId into the tag ids.
        GrowthData growthData = mPublisherManager.getGrowthData();

        growthData.setAudioId(opusId);
        growthData.setTitle(worksInfoHeader.getWorksTitle());
        growthData.setContent(worksInfoHeader.getOpusSubject());
        growthData.setViewImgIds(worksInfoHeader.getLogoPath());
        growthData.setTagIds(activityId);

        mySendManagerListener = new MySendManagerListener();

        // Gets the hand-copy send manager; when none is returned, failturedProcess(null) runs
        // instead of a send.
        sendGrowthManager = SendManagerConfig.getClassInstance(SendManagerConfig.SEND_HAND_COPY, this,
                growthData, mySendManagerListener, mHandler, GrowthData.class);

        if (sendGrowthManager != null) {
            sendGrowthManager.send();
        } else {
            this.failturedProcess(null);
        }
    }

    /**
     * volley的监听回调
     */
    private class MySendManagerListener implements ISendManagerListener {

        @Override
        public void onListenerSendMangerResponse(boolean isShutterSuccess, int statuscode,
                String responseString, String requestMessage, String errorMessage) {
            // On failure it runs failure processing, cancels the queued timeout runnable and
            // reports the combined response and error text.
            if (!isShutterSuccess) {
                failturedProcess(responseString);
                //删除延迟
                mHandler.removeCallbacks(runnable);
                //发送统计信息
                mPublisherManager.sendCustomStatstic("", isShutterSuccess + "", statuscode,
                        responseString + errorMessage, requestMessage, "sendGrowth");

            } else {
                // Among successful callbacks, only the HairGrowText status code completes the
                // send; other codes do nothing.
                if (statuscode == SendConstants.HairGrowText) {
                    //Loading
                    disMissDialog();
                    //删除延迟
                    mHandler.removeCallbacks(runnable);
                    processForSuccessSend();

                    // 发送统计信息
                    PublisherUtils.mobStatistics(isShutterSuccess,
                            getResources().getString(R.string.growth),
                            getResources().getString(R.string.parent), "newPub_done",
                            HandCopyInfoActivity.this);

                    // 切换界面
                    switchInterface();

                    // 根据发送成功后返回的数据显示toast
                    showRewardToast(responseString);

                }

            }

        }

    }

    /**
     * 切换界面
     */
    private void switchInterface() {
        // Stores the release type and a success flag on the application before finishing with a
        // slide-out animation.
        TsApplication.getInstance().setReleaseType(mPublisherManager.getReleaseType());
        TsApplication.getInstance().setSendGrowSuccess(true);
        finish();
        // 设置启动动画
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

    }

    /**
     * 根据发送接到的数据显示toast
     *
     * @param jsonString
     */
    public void showRewardToast(String jsonString) {
        // Parse errors are swallowed, and the toast shows only when the reply marks an integral
        // reward. Example: an integral of 5 is shown as "+5" for 3000.
        if (!TextUtils.isEmpty(jsonString)) {
            ReleaseGetIntegral releaseGetIntegral = null;
            try {
                releaseGetIntegral = JsonParse.jsonToObject(jsonString, ReleaseGetIntegral.class);
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (releaseGetIntegral != null && releaseGetIntegral.isIntegralReward()) {
                StaticClass.ShowIntegralToast(getApplicationContext(),
                        releaseGetIntegral.getAction(), "+" + releaseGetIntegral.getIntegral(), 3000);
            }
        }
    }

    private MySendManagerListener mySendManagerListener = null;

    /**
     * Bound to the main looper, so runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * When it runs, it shows the network-exception message and closes the screen; the send
     * callbacks remove it from mHandler.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            ToastUtil.showToast(
                    HandCopyInfoActivity.this, getResources().getString(R.string.net_exception));
            HandCopyInfoActivity.this.finish();
        }
    };


    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(statisticsReceiver);
        super.onDestroy();
    }
}

/*
 * Collects and uploads a credential for either a performance troupe (type 3) or a lecture (type
 * 4), using one screen whose field titles and checks change with the type. onCreate binds the
 * name, photo-label and photo views to elements held by the inherited mPublisherManager.
 * Submitting validates the fields, and the inherited send() path reaches sendTask, which shows a
 * progress dialog, arms a 90-second timeout and hands a DramaCredentialsData built from the views
 * to a send manager. MySendManagerListener ends the flow by clearing the timeout and either
 * reporting failure or returning RESULT_OK. A separate Volley listener handles the plain upload
 * and fetch request ids.
 */
package com.belneren.mexue.publisher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.PreviewPicture;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.drama.GetDramaArticleModel;
import com.belneren.mexue.model.sendData.DramaCredentialsData;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.publisher.PublisherLanuchUtils;
import com.belneren.mexue.publisher.element.PublisherElement;
import com.belneren.mexue.publisher.elementView.EditTextElementView;
import com.belneren.mexue.publisher.elementView.LabelElementView;
import com.belneren.mexue.publisher.elementView.PicElementView;
import com.belneren.mexue.publisher.manager.PublisherManager;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.Calendar.DramaCalenderActivity;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.ConfirmDialog;
import com.belneren.sdk.utils.EditTextUtils;
import com.belneren.sdk.utils.SoftInputChangeListener;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.Map;

/***
 * Des:演出院团与讲座的凭证
 * 当type＝3时为演出院团，type=4时为讲座
 */
public class DramaUploadCredentialsActivity extends BasePublisherActivity implements View.OnClickListener {

    public static final int DRAMACREDENTIALS = 4102;
    /**
     * The enum ordinal is the action id that requestListener compares against to tell an upload
     * response from a fetch response.
     */
    public static final int DRAMA_PHONE_UPLOAD = ConstulInfo.ActionNet.dramaPhoneUpload.ordinal();//演出与讲座上传
    private static final int GET_DRAMA_PHONE_UPLOAD = ConstulInfo.ActionNet.getDramaPhoneUpload.ordinal();//获取演出与讲座上传的信息
    private String receiptId;//凭证ID
    private int type;//3演出凭证，4讲座凭证

    private TextView nameTitleView;//名称控件
    private TextView addressTitleView;//地址控件
    private TextView timeTitleView;//时间控件
    private TextView reviewTitleView;//回顾控件
    private EditTextElementView nameView;//名称自定义输入类
    private EditText addressView;//地址输入框
    private TextView timeView;//时间选择
    private EditText reviewView;//回顾控件
    private PicElementView mPicElementView;//照片控件
    private LabelElementView mLabelElementView;//照片描述控件
    private ImageView timeBtn;//选择时间
    private CheckBox mCheckBox;
    private Button mSubmitButton;

    private String activityTime;//选择的时间
    private UserInformation userInformation;//用户信息
    private UserInfoItem userInfoItem;//班级用户信息

    private ConfirmDialog mConfirmDialog;// 返回确认框
    private View mRootView;

    private MySendManagerListener mySendManagerListener = null;
    /**
     * Bound to the main looper, so the timeout runnable touches the UI safely; it is also handed
     * to the send manager.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Timeout fallback posted by sendTask: if no send result removes it within 90 seconds, it
     * shows a network error and closes the screen.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showToast(DramaUploadCredentialsActivity.this, getResources().getString(R.string.net_exception));
            DramaUploadCredentialsActivity.this.finish();
        }
    };

    /**
     * Builds the launch intent. The type arrives as a string and is parsed here, so a null or
     * non-numeric value throws NumberFormatException before the activity starts.
     */
    public static Intent getIntent(Context context, String id, String type) {
        Intent intent = new Intent(context, DramaUploadCredentialsActivity.class);
        intent.putExtra("receiptId", id);
        intent.putExtra("type", Integer.parseInt(type));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_upload_credentials);
        receiptId = getIntent().getStringExtra("receiptId");
        // Defaults to 0 when the extra is absent, which matches neither switch case, so the
        // layout's own titles stay and no per-type field checks run.
        type = getIntent().getIntExtra("type", 0);

        userInformation = TokUseriChSingle.getUserUtils(this);
        // Only the first child of the user is kept, and only when the child list is non-empty;
        // otherwise userInfoItem stays null.
        if (userInformation != null && userInformation.getChildList() != null && userInformation.getChildList().size() > 0){
            userInfoItem = userInformation.getChildList().get(0);
        }

        findViewById(R.id.growth_return_finish).setOnClickListener(this);
        nameTitleView = (TextView) findViewById(R.id.name_title);
        addressTitleView = (TextView) findViewById(R.id.address_title);
        timeTitleView = (TextView) findViewById(R.id.time_title);
        timeBtn = (ImageView) findViewById(R.id.time_btn);
        reviewTitleView = (TextView) findViewById(R.id.review_title);
        timeBtn.setOnClickListener(this);

        switch (type){
            case 3:{
                nameTitleView.setText("演出院团名称");
                addressTitleView.setText("剧目名称");
                timeTitleView.setText("演出时间");
                break;
            }
            case 4:{
                nameTitleView.setText("讲座名称");
                addressTitleView.setText("讲座地点");
                timeTitleView.setText("讲座时间");
                break;
            }
        }

        nameView = (EditTextElementView) findViewById(R.id.troupes_name);
        PublisherElement publisherEditTextElement = mPublisherManager.getELement(PublisherManager.ELEMENT_TEXT);
        // Binding ties this input to the publisher's text element, so its content lives in
        // mPublisherManager rather than only in the view.
        nameView.bindElement(publisherEditTextElement);

        addressView = (EditText) findViewById(R.id.address);
        timeView = (TextView) findViewById(R.id.time);
        reviewView = (EditText) findViewById(R.id.review);
        EditTextUtils.hideSoftInput(this, addressView);
        mLabelElementView = (LabelElementView) findViewById(R.id.label_elementView);
        // Both element views report taps through mElementViewListener, which ends in
        // onElementViewEvent below.
        mLabelElementView.addElementViewEventListener(mElementViewListener);
        PublisherElement labelElement = mPublisherManager.getELement(PublisherManager.ELEMENT_LABEL);
        mLabelElementView.bindElement(labelElement);

        mPicElementView = (PicElementView) findViewById(R.id.pic_elementView);
        mPicElementView.addElementViewEventListener(mElementViewListener);
        PublisherElement picElement = mPublisherManager.getELement(PublisherManager.ELEMENT_PIC);
        mPicElementView.bindElement(picElement);
        mPicElementView.setColumnNumber(4,9); // 图片4列

        mCheckBox = (CheckBox) findViewById(R.id.uplaod_read_agreement);
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mSubmitButton.setOnClickListener(this);

        // 如果是回顾信息
        if (!TextUtils.isEmpty(receiptId)) {
            mCheckBox.setChecked(true);
            mSubmitButton.setText("重新上传");
        }

        mRootView = findViewById(R.id.publisher_base);
        SoftInputChangeListener listener = new SoftInputChangeListener(mRootView);

        listener.setInputStatusListener(new SoftInputChangeListener.SoftInputStatusListener() {

            // 手机键盘打开或关闭状态改变回调函数
            @Override
            public void softInputStatusChanged(int softInputStatus) {
                // Status 1 makes the submit button visible; every other status hides it with GONE,
                // so it also drops out of the layout.
                if (softInputStatus == 1) {

                    // 键盘打开的状态时执行
                    if (!TextUtils.isEmpty(receiptId)) {

                    }

                    mSubmitButton.setVisibility(View.VISIBLE);
                } else {
                    // 键盘其他状态时执行
                    mSubmitButton.setVisibility(View.GONE);
                }
            }
        });
        // The listener only receives callbacks once registered as a global layout listener on the
        // root view.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    protected void onElementViewEvent(int action, Bundle data) {
        // The keyboard is hidden before any photo action so it does not cover the preview or album
        // screen.
        KeyBoardUtils.hideKeyboard(this);


        switch (action) {
            // 36866 opens the preview for the tapped picture, and 36869 opens the album; any other
            // action code is ignored.
            case 36866: {
                // 预览照片
                PublisherLanuchUtils.lanuchPreviewPicture(data, this, PreviewPicture.class);
                break;
            }

            case 36869: {
                // 打开相册
                PublisherLanuchUtils.lanuchPhotoAlbum(data, this, 3);
                break;
            }

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored entirely, so the photo list and chosen time stay
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                // Result from the preview screen; the picture element takes the returned data,
                // which can change the selected photos.
                case 28673: {
                    // 从预览照片界面返回
                    mPublisherManager.update(PublisherManager.ELEMENT_PIC, data);
                    break;
                }

                case 28674:{
                    // Result from the album; the request code goes along with the data so the
                    // picture element can tell it apart from the preview return.
                    mPublisherManager.update(PublisherManager.ELEMENT_PIC, 28674, data);
                    break;
                }

                // CALENDER is the request code used for DramaCalenderActivity in onClick. The chosen
                // time is kept so it can be passed back into the calendar on the next open.
                case DramaCalenderActivity.CALENDER:{
                    if (data != null){
                        activityTime = data.getStringExtra("time");
                        timeView.setText(activityTime);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and the ids below are then handled here as well.
        super.onClick(view);
        switch (view.getId()){
            case R.id.time_btn:{
                // The last chosen time is passed in, so the calendar reopens on it; it is null
                // before the first pick.
                startActivityForResult(DramaCalenderActivity.getIntent(this, activityTime, true), DramaCalenderActivity.CALENDER);
                break;
            }
            case R.id.growth_return_finish:{
                showConfirmDialog();
                break;
            }
            case R.id.btn_submit:{
                // Checks run in screen order, name then second field then time, and stop at the
                // first empty one with a type-specific toast; trimming means whitespace-only input
                // counts as empty.
                switch (type){
                    case 3:{
                        if (TextUtils.isEmpty(nameView.getText().toString().trim())){
                            ToastUtil.showToast(this, "请输入演出院名称");
                            return;
                        }
                        if (TextUtils.isEmpty(addressView.getText().toString().trim())){
                            ToastUtil.showToast(this, "请输入剧目名称");
                            return;
                        }
                        if (TextUtils.isEmpty(timeView.getText().toString().trim())){
                            ToastUtil.showToast(this, "请输入演出时间");
                            return;
                        }
                        break;
                    }
                    case 4:{
                        if (TextUtils.isEmpty(nameView.getText().toString().trim())){
                            ToastUtil.showToast(this, "请输入讲座名称");
                            return;
                        }
                        if (TextUtils.isEmpty(addressView.getText().toString().trim())){
                            ToastUtil.showToast(this, "请输入讲座地址");
                            return;
                        }
                        if (TextUtils.isEmpty(timeView.getText().toString().trim())){
                            ToastUtil.showToast(this, "请输入讲座时间");
                            return;
                        }
                        break;
                    }
                }
                // The review text is required for every type, including types with no field checks
                // above.
                if (TextUtils.isEmpty(reviewView.getText().toString().trim())){
                    ToastUtil.showToast(this, "请输入回顾信息");
                    return;
                }

                // The application-wide sign-up flag is set only after every check passes, just
                // before sending.
                TsApplication.getInstance().setSignUp(true);

                send();
                break;

            }


        }
    }

    // 弹出返回确认框
    private void showConfirmDialog() {
        // The dialog is built once and reused; later calls only show it again.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this, R.string.drama_upload_back, true);
            mConfirmDialog.setOkButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirming leaves without setting a result, unlike a successful send, which
                    // returns RESULT_OK.
                    finish();
                }
            }, "确定");
            mConfirmDialog.setCancaleButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                }
            }, "取消");
        }
        // Showing is skipped while the activity is finishing or the dialog is already up, avoiding
        // a window on a dying activity or a double show.
        if (this != null && !this.isFinishing() && !mConfirmDialog.isShowing())
            mConfirmDialog.show();
    }

    // 隐藏返回确认框
    private void dismissConfirmDialog() {
        if (this != null && mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    @Override
    protected void sendTask() {

        try {
            // Because the finally block runs even when the catch returns, a failure while clearing
            // the cache still shows the dialog, arms the timeout and starts the upload.
            FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(this) + "/mexue/cache");// 每次提交数据把缓存图片删除
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            showDialog(this);
            // Every path that ends the send must remove this runnable, or the screen closes with a
            // network error after 90 seconds.
            mHandler.postDelayed(runnable, 90000);
            volleyUploadFile();
        }
    }

    protected void volleyUploadFile() {
        int sendManageType = SendManagerConfig.SEND_DRAMA_CREDENTIALS;
        // The credentials object comes from the publisher manager and is filled from the views
        // here; the name is not set in this method.
        DramaCredentialsData credentialsData = (DramaCredentialsData) mPublisherManager.getDramaCredentialsData();

        credentialsData.setReceiptId(receiptId);
        credentialsData.setTime(timeView.getText().toString().trim());
        credentialsData.setReview(reviewView.getText().toString().trim());
        credentialsData.setAddress(addressView.getText().toString().trim());
        // The agreement checkbox state is sent as the synchronisation flag.
        credentialsData.setIsSynchronized(mCheckBox.isChecked());
        credentialsData.setType(type);

        mySendManagerListener = new MySendManagerListener();
        sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType, this, credentialsData, mySendManagerListener, mHandler, DramaCredentialsData.class);
        if (sendGrowthManager != null) {
            sendGrowthManager.send();
        } else {
            // With no send manager for this type, the failure path runs at once with no result
            // text; the timeout stays armed.
            failturedProcess(null);
        }
    }

    public void showRewardToast(String jsonResponse) {
        if (!TextUtils.isEmpty(jsonResponse)) {
            ReleaseGetIntegral releaseGetIntegral = null;
            try {
                // A parse failure is only logged, leaving the object null, so no reward toast is
                // shown.
                releaseGetIntegral = JsonParse.jsonToObject(jsonResponse, ReleaseGetIntegral.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断是否有冒泡奖励
            if (releaseGetIntegral != null && releaseGetIntegral.isIntegralReward()) {
                // The application context keeps the toast valid after this activity finishes,
                // since the success path calls this after switchInterface.
                StaticClass.ShowIntegralToast(getApplicationContext(), releaseGetIntegral.getAction(), "+" + releaseGetIntegral.getIntegral(), 3000);
            }
        }
    }

    // 返回上一界面
    private void switchInterface() {
        setResult(RESULT_OK);
        finish();
        // The slide-out animation is applied right after finish so it replaces the default close
        // transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    private class MySendManagerListener implements ISendManagerListener {

        @Override
        public void onListenerSendMangerResponse(boolean flag, int actionType, String actionResult, String requestJson, String errorDetail) {
            // On failure the dialog is left to failturedProcess, the timeout is removed and a
            // custom statistic is sent with the flag as text and the result joined to the error
            // detail.
            if (!flag) {
                failturedProcess(actionResult);
                mHandler.removeCallbacks(runnable);
                mPublisherManager.sendCustomStatstic("", flag + "", actionType, actionResult + errorDetail, requestJson, "sendDrama"); // 自定义Statstic
            } else if (actionType == SendConstants.HairGrowText) {
                disMissDialog();
                mHandler.removeCallbacks(runnable);
                processForSuccessSend();
                switchInterface();
                // actionResult is read as the reward JSON, so a successful response with integral
                // fields yields a toast.
                showRewardToast(actionResult);
            }
        }
    }

    /**
     * 请求数据回调
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int action) {
            // The small dialog is dismissed first so it closes whatever the response contains.
            dismissSmallDialog();

            JsonValidator jsonValidator = new JsonValidator();
            // The response is checked as JSON before Gson parses it; only valid JSON reaches the
            // parsing branches.
            boolean isValidatorJson = jsonValidator.validate(response);

            if (isValidatorJson) { // 数据解析成功

                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (action == DRAMA_PHONE_UPLOAD){
                    GetDramaArticleModel dramaArticleModel = gson.fromJson(reader, GetDramaArticleModel.class);
                    if (dramaArticleModel.isSuccess()){
                        ToastUtil.showToast(DramaUploadCredentialsActivity.this, dramaArticleModel.getMsg());
                        // The server message stays visible for 2000 ms before the screen closes
                        // with RESULT_OK; posting on the root view ties the delay to the view's
                        // handler.
                        mRootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 2000);
                    } else {
                        ToastUtil.showToast(DramaUploadCredentialsActivity.this, dramaArticleModel.getMsg());
                    }
                } else if (action == GET_DRAMA_PHONE_UPLOAD){
                    //获取数据完成
                    GetDramaArticleModel dramaArticleModel = gson.fromJson(reader, GetDramaArticleModel.class);
                    // A failed or null fetch leaves the form unchanged, with no message shown.
                    if (dramaArticleModel != null && dramaArticleModel.isSuccess()){
                        updateView(dramaArticleModel.getResult());
                    }

                }

            } else { // 数据解析失败
                // Invalid JSON is reported only for the upload request; a bad fetch response is
                // ignored.
                if (action == DRAMA_PHONE_UPLOAD){
                    StaticClass.showToast(DramaUploadCredentialsActivity.this);
                }
            }
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String error, String tag , int actionId) {
            dismissSmallDialog();
            // Any network error shows the same generic toast, whichever request failed.
            StaticClass.showToast(DramaUploadCredentialsActivity.this);

        }
    };

    @Override
    protected void onDestroy() {
        // Removing the timeout here stops it from showing a toast and calling finish after the
        // activity is destroyed.
        if(mHandler!=null){
            mHandler.removeCallbacks(runnable);
        }
        // 隐藏 提示框
        dismissConfirmDialog();
        super.onDestroy();
    }

    private void volleyGetUploadContent(){
        showSomallDialog();
        RequestMap params = new RequestMapChild(this);
        params.put("m", "signUpArticleInfo");
        params.put("articleId", receiptId);
        // The fetch uses the GET action id, so its response takes the update-view branch in
        // requestListener.
        RequestManager.getInstance().get(ConstulInfo.URL_API + "drama", params, requestListener, false, 30000, 0, GET_DRAMA_PHONE_UPLOAD);
    }

    /**
     * 更新界面
     */
    private void updateView(GetDramaArticleModel.Result result){
        // A null result or an unbound name view makes this a no-op; only the title is copied into
        // the form.
        if (result == null || nameView == null){
            return;
        }

        nameView.setText(result.getTitle());
    }

}

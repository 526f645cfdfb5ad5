/*
 * Runs the screen for uploading drama photos, built from three publisher element views (text,
 * label and pictures) that are bound to elements held by mPublisherManager. When it is opened with
 * an article id, it fetches the earlier upload and copies its title into the text element. It also
 * switches into a re-upload mode. Submitting runs sendTask, which shows a progress dialog and arms
 * a 90-second timeout on mHandler before handing a DramaData to a send manager.
 * MySendManagerListener receives the outcome and must cancel that timeout, and so must onDestroy.
 * Otherwise the timeout runnable toasts a network error and closes the screen.
 */
package com.belneren.mexue.activity.drama;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.PreviewPicture;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.drama.GetDramaArticleModel;
import com.belneren.mexue.model.sendData.DramaData;
import com.belneren.mexue.publisher.PublisherLanuchUtils;
import com.belneren.mexue.publisher.activity.BasePublisherActivity;
import com.belneren.mexue.publisher.element.PublisherElement;
import com.belneren.mexue.publisher.elementView.EditTextElementView;
import com.belneren.mexue.publisher.elementView.LabelElementView;
import com.belneren.mexue.publisher.elementView.PicElementView;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.dialog.ConfirmDialog;
import com.belneren.sdk.utils.SoftInputChangeListener;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.Map;

public class DramaUpLoadImageActivity extends BasePublisherActivity{
    /**
     * Action codes come from the enum ordinals, so they only match requests that were tagged with
     * the same ordinal; requestListener uses them to tell its two requests apart.
     */
    public static final int DRAMA_PHONE_UPLOAD = ConstulInfo.ActionNet.dramaPhoneUpload.ordinal();
    private static final int GET_DRAMA_PHONE_UPLOAD = ConstulInfo.ActionNet.getDramaPhoneUpload.ordinal();

    private LabelElementView mLabelElementView;
    private PicElementView mPicElementView;
    private EditTextElementView editTextElementView;
    private CheckBox mIsReadCheckBox;
    private TextView mAgreementTextView;
    private Button mSubmitButton;
    private View mRootView;
    private View mLayoutCheckBox;
    private ConfirmDialog mConfirmDialog;

    private String mArticleId;
    private String mCode;
    private String mTitle;

    private MySendManagerListener mySendManagerListener = null;

    /**
     * Bound to the main looper, so the timeout runnable can touch the UI. The same handler is also
     * passed to the send manager.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Timeout action posted by sendTask; it runs only if no send outcome or onDestroy has removed
     * it within 90000 ms.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            ToastUtil.showToast(DramaUpLoadImageActivity.this, DramaUpLoadImageActivity.this.getResources().getString(R.string.net_exception));
            DramaUpLoadImageActivity.this.finish();
        }
    };

    /**
     * One listener serves both request kinds, and every callback dispatches on the action
     * argument.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers,
                String requestUrl, int action) {
            // Closes the small dialog opened by volleyGetUploadContent before the response is
            // inspected.
            dismissSmallDialog();

            JsonValidator jsonValidator = new JsonValidator();
            // The body is validated before Gson sees it, so a non-JSON response is never parsed;
            // in that case only the upload action shows the generic error toast.
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if(action == DRAMA_PHONE_UPLOAD) {
                    GetDramaArticleModel result = gson.fromJson(reader, GetDramaArticleModel.class);
                    if (result.isSuccess()){
                        ToastUtil.showToast(DramaUpLoadImageActivity.this, result.getMsg());
                        // The 2000 ms delay leaves the server message visible before the screen
                        // returns RESULT_OK and closes.
                        mRootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 2000);
                    }else {
                        ToastUtil.showToast(DramaUpLoadImageActivity.this, result.getMsg());
                    }
                } else if(action == GET_DRAMA_PHONE_UPLOAD) {
                    GetDramaArticleModel result = gson.fromJson(reader, GetDramaArticleModel.class);
                    // A failed or empty lookup leaves the form as it is, with no message.
                    if (result != null && result.isSuccess()){
                        updateView(result.getResult());
                    }
                }
            }else{
                if(action == DRAMA_PHONE_UPLOAD) {
                    StaticClass.showToast(DramaUpLoadImageActivity.this);
                }
            }
        }

        @Override
        public void onError(String error, String requestUrl, int action) {
            dismissSmallDialog();
            // Both request kinds show the same generic toast on a transport error.
            StaticClass.showToast(DramaUpLoadImageActivity.this);
        }
    };

    /**
     * Builds the launch intent; the articleId, code and title keys must match the ones onCreate
     * reads back, and publisher_type is always the fixed value 32772.
     */
    public static Intent getIntent(Context context, String articleId, String code, String title) {
        Intent intent = new Intent(context, DramaUpLoadImageActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        intent.putExtra("publisher_type", 32772);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opera_up_load);

        Intent intent = getIntent();
        mArticleId = intent.getStringExtra("articleId");
        mCode = intent.getStringExtra("code");
        mTitle = intent.getStringExtra("title");
        // The earlier upload is only fetched when an article id was supplied, which is the
        // re-upload case.
        if(!TextUtils.isEmpty(mArticleId)) {
            volleyGetUploadContent();
        }

        findViewById(R.id.growth_return_finish).setOnClickListener(this);

        //1、文本
        editTextElementView = (EditTextElementView) findViewById(R.id.editText_elementView);
        // Each element view is bound to the element that mPublisherManager holds under a fixed id.
        // The picture view uses 36866, the same id that onActivityResult updates, so picker
        // results land in this view.
        PublisherElement publisherEditTextElement = mPublisherManager.getELement(36865);
        editTextElementView.bindElement(publisherEditTextElement);

        //2、标签
        mLabelElementView = (LabelElementView) findViewById(R.id.label_elementView);
        // Label and picture views report user actions through mElementViewListener, which ends up
        // in onElementViewEvent.
        mLabelElementView.addElementViewEventListener(mElementViewListener);
        PublisherElement labelElement = mPublisherManager.getELement(36867);
        mLabelElementView.bindElement(labelElement);

        //3、图片
        mPicElementView = (PicElementView) findViewById(R.id.pic_elementView);
        mPicElementView.addElementViewEventListener(mElementViewListener);
        PublisherElement picElement = mPublisherManager.getELement(36866);
        mPicElementView.bindElement(picElement);
        mPicElementView.setColumnNumber(4, 3);

        mLayoutCheckBox = findViewById(R.id.ll_checkbox);
        mIsReadCheckBox = (CheckBox) findViewById(R.id.uplaod_read_agreement);
        mAgreementTextView = (TextView) findViewById(R.id.agreement);
        mAgreementTextView.setOnClickListener(this);
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mSubmitButton.setOnClickListener(this);
        // In re-upload mode the agreement is treated as already accepted, so its row is hidden,
        // the box is pre-checked and the button reads as a re-upload.
        if (!TextUtils.isEmpty(mArticleId)) {
            mLayoutCheckBox.setVisibility(View.GONE);
            mIsReadCheckBox.setChecked(true);
            mSubmitButton.setText("重新上传");
        }

        mRootView = findViewById(R.id.publisher_base);
        SoftInputChangeListener softInputChangeListener = new SoftInputChangeListener(mRootView);
        softInputChangeListener
                .setInputStatusListener(new SoftInputChangeListener.SoftInputStatusListener() {
                    @Override
                    public void softInputStatusChanged(int inputStatus) {
                        if (inputStatus == 1) {
                            // 显示按钮菜单 软键盘即将打开
                            if(TextUtils.isEmpty(mArticleId)) {
                                mLayoutCheckBox.setVisibility(View.VISIBLE);
                            }
                            mSubmitButton.setVisibility(View.VISIBLE);
                        } else {
                            // 隐藏按钮菜单 软键盘即将关闭
                            mSubmitButton.setVisibility(View.GONE);
                            mLayoutCheckBox.setVisibility(View.GONE);
                        }
                    }
                });

        // The listener has to watch global layout changes to notice the keyboard resizing the root
        // view.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(softInputChangeListener);
    }

    @Override
    protected void onElementViewEvent(int event_id, Bundle arg1) {
        // The keyboard is closed before another screen is launched for the event.
        KeyBoardUtils.hideKeyboard(this);
        switch (event_id) {
            case 36866:
                PublisherLanuchUtils.lanuchPreviewPicture(arg1, this, PreviewPicture.class);
                break;
            // This case falls through into default, which only breaks, so the behaviour matches an
            // explicit break.
            case 36869:
                PublisherLanuchUtils.lanuchPhotoAlbum(arg1, this, 3);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are applied. Both request codes update the picture element 36866,
        // and 28674 also passes its own code along.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 28673:
                mPublisherManager.update(36866, data);
                break;
            case 28674:
                mPublisherManager
                        .update(36866,
                                28674, data);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.growth_return_finish:
                // Going back asks for confirmation instead of closing at once, so the entered
                // content is not dropped silently.
                showConfirmDialog();
                break;
            case R.id.btn_submit:
                // The application-wide sign-up flag is set before send starts.
                TsApplication.getInstance().setSignUp(true);
                send();
                break;
            case R.id.agreement:
                skipToPrivacyProtocol();
                break;
        }
    }

    private void showConfirmDialog() {
        // The dialog is built once and reused on later back presses.
        if(mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this, R.string.drama_upload_back, true);
            mConfirmDialog.setOkButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        // It is not shown while the activity is finishing or while it is already on screen, so it
        // never stacks.
        if(this != null && !isFinishing() && !mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }

    private void dismissConfirmDialog() {
        if(this != null && mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    private void skipToPrivacyProtocol() {
        // Opens the bundled HTML terms page in the in-app web view, with a slide-in animation.
        WebViewLauncher.of(DramaUpLoadImageActivity.this)
                .setTitleName("条件与条款")
                .setUrl("file:///android_asset/activityAgreement.html")
                .startCommonActivity();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void sendTask() {
        try {
            // This clears the cache folder under the internal storage path. A failure here is only
            // printed, and the finally block still starts the upload.
            FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(DramaUpLoadImageActivity.this)+"/mexue/cache");
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            showDialog(this);
            // 90000 ms gives the upload 90 seconds before the timeout runnable closes the screen.
            mHandler.postDelayed(runnable,90000);
            //开启请求
            volleyUploadFile();
        }
    }

    protected void volleyUploadFile(){
        //实例化发送管理
        int sendManageType = SendManagerConfig.SEND_DRAMA;
        // The drama payload comes from the publisher elements, plus the code taken from the launch
        // intent.
        DramaData dramaData = (DramaData) mPublisherManager.getDramaData();
        dramaData.setCode(mCode);
        mySendManagerListener = new MySendManagerListener();
        sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType,
                this, dramaData, mySendManagerListener, mHandler, DramaData.class);
        // If no manager is available for SEND_DRAMA, the failure path runs at once and the timeout
        // is disarmed so it cannot fire later.
        if(sendGrowthManager != null){
            sendGrowthManager.send();
        }else{
            failturedProcess(null);
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Any parse error is swallowed and leaves the reward null. A toast is shown only when the
     * reward flag is set; for example, an integral of 5 shows "+5" for 3000 ms.
     */
    public void showRewardToast(String response) {
        if(!TextUtils.isEmpty(response)) {
            ReleaseGetIntegral integralReward = null;
            try {
                integralReward = JsonParse.jsonToObject(response, ReleaseGetIntegral.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(integralReward != null && integralReward.isIntegralReward()) {
                StaticClass.ShowIntegralToast(getApplicationContext(), integralReward.getAction(), "+" + integralReward.getIntegral(), 3000);
            }
        }
    }


    private void switchInterface(){
        // The result is set before finish so the caller receives RESULT_OK, and the reverse slide
        // animation is then applied.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onDestroy() {
        // The pending timeout is removed so it cannot toast or finish after destruction, and the
        // dialog is dismissed with its window.
        if(mHandler!=null){
            mHandler.removeCallbacks(runnable);
        }
        dismissConfirmDialog();
        super.onDestroy();
    }

    /**
     * 发布监听器
     */
    private class MySendManagerListener implements ISendManagerListener{
        /**
         * On failure the timeout is cancelled and a statistic is recorded, with the response and
         * error joined into one string. On success, only the HairGrowText action closes the
         * screen, so any other success action leaves the dialog and the timeout running.
         */
        @Override
        public void onListenerSendMangerResponse(boolean isSuccess,
                                                 int actionId, String response, String requestUrl, String error) {
            if(!isSuccess){//通知失败
                failturedProcess(response);
                //临时移除runnable
                mHandler.removeCallbacks(runnable);
                mPublisherManager.sendCustomStatstic("", isSuccess+"", actionId, response+error, requestUrl, "sendDrama");
            }else{//通知成功
                if(actionId==SendConstants.HairGrowText){
                    disMissDialog();
                    //临时移除runnable
                    mHandler.removeCallbacks(runnable);
                    processForSuccessSend();

                    // The screen finishes before the reward toast. The toast uses the application
                    // context, so it can still appear after the activity closes.
                    switchInterface();
                    showRewardToast(response);
                }
            }
        }
    }

    /**
     * 获取已上传的内容
     */
    private void volleyGetUploadContent() {
        showSomallDialog();
        // GET request to the drama endpoint with m=signUpArticleInfo and the article id, using a
        // 30000 ms timeout and tagged GET_DRAMA_PHONE_UPLOAD so requestListener routes it to
        // updateView.
        RequestMap params = new RequestMapChild(this);
        params.put("m", "signUpArticleInfo");
        params.put("articleId", mArticleId);
        RequestManager.getInstance().get(ConstulInfo.URL_API + "drama", params, requestListener, false,
                30000, 0, GET_DRAMA_PHONE_UPLOAD);
    }

    private void updateView(GetDramaArticleModel.Result result) {
        // This guards against a missing result or an unbound view; only the title is copied into
        // the text element.
        if (result == null || editTextElementView == null) {
            return;
        }

        editTextElementView.setText(result.getTitle());
    }
}

/*
 * Lets the user write a title and body and submit them to the drama API as a sign-up article. When
 * started with an articleId, it first loads that article's title and content so they can be edited
 * and resubmitted. onCreate reads the intent extras, sends the load request when an id is present,
 * binds the views, and adds a soft-keyboard listener that shows the submit controls only while the
 * keyboard is open. Both network calls share one listener, which tells the responses apart by the
 * action code sent with each request. A successful submit sets RESULT_OK and closes after a
 * two-second delay, and pressing back with text entered asks for confirmation first.
 */
package com.belneren.mexue.activity.drama;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.drama.GetDramaArticleModel;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.dialog.ConfirmDialog;
import com.belneren.sdk.utils.SoftInputChangeListener;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.Map;

public class PhoneUploadActivity extends BaseActivity {
    public static final int EdIT = 4 * 1024 + 8;
    private ImageView mBackImageView;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mSubmitButton;
    private TextView mAgreementTextView;
    private CheckBox mIsReadCheckBox;
    private Intent mIntent;
    private TextView mTitleBarTextView;
    private String mCode;
    private String mTitle;
    private ConfirmDialog mConfirmDialog;
    private Dialog mToastDialog;
    private View mRootView;
    private String mArticleId;
    private View mLayoutCheckBox;
    /**
     * Action codes come from enum ordinals, so each constant gets a different value;
     * requestListener compares against them to route each response.
     */
    private static final int DRAMA_PHONE_UPLOAD = ConstulInfo.ActionNet.dramaPhoneUpload
            .ordinal();
    private static final int GET_DRAMA_PHONE_UPLOAD = ConstulInfo.ActionNet.getDramaPhoneUpload
            .ordinal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        // A non-empty articleId means edit mode. It triggers the load request, hides the agreement
        // row, pre-checks the box and relabels the submit button.
        mArticleId = mIntent.getStringExtra("articleId");
        mCode = mIntent.getStringExtra("code");
        mTitle = mIntent.getStringExtra("title");
        if(!TextUtils.isEmpty(mArticleId)){
            // The request goes out before setContentView; its response arrives later through
            // requestListener, and updateView writes the loaded text into the fields.
            volleyGetUploadContent();
        }
        setContentView(R.layout.activity_phone_upload);
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mBackImageView.setOnClickListener(this);
        mTitleTextView = (TextView) findViewById(R.id.upload_title);
        mContentTextView = (TextView) findViewById( R.id.upload_content);
        mSubmitButton = (Button) findViewById( R.id.btn_submit);
        mSubmitButton.setOnClickListener(this);
        mIsReadCheckBox = (CheckBox) findViewById( R.id.uplaod_read_agreement);
        mAgreementTextView = (TextView) findViewById( R.id.agreement);
        mAgreementTextView.setOnClickListener(this);
        mTitleBarTextView = (TextView) findViewById(R.id.tv_title);
        mTitleBarTextView.setText(mTitle);
        mLayoutCheckBox = findViewById(R.id.ll_checkbox);
        if(!TextUtils.isEmpty(mArticleId)){
            mLayoutCheckBox.setVisibility(View.GONE);
            // In edit mode the box is checked in code, so validate() passes even though the
            // agreement row is never shown.
            mIsReadCheckBox.setChecked(true);
            mSubmitButton.setText("重新上传");
        }
        
        mRootView = findViewById( R.id.root_view);
        final SoftInputChangeListener listener = new SoftInputChangeListener(mRootView);
        listener.setInputStatusListener(new SoftInputChangeListener.SoftInputStatusListener() {
            @Override
            public void softInputStatusChanged(int status) {
                // 1: soft input opened
                if (status == 1) {
                    // Only in new-article mode does the agreement row come back with the keyboard,
                    // so it stays hidden while editing.
                    if(TextUtils.isEmpty(mArticleId)){
                        mLayoutCheckBox.setVisibility(View.VISIBLE);
                    }
                    mSubmitButton.setVisibility(View.VISIBLE);
                }else{
                    // When the keyboard closes, the button and row are both hidden, so submitting
                    // is only possible while the keyboard is up.
                    mSubmitButton.setVisibility(View.GONE);
                    mLayoutCheckBox.setVisibility(View.GONE);
                }
            }
        }) ;
        // Registered as a global layout listener so it is called on each layout pass of the root
        // view, which is how keyboard open and close are picked up.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_submit:
            if (validate()) {
                volleyPost();
            }
            break;
        case R.id.agreement:
            skipToPrivacyProtocol();
            break;
        case R.id.iv_back:
            // If both fields are empty the screen closes at once; text in either field routes
            // through the confirm dialog instead.
            if(TextUtils.isEmpty(mTitleTextView.getText()) && TextUtils.isEmpty(mContentTextView.getText())){
                finish();
            }else{
                showConfirmDialog();
            }
            
            break;
        default:
            break;
        }
    }
    /**
     * 调转隐私协议界面
     */
    private void skipToPrivacyProtocol() {
        WebViewLauncher.of(this).setTitleName("条件与条款").setUrl("file:///android_asset/activityAgreement.html").startCommonActivity();
        overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }

    /**
     * Checks the title, then the content, then the agreement box, and shows a toast only for the
     * first check that fails. It returns true only when all three pass.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(mTitleTextView.getText())) {
            ToastUtil.showToast(this, "请输入标题");
        }else if(TextUtils.isEmpty(mContentTextView.getText())){
            ToastUtil.showToast(this,"请输入正文");
        } else if(!mIsReadCheckBox.isChecked()){
            ToastUtil.showToast(this, "请先阅读条款和条件");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 提交填报信息
     */
    private void volleyPost() {
        // The progress dialog shown here is dismissed in both onSuccess and onError.
        showSomallDialog();
        // The parameters carry the method name, the code from the intent and the current title and
        // content text.
        RequestMap params = new RequestMapChild(this);
        params.put("m", "saveSignUpArticle");
        params.put("code", mCode);
        params.put("content", mContentTextView.getText().toString());
        params.put("title", mTitleTextView.getText().toString());
        // DRAMA_PHONE_UPLOAD tags this POST so requestListener handles its reply as a submit
        // result.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "drama",
                params, requestListener, false, 30000, 0, DRAMA_PHONE_UPLOAD);

    }
    /**
     * 进行修改时查看上传内容
     */
    private void volleyGetUploadContent(){
        showSomallDialog();
        RequestMap params = new RequestMapChild(this);
        params.put("m", "signUpArticleInfo");
        params.put("articleId", mArticleId);
        // Tagged GET_DRAMA_PHONE_UPLOAD so the reply is routed to updateView rather than treated
        // as a submit.
        RequestManager.getInstance().get(ConstulInfo.URL_API + "drama",
                params, requestListener, false, 30000, 0, GET_DRAMA_PHONE_UPLOAD);
    }
    
    /**
     * A null result leaves the fields unchanged, and each view is null-checked before its text is
     * set.
     */
    private void updateView(GetDramaArticleModel.Result mResult) {
        if (mResult != null) {
            if (mTitleTextView != null) {
                mTitleTextView.setText(mResult.getTitle());
            }
            if (mContentTextView != null) {
                mContentTextView.setText(mResult.getContent());
            }

        }
    }

    /**
     * Shared by both requests. The action argument, matched against the two constants, decides how
     * each response is handled.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers,
                String volleyUrl, int action) {
            dismissSmallDialog();
            // The response is checked as JSON before Gson parses it. A non-JSON reply to a submit
            // shows the generic toast, while a non-JSON reply to the load is ignored.
            JsonValidator validator = new JsonValidator();
            boolean isJson = validator.validate(response);
            if (isJson) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (action == DRAMA_PHONE_UPLOAD) {
                    final GetDramaArticleModel model = gson.fromJson(reader, GetDramaArticleModel.class);
                    if (model.isSuccess()) {
                        // The server's message is shown, then after 2000 ms the activity returns
                        // RESULT_OK and finishes, so the toast appears before the screen closes.
                        ToastUtil.showToast(PhoneUploadActivity.this, model.getMsg());
                        // Posting through the root view runs the Runnable on the UI thread, where
                        // setResult and finish are called.
                        mRootView.postDelayed(new Runnable() {
                            
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 2000);

                    } else {
                        ToastUtil.showToast(PhoneUploadActivity.this,model.getMsg());
                    }
                } else if (action == GET_DRAMA_PHONE_UPLOAD) {
                    final GetDramaArticleModel model = gson.fromJson(reader, GetDramaArticleModel.class);
                    // A failed or empty load response leaves the fields blank with no message.
                    if (model != null && model.isSuccess()) {
                        updateView(model.getResult());
                    }
                }

            } else {
                if (action == DRAMA_PHONE_UPLOAD) {
                    StaticClass.showToast(PhoneUploadActivity.this);
                }
            }

        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String error, String volleyUrl, int action) {
            // For either request, a network error closes the progress dialog and shows the generic
            // toast.
            dismissSmallDialog();
            StaticClass.showToast(PhoneUploadActivity.this);
        }
    };

    /**
     * The dialog is built once and reused. OK finishes the activity and drops the input, while
     * cancel only dismisses the dialog. It is shown only if the activity is not finishing and the
     * dialog is not already open, so repeated back taps do not stack it.
     */
    private void showConfirmDialog() {
        if(mConfirmDialog == null){
           mConfirmDialog = new ConfirmDialog(this,
                    R.string.drama_upload_back, true);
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

        if (this != null && !isFinishing() && !mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }
    private void dismissConfirmDialog() {
    	if (this != null && !isFinishing()) {
    		if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
    			mConfirmDialog.dismiss();
    		}
    	}

    }

    /**
     * Builds a non-cancelable dialog from a custom layout with the given title and content. Its
     * only button opens the web activity, passing type "signup" for a new article or "edit" when
     * articleId is set.
     */
    private void showToastDialog(String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(
                R.layout.dialog_drama_upload_phone, null);
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(title);
        TextView txtContent = (TextView) view.findViewById(R.id.content);
        txtContent.setText(content);
        builder.setView(view)
                .setCancelable(false)
                .setNegativeButton("知道了",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                Intent intent = new Intent();
                                // With CLEAR_TOP and SINGLE_TOP, if the target activity is already
                                // in the task, the activities above it are removed and the
                                // existing instance receives the intent instead of a new one being
                                // created.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                if (TextUtils.isEmpty(mArticleId)){
                                    intent.putExtra("type", "signup");
                                } else {
                                    intent.putExtra("type", "edit");
                                }
                                WebViewLauncher.of(PhoneUploadActivity.this).startCommonActivity(intent);
                            }
                            });
        mToastDialog = builder.create();
        if (this != null && !isFinishing() && !mToastDialog.isShowing()) {
            mToastDialog.show();
        }
    }
}

/*
 * Lets the user type a title and body for a drama sign-up article and posts them to the drama API;
 * when started with an articleId, it first loads that article's saved title and body so they can
 * be uploaded again. onCreate reads the intent extras through initData, which may start the load,
 * and then wires the views. Taps go through onClick to the back handling, the terms page or the
 * submit path. Both network calls share one RequestListener, which tells the responses apart by
 * actionId. A non-empty articleId marks edit mode throughout the class.
 */
package com.belneren.mexue.publisher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 
 * @Package: com.belneren.mexue.publisher.activity
 * @Description: 手机上传正文界面
 *
 */
public class PhoneUploadActivity extends BaseActivity{

	/**
	 * Enum ordinals serve as request ids, passed to RequestManager and compared against actionId
	 * in the shared listener to route each response.
	 */
	public static final int DRAMA_PHONE_UPLOAD = ConstulInfo.ActionNet.dramaPhoneUpload.ordinal();
	private static final int GET_DRAMA_PHONE_UPLOAD = ConstulInfo.ActionNet.getDramaPhoneUpload.ordinal();

    private ImageView mBackImageView;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mAgreementTextView;
    private Button mSubmitButton;
    private TextView mTitleBarTextView;

    private View mLayoutCheckBox;
    private CheckBox mIsReadCheckBox;
    private View mRootView;

    /**
     * Holds the intent this screen was started with; articleId, code and title are read from it
     * once, in initData.
     */
    private Intent mIntent;

    private String mArticleId;
    private String mCode;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so in edit mode the fetch is already under way before the
        // views exist; updateView checks both text views for null before setting them.
        initData();
        setContentView(R.layout.activity_phone_upload);

        // 返回键
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mBackImageView.setOnClickListener(this);

        // 标题
        mTitleTextView = (TextView) findViewById(R.id.upload_title);

        // 正文
        mContentTextView = (TextView) findViewById(R.id.upload_content);

        // 提交按钮
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mSubmitButton.setOnClickListener(this);

        // 阅读条款和条件
        mIsReadCheckBox = (CheckBox) findViewById(R.id.uplaod_read_agreement);

        mAgreementTextView = (TextView) findViewById(R.id.agreement);
        mAgreementTextView.setOnClickListener(this);

        mTitleBarTextView = (TextView) findViewById(R.id.tv_title);
        mTitleBarTextView.setText(mTitle);

        mLayoutCheckBox = findViewById(R.id.ll_checkbox);
        // A non-empty articleId means edit mode. The terms row is hidden and its box pre-checked,
        // because validate still requires the box to be checked.
        if (!TextUtils.isEmpty(mArticleId)) {
        	// 去编辑，获取已上传内容界面隐藏协议选项，将其置为已选中，按钮文字修改为重新上传
        	mLayoutCheckBox.setVisibility(View.GONE);
        	mIsReadCheckBox.setChecked(true);
        	mSubmitButton.setText("重新上传");
        }

        mRootView = (View) findViewById(R.id.root_view);

        SoftInputChangeListener listener = new SoftInputChangeListener(mRootView);
        listener.setInputStatusListener(new SoftInputChangeListener.SoftInputStatusListener() {
            @Override
            public void softInputStatusChanged(int status) {
                // Status 1 shows the submit button, and the terms row only when not editing. Any
                // other status hides both, so the row stays hidden throughout edit mode.
                if (status == 1) {
                    if (TextUtils.isEmpty(mArticleId)) {
                        mLayoutCheckBox.setVisibility(View.VISIBLE);
                    }
                    mSubmitButton.setVisibility(View.VISIBLE);
                } else {
                    mSubmitButton.setVisibility(View.GONE);
                    mLayoutCheckBox.setVisibility(View.GONE);
                }
            }
        });
        // The listener only receives callbacks once it is registered as a global layout listener
        // on the root view.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void initData() {
		mIntent = this.getIntent();
		
		// Any of these extras may be absent. A missing articleId simply means a new upload with no
		// prefetch.
		mArticleId = mIntent.getStringExtra("articleId");
		mCode = mIntent.getStringExtra("code");
		mTitle = mIntent.getStringExtra("title");

        if (!TextUtils.isEmpty(mArticleId)) {
            volleyGetUploadContent();
        }
	}

	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                // 如果输入框已输入内容，则弹窗提示放弃录入，否则直接退出界面
                if (TextUtils.isEmpty(mTitleTextView.getText()) && TextUtils.isEmpty(mContentTextView.getText())) {
                    finish();
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.agreement:
                skipToPrivacyProtocol();
                break;

            case R.id.btn_submit:
                // Nothing is sent unless validate passes, so the post always carries a non-empty
                // title and body.
                if (validate()) {
                    volleyPost();
                }
                break;

        }
    }

    private void skipToPrivacyProtocol() {
        WebViewLauncher.of(this)
                .setTitleName("条件与条款")
				.setUrl("file:///android_asset/activityAgreement.html")
                .startCommonActivity();
        // Applies the slide-in animation to the web view screen just started.
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private boolean validate() {
        // Checks run in a fixed order: title, then body, then the terms box. Only the first
        // failure is toasted. For example, an empty title with an unchecked box shows only the
        // title prompt.
        if (TextUtils.isEmpty(mTitleTextView.getText())) {
            ToastUtil.showToast(this, "请输入标题");
        } else if (TextUtils.isEmpty(mContentTextView.getText())) {
            ToastUtil.showToast(this, "请输入正文");
        } else if (!mIsReadCheckBox.isChecked()) {
            ToastUtil.showToast(this, "请先阅读条款和条件");
        } else {
            return true;
        }

        return false;
    }

	private void volleyPost() {
		// The loading dialog is dismissed in both onSuccess and onError of the shared listener.
		showSomallDialog();

		RequestMap params = new RequestMapChild(this);
		params.put("m", "saveSignUpArticle");
		// The code extra is sent as it came in the intent, even if it is null.
		params.put("code", mCode);
		params.put("content", mContentTextView.getText().toString());
		params.put("title", mTitleTextView.getText().toString());

		RequestManager.getInstance().post(ConstulInfo.URL_API + "drama",
				params, requestListener, false, 30*1000, 0, DRAMA_PHONE_UPLOAD);
	}
	
	private void volleyGetUploadContent() {
		showSomallDialog();

		RequestMap params = new RequestMapChild(this);
		params.put("m", "signUpArticleInfo");
        // This GET uses the same endpoint, timeout value and listener as the post, and differs
        // only in the m value and action id.
        params.put("articleId", mArticleId);

		RequestManager.getInstance().get(ConstulInfo.URL_API + "drama",
				params, requestListener, false, 30*1000, 0, GET_DRAMA_PHONE_UPLOAD);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			dismissSmallDialog();

			JsonValidator jsonValidator = new JsonValidator();// 判断字符串是否是json格式
			// A body that is not JSON is never parsed. For the upload it falls back to the fixed
			// toast; for the fetch it is ignored silently.
			boolean isJson = jsonValidator.validate(response);
			if(isJson){
				Gson gson = new Gson();
				JsonReader reader = new JsonReader( new StringReader(response));
				if (actionId == DRAMA_PHONE_UPLOAD) {
					GetDramaArticleModel result = gson.fromJson(reader, GetDramaArticleModel.class);
					if (result.isSuccess()) {
						ToastUtil.showToast(PhoneUploadActivity.this, result.getMsg());
						// The server message is shown, and after 2000 ms the screen returns
						// RESULT_OK and closes, which leaves time to read the toast.
						mRootView.postDelayed(new Runnable() {
							@Override
							public void run() {
								PhoneUploadActivity.this.setResult(Activity.RESULT_OK);
								finish();
							}
						}, 2000);
					}else{
						// A failed upload keeps the screen open with the server's message, so the
						// user can edit and submit again.
						ToastUtil.showToast(PhoneUploadActivity.this, result.getMsg());
					}
				} else if (actionId == GET_DRAMA_PHONE_UPLOAD) {
                    GetDramaArticleModel result = gson.fromJson(reader, GetDramaArticleModel.class);
                    // The fetched title and body fill the fields only when the reply is non-null
                    // and successful. Otherwise the fields stay as they were.
                    if (result != null && result.isSuccess()) {
                       updateView(result.getResult());
                    }
                }
			
			}else{
				if(actionId == DRAMA_PHONE_UPLOAD) {
					// 如果是报名失败，则走当前的提示
					StaticClass.showToast(PhoneUploadActivity.this);
				}
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String result, String url, int actionId) {
			dismissSmallDialog();

			// 网络错误，服务器错误，走固定提示
			StaticClass.showToast(PhoneUploadActivity.this);
		}
	};


    private void updateView(GetDramaArticleModel.Result content) {
        if (content != null) {
            if (mTitleTextView != null) {
                mTitleTextView.setText(content.getTitle());
            }
            if (mContentTextView != null) {
                mContentTextView.setText(content.getContent());
            }
        }
    }


    private ConfirmDialog mConfirmDialog;
    private Dialog mToastDialog;

    private void showConfirmDialog() {
        // The confirm dialog is built once and reused, so repeated back taps do not stack new
        // instances.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this, R.string.drama_upload_back, true);
            mConfirmDialog.setOkButton(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Confirming closes the screen without setting a result and drops whatever was
                    // typed.
                    finish();
                }
            }, "确定");
            mConfirmDialog.setCancaleButton(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dismissConfirmDialog();
                }
            }, "取消");
        }

        // A dialog is shown only while the activity is not finishing, and only if it is not
        // already showing.
        if (this != null && !this.isFinishing()) {
            if (!mConfirmDialog.isShowing()) {
                mConfirmDialog.show();
            }
        }
    }

    private void dismissConfirmDialog() {
        if (this != null && !this.isFinishing() && mConfirmDialog != null) {
            if (mConfirmDialog.isShowing()) {
                mConfirmDialog.dismiss();
            }
        }
    }

    private void showToastDialog(String titleString, String contextString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_drama_upload_phone, null);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(titleString);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(contextString);

        // The dialog cannot be cancelled, so "知道了" is the only way out. That button starts the web
        // view screen with CLEAR_TOP and SINGLE_TOP, passing type "signup" for a new article or
        // "edit" when an articleId is present.
        builder.setView(view)
                .setCancelable(false)
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						if (TextUtils.isEmpty(mArticleId)) {
							intent.putExtra("type", "signup");
						} else {
							intent.putExtra("type", "edit");
						}
                        WebViewLauncher.of(PhoneUploadActivity.this)
                                .startCommonActivity(intent);
                    }
                });

        mToastDialog = builder.create();

        if (this != null && !this.isFinishing()) {
            if (!mToastDialog.isShowing()) {
                mToastDialog.show();
            }
        }
    }

}

/*
 * Form for entering an activity sign-up article on the phone, with a title, a body and an
 * agreement checkbox, submitted through OperaApplyRequest. The intent extras choose the mode: with
 * an articleId, the existing article is loaded and the agreement row is hidden and pre-checked.
 * Without one, the form starts empty. Submitting validates the input, shows a progress dialog and
 * saves; the presenter answers through the DramaArticleView callbacks, which dismiss that dialog
 * and fill the form from the result. The confirm and notice dialogs check isFinishing before
 * showing.
 */
package com.belneren.mexue.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.ConfirmSubmitDialog;
import com.belneren.mexue.main.presenter.OperaApplyRequest;
import com.belneren.mexue.main.bean.GetDramaArticleModel;
import com.belneren.mexue.main.view.DramaArticleView;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;

/**
 * 活动报名-手机端录入
 */

public class PhoneUploadActivity extends BaseActivity implements DramaArticleView {

    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.upload_title)
    EditText uploadTitle;

    @BindView(R.id.upload_content)
    EditText uploadContent;

    @BindView(R.id.uplaod_read_agreement)
    CheckBox uplaodReadAgreement;

    @BindView(R.id.agreement)
    TextView agreement;

    @BindView(R.id.ll_checkbox)
    LinearLayout llCheckbox;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private ConfirmSubmitDialog confirmDialog;
    private Dialog alertDialog;


    private OperaApplyRequest presenter;
    /**
     * A non-empty articleId puts the form in edit mode.
     */
    private String articleId;
    private Intent intent;
    private String title;
    /**
     * Passed as the first argument of saveSignUpArticle.
     */
    private String code;
    private View headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        articleId = intent.getStringExtra("articleId");
        code = intent.getStringExtra("code");
        title = intent.getStringExtra("title");
        presenter = new OperaApplyRequest();
        // The load request is made before setContentView is called.
        if (!TextUtils.isEmpty(articleId)) {
            presenter.loadSignUpArticle(articleId, this);
        }

        setContentView(R.layout.activity_phone_upload);
        setTitle(title);
        // Looks up the same id that is already bound to llCheckbox.
        llCheckbox = (LinearLayout) findViewById(R.id.ll_checkbox);


        // In edit mode the agreement counts as accepted: the hidden checkbox is checked so that
        // validateInput passes, and the button reads as re-upload.
        if (!TextUtils.isEmpty(articleId)) {
            llCheckbox.setVisibility(View.GONE);
            uplaodReadAgreement.setChecked(true);
            btnSubmit.setText("重新上传");
        }


    }


    /**
     * 点击协议内容，进入web链接
     */
    private void openAgreement() {
        WebLauncher.from(this)
                .setTitle("条件与条款")
                .setUrl("file:///android_asset/activityAgreement.html")
                .start();
        // Applies the slide transition to the web page that was just started.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    /**
     * 参数校验
     */
    private boolean validateInput() {
        // Checks run in the order title, body, agreement; the first check that fails shows its
        // toast and returns false.
        if (TextUtils.isEmpty(uploadTitle.getText())) {
            ToastUtil.showToastText(this, "请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(uploadContent.getText())) {
            ToastUtil.showToastText(this, "请输入正文");
            return false;
        }
        if (!uplaodReadAgreement.isChecked()) {
            ToastUtil.showToastText(this, "请先阅读条款和条件");
            return false;
        }
        return true;
    }

    /**
     * 回调后加载标题正文
     */
    private void fillForm(GetDramaArticleModel.Result res) {
        // A null result or a field that is not bound is skipped rather than set.
        if (res != null) {
            if (uploadTitle != null) {
                uploadTitle.setText(res.getTitle());
            }
            if (uploadContent != null) {
                uploadContent.setText(res.getContent());
            }
        }
    }


    /**
     * 展示确认弹框
     */
    private void showConfirmDialog() {
        // The dialog is built once and reused on later calls; its positive button closes this
        // activity, and its negative button only hides the dialog.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmSubmitDialog(this, R.string.drama_upload_back, true);
            confirmDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "确定");
            confirmDialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                }
            }, "取消");
        }
        if (!isFinishing() && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * 隐藏确认弹框
     */
    private void dismissConfirmDialog() {
        if (!isFinishing() && confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 提示框
     */
    private void showNoticeDialog(String title, String desc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_drama_upload_phone, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(title);
        TextView tvContent = (TextView) view.findViewById(R.id.content);
        tvContent.setText(desc);
        builder.setView(view)
                .setCancelable(false)
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        // CLEAR_TOP with SINGLE_TOP returns to an existing web activity in the
                        // task instead of stacking a new one; type is signup when there is no
                        // articleId, otherwise edit.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (TextUtils.isEmpty(articleId)) {
                            intent.putExtra("type", "signup");
                        } else {
                            intent.putExtra("type", "edit");
                        }
                        WebLauncher.from(PhoneUploadActivity.this).startWithIntent(intent);
                    }
                });
        // Each call builds a new dialog and keeps it in alertDialog.
        alertDialog = builder.create();
        if (!isFinishing() && !alertDialog.isShowing()) {
            alertDialog.show();
        }

    }


    @Override
    public void onDramaArticleLoaded(GetDramaArticleModel response) {

        // After the existing article loads, the form is filled, RESULT_OK is set for the caller
        // and the activity closes.
        dismissSmallDialog();
        fillForm(response.getResult());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDramaArticleSaved(GetDramaArticleModel response) {
        dismissSmallDialog();
        fillForm(response.getResult());


    }


    @OnClick({R.id.agreement, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                openAgreement();
                break;
            case R.id.btn_submit:
                if (validateInput()) {
                    showSmallDialog();
                    // The body is passed before the title, and the two trailing arguments are
                    // null.
                    presenter.saveSignUpArticle(code, uploadContent.getText().toString(), uploadTitle.getText().toString(), null, null, this);
                }
                break;
        }
    }
}

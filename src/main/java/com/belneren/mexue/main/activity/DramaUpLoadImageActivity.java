/*
 * Lets the user enter a title, pick pictures and submit them, either as a new entry or, when an
 * article id is passed, as a re-upload of an existing one. Submitting runs in stages across
 * several button presses and callbacks. A press first hands the picture paths to
 * ImageUploadManager for compression and upload. onUploadStateChanged and onUploadFinished then
 * record how far that got, and a later step sends the collected ids to
 * OperaApplyRequest.saveSignUpArticle. The fields skipImageUpload, imagesCompressed and
 * uploadedFiles carry that state between presses, and picking new pictures resets the first of
 * them.
 */
package com.belneren.mexue.main.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.dialog.ConfirmSubmitDialog;
import com.belneren.mexue.main.presenter.OperaApplyRequest;
import com.belneren.mexue.main.bean.GetDramaArticleModel;
import com.belneren.mexue.main.view.DramaArticleView;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.publish.PublishPicView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Upload callbacks and article callbacks both arrive here because this instance is passed as the
 * listener to the uploader and to the presenter.
 */
public class DramaUpLoadImageActivity extends BaseActivity implements UploadCallback, DramaArticleView {

    @BindView(R.id.editText_elementView)
    EditText editTextElementView;
    @BindView(R.id.pic_elementView)
    PublishPicView picElementView;
    @BindView(R.id.uplaod_read_agreement)
    CheckBox uplaodReadAgreement;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.ll_checkbox)
    LinearLayout llCheckbox;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.publisher_base)
    RelativeLayout publisherBase;

    /**
     * Non-empty only when an existing article is being edited; it switches onCreate into re-upload
     * mode.
     */
    private String articleId;
    /**
     * Passed unchanged as the first argument of every saveSignUpArticle call.
     */
    private String code;
    /**
     * Used as the screen title and also sent with each save.
     */
    private String title;
    private ImageUploadManager imageUploader;
    /**
     * Set by the uploader through onUploadStateChanged. It is reset to false whenever new pictures
     * are picked, so the next submit compresses and uploads from scratch.
     */
    private boolean skipImageUpload;
    /**
     * Mirrors the skipCompress flag of the last onUploadFinished. While it is false and
     * skipImageUpload is true, submit re-uploads the compressed files instead of saving.
     */
    private boolean imagesCompressed;
    /**
     * File records from the last finished upload, joined into id strings by the final submit
     * branch. It stays null until an upload finishes.
     */
    private LinkedList<UpLoadFileBean> uploadedFiles;

    OperaApplyRequest presenter;

    /**
     * Created on first use and reused for later prompts.
     */
    private ConfirmSubmitDialog backDialog;

    /**
     * Builds the launch intent; onCreate reads the three extras back under the same keys. A null
     * or empty articleId opens the screen for a new submission.
     */
    public static Intent createIntent(Context context, String articleId, String code, String title) {

        Intent intent = new Intent(context, DramaUpLoadImageActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        return intent;
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shows a network error and closes the screen; onDestroy removes any pending post of it so it
     * cannot run after the activity is gone.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showToastText(DramaUpLoadImageActivity.this,
                    getResources().getString(R.string.net_exception));
            DramaUpLoadImageActivity.this.finish();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opera_up_load);
        presenter = new OperaApplyRequest();
        imageUploader = new ImageUploadManager(this);
        Intent intent = getIntent();
        articleId = intent.getStringExtra("articleId");
        code = intent.getStringExtra("code");
        title = intent.getStringExtra("title");
        // The fetch runs behind the loading dialog, which one of the DramaArticleView callbacks
        // below dismisses.
        if (!TextUtils.isEmpty(articleId)) {
            showSmallDialog();
            presenter.loadSignUpArticle(articleId, this);
        }
        setTitle(title);
        // Re-upload mode hides the agreement box but pre-checks it, so the agreement check in
        // onViewClicked passes without the user seeing it.
        if (!TextUtils.isEmpty(articleId)) {
            uplaodReadAgreement.setVisibility(View.GONE);
            uplaodReadAgreement.setChecked(true);
            btnSubmit.setText("重新上传");
        }
        picElementView.setData(null,3,3);


    }

    private void showBackDialog() {
        if (backDialog == null) {
            backDialog = new ConfirmSubmitDialog(this, R.string.drama_upload_back, true);
            backDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "确定");
            backDialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBackDialog();
                }
            }, "取消");
        }

        // Skips the dialog while the activity is finishing, and when it is already open.
        if (!isFinishing() && !backDialog.isShowing()) {
            backDialog.show();
        }
    }

    private void dismissBackDialog() {
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
    }

    /**
     * Opens the agreement page bundled in the app assets in the in-app web screen, sliding it in
     * from the right.
     */
    private void openAgreement() {
        WebLauncher.from(this)
                .setTitle("条件与条款")
                .setUrl("file:///android_asset/activityAgreement.html")
                .start();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @OnClick({R.id.agreement, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                openAgreement();
                break;

            case R.id.btn_submit:

                // Checks run in the order title, agreement, pictures. The first failure shows a
                // toast and stops before any dialog or upload starts.
                if (TextUtils.isEmpty(editTextElementView.getText())) {
                    ToastUtil.showToast("请输入标题");
                    return;
                }

                if (!uplaodReadAgreement.isChecked()) {
                    ToastUtil.showToast("请先阅读条款和条件");
                    return;
                }

                if (picElementView.getData().size() == 0) {
                    ToastUtil.showToast(R.string.not_upload_pic);
                    return;
                }
                // The loading dialog stays up until onUploadFinished or a DramaArticleView
                // callback dismisses it.
                showSmallDialog();
                // First stage: unless the uploader has asked to skip, every picked picture path is
                // compressed and uploaded. skipImageUpload is always false when passed on this
                // path.
                if (!skipImageUpload && picElementView.getData().size() > 0) {
                    ArrayList<String> mPicPath = new ArrayList<>();
                    for (int i = 0; i < picElementView.getData().size(); i++) {
                        mPicPath.add(picElementView.getData().get(i).getImgUrl());
                    }
                    imageUploader.compressAndUpload(this, "/mobile/api/drama", "uploadImg",
                            mPicPath, skipImageUpload);
                } else if (!imagesCompressed && picElementView.getData().size() > 0) {
                    imageUploader.uploadFiles("/mobile/api/drama", "uploadImg",
                            ImageUtil.listFilePaths("/compressImage"));
                } else {
                    //请求上传
                    StringBuffer imgId = new StringBuffer();
                    StringBuffer viewImgId = new StringBuffer();
                    // Final stage: each uploaded file adds its id and its view id, each followed
                    // by a semicolon, so files with ids 11 and 12 give "11;12;". A null or empty
                    // uploadedFiles sends two empty strings.
                    if (uploadedFiles != null && uploadedFiles.size() > 0) {
                        for (int i = 0; i < uploadedFiles.size(); i++) {
                            imgId.append(uploadedFiles.get(i).getFileId()).append(";");
                            viewImgId.append(uploadedFiles.get(i).getViewImgId()).append(";");
                        }
                    }
                    presenter.saveSignUpArticle(code, editTextElementView.getText().toString(),
                            title, imgId.toString(), viewImgId.toString(), this);
                }

                break;
        }


    }

    /**
     * Reports RESULT_OK to the caller and slides out to the right, the reverse of the opening
     * animation.
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK);

        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

    }


    @Override
    protected void onDestroy() {
        // Drops any pending timeoutTask, closes the back dialog and deletes compressed copies on
        // disk so none of them outlive the screen.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }

        dismissBackDialog();
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        super.onDestroy();
    }

    /**
     * Left empty because this screen ignores avatar uploads and upload progress.
     */
    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {


    }

    @Override
    public void onUploadProgress(int done, int total) {

    }

    private void fillContent(GetDramaArticleModel.Result contentJson) {
        // Returns quietly on a null result. The view null check covers calls made after unbind has
        // cleared the field.
        if (contentJson == null)
            return;
        if (editTextElementView != null)
            editTextElementView.setText(contentJson.getContent());
    }

    @Override
    public void onDramaArticleLoaded(GetDramaArticleModel data) {
        // Closes the screen with RESULT_OK and a success toast whenever the presenter reports
        // through this callback.
        dismissSmallDialog();
        finishWithResult();
        ToastUtil.showToast(R.string.upload_image_sucess);


    }

    @Override
    public void onDramaArticleSaved(GetDramaArticleModel data) {
        // Puts the returned article's content into the title box. data must be non-null here,
        // since getResult is called on it directly.
        dismissSmallDialog();
        fillContent(data.getResult());


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data change nothing.
        if (data == null || resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // Request code 1 carries the picker's "select_result" path list; each path becomes a
            // PicShowBean appended to the pictures already shown.
            case 1:
                ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
                if (selectedImages != null && selectedImages.size() > 0) {

                    List<PicShowBean>  picBeans = new ArrayList<>();
                    for (int i = 0; i < selectedImages.size(); i++) {
                        PicShowBean picBean = new PicShowBean();
                        picBean.setImgUrl(selectedImages.get(i));
                        picBeans.add(picBean);
                    }
                    picElementView.addPics(picBeans);
                }


                // This runs even when the returned list is empty, as long as the picker answered
                // RESULT_OK.
                this.skipImageUpload = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadStateChanged(boolean skip) {
        // The uploader decides whether the next submit skips the compress-and-upload stage.
        this.skipImageUpload = skip;
    }

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> fileNameList, boolean skipCompress) {
        // Records the upload result and clears the compression folder. When skipCompress is true
        // the ids are saved at once. Otherwise only the dialog closes, and the next submit picks
        // its branch from the stored flags.
        this.uploadedFiles = fileNameList;

        this.imagesCompressed = skipCompress;
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());

        if (skipCompress) {
            // The buffer names are crossed, so the fourth save argument still gets file ids and
            // the fifth gets view image ids, as in onViewClicked. Here each id is followed by a
            // comma, so ids 11 and 12 give "11,12,".
            StringBuffer imgId = new StringBuffer();
            StringBuffer viewImgId = new StringBuffer();
            for (int i = 0; i < fileNameList.size(); i++) {
                imgId.append(fileNameList.get(i).getViewImgId()).append(",");
                viewImgId.append(fileNameList.get(i).getFileId()).append(",");
            }
            presenter.saveSignUpArticle(code, editTextElementView.getText().toString(),
                    title, viewImgId.toString(), imgId.toString(), this);
        } else {
            dismissSmallDialog();
        }
    }

}

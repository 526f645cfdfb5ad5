/*
 * Picks one image, crops it to a target aspect and uploads it to a URL and method that the caller
 * gives as JSON. It then returns the uploaded file's URL together with that file as JSON. onCreate
 * parses and validates the parameters and sizes the header. A click opens the picker under request
 * 1, whose result goes to Crop, then to handleCropResult and FileUploadManager.uploadFiles.
 * onUploadFinished finally calls setResultAndFinish. A failed upload shows a toast and leaves the
 * screen open for another try.
 */
package com.belneren.mexue.web.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.upload.FileUploadManager;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.IoUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.bean.UploadImageParameter;
import com.belneren.mexue.widget.crop.Crop;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UploadImageActivity extends BaseActivity implements View.OnClickListener,UploadCallback {
    /**
     * Same key string as WebParameterKeys.KEY_TITLE, so a caller using either constant reaches
     * this title.
     */
    public static final String KEY_TITLE = "PARAMETER_TITLE";
    public static final String KEY_JSON_VALUE = "PARAMETER_JSON_VALUE";
    /**
     * Result extras: the chosen URL goes under KEY_RESULT_URL and the first uploaded file, as
     * JSON, under KEY_ALL_DATA.
     */
    public static final String KEY_RESULT_URL = "RESULT_URL_KEY";
    public static final String KEY_ALL_DATA = "all_date";
    @BindView(R.id.iv_header)
    ImageView mHeaderView;
    @BindView(R.id.btn_submit)
    Button mSubmit;

    /**
     * Stays null until an upload succeeds; setResultAndFinish returns RESULT_OK only when it is
     * set.
     */
    private String mResultUrl = null;
    private FileUploadManager mUploadPresenter;
    private String mTitle;
    private String mResultData;
    private UploadImageParameter mUploadParameter;
    public static Intent createIntent(Context context,String jsonValue, String title) {
        Intent intent = new Intent(context, UploadImageActivity.class);
        intent.putExtra(KEY_JSON_VALUE,jsonValue);
        intent.putExtra(KEY_TITLE,title);
        return intent;
    }
    private LinkedList<UpLoadFileBean> mUploadFiles;
    private boolean mUploadSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_identity_image);
        setTitle(R.string.upload_image);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(KEY_TITLE);
        String jsonValue = intent.getStringExtra(KEY_JSON_VALUE);
        // The JSON extra describes the upload URL, upload method, term id and target image size.
        // A missing or empty one reads as an empty object, which isParameterValid refuses.
        StringReader stringReader = new StringReader(TextUtils.isEmpty(jsonValue) ? "{}" : jsonValue);
        Gson gson=new Gson();
        JsonReader reader=new JsonReader(stringReader);
        mUploadParameter = gson.fromJson(reader,UploadImageParameter.class);
        IoUtils.closeQuietly(stringReader, reader);
        // Gson yields null for a JSON null literal; the screen then cancels before any view work.
        if (mUploadParameter == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A zero width or height replaces both with 115 by 155 dp converted to pixels, so the
        // header and the crop aspect fall back to that shape.
        if(mUploadParameter.getImageWidth() ==0 || mUploadParameter.getImageHigh()==0){
            mUploadParameter.setImageWidth(ScreenUtils.dpToPx(this,115.0F));
            mUploadParameter.setImageHigh(ScreenUtils.dpToPx(this,155.0F));

        }
        // The layout params are cast to LinearLayout's, so the header must sit directly in a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        layoutParams.width = mUploadParameter.getImageWidth();
        layoutParams.height = mUploadParameter.getImageHigh();
        mHeaderView.setLayoutParams(layoutParams);
        GlideImageUtils.loadWithPlaceholder(mUploadParameter.getUploadUrl(),mHeaderView,R.drawable.upload_image_default);
        setTitle(mTitle);
        // finish does not stop onCreate, so the presenter below is still created; onDestroy
        // disposes it either way.
        if (!isParameterValid()) {
            setResult(RESULT_CANCELED);
            finish();
        }
        mUploadPresenter = new FileUploadManager(this);
        // The term id from the JSON is handed to the uploader before any upload can start.
        mUploadPresenter.setPicId(mUploadParameter.getTermId());
    }
    private boolean isParameterValid() {
        // Requires a non-empty upload URL and method and non-zero sizes; zero sizes were already
        // replaced above.
        return mUploadParameter != null && !TextUtils.isEmpty(mUploadParameter.getUploadUrl()) && !TextUtils.isEmpty(mUploadParameter.getUploadM()) && mUploadParameter.getImageWidth()!=0 && mUploadParameter.getImageHigh()!=0;
    }


    @Override
    @OnClick({R.id.btn_submit,R.id.iv_header})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
            case R.id.iv_header:
                openImageSelector();
                break;
            default:
                break;
        }
    }

    private void setResultAndFinish() {
        // An empty URL means no upload succeeded, so the caller sees RESULT_CANCELED.
        if (!TextUtils.isEmpty(mResultUrl)) {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_URL, mResultUrl);
            intent.putExtra(KEY_ALL_DATA, mResultData);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        // Runs after finish so the slide-out animation plays instead of the default one.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    private void openImageSelector() {
        MultiImageSelectorBean bean = new MultiImageSelectorBean();
        // Allows one image only; the picker's result arrives under request code 1.
        bean.setMaxSelectedCount(1);
        startActivityForResult(MultiImageSelectorActivity.createIntent(this, bean), 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or crop ends here with no change; a crop error also ends here,
        // because it is not RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                ArrayList<String> select = data.getStringArrayListExtra("select_result");
                // Only the first path is used; it is shown at once and then cropped.
                GlideImageUtils.loadWithPlaceholder(select.get(0),mHeaderView,R.drawable.soededed);
                File file = new File(select.get(0));
                Uri fileUri = Uri.fromFile(file);
                Uri destination = Uri.fromFile(new File(FileHelper.getCropDir(), "downlowdimg_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                // The crop aspect is the target width to height; for example, 300 by 400 pixels
                // gives a 3:4 crop that fits the header box.
                Crop.of(fileUri, destination)
                        .withAspect(mUploadParameter.getImageWidth(), mUploadParameter.getImageHigh())
                        .start(this, getString(R.string.upload_image));
                break;
            case Crop.REQUEST_CROP:
                handleCropResult(data);
                break;

            default:
                break;
        }
    }
    /**
     * Shows the crop, has the crop directory scanned, resolves the file path and uploads it;
     * onUploadFinished receives the result.
     */
    private void handleCropResult(Intent result) {
        try {
            mHeaderView.setImageURI(Crop.getOutput(result));
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(FileHelper.getCropDir()));
            sendBroadcast(intent);
            String cropImage = FileHelper.getPathFromUri(this,Crop.getOutput(result));
            GlideImageUtils.loadWithPlaceholder(cropImage,mHeaderView,R.drawable.soededed);

            if(FileHelper.isExistingFile(cropImage)){
                List<String> data = new ArrayList<>();
                data.add(cropImage);
                showSmallDialog();
                mUploadPresenter.uploadFiles(mUploadParameter.getUploadUrl(), mUploadParameter.getUploadM(), data);
            }
        }catch (Exception e){
            dismissSmallDialog();
        }

    }
    @Override
    protected void onDestroy() {
        // Null only when onCreate stopped at the null-parameter return.
        if (mUploadPresenter != null) {
            mUploadPresenter.dispose();
        }

        super.onDestroy();
        // Deletes the compress and crop working directories, including the crop output that was
        // just uploaded.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        ImageUtil.deleteRecursively(FileHelper.getCropDir());

    }
    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> files, boolean result) {
        mUploadFiles = files;
        mUploadSuccess = result;
        if (!result) {
            dismissSmallDialog();
            ToastUtil.showToast("照片上传失败");
            return;
        }
        Gson gson = new Gson();
        // Only the first file counts, since the picker allows one image; its JSON becomes
        // KEY_ALL_DATA.
        mResultData = gson.toJson(files.get(0));
        dismissSmallDialog();
        ToastUtil.showToast("照片上传成功");
        // photoUrl is used when present; otherwise fileUrl is returned.
        if(!TextUtils.isEmpty(files.get(0).getPhotoUrl())){
            mResultUrl = files.get(0).getPhotoUrl();
        }else {
            mResultUrl = files.get(0).getFileUrl();
        }
        setResultAndFinish();
    }

    @Override
    public void onUploadProgress(int position, int totals) {

    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }

    @Override
    public void onUploadStateChanged(boolean loading) {

    }
}

/*
 * Lets the user pick one image, crop it to a size set by the caller, upload it and return the
 * resulting URL. The caller passes a title and a JSON string that is parsed into
 * UploadImageParameter; onCreate finishes with RESULT_CANCELED if the URL, m value, width or
 * height is missing. Tapping the image or the submit button opens MultiImageSelectorActivity, the
 * returned path goes to UCrop, and the cropped file is posted through RequestManager.
 * requestListener parses the reply and stores the photo URL, and back() hands that URL and the raw
 * response to the caller.
 */
package com.belneren.mexue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexue.model.StudentRecordUploadImageModel;
import com.belneren.mexue.web.bean.UploadImageParameter;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.CloseUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.StringReader;
import java.util.Map;
import java.util.UUID;

public class UploadImageActivity extends BaseActivity implements View.OnClickListener {

    public static final String PARAMETER_TITLE = "PARAMETER_TITLE";//标题
    public static final String PARAMETER_JSON_VALUE = "PARAMETER_JSON_VALUE";//上传参数
    public static final String RESULT_URL_KEY = "RESULT_URL_KEY";
    public static final String ALLDATE = "all_date";
    private static final String CURRENT_PHOTO_URL = "CURRENT_PHOTO_URL";
    /**
     * Request code for the image selector; crop results come back under UCrop.REQUEST_CROP
     * instead.
     */
    private static final int SELECT_PIC = 0x1006;

    /**
     * Action id passed to RequestManager.post and matched in requestListener to recognise the
     * upload reply.
     */
    private final int uplodeFile = 0;

    private ImageView mHeaderView;//头像
    private Button mSubmit;//上传
    private View mBack0, mBack1;//返回
    private TextView mTitleText;//标题
    private UploadImageParameter mUploadImageParameter;//上传解析参数
    private StudentRecordUploadImageModel mUploadImageModel;//上传结果解析参数
    private String mTitle;//标题，传递过来的
    private String mStudentId;//当前孩子
    private String mCurrentPhotoUrl = null;
    private Uri mChooseImageUri;//图片
    /**
     * Raw body of the last upload response, returned to the caller under ALLDATE; it is not saved
     * across recreation.
     */
    private String allData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_identity_image);
        // initData must run before the check so the JSON parameter is parsed. initView also runs
        // first, so the layout is bound even when the screen then finishes.
        initData(savedInstanceState);
        initView(savedInstanceState);
        if (!validateParameter()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 初始化全局变量
     */
    private void initData(Bundle savedInstanceState) {
        mStudentId = TokUseriChSingle.getUserUtils(this).getChildId();
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(PARAMETER_TITLE);
        String jsonParameter = intent.getStringExtra(PARAMETER_JSON_VALUE);
        if (!TextUtils.isEmpty(jsonParameter)) {
            StringReader stringReader = new StringReader(jsonParameter);
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(stringReader);
            // Gson reads the caller's JSON into the parameter; a blank extra leaves
            // mUploadImageParameter null, which validateParameter rejects.
            mUploadImageParameter = gson.fromJson(reader, UploadImageParameter.class);
            if (mUploadImageParameter != null) {
                Log.i("zss", String.valueOf(mUploadImageParameter.getUploadUrl()));
            }
            CloseUtils.closeIO(stringReader, reader);
        }
        // Restores a URL from an earlier instance so initView can show the uploaded image again.
        if (savedInstanceState != null) {
            mCurrentPhotoUrl = savedInstanceState.getString(CURRENT_PHOTO_URL);
        }
    }

    /**
     * 校验传递的参数
     */
    private boolean validateParameter() {
        // Valid only if the parameter exists, the upload URL and m are non-empty, and width and
        // height are both non-zero, because the cropper uses them as aspect ratio and maximum
        // size.
        return !(mUploadImageParameter == null || TextUtils.isEmpty(mUploadImageParameter.getUploadUrl()) || TextUtils.isEmpty(mUploadImageParameter.getUploadM()) || mUploadImageParameter.getImageWidth() == 0 || mUploadImageParameter.getImageHigh() == 0);
    }

    /**
     * 初始化控件
     */
    private void initView(Bundle savedInstanceState) {
        mHeaderView = (ImageView) findViewById(R.id.iv_header);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mTitleText = (TextView) findViewById(R.id.title_name_html);
        mBack0 = findViewById(R.id.title_return_html);
        mBack1 = findViewById(R.id.title_return_0);

        mHeaderView.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mBack0.setOnClickListener(this);
        mBack1.setOnClickListener(this);
        mTitleText.setText(mTitle);
        // A remembered URL is loaded from the network; otherwise the default drawable is shown.
        if (!TextUtils.isEmpty(mCurrentPhotoUrl)) {
            updateImage();
        } else {
            mHeaderView.setImageResource(R.drawable.upload_image_default);
        }

    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> responseHeaders, String url, int actionId) {
            // The progress dialog opened in volleyFileUpload is closed before any parsing, so it
            // goes away even when the reply is rejected.
            ShowDialog.dismissDialog();
            JsonValidator jsonVal = new JsonValidator();
            // The raw text is kept even when it is not valid JSON or reports failure.
            allData = response;
            boolean isJson = jsonVal.validate(response);
            if (isJson==false){
                StaticClass.showToast(UploadImageActivity.this);
            }else {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                switch (actionId) {
                    case uplodeFile:
                        mUploadImageModel = gson.fromJson(reader, StudentRecordUploadImageModel.class);
                        if (mUploadImageModel != null && mUploadImageModel.isSuccess()) {
                            ToastUtil.showToast(UploadImageActivity.this, "照片上传成功");
                            // photoUrl is preferred; when it is empty, fileUrl is used instead,
                            // and that may itself be empty or null.
                            if (!TextUtils.isEmpty(mUploadImageModel.getPhotoUrl())) {
                                mCurrentPhotoUrl = mUploadImageModel.getPhotoUrl();
                            } else {
                                mCurrentPhotoUrl = mUploadImageModel.getFileUrl();
                            }
                            // The preview shows the local cropped file when there is one, so the
                            // URL just received is not downloaded again.
                            if (mChooseImageUri != null) {
                                updateImage(new File(mChooseImageUri.getPath()));
                            } else {
                                updateImage();
                            }
                            // A successful upload closes the screen at once and returns the new
                            // URL.
                            back();
                        } else {
                            StaticClass.showToast(UploadImageActivity.this);
                        }
                        break;
                }
            }

        }

        @Override
        public void onError(String error, String url, int actionId) {
            // Only errors from the upload action are handled; for any other action id the dialog
            // is left as it is.
            if (actionId == uplodeFile) {
                ShowDialog.dismissDialog();
                StaticClass.showToast(UploadImageActivity.this);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the submit button and the image start image selection; the upload happens after
            // cropping, not on submit.
            case R.id.btn_submit:
            case R.id.iv_header:
                updateHeadImage();
                break;
            case R.id.title_return_0:
            case R.id.title_return_html:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back key event is consumed and routed through back(), so the result is
        // set before finishing. Repeats from a held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            back();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void back() {
        // Any non-null URL, including one restored from saved state, counts as success; allData is
        // null when no upload ran in this instance.
        if (mCurrentPhotoUrl != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_URL_KEY, mCurrentPhotoUrl);
            intent.putExtra(ALLDATE, allData);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 选择图像
     */
    private void updateHeadImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // Mode 0 is passed to the selector, and its result is read back from the
        // select_result_for_header extra.
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, SELECT_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code: a crop result leads to the upload and a selector
        // result leads to cropping. Any exception shows a failure toast instead of crashing.
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                try {
                    repsonseCropImg(data);
                } catch (Exception e) {
                    ToastUtil.showToast(this, "照片选取失败");
                }
            } else {
                try {
                    if (requestCode == SELECT_PIC) {
                        responseSelectPic(data);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(this, "照片选取失败");
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            if (requestCode == UCrop.REQUEST_CROP) {
                ToastUtil.showToast(this, "照片裁剪失败，请重试");
            }
        }
    }

    private void responseSelectPic(Intent data) throws Exception {
        if (data == null)
            throw new Exception("select pic intent is null");
        String headerPath = data.getStringExtra("select_result_for_header");
        // A missing extra gives a null path, and new File(null) throws a NullPointerException that
        // onActivityResult turns into a toast.
        File file = new File(headerPath);
        startCropActivity(Uri.fromFile(file));
    }

    private void repsonseCropImg(Intent data) throws Exception {
        if (data == null)
            throw new Exception("cut pic intent is null");
        // The cropped file Uri is kept in mChooseImageUri so a successful upload can preview the
        // local file.
        mChooseImageUri = UCrop.getOutput(data);
        if (mChooseImageUri == null)
            throw new Exception("cut pic uri is null");
        volleyFileUpload(mChooseImageUri.getPath());
    }

    private void startCropActivity(Uri uri) {
        // A random UUID names the output, so each crop writes a new file in the cache directory.
        String destinationFileName = UUID.randomUUID().toString();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setFreeStyleCropEnabled(false);
        // Width and height serve as both the aspect ratio and the maximum output size. For
        // example, 300 and 400 give a 3:4 crop no larger than 300 by 400 pixels, saved as PNG with
        // free-style cropping turned off.
        UCrop uCrop1 = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName))).withAspectRatio(mUploadImageParameter.getImageWidth(), mUploadImageParameter.getImageHigh()).withMaxResultSize(mUploadImageParameter.getImageWidth(), mUploadImageParameter.getImageHigh()).withOptions(options);
        uCrop1.start(this);
    }

    private void volleyFileUpload(String url) {
        ShowDialog.showDialog(this, "UploadIdentityImage");

        RequestMap params = new RequestMapChild(this);
        File uploadFile = new File(url);
        // The same file goes under both picFile and file, alongside m, the current child's
        // studentId and the termId from the parameter.
        params.put("picFile", uploadFile);
        params.put("file", uploadFile);
        params.put("m", mUploadImageParameter.getUploadM());
        params.put("studentId", mStudentId);
        params.put("termId", mUploadImageParameter.getTermId());
        if (rmInstance == null) {
            rmInstance = RequestManager.getInstance();
        }
        // Posted with a 30000 ms timeout and action id uplodeFile, which requestListener checks on
        // success and on error.
        RequestManager.getInstance().post(mUploadImageParameter.getUploadUrl(), params, requestListener, false, 30000, uplodeFile, uplodeFile);
    }

    private void updateImage() {
        if (mHeaderView != null) {
            Picasso.with(this).load(mCurrentPhotoUrl).noPlaceholder().into(mHeaderView);
        }
    }

    private void updateImage(File file) {
        if (mHeaderView != null) {
            Picasso.with(this).load(file).noPlaceholder().into(mHeaderView);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a non-empty URL is saved, so initData restores nothing when no photo has been
        // uploaded.
        if (!TextUtils.isEmpty(mCurrentPhotoUrl))
            outState.putString(CURRENT_PHOTO_URL, mCurrentPhotoUrl);
    }
}

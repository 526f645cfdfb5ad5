/*
 * Lets the user pick one image, crop it to a square, upload it, and return the result to the
 * caller. On a fresh start it opens a single-image picker, and the chosen file is handed to a 1:1
 * crop saved in the cache directory. When the crop succeeds, a loading dialog appears, a 60-second
 * timeout is armed, and the file is posted. The response is parsed into UpLoadFile and returned as
 * filePath and photoUrl with RESULT_OK. A failed post is retried once; other failures show a
 * toast, log a statistic and finish. responseBaseAfterNet clears the dialog and the timeout before
 * a final outcome is handled.
 */
package com.belneren.mexue.activity.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.SmallLoadingDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.BusinessUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.StringReader;
import java.util.Map;

public class DramaAssociationLogoChangeActivity extends BaseActivity {

    public static final int HEAD_CHANGER = 0x4006;
    private static final int SELECT_PIC = 0x1006;
    /**
     * Counts total attempts, including the first one. The counter rises before each post, so the
     * first failure sees 1 and retries, and the second sees 2 and gives up.
     */
    private static final int UPLOAD_FILE_MAX_TRY_TIMES = 2;
    /**
     * Task id that tags requests from this screen; the listener ignores callbacks carrying any
     * other id.
     */
    private static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile
            .ordinal();
    private UpLoadFile avatarModel;
    private boolean ifOpenPhotoLogUpload;
    private SmallLoadingDialog smallDialog;
    private int uploadFileCurrentTimes = 0;
    /**
     * Set by repsonseCropImg. It is read by volleyFileUpload for the file to send and by
     * ModifyAvatar for the returned path.
     */
    private String zoomImagePath = null;

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response, Map<String, String> header,
                              String url, int taskID) {

            if (taskID == uplodeFile) {

                // Clears the dialog and cancels the timeout before parsing, so the timeout cannot
                // toast and finish after a result has been delivered.
                responseBaseAfterNet();
                try {
                    responseFromSuccess(response);
                } catch (Exception e) {
                    // Calling this again is harmless: dismissSmallDialog checks for null and
                    // removing an absent callback does nothing.
                    responseBaseAfterNet();
                    processException(response, e.getLocalizedMessage());
                    finish();
                }
            }
        }

        private void responseFromSuccess(String response) throws Exception {

            JsonValidator jsonVal = new JsonValidator();
            // Rejects non-JSON bodies before Gson sees them; the thrown exception is handled by
            // the catch in onSuccess.
            boolean isJson = jsonVal.validate(response);
            if (!isJson) {
                throw new Exception("server backs no json");
            }
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(response));
            avatarModel = gson.fromJson(reader, UpLoadFile.class);
            // A body that parses but reports no success is treated like a parse failure, through
            // the same catch path.
            if (avatarModel == null || !avatarModel.isSuccess()) {
                throw new Exception("server back failed" + response);
            }
            ModifyAvatar();
        }

        // Returns false after finishing with RESULT_CANCELED when BusinessUtils flags the response
        // as grade-up or conflict code 1 or 2. Each case uses its own action name and the same
        // type.
        private boolean responseIntercept(String response) {

            boolean pass = true;
            if (BusinessUtils.isGradeUp(response)) {
                Intent intent = new Intent("homepage_dialog1");
                intent.setType("interface_erro");
                setResult(RESULT_CANCELED, intent);
                finish();
                pass = false;
            } else if (BusinessUtils.isConflig(response) == 1) {
                Intent intent = new Intent("homepage_dialog2");
                intent.setType("interface_erro");
                setResult(RESULT_CANCELED, intent);
                finish();
                pass = false;
            } else if (BusinessUtils.isConflig(response) == 2) {
                Intent intent = new Intent("homepage_dialog3");
                intent.setType("interface_erro");
                setResult(RESULT_CANCELED, intent);
                finish();
                pass = false;
            }
            return pass;
        }

        @Override
        public void onError(String errorStr, String url, int taskID) {
            if (taskID == uplodeFile) {
                processFail(errorStr);
            }
        }
    };
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Fires 60 s after an upload starts unless responseBaseAfterNet or onDestroy removed it first;
     * it shows the network toast and finishes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showToast(DramaAssociationLogoChangeActivity.this, getResources().getString(R.string.net_exception));
            finish();
        }
    };

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, DramaAssociationLogoChangeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This preference, default true, is passed to every sendCustomStatstic call as its first
        // argument.
        ifOpenPhotoLogUpload = PrefUtil.getBooleanPref(this,
                "ifOpenPhotoLogUpload", true);

        // Opens the picker only on first creation, so a recreated activity waits for the pending
        // picker or crop result instead of opening a second picker.
        if (savedInstanceState == null) {
            updateHeadImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == UCrop.REQUEST_CROP) {
                    // Runs first so that a missing crop output throws before the dialog and
                    // timeout are set up.
                    repsonseCropImg(data);
                    showSomallDialog(DramaAssociationLogoChangeActivity.this);
                    mHandler.postDelayed(runnable, 1000 * 60);
                    volleyFileUpload();
                } else if (requestCode == SELECT_PIC) {
                    responseSelectPic(data);
                }
            } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
                final Throwable cropError = UCrop.getError(data);
                processException(cropError.getMessage(), cropError.getLocalizedMessage());
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } catch (Exception e) {
            responseBaseAfterNet();
            processException(e.getMessage(), e.getLocalizedMessage());
            finish();
        }
    }

    private void responseSelectPic(Intent data) throws Exception {
        if (data == null) {
            throw new Exception("select pic intent is null");
        }
        String headerPath = data.getStringExtra("select_result_for_header");
        File file = new File(headerPath);

        // A missing file is only logged; the crop is still started with that path.
        if (!file.exists()) {
            sendCustomStatstic(ifOpenPhotoLogUpload,
                    "log_header_image", "", "", 0,
                    "select pic failed" + "path:" + headerPath,
                    "select pic failed" + "path:" + headerPath);

        }

        startCropActivity(Uri.fromFile(file));
    }


    private void repsonseCropImg(Intent data) throws Exception {
        if (data == null) {
            throw new Exception("cut pic intent is null");
        }
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri == null) {
            throw new Exception("cut pic uri is null");
        }

        zoomImagePath = resultUri.getPath();
    }

    private void startCropActivity(Uri uri) {
        // A fixed name in the cache directory, so each crop overwrites the previous output.
        String destinationFileName = "newparenetHeader";

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setFreeStyleCropEnabled(false);

        // Locks the crop to 1:1, caps the output at 150x150, and disables free-style cropping so
        // the ratio cannot change.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(150, 150)
                .withOptions(options);
        uCrop.start(this);
    }

    private void updateHeadImage() {
        MultiImageSelectorBean selectorBean = new MultiImageSelectorBean();
        selectorBean.setMaxSelectedCount(1);
        Intent intent = MultiImageSelectorActivity.createIntent(this, selectorBean);
        startActivityForResult(intent, SELECT_PIC);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void volleyFileUpload() {

        // Incremented before posting so processFail sees how many attempts have been made.
        uploadFileCurrentTimes++;
        RequestMap params = new RequestMapChild(this);

        File uploadFile = new File(zoomImagePath);
        params.put("file", uploadFile);
        params.put("m", "uploadImg");

        // The response comes back through requestListener, matched by the uplodeFile task id.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "drama", params,
                requestListener, false, 30000, 0, uplodeFile);

    }

    private void ModifyAvatar() {

        // Resetting the counter before returning means any later upload starts counting from zero.
        uploadFileCurrentTimes = 0;
        Intent intent = new Intent();
        intent.putExtra("filePath", zoomImagePath);
        intent.putExtra("photoUrl", avatarModel.getFileId());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void processFail(String string) {

        // With a limit of 2, only the first failure triggers a repost. The dialog and timeout stay
        // active during the retry.
        if (uploadFileCurrentTimes < UPLOAD_FILE_MAX_TRY_TIMES) {
            volleyFileUpload();
        } else {
            uploadFileCurrentTimes = 0;
            responseBaseAfterNet();
            processException(string, "twice upload failed");
            finish();
        }

    }

    public void showSomallDialog(Activity context) {
        // The dialog is always created, but it is shown only while the activity is not finishing.
        smallDialog = new SmallLoadingDialog(context);
        if (context != null && !context.isFinishing()) {
            smallDialog.setCanceledOnTouchOutside(false);
            smallDialog.show();
        }
    }

    @Override
    public void dismissSmallDialog() {
        if (smallDialog != null && smallDialog.isShowing()) {
            smallDialog.dismiss();
        }
        // Nulled so the next showSomallDialog builds a fresh dialog.
        smallDialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissSmallDialog();
        if (mHandler != null) {
            // Stops a pending timeout from toasting or calling finish after the activity is
            // destroyed.
            mHandler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    private void processException(String response, String exception) {
        // The same generic network toast appears whatever the cause; the detail goes only to the
        // statistic log.
        StaticClass.showToast2(this, getResources().getString(R.string.net_exception));
        sendCustomStatstic(ifOpenPhotoLogUpload,
                "log_header_image", "", "", 0,
                exception, response);

    }

    private void responseBaseAfterNet() {
        dismissSmallDialog();
        mHandler.removeCallbacks(runnable);
    }

}

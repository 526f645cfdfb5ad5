/*
 * Collects feedback text and attached image paths, then submits them to the feedback API in two
 * stages. When images exist, each one is compressed on a single-thread executor and the result is
 * posted to a Handler, which uploads the compressed file. Once as many file ids have come back as
 * there were images, the text request is posted with those ids attached. Any failure cancels the
 * outstanding requests, stops the executor, reports an error code to the view and may post a log
 * record. start must run before the other methods, because it creates resultList.
 */
package com.belneren.mexue.activity.setting.presenter.FeedRecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.activity.setting.FeedRecordActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.CompressPictureResult;
import com.belneren.mexue.model.settiing.UploadImageResult;
import com.belneren.mexue.util.CompressAndSendPicRunnable;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 提交反馈
 */

public class FeedRecordPresenter implements FeedRecordContract.Presenter {


    private RequestManager requestManager;
    private FeedRecordContract.View mView;
    private String content;
    private String reasonName;
    /**
     * Paths of the attached images, shown in the view and uploaded on submit; stays null until
     * start runs.
     */
    private ArrayList<String> resultList = null;
    private final int PIC_MAX_COUNT = 3;
    private LoadControler mLoadControler = null;
    /**
     * Holds every image upload request so that an error can cancel all of them, not just the
     * latest one.
     */
    private final List<LoadControler> imageLoadControlers = new ArrayList<>();
    /**
     * File ids returned by the server, kept in the order the upload replies arrive.
     */
    private List<String> resultImageIds;
    private ExecutorService threadPool;
    /**
     * Action ids tag each request so MyRequestListener can tell an image upload reply from a text
     * submit reply.
     */
    private final int UPLOAD_IMAGE = 4097;
    private final int REPORT_CONTENT = 4098;
    /**
     * Snapshot of resultList size taken at submit, which onVolleryImageSuccess compares its reply
     * count against.
     */
    private int imageCount;
    private int currentImageCount = 0;
    /**
     * Sent as feedbackType: "1" when a reasonName extra was supplied, otherwise "2".
     */
    private String feedBackType = "2";
    private boolean ifOpenFeedBackLogUpload;
    private String oppUserId = "";

    /**
     * Registers itself with the view, and falls back to the shared RequestManager when null is
     * passed.
     */
    public FeedRecordPresenter(FeedRecordContract.View view, RequestManager requestManager) {
        mView = view;
        mView.setPresenter(this);
        this.requestManager = requestManager != null ? requestManager : RequestManager.getInstance();
    }

    /**
     * A non-empty screenshot path becomes the first attached image. An empty reasonName becomes ""
     * so that the title parameter is never null. Log upload defaults to on when the preference is
     * absent.
     */
    @Override
    public void start(Activity activity) {
        Intent intent = activity.getIntent();
        reasonName = intent.getStringExtra("reasonName");
        String shotBitmapPath = intent.getStringExtra("shotBitmapPath");
        String oppUserId = intent.getStringExtra("oppUserId");
        resultList = new ArrayList<>();
        if (!TextUtils.isEmpty(shotBitmapPath))
            resultList.add(shotBitmapPath);
        if (!TextUtils.isEmpty(oppUserId))
            this.oppUserId = oppUserId;
        if (TextUtils.isEmpty(reasonName)) {
            feedBackType = "2";
            reasonName = "";
        } else
            feedBackType = "1";
        mView.showAddedImages(resultList);
        ifOpenFeedBackLogUpload = PrefUtil.getBooleanPref(activity, "ifOpenFeedBackLogUpload", true);
    }

    /**
     * 提交内容
     */
    @Override
    public void submit(String etI, String zt) {
        content = etI;
        // Text must be 5 to 150 characters long. For example, 4 characters gives showNoDataToast,
        // 151 gives showDataTooLong, and in both cases nothing is sent.
        if (TextUtils.isEmpty(content) || content.length() < 5) {
            mView.showNoDataToast();
        } else {
            if (content.length() > 150) {
                mView.showDataTooLong();
                return;
            }
            if (resultList != null)
                imageCount = resultList.size();
            mView.beforeCommit();
            // With images, the text is sent only after every image has uploaded, from
            // onVolleryImageSuccess; without images, it is sent at once.
            if (resultList != null && imageCount > 0) {
                volleryImageList();
            } else
                volleryContent();
        }
    }

    /**
     * Clears ids left over from an earlier attempt. It queues one compress-and-send task per
     * image, with its index, on a fresh single-thread executor, so images compress one at a time.
     * shutdown lets the queued tasks finish but accepts no new ones.
     */
    private void volleryImageList() {
        if (resultImageIds == null) {
            resultImageIds = new ArrayList<>();
        } else {
            resultImageIds.clear();
        }

        // The Handler binds to the calling thread's Looper, so compression results and the uploads
        // they trigger are handled on that thread.
        MyHandler handler = new MyHandler(new MyRequestListener());
        threadPool = Executors.newSingleThreadExecutor();
        for (int i = 0; i < imageCount; i++) {
            threadPool.execute(new CompressAndSendPicRunnable(handler, resultList.get(i), i , TsApplication.getAppInstance().getApplicationContext()));
        }
        threadPool.shutdown();
    }

    /**
     * Builds the text submission with device, network and app details. Image ids become image1,
     * image2 and so on; for example, two ids give image1 and image2.
     */
    private void volleryContent() {
        if (content != null) {
            RequestMap paramsMap = new RequestMapChild(TsApplication.getAppInstance().getApplicationContext());
            paramsMap.put("content", content);
            paramsMap.put("m", "save_feedback");
            paramsMap.put("feedbackType", feedBackType);
            paramsMap.put("clientType", "2");
            paramsMap.put("appVersion", Utils.getPagckVersion(TsApplication.getAppInstance().getApplicationContext()));
            paramsMap.put("sysVersion", Build.VERSION.RELEASE);
            paramsMap.put("signalType", NetUtils.getNetworkType(TsApplication.getAppInstance().getApplicationContext()));
            paramsMap.put("signalStrength", NetUtils.getCurrentNetStrength(TsApplication.getAppInstance().getApplicationContext(), TsApplication.getInstance().mobileSignal));
            paramsMap.put("model", getStr(Build.MODEL));
            paramsMap.put("channel", Utils.getAppInfo(TsApplication.getAppInstance().getApplicationContext()));
            paramsMap.put("title", reasonName);
            paramsMap.put("userType", "3");
            paramsMap.put("oppUserId", oppUserId);
            if (resultImageIds != null && resultImageIds.size() > 0) {
                for (int i = 0; i < resultImageIds.size(); i++) {
                    paramsMap.put("image" + (i + 1), resultImageIds.get(i));
                }
            }
            // Kept in mLoadControler so that onVolleryError can cancel it.
            mLoadControler = requestManager.post(ConstulInfo.URL_API + "feedBack", paramsMap, new MyRequestListener(), false, 120000, 0, REPORT_CONTENT);
        }
    }


    /**
     * Maps a null or empty value to "" so the model parameter is always present.
     */
    private String getStr(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        return str;
    }

    @Override
    public void addImageUrl(String url) {
        resultList.add(url);
        mView.showAddedImages(resultList);
    }

    @Override
    public void takePhone() {
        // The picker is asked only for the remaining slots out of three. For example, one attached
        // image allows 3 - 1 = 2 more; at three, showPicTooMore is shown instead.
        int picCount = resultList.size();
        if (picCount < PIC_MAX_COUNT) {
            mView.showMultiImageSelector(PIC_MAX_COUNT - picCount, resultList);
        } else {
            mView.showPicTooMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == FeedRecordActivity.SELECT_PICTRUE) {
            ArrayList<String> picList = data.getStringArrayListExtra("select_result");
            if (picList != null) {
                resultList.addAll(picList);
            }
            mView.showAddedImages(resultList);
        } else if (requestCode == FeedRecordActivity.DELETE_PICTRUE) {
            // The delete path replaces the whole list with the "urls" extra, and only when
            // isDelect is true.
            boolean isDelect = data.getBooleanExtra("isDelect", false);
            if (isDelect && resultList != null) {
                resultList.clear();
                ArrayList<String> list = data.getStringArrayListExtra("urls");
                resultList.addAll(list);
                mView.showAddedImages(resultList);
            }

        }
    }

    @Override
    public void removeImage(int position) {
        // Positions at or beyond the list size are ignored; the view is not refreshed here.
        if (resultList != null && resultList.size() > position)
            resultList.remove(position);
    }

    /**
     * One listener type serves both request kinds and dispatches on actionId.
     */
    private class MyRequestListener implements RequestManager.RequestListener {

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String jsonBody, Map<String, String> headers, String url, int actionId) {
            // Each reply is first checked as valid JSON, then parsed into UploadImageResult. For
            // image uploads, invalid JSON gives 10003 and a failure flag gives 10004; for the text
            // submit, they give 10006 and 10007.
            if (actionId == UPLOAD_IMAGE) {
                Gson gson = new Gson();
                JsonValidator validator = new JsonValidator();
                boolean validate = validator.validate(jsonBody);
                if (!validate) {
                    onVolleryError("10003", actionId);
                } else {
                    JsonReader reader = new JsonReader(new StringReader(jsonBody));
                    UploadImageResult uploadImageResult = gson.fromJson(reader, UploadImageResult.class);
                    if (uploadImageResult.isSuccess())
                        onVolleryImageSuccess(uploadImageResult.getFileId());
                    else
                        onVolleryError("10004", actionId);
                }
            } else if (actionId == REPORT_CONTENT) {
                Gson gson = new Gson();
                JsonValidator validator = new JsonValidator();
                boolean validate = validator.validate(jsonBody);
                if (!validate) {
                    onVolleryError("10006", actionId);
                } else {
                    JsonReader reader = new JsonReader(new StringReader(jsonBody));
                    // The text submit reply is read with the same result type, and only isSuccess
                    // is used.
                    UploadImageResult uploadImageResult = gson.fromJson(reader, UploadImageResult.class);
                    if (uploadImageResult.isSuccess())
                        onVolleryContentSuccess();
                    else
                        onVolleryError("10007", actionId);
                }
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Transport errors give 10002 for an image upload and 10005 for the text submit.
            if (actionId == UPLOAD_IMAGE)
                onVolleryError("10002", actionId);
            if (actionId == REPORT_CONTENT)
                onVolleryError("10005", actionId);
        }
    }

    /**
     * Counts upload replies and sends the text when the count reaches imageCount. For example,
     * with two images, the first reply brings the count to 1 and nothing is sent; the second
     * brings it to 2, and volleryContent posts both ids.
     */
    private void onVolleryImageSuccess(String imageId) {
        currentImageCount++;
        if (resultImageIds == null) {
            resultImageIds = new ArrayList<>();
        }
        resultImageIds.add(imageId);
        if (currentImageCount == imageCount)
            volleryContent();
    }

    private void onVolleryContentSuccess() {
        mView.commitSuccess();
    }

    /**
     * Resets the counter and ids so a later submit starts from zero. It cancels the last request
     * and every tracked upload, and calls shutdownNow to interrupt pending compression before
     * reporting to the view and logging.
     */
    private void onVolleryError(String errorCode, int actionId) {
        currentImageCount = 0;
        resultImageIds = null;
        if (mLoadControler != null)
            mLoadControler.cancel();
        for (LoadControler controler : imageLoadControlers) {
            if (controler != null)
                controler.cancel();
        }
        imageLoadControlers.clear();
        if (threadPool != null) {
            threadPool.shutdownNow();
        }
        mView.commitError(errorCode);
        String errorStr = "feedback error,error code is " + errorCode;
        sendCustomStatstic(null,errorCode,actionId,errorStr,null,null);
    }

    /**
     * 日志上传
     * @param requestJson 请求的具体参数
     * @param throwable   异常信息，会拼接到错误信息后
     */
    public void sendCustomStatstic(String body, String statusCode, int msgId, String errorMsg, String requestJson, Throwable throwable) {
        if (!ifOpenFeedBackLogUpload)
            return;
        if (errorMsg == null)
            errorMsg = "";
        String str = errorMsg + Utils.getDetailMessage(throwable);
        RequestManager requestInstance = RequestManager.getInstance();
        RequestMap params = CustomStaticsUtils.getCustomStatstic(TsApplication.getAppInstance().getApplicationContext(), body, statusCode, msgId + "", str, "feedback", requestJson);
        requestInstance.post(Constants.LOGURL, params, null, false, 30000, 0, 16385);
    }

    /**
     * Receives compression results from the worker tasks. A missing or wrong object, or a
     * non-success code, gives 10001; a compressed file that no longer exists gives 10008;
     * otherwise the file is uploaded and tagged UPLOAD_IMAGE.
     */
    private class MyHandler extends Handler {
        private MyRequestListener requestListener;

        public MyHandler(MyRequestListener listener) {
            requestListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null || !(msg.obj instanceof CompressPictureResult)) {
                if (threadPool != null) {
                    threadPool.shutdownNow();
                }
                onVolleryError("10001", 0);
                return;
            }
            CompressPictureResult pictureResult = (CompressPictureResult) msg.obj;
            if (pictureResult != null && pictureResult.getResultCode() == CompressPictureResult.SUCCESS) {
                String picPath = pictureResult.getCompressedPath();
                final File file = new File(picPath);
                if (!file.exists()) {
                    onVolleryError("10008", 0);
                } else {
                    RequestMap requestMap = new RequestMapChild(TsApplication.getAppInstance().getApplicationContext());
                    requestMap.put("file", file);
                    requestMap.put("m", "upload_feedback_file");
                    requestMap.put("Version", Utils.getPagckVersion(TsApplication.getAppInstance().getApplicationContext()));
                    mLoadControler = requestManager.post(ConstulInfo.URL_API + "feedBack", requestMap, requestListener, false, 120000, 0, UPLOAD_IMAGE);
                    // mLoadControler is overwritten by each upload, so this list is what keeps
                    // every upload cancellable.
                    imageLoadControlers.add(mLoadControler);
                }
            } else {
                if (threadPool != null) {
                    threadPool.shutdownNow();
                }
                onVolleryError("10001", 0);
            }

        }
    }

    /**
     * 展示大图片
     *
     * @param v
     * @param order 图片的位置
     */
    @Override
    public void onClick(View v, int order) {
        // Opens the full-size viewer over the current list, starting at the clicked index.
        mView.showBigImage(resultList, order);
    }

}

/*
 * Compresses picked images into the compressImage directory on a worker thread, skipping images
 * already there. It then uploads every file in that directory, one multipart request each, and
 * tags each request with its loop index as an order value. Successful responses are counted. When
 * all of them have succeeded, the gathered UpLoadFileBean list is sorted by listOrder, except for
 * the feedback key, and passed to the callback. uploadFeedback sends a single text-and-file
 * request with its own handlers and does not touch the batch counters. startTime is shared by the
 * worker thread and the response handler so each stage's duration can be logged.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belneren.mexue.api.UploadApi;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.util.CommaUtils;
import com.belneren.mexue.util.ImageUtil;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ImageUploadManager extends BasePresenter{
    /**
     * 上传图片的网络请求接口的URL
     */
    public static final String GROWTH_API_PATH = "/mobile/api/growth";
    public static final String UPLOAD_IMG_KEY = "uploadImg";
    public static final String DRAMA_API_PATH = "/mobile/api/drama";
    /**
     * 上传反馈建议的网络请求接口的URL
     */
    public static final String FEEDBACK_API_PATH = "/mobile/api/feedBack";
    //上传多张反馈的key
    public static final String UPLOAD_FEEDBACK_FILE_KEY = "upload_feedback_file";
    public static final String HOMEWORK_API_PATH = "/mobile/api/homework";

    protected LinkedList<UpLoadFileBean> fileList = new LinkedList<UpLoadFileBean>();
    private UploadCallback callback;
    /**
     * The batch is finished only when uploadedCount reaches totalCount. Failed requests are never
     * counted.
     */
    private int totalCount;
    private int uploadedCount;
    /**
     * Set when compression starts, reset after it ends and read after the last successful upload,
     * so the two logged durations cover compression and uploading separately.
     */
    private long startTime;

    public ImageUploadManager(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * 清除集合中的文件
     */
    public void clearFileList(){
        if (fileList != null){
            fileList.clear();
        }
    }

    /**
     * 对原始图片进行压缩，然后通过回调接口告知压缩完成，
     * 再调用上传方法实现图片的批量上传
     * @param context 用于在子线程中更新UI
     * @param url 上传文件的URL地址
     * @param key 上传文件的键值
     * @param filePaths 原始文件集合
     * @param isPersistent 为true时不压缩，直接上传压缩目录中的文件
     */
    public void compressAndUpload(final Context context, final String url, final String key, final List<String> filePaths, final boolean isPersistent) {
        // A null or empty list returns before any timing starts or any callback is made.
        if (filePaths == null || filePaths.size() == 0) {
            return;
        }
        startTime = System.currentTimeMillis();
        //创建对原始图片进行压缩的子线程
        if (!isPersistent) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The directory listing is read once before the loop, so files saved during
                    // the loop are not added to it.
                    List<String> fileNames = ImageUtil.listFileNames("/compressImage");
                    //압축된 이미지 리스트
                    for (int i = 0; i < filePaths.size(); i++) {
                        // Paths that already lie inside compressImage are not saved again.
                        if (ImageUtil.contains("/compressImage", filePaths.get(i))) {
                            continue;
                        }
                        //不存在于子目录就添加，存在则忽略
                        String fileName = ImageUtil.getFileName(filePaths.get(i));
                        // When the directory listing is null or empty, every picked image is
                        // saved. Otherwise an image is saved only if no file with the same name is
                        // there: with a.jpg present, a picked a.jpg is skipped and b.jpg is
                        // compressed.
                        if (fileNames!=null && fileNames.size()>0){
                            if (!fileNames.contains(fileName)){
                                ImageUtil.saveBitmap("/compressImage", "", ImageUtil.loadBitmap(filePaths.get(i)));
                            }
                        }else {
                            ImageUtil.saveBitmap("/compressImage", "", ImageUtil.loadBitmap(filePaths.get(i)));
                        }
                    }
                    // Called from the worker thread once compression ends.
                    callback.onUploadStateChanged(true);
                    Log.i("图片压缩时间", (System.currentTimeMillis() - startTime) + "秒");
                    startTime = System.currentTimeMillis();
                    ((BaseActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Uploads every file in the directory, including files left there by
                            // earlier batches.
                            uploadFiles(url, key, ImageUtil.listFilePaths("/compressImage"));
                        }
                    });
                }
            }.start();
        } else {
            uploadFiles(url, key, ImageUtil.listFilePaths("/compressImage"));
        }
    }

    /**
     * 上传文件集合
     *
     * @param url   文件的URL地址
     * @param key   文件的键值
     * @param paths 文件的本地路径集合
     */
    public void uploadFiles(String url, String key, List<String> paths) {
        totalCount = paths.size();
        uploadedCount = 0;
        // The result list is emptied at the start of each batch, so only this batch's beans reach
        // onUploadFinished.
        clearFileList();
        //循环上传文件
        for (int i = 0; i < paths.size(); i++) {
            //根据文件路径创建文件
            File file = new File(paths.get(i));
            //创建文件请求主体
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //创建文件的MultipartBody.Part
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            //调用网络请求接口去上传文件，回调主线程更新界面
            ImageUploadManager presenter = ImageUploadManager.this;
            NetWorkManager nm = NetWorkManager.getInstance();
            // The loop index goes with each request as its order value, so the third path is sent
            // with "2".
            Disposable disposable = nm
                    .getRestAPI(UploadApi.class)
                    .uploadFileWithOrder(url, key, String.valueOf(i), body)
                    .compose(ResponseTransformer.handleResult())
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(response -> presenter.onUploadResponse(key, response),
                            e -> presenter.onUploadError(e));
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 处理上传的响应信息
     * @param response
     */
    private void onUploadResponse(String key, Response response) throws Exception {

        // Beans are appended in the order responses arrive and sorted only once the whole batch
        // has succeeded.
        if (response.isSuccess()) {
            this.uploadedCount++;
            Log.i("okhttp图片上传", "第" + String.valueOf(this.uploadedCount) + "张图片上传成功");
            ((LinkedList) fileList).add(response.getData());
            if (this.uploadedCount == totalCount) {
                Log.i("okhttp图片上传", "目前index的值是：" + String.valueOf(this.uploadedCount));
                if (!UPLOAD_FEEDBACK_FILE_KEY.equals(key)) {
                    //反馈的上传无需排序
                    sortFileList();
                }
                callback.onUploadFinished(fileList, true);
                Log.i("图片上传时间", (System.currentTimeMillis() - startTime) + "秒");
            }
        } else {
            // Reports the server's message, and the batch never reaches completion.
            callback.getNetFail(1, response.getMsg());
        }
    }

    /**
     * 处理上传的异常信息
     * @param e
     * @throws Exception
     */
    private void onUploadError(Throwable e) throws Exception {
        // Transport errors are reported with an empty message.
        callback.getNetFail(1, "");
    }

    /**
     * 上传feedback内容
     *
     * @param content  内容
     * @param filePath 文件路径
     */
    public void uploadFeedback(String content, String filePath) {
        // The text goes as a text/plain body and the file as a part named file. The result is
        // handled by onFeedbackResponse or onFeedbackError, not by the batch counters.
        File file = new File(filePath);
        RequestBody contentBody = RequestBody.create(MediaType.parse("text/plain"),
                content);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        //调用网络请求接口去上传文件，回调主线程更新界面
        ImageUploadManager presenter = ImageUploadManager.this;
        NetWorkManager nm = NetWorkManager.getInstance();
        Disposable disposable = nm
                .getRestAPI(UploadApi.class)
                .uploadFeedback(contentBody, body)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> presenter.onFeedbackResponse(response),
                        e -> presenter.onFeedbackError(e));
        compositeDisposable.add(disposable);
    }

    private void onFeedbackResponse(Response response) throws Exception {

        if (response.isSuccess()) {
            // The whole response is handed to the callback, with no count or sort.
            callback.onFeedbackUploaded(response);
        } else {
            callback.getNetFail(response.getMsg());
        }

    }

    private void onFeedbackError(Throwable e) throws Exception {
        callback.getNetFail(103,"");
    }

    /**
     * 对上传返回的文件列表进行排序
     */
    protected void sortFileList(){
        if (fileList==null){
            return;
        }
        Collections.sort(fileList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFiles((UpLoadFileBean)lhs, (UpLoadFileBean)rhs);
            }

            public int compareFiles(UpLoadFileBean file1, UpLoadFileBean file2){
                // If either bean is null, the pair is treated as equal instead of being
                // dereferenced.
                return !(file1!=null && file2!=null) ? 0 : file1.getListOrder().compareTo(file2.getListOrder());
            }

        });
    }

    /**
     * 把UpLoadFileBean列表的每一个属性fileId拼接成字符串
     * @param list 要处理的UpLoadFileBean
     */
    public String joinFileIds(LinkedList<UpLoadFileBean> list) {
        // Empty file ids are skipped. The ids are joined with commas, and the last comma is passed
        // to CommaUtils.removeTrailingComma.
        StringBuffer sb = new StringBuffer();
        for (UpLoadFileBean bean : list) {
            String fileId = bean.getFileId();
            if (!TextUtils.isEmpty(fileId)) {
                sb.append(fileId).append(",");
            }
        }
        return CommaUtils.removeTrailingComma(sb.toString(), ",");
    }

    /**
     * 把UpLoadFileBean列表的每一个属性viewImgId拼接成字符串
     * @param list 要处理的UpLoadFileBean
     */
    public String joinViewImgIds(LinkedList<UpLoadFileBean> list) {
        // Joins viewImgId values in the same way, skipping empty ones.
        StringBuffer sb = new StringBuffer();
        for (UpLoadFileBean bean : list) {
            String viewImgId = bean.getViewImgId();
            if (!TextUtils.isEmpty(viewImgId)) {
                sb.append(viewImgId).append(",");
            }
        }
        return CommaUtils.removeTrailingComma(sb.toString(), ",");
    }
}

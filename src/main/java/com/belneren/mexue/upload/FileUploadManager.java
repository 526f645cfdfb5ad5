/*
 * Uploads a batch of images as multipart requests, one per file, and gathers the UpLoadFileBean
 * results the server returns. compressAndUpload can first re-encode the originals into the
 * compressImage directory on a worker thread. It then starts uploadFiles on the UI thread with
 * every file in that directory. uploadFiles sends all requests at once and resets a success
 * counter. Each successful response adds its bean to fileList, and once the count reaches the
 * batch size the list is sorted by listOrder and handed to the callback; feedback uploads skip the
 * sort. The join helpers turn the gathered beans into comma-separated id strings.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.text.TextUtils;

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

public class FileUploadManager extends BasePresenter{
    /**
     * 上传图片的网络请求接口的URL地址
     */
    public static final String GROWTH_API_PATH = "/mobile/api/growth";
    public static final String UPLOAD_IMG_KEY = "uploadImg";
    /**
     * 上传反馈建议的网络请求接口的URL地址
     */
    public static final String FEEDBACK_API_PATH = "/mobile/api/feedBack";
    //上传多张反馈的key
    public static final String UPLOAD_FEEDBACK_FILE_KEY = "upload_feedback_file";
    public static final String HOMEWORK_API_PATH = "/mobile/api/homework";

    /**
     * uploadFiles does not empty this list, so results from earlier batches stay in it until
     * clearFileList is called.
     */
    protected LinkedList<UpLoadFileBean> fileList = new LinkedList<UpLoadFileBean>();
    private UploadCallback callback;
    /**
     * Completion is detected only when uploadedCount equals total. A failed request never
     * increments the counter, so onUploadFinished does not fire for a batch that had a failure.
     */
    private int total;
    private int uploadedCount;
    /**
     * Sent with every request in uploadFiles, so it must be set through setPicId before uploading.
     */
    private String picId;

    public FileUploadManager(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * 清除集合中的文件
     */
    public void clearFileList() {
        if (fileList != null) {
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
        // A null or empty list returns at once, without any callback.
        if (filePaths == null || filePaths.size() == 0) {
            return;
        }
        if (!isPersistent) {

            // Compression runs off the UI thread. context must be a BaseActivity, because it is
            // cast to reach runOnUiThread for the upload step.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    for (int i = 0; i < filePaths.size(); i++) {
                        // Each original is loaded and saved into compressImage under its own file
                        // name.
                        ImageUtil.saveBitmap("/compressImage", ImageUtil.getFileName(filePaths.get(i)), ImageUtil.loadBitmap(filePaths.get(i)));
                    }
                    // This state callback is made from the worker thread, not the UI thread.
                    callback.onUploadStateChanged(true);
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //上传压缩完成的图片
                            uploadFiles(url, key, ImageUtil.listFilePaths("/compressImage"));
                        }
                    });
                }
            }.start();
        } else {
            // In persistent mode nothing is compressed, and whatever is already in compressImage
            // is uploaded.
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
        // An empty paths list sets total to 0 and sends no request, so no completion callback is
        // made.
        total = paths.size();
        uploadedCount = 0;
        for (int i = 0; i < paths.size(); i++) {
            //根据文件路径创建文件
            File file = new File(paths.get(i));
            //创建文件请求主体
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            //创建文件请求主体
            RequestBody picRequestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // MultipartBody.Part is used to send also the actual file picName
            MultipartBody.Part picBody =
                    MultipartBody.Part.createFormData("picFile", file.getName(), picRequestFile);
            //调用网络请求接口去上传文件，回调主线程更新界面
            FileUploadManager presenter = FileUploadManager.this;
            NetWorkManager nm = NetWorkManager.getInstance();
            // The same file goes out twice, as parts named file and picFile, together with key and
            // the current picId.
            Disposable disposable = nm
                    .getRestAPI(UploadApi.class)
                    .uploadFileWithTerm(url, key, getPicId(), body, picBody)
                    .compose(ResponseTransformer.handleResult())
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(response -> presenter.onUploadResponse(key, response),
                            e -> presenter.onUploadError(e));
            // Each subscription is kept in compositeDisposable, which comes from BasePresenter.
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 处理上传的响应信息
     *
     * @param response
     */
    private void onUploadResponse(String key, Response response) throws Exception {
        // Responses can arrive in any order, so beans are appended as they come and sorted only
        // after the last success.
        if (response.isSuccess()) {
            this.uploadedCount++;
            ((LinkedList) fileList).add(response.getData());
            if (this.uploadedCount == total) {
                if (!UPLOAD_FEEDBACK_FILE_KEY.equals(key)) {
                    //上传反馈文件无需排序
                    sortFileList();
                }
                // The callback receives the fileList field itself, so later changes to the field
                // are visible through the list it was given.
                callback.onUploadFinished(fileList, true);
            }
        } else {
            // The server's message is reported, but the counter stays short of total.
            callback.getNetFail(response.getMsg());
        }
    }

    /**
     * 处理上传的异常信息
     *
     * @param e
     * @throws Exception
     */
    private void onUploadError(Throwable e) throws Exception {
        // Transport errors are reported without any message.
        callback.getNetFail();
    }

    /**
     * 对上传返回的文件列表进行排序
     */
    protected void sortFileList() {
        if (fileList == null) {
            return;
        }
        Collections.sort(fileList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFiles((UpLoadFileBean) lhs, (UpLoadFileBean) rhs);
            }

            public int compareFiles(UpLoadFileBean file1, UpLoadFileBean file2) {
                // Sorts in ascending listOrder using that value's own compareTo.
                return file1.getListOrder().compareTo(file2.getListOrder());
            }

        });
    }

    /**
     * 把UpLoadFileBean列表的每一个属性fileId拼接成字符串
     *
     * @param list 要处理的UpLoadFileBean
     */
    public String joinFileIds(LinkedList<UpLoadFileBean> list) {
        // Empty ids are skipped. For ids "a", "" and "b", the buffer holds "a,b,", which goes to
        // CommaUtils.removeTrailingComma.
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
     *
     * @param list 要处理的UpLoadFileBean
     */
    public String joinViewImgIds(LinkedList<UpLoadFileBean> list) {
        // Builds the viewImgId string the same way, skipping empty values.
        StringBuffer sb = new StringBuffer();
        for (UpLoadFileBean bean : list) {
            String viewImgId = bean.getViewImgId();
            if (!TextUtils.isEmpty(viewImgId)) {
                sb.append(viewImgId).append(",");
            }
        }
        return CommaUtils.removeTrailingComma(sb.toString(), ",");
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}

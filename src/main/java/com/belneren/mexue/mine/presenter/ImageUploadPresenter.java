/*
 * Uploads a batch of local image files, one multipart request per file, and reports the batch to
 * an UploadCallback once every request has succeeded. uploadImages resets the shared counters.
 * Each successful response then increments uploadedCount and appends a copy of its data to
 * uploadedFiles. When the count reaches totalCount, the list is sorted by extension and delivered.
 * The join helpers turn a delivered list into comma-separated id strings.
 */
package com.belneren.mexue.mine.presenter;

import android.text.TextUtils;

import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.util.CommaUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ImageUploadPresenter extends BasePresenter {
    protected LinkedList<UpLoadFileBean> uploadedFiles = null;
    private UploadCallback view;
    /**
     * uploadedCount counts successes in the current batch and is compared with totalCount, the
     * batch size set in uploadImages; uploadedFiles stays null until the first success creates it.
     */
    private int uploadedCount;
    private int totalCount;

    public ImageUploadPresenter(UploadCallback view) {
        this.view = view;
    }

    public void uploadImages(String path, List<String> lst) {
        // A null or empty list returns before any state is reset, so the previous batch's counters
        // and list stay as they were.
        if (lst == null || lst.size() == 0) {
            return;
        }

        // The counters and uploadedFiles are reset per call.
        uploadedCount = 0;
        uploadedFiles = null;
        totalCount = lst.size();

        for (int i = 0; i < lst.size(); i++) {
            File file = new File(lst.get(i));
            RequestBody description = RequestBody
                    .create(MediaType.parse("text/plain"), path);
            RequestBody listOrders = RequestBody
                    .create(MediaType.parse("text/plain"), String.valueOf(i));
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), body);
            // Each request is subscribed separately and completes on its own, so responses may
            // come back in a different order than lst.
            compositeDisposable.add(NetWorkManager.getInstance()
                    .getRestAPI(MineApi.class)
                    .uploadFile(path,listOrders,filePart)
                    .compose(ResponseTransformer.handleResult())
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(this::onUploadResult, this::onUploadError));
        }
    }

    private void onUploadResult(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            uploadedCount++;
            collectUploadedFile(response);
            // Delivery happens only when every file succeeded. With three files, the third success
            // calls onUploadFinished. A non-zero code calls getNetFail and leaves uploadedCount
            // short, so that batch is never delivered.
            if (uploadedCount == totalCount) {
                sortUploadedFiles();
                view.onUploadFinished(uploadedFiles, true);
            }
        } else {
            view.getNetFail();
        }
    }

    /**
     * 获取失败
     */
    private void onUploadError(Throwable e) throws Exception{
        ApiException exception = (ApiException) e;
        view.getNetFail();
    }

    protected void sortUploadedFiles() {
        if (uploadedFiles == null || uploadedFiles.size() < 2) return;

        Collections.sort(uploadedFiles, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByExt((UpLoadFileBean) o1, (UpLoadFileBean) o2);
            }

            public int compareByExt(UpLoadFileBean o1, UpLoadFileBean o2) {
                // Orders lexicographically by the getExt string, so "jpg" sorts before "png";
                // Collections.sort is stable, so equal extensions keep their arrival order.
                return o1.getExt().compareTo(o2.getExt());
            }
        });
    }

    /**
     * Repeats the code check, then copies eight fields of the response data into a new bean rather
     * than storing the response object; the list is created lazily on the first call after a
     * reset.
     */
    protected void collectUploadedFile(Response<UpLoadFileBean> response) throws Exception {
        if (response.getCode().equals("0")) {
            UpLoadFileBean picBean = new UpLoadFileBean();
            picBean.setImageWidth(response.getData().getImageWidth());
            picBean.setImageHeight(response.getData().getImageHeight());
            picBean.setImgUrl(response.getData().getImgUrl());
            picBean.setListOrder(response.getData().getListOrder());
            picBean.setViewImgUrl(response.getData().getViewImgUrl());
            picBean.setViewImgId(response.getData().getViewImgId());
            picBean.setFileId(response.getData().getFileId());
            picBean.setImgType(response.getData().getImgType());
            if (uploadedFiles == null) {
                uploadedFiles = new LinkedList<UpLoadFileBean>();
            }
            uploadedFiles.add(picBean);
        }
    }

    /**
     * files must not be null, since the for-each loop dereferences it. Null or empty ids are
     * skipped, so ids "a", "", "b" build "a,b," before CommaUtils.removeTrailingComma is applied.
     */
    public String joinFileIds(LinkedList<UpLoadFileBean> files) {
        StringBuffer sb = new StringBuffer();
        for (UpLoadFileBean file : files) {
            String fileId = file.getFileId();
            if (!TextUtils.isEmpty(fileId)) {
                sb.append(fileId);
                sb.append(",");
            }
        }
        return CommaUtils.removeTrailingComma(sb.toString(), ",");
    }

    /**
     * Same joining rule as joinFileIds, applied to getViewImgId.
     */
    public String joinViewImgIds(LinkedList<UpLoadFileBean> files) {
        StringBuffer sb = new StringBuffer();
        for (UpLoadFileBean file : files) {
            String viewImgId = file.getViewImgId();
            if (!TextUtils.isEmpty(viewImgId)) {
                sb.append(viewImgId);
                sb.append(",");
            }
        }
        return CommaUtils.removeTrailingComma(sb.toString(), ",");
    }
}

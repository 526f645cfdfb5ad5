/*
 * Uploads a batch of local images through the uploadFeedback endpoint, one multipart request per
 * file. Once every request has succeeded, it hands the UploadCallback the collected results
 * ordered by each result's list order. uploadImages resets totalCount, uploadedCount and
 * uploadedFiles. Each successful response increments the count and appends a copied bean, and the
 * last success triggers the sort and the delivery.
 */
package com.belneren.mexue.mine.presenter;

import android.text.TextUtils;

import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.util.CommaUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OrderedImageUploadPresenter extends BasePresenter {
    protected LinkedList<UpLoadFileBean> uploadedFiles = null;
    private UploadCallback view;
    private int uploadedCount;
    private int totalCount;

    public OrderedImageUploadPresenter(UploadCallback view) {
        this.view = view;
    }

    public void uploadImages(String path, List<String> lst) {
        if (lst == null || lst.size() == 0) {
            return;
        }

        totalCount = lst.size();
        uploadedCount = 0;
        uploadedFiles = null;

        for (int i = 0; i < lst.size(); i++) {
            File file = new File(lst.get(i));
            // Unlike ImageUploadPresenter, path is sent wrapped in this text/plain description
            // body rather than as a raw string.
            RequestBody description = RequestBody
                    .create(MediaType.parse("text/plain"), path);
            RequestBody listOrders = RequestBody
                    .create(MediaType.parse("text/plain"), String.valueOf(i));
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), body);
            compositeDisposable.add(NetWorkManager.getInstance()
                    .getRestAPI(MineApi.class)
                    .uploadFeedback(description,listOrders,filePart)
                    .compose(ResponseTransformer.handleResult())
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(this::onUploadResult, this::onUploadError));
        }
    }

    private void onUploadResult(Response response) throws Exception {
        // Uses Response.isSuccess rather than comparing the code with "0". A response that is not
        // a success is ignored silently, so the count stays short and the batch is never
        // delivered.
        if (response.isSuccess()) {
            uploadedCount++;
            collectUploadedFile(response);
            // For two files, the second success makes uploadedCount equal totalCount and triggers
            // the sort and callback.
            if (uploadedCount == totalCount) {
                // uploadedFiles is delivered sorted by list order.
                sortUploadedFiles();
                view.onUploadFinished(uploadedFiles, true);
            }
        }
    }

    /**
     * 获取失败
     */
    private void onUploadError(Throwable e) throws Exception{
        // Reports a failure for any thrown error without inspecting it; uploadedCount is left as
        // it is.
        view.getNetFail();
    }

    protected void sortUploadedFiles() {
        // A one-element list sorts trivially, so only null needs guarding.
        if (uploadedFiles == null) return;

        Collections.sort(uploadedFiles, (o1, o2) -> compareListOrder(o1, o2));
    }

    private static int compareListOrder(UpLoadFileBean o1, UpLoadFileBean o2) {
        // Compares with the list order's own compareTo, so results arriving with orders 0, 2, 1
        // come out as 0, 1, 2.
        return o1.getListOrder().compareTo(o2.getListOrder());
    }

    /**
     * Copies eight fields from the response data into a fresh bean and creates the list lazily, so
     * uploadedFiles stays null until the first success after a reset.
     */
    protected void collectUploadedFile(Response<UpLoadFileBean> response) throws Exception {
        if (response.isSuccess()) {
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
     * files must not be null. Empty or null ids are skipped, e.g. ids "7", null, "9" build "7,9,"
     * before CommaUtils.removeTrailingComma runs.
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
     * Same rule as joinFileIds, applied to view image ids.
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

/*
 * Callbacks for image and file uploads. Implementers supply the four abstract methods here plus
 * those of NetFailCallback, while onFeedbackUploaded has a default.
 */
package com.belneren.mexue.callback;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;

import java.util.LinkedList;

/**
 * 图片/文件上传的回调: 压缩状态、进度、全部上传后的文件列表、头像上传结果
 */
public interface UploadCallback extends NetFailCallback {

    /** 压缩完成等状态变化 */
    void onUploadStateChanged(boolean flag);

    /** 已上传 position 个, 共 totals 个 */
    void onUploadProgress(int position, int totals);

    /** 一批文件全部上传后, 按上传顺序排好的文件; isCompress 为是否已压缩 */
    void onUploadFinished(LinkedList<UpLoadFileBean> fileList, boolean isCompress);

    /**
     * Gets the whole Response wrapper, not just the UploadAvaterBean inside it.
     */
    void onAvatarUploaded(Response<UploadAvaterBean> response);

    /** 经意见反馈接口上传的图片(孩子头像、老师照片)上传后 */
    default void onFeedbackUploaded(Response<UploadAvaterBean> response) {
        // Feedback uploads land in onAvatarUploaded unless this method is overridden.
        onAvatarUploaded(response);
    }
}

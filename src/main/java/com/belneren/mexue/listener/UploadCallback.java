package com.belneren.mexue.listener;

/**
 * 上传回调, 同 com.belneren.mexue.callback.UploadCallback
 */
public interface UploadCallback extends com.belneren.mexue.callback.UploadCallback {
}

/*
 * Callback contract through which a view receives the wrapped server response after an audio
 * upload, in addition to NetFailCallback's methods.
 */
package com.belneren.mexue.languagesumming.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexue.network.response.Response;

/**
 * 录音上传成功回调
 */
public interface AudioUploadSuccessView extends NetFailCallback {
    void onUploadAudioSuccess(Response<UpLoadAudioResponse> baseResponse);
}

/*
 * Callback contract for receiving an audio upload response through onPrintRecordUploaded, in
 * addition to NetFailCallback's methods.
 */
package com.belneren.mexue.languagesumming.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexue.network.response.Response;

public interface AudioUploadFailView extends NetFailCallback {
    void onPrintRecordUploaded(Response<UpLoadAudioResponse> baseResponse);
}

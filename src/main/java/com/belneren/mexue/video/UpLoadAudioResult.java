/*
 * A response model extending BaseResponse, exposing a result string and a QR URL through getters.
 */
package com.belneren.mexue.video;

import com.belneren.sdk.model.BaseResponse;

public class UpLoadAudioResult extends BaseResponse {
	private String result;
	private String QRUrl;
	public String getQRUrl() {
		return QRUrl;
	}

	public String getResult() {
		return result;
	}
	

}

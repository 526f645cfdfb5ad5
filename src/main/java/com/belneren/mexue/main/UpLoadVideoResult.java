/*
 * Response model whose result field carries the uploaded video as a VideoBean.
 */
package com.belneren.mexue.main;

import com.belneren.sdk.model.BaseResponse;

/**
 * 上传视频结果
 */
public class UpLoadVideoResult extends BaseResponse {

    private VideoBean result;


    public VideoBean getResult() {
        return result;
    }
}

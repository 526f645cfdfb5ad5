package com.belneren.sdk.model;

/**
 * 荣誉规则说明, content 为 HTML 内容
 */
public class HonorRule extends BaseResponse {

    private String content;

    public String getContent() {
        return content;
    }
}

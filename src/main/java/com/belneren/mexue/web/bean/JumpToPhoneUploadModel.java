/*
 * Read-only holder of an int type plus articleId and code strings; type reads 0 when never
 * assigned.
 */
package com.belneren.mexue.web.bean;

public class JumpToPhoneUploadModel {

    private int type;
    private String articleId;
    private String code;

    public int getType() {
        return type;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCode() {
        return code;
    }
}

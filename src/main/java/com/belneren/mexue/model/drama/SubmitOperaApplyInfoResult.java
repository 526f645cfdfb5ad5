/*
 * Submission outcome with a string code and a URL, each null when its key is absent.
 */
package com.belneren.mexue.model.drama;

public class SubmitOperaApplyInfoResult {
    private String code;
    private String url;

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Holds a code string and a url string with getters only. Both are null unless filled from outside
 * the class.
 */
package com.belneren.mexue.main.bean;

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

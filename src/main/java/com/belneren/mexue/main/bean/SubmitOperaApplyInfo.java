/*
 * Wraps a SubmitOperaApplyInfoResult in a result field that is null unless filled.
 */
package com.belneren.mexue.main.bean;

public class SubmitOperaApplyInfo {
    private SubmitOperaApplyInfoResult result;

    public SubmitOperaApplyInfoResult getResult() {
        return result;
    }
}

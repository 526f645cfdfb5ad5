/*
 * Response wrapper for submitting the drama application. Its result holds a code and a link.
 */
package com.belneren.mexue.model.drama;

import com.belneren.sdk.model.BaseResponse;

public class SubmitOperaApplyInfo extends BaseResponse {
    private SubmitOperaApplyInfoResult result;

    public SubmitOperaApplyInfoResult getResult() {
        return result;
    }
}

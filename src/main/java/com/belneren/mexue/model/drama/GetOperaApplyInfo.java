/*
 * Response wrapper whose result carries a stored drama application form. The result is null when
 * it is absent.
 */
package com.belneren.mexue.model.drama;

import com.belneren.sdk.model.BaseResponse;

public class GetOperaApplyInfo extends BaseResponse {
    private GetOperaApplyInfoResult result;

    public GetOperaApplyInfoResult getResult() {
        return result;
    }
}

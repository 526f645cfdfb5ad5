/*
 * Gson target for the works-list reply; its data holds the works and the limit.
 */
package com.belneren.mexue.springfestival;

import com.belneren.mexue.web.bean.HandCopyList;
import com.belneren.sdk.model.BaseResponse;

public class HandCopyListResponse extends BaseResponse {
    private HandCopyList data;

    public HandCopyList getData() {
        return data;
    }
}

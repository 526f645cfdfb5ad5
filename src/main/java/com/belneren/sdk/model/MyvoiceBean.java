/*
 * The user's reading recordings, one MyvoiceResult each.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 我的声音列表
 */
public class MyvoiceBean extends BaseResponse {

    private List<MyvoiceResult> result;

    public List<MyvoiceResult> getResult() {
        return result;
    }
}

/*
 * Growth archive page numbers still unfinished, as boxed Integers.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 成长档案中未完成的页码
 */
public class GrowthNotCompleteNumberResponse extends BaseResponse {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}

/*
 * The reply carrying hot and recently joined topics; Result adds nothing to its parent, and result
 * is null until filled.
 */
package com.belneren.sdk.model.topic;

import com.belneren.sdk.model.BaseResponse;

/**
 * 热门话题与最近参与的话题
 */
public class HotAndPartakeHistoryList extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result extends com.belneren.mexue.topic.bean.HotAndPartakeHistoryList {
    }
}

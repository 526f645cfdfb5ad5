/*
 * The reply carrying one topic's detail in a Result that adds nothing to its parent; result is
 * null until filled.
 */
package com.belneren.sdk.model.topic;

import com.belneren.sdk.model.BaseResponse;

/**
 * 话题详情
 */
public class TopicDetail extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result extends com.belneren.mexue.topic.bean.TopicDetail {
    }
}

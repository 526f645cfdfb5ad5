/*
 * Growth archive recommendations and messages, held in one MessageSummingData under data.
 */
package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.MessageSummingData;

/**
 * 成长档案的推荐与寄语
 */
public class MessageSummingResponse extends BaseResponse {

    private MessageSummingData data;

    public MessageSummingData getData() {
        return data;
    }
}

/*
 * The reply carrying a list of the parent module's TopicItem rather than this package's TopicItem,
 * so showTitle is not available here.
 */
package com.belneren.sdk.model.topic;

import com.belneren.mexue.topic.bean.TopicItem;
import com.belneren.sdk.model.BaseResponse;
import java.util.List;

/**
 * 话题列表
 */
public class TopicList extends BaseResponse {

    private List<TopicItem> result;

    public List<TopicItem> getResult() {
        return result;
    }
}

package com.belneren.sdk.model;

import java.util.List;

/**
 * 文章评论的回复通知列表
 */
public class ArticleNotifyResponse extends BaseResponse {

    private List<ArticleNotifyBean> result;

    public List<ArticleNotifyBean> getResult() {
        return result;
    }
}

/*
 * Reply notifications for article comments; result reads null, not an empty list, when nothing
 * fills it.
 */
package com.belneren.sdk.model;

import com.belneren.mexue.mine.bean.ArticleNotifyBean;
import java.util.List;

/**
 * 文章评论的回复通知列表
 */
public class ArticleNotifyResponse extends BaseResponse {

    private List<ArticleNotifyBean.ResultBean> result;

    public List<ArticleNotifyBean.ResultBean> getResult() {
        return result;
    }
}

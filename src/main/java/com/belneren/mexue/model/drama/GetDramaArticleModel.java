/*
 * Extends the main package's drama article bean with the request's success flag and msg.
 */
package com.belneren.mexue.model.drama;

/**
 * 话剧文章（报名作品）的信息：标题和内容在result里, 及请求是否成功与描述信息
 */
public class GetDramaArticleModel extends com.belneren.mexue.main.bean.GetDramaArticleModel {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}

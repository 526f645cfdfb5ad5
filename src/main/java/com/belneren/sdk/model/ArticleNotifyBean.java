package com.belneren.sdk.model;

/**
 * 文章评论的回复通知: 回复人、回复内容与时间, 所在文章
 */
public class ArticleNotifyBean {

    private String reUserId;
    private String reRealName;
    private String rePhotoUrl;
    private String reContent;
    private String reTime;
    private String articleImg;
    private String articleCommentUrl;

    public String getReUserId() {
        return reUserId;
    }

    public String getReRealName() {
        return reRealName;
    }

    public String getRePhotoUrl() {
        return rePhotoUrl;
    }

    public String getReContent() {
        return reContent;
    }

    public String getReTime() {
        return reTime;
    }

    public String getArticleImg() {
        return articleImg;
    }

    public String getArticleCommentUrl() {
        return articleCommentUrl;
    }
}

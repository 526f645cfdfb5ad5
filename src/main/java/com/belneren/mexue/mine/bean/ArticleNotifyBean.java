/*
 * Holds a page of reminder entries from getRemindList in MineInfoApi. Its result list holds
 * entries that each carry a re-prefixed and a my-prefixed user id, name and photo, a time and
 * content, and the related article's title, image and comment URL. There are no setters, so only
 * reflection-based parsing fills the fields.
 */
package com.belneren.mexue.mine.bean;

import java.util.List;

public class ArticleNotifyBean {

    /**
     * Returned as is by getResult, so it is null when never filled.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * ArticleNotifyBean.
     */
    public class ResultBean {
        private String reUserId;
        private String reRealName;
        private String rePhotoUrl;
        private String myUserId;
        private String myRealName;
        private String myPhotoUrl;
        private String reTime;
        private String reContent;
        private String articleTitle;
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

        public String getMyUserId() {
            return myUserId;
        }

        public String getMyRealName() {
            return myRealName;
        }

        public String getMyPhotoUrl() {
            return myPhotoUrl;
        }

        public String getReTime() {
            return reTime;
        }

        public String getReContent() {
            return reContent;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getArticleImg() {
            return articleImg;
        }

        public String getArticleCommentUrl() {
            return articleCommentUrl;
        }
    }
}

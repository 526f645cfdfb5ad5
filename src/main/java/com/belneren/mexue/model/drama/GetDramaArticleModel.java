package com.belneren.mexue.model.drama;

import com.belneren.sdk.model.BaseResponse;

/**
 * 话剧文章（报名作品）的信息：标题和内容在result里
 */
public class GetDramaArticleModel extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}

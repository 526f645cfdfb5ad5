/*
 * Wraps one Result holding a title and content, both read-only.
 */
package com.belneren.mexue.main.bean;

public class GetDramaArticleModel {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Result is an inner, non-static class, so each instance belongs to an enclosing
     * GetDramaArticleModel and cannot be created without one.
     */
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

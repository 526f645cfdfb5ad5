/*
 * Holds a rows list of online content entries. Each entry has an id, a jump URL, a title, read and
 * comment counts, a cover image, an activity id and a duration.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;
import java.util.List;

public class OnlineBean {

    /**
     * Null until setRows() is called or the data fills it.
     */
    private List<Rows> rows;

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public List<Rows> getRows() {
        return rows;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing OnlineBean and
     * is created as outer.new Rows().
     */
    public class Rows implements Serializable {
        /**
         * id and activityId have no accessors here, so only reflective code such as a JSON parser
         * can fill or read them.
         */
        private String id;
        private String jumpUrl;
        private String title;
        /**
         * Counts are ints and read as 0 when absent.
         */
        private int readNum;
        private int commentNum;
        private String viewImg;
        private String activityId;
        /**
         * Kept as a String, so callers format or parse the duration themselves.
         */
        private String duration;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setViewImg(String viewImg) {
            this.viewImg = viewImg;
        }

        public String getViewImg() {
            return viewImg;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDuration() {
            return duration;
        }
    }
}

/*
 * Holds a list of daily recipe records plus a total count, with plain getters and setters. Both
 * fields start null. Each setter assigns the reference it is given without copying, so a list
 * passed to setDataList stays shared with the caller.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class TodayRecipesListBean {

    /**
     * totalCount is a String, so it needs parsing before it can be compared with the size of
     * dataList. It is not recalculated when the list changes.
     */
    private String totalCount;

    /**
     * Holds null until setDataList is called, so callers that iterate it must check for null.
     */
    private List<DataListBean> dataList;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One dated record of five image and content pairs: breakfast, lunch, dinner, breakfastSnack
     * and lunchSnack, each an Img string and a Content string, plus an id and a date string. The
     * class is static, so it can be created without a TodayRecipesListBean instance. Every field
     * starts null.
     */
    public static class DataListBean {
        private String id;
        /**
         * Each image field and its content field are set independently. Nothing keeps a pair
         * together, so one can be present while the other is null.
         */
        private String breakfastImg;
        private String breakfastContent;
        private String lunchImg;
        private String lunchContent;
        private String dinnerImg;
        private String dinnerContent;
        private String breakfastSnackImg;
        private String breakfastSnackContent;
        private String lunchSnackImg;
        private String lunchSnackContent;
        /**
         * date is a String. Nothing here parses or checks its format, and the list order is
         * whatever the setter was given.
         */
        private String date;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBreakfastImg() {
            return breakfastImg;
        }

        public void setBreakfastImg(String breakfastImg) {
            this.breakfastImg = breakfastImg;
        }

        public String getBreakfastContent() {
            return breakfastContent;
        }

        public void setBreakfastContent(String breakfastContent) {
            this.breakfastContent = breakfastContent;
        }

        public String getLunchImg() {
            return lunchImg;
        }

        public void setLunchImg(String lunchImg) {
            this.lunchImg = lunchImg;
        }

        public String getLunchContent() {
            return lunchContent;
        }

        public void setLunchContent(String lunchContent) {
            this.lunchContent = lunchContent;
        }

        public String getDinnerImg() {
            return dinnerImg;
        }

        public void setDinnerImg(String dinnerImg) {
            this.dinnerImg = dinnerImg;
        }

        public String getDinnerContent() {
            return dinnerContent;
        }

        public void setDinnerContent(String dinnerContent) {
            this.dinnerContent = dinnerContent;
        }

        public String getBreakfastSnackImg() {
            return breakfastSnackImg;
        }

        public void setBreakfastSnackImg(String breakfastSnackImg) {
            this.breakfastSnackImg = breakfastSnackImg;
        }

        public String getBreakfastSnackContent() {
            return breakfastSnackContent;
        }

        public void setBreakfastSnackContent(String breakfastSnackContent) {
            this.breakfastSnackContent = breakfastSnackContent;
        }

        public String getLunchSnackImg() {
            return lunchSnackImg;
        }

        public void setLunchSnackImg(String lunchSnackImg) {
            this.lunchSnackImg = lunchSnackImg;
        }

        public String getLunchSnackContent() {
            return lunchSnackContent;
        }

        public void setLunchSnackContent(String lunchSnackContent) {
            this.lunchSnackContent = lunchSnackContent;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}

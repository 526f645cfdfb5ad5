/*
 * Holds the activity-center list. Each entry has a title, image path, content URL, start and end
 * time, a state and a target code, all read-only strings.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class ActionCenterListBean {
    private List<ActionCenterBean> result;

    public List<ActionCenterBean> getResult() {
        return result;
    }

    public static class ActionCenterBean {
        private String conUrl;
        /**
         * startTime and endTime are plain strings, so any date comparison needs parsing by the
         * caller.
         */
        private String endTime;
        private String imgPath;
        private String startTime;
        /**
         * state is a string, not a number, so compare it as text.
         */
        private String state;
        private String targetCode;
        private String title;

        public String getConUrl() {
            return conUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getState() {
            return state;
        }

        public String getTargetCode() {
            return targetCode;
        }

        public String getTitle() {
            return title;
        }
    }
}

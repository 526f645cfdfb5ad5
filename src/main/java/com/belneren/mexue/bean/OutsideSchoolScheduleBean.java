/*
 * Holds one week of an outside-school timetable as two parallel lists. weekSyllabus.get(i) is the
 * list of lessons under weekList.get(i), so both lists must be built in the same order and length.
 * Nothing here checks that, and the nested beans only store values.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 校外课表: 一周的日期(weekList)和每天的课程(weekSyllabus, 与 weekList 一一对应)
 */
public class OutsideSchoolScheduleBean implements Serializable {

    private List<WeekListBean> weekList;
    /**
     * The outer list is per day and the inner list is per lesson. A day with no lessons needs an
     * empty inner list so the indexes stay aligned with weekList.
     */
    private List<List<WeekSyllabusBean>> weekSyllabus;

    public List<WeekListBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<WeekListBean> weekList) {
        this.weekList = weekList;
    }

    public List<List<WeekSyllabusBean>> getWeekSyllabus() {
        return weekSyllabus;
    }

    public void setWeekSyllabus(List<List<WeekSyllabusBean>> weekSyllabus) {
        this.weekSyllabus = weekSyllabus;
    }

    /**
     * 一天: 日期、星期, 是否今天
     */
    public static class WeekListBean implements Serializable {
        private String day;
        private String weekDay;
        private boolean isCurrent;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }

        /**
         * Because the field is named isCurrent, the accessors become isIsCurrent and setIsCurrent;
         * the flag is false until set.
         */
        public boolean isIsCurrent() {
            return isCurrent;
        }

        public void setIsCurrent(boolean isCurrent) {
            this.isCurrent = isCurrent;
        }
    }

    /**
     * 一节课: 名称、开始/结束时间、时长(分钟)、背景色
     */
    public static class WeekSyllabusBean implements Serializable {
        private String titleName;
        private String startTime;
        private String endTime;
        /**
         * timeLength is stored, not computed. For 08:00 to 09:30 a caller must set 90 itself, and
         * the three values can drift apart if they are set separately.
         */
        private int timeLength;
        private String bgColor;

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }
}

/*
 * Holds the school timetable reply: the base reply fields plus one ScheduleResult with the week's
 * syllabus, the list of weeks, whether a syllabus exists, and chat fields. Neither class sets any
 * field itself, so until an instance is filled the lists and strings are null and existSyllabus is
 * false.
 */
package com.belneren.sdk.model;

import com.belneren.mexue.bean.WeekItem;
import java.util.ArrayList;
import java.util.List;

/**
 * 校内课表
 */
public class ScheduleModel extends BaseResponse {

    private ScheduleResult result;

    public ScheduleResult getResult() {
        return result;
    }

    public static class ScheduleResult {

        /**
         * A list of lists of ScheduleItem; either level may be null or empty, so check before
         * indexing.
         */
        private List<List<ScheduleItem>> weekSyllabus;
        private ArrayList<WeekItem> weekList;
        private boolean existSyllabus;
        private String chatId;
        private String nickName;
        private String photoUrl;
        private String chatStr;

        public List<List<ScheduleItem>> getWeekSyllabus() {
            return weekSyllabus;
        }

        public ArrayList<WeekItem> getWeekList() {
            return weekList;
        }

        public boolean isExistSyllabus() {
            return existSyllabus;
        }

        public String getChatId() {
            return chatId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getChatStr() {
            return chatStr;
        }
    }
}

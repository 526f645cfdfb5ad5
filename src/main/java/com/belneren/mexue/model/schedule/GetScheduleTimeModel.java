/*
 * Schedule response whose result holds the course time slots as one list per day, plus a list of
 * week items.
 */
package com.belneren.mexue.model.schedule;

import com.belneren.sdk.model.BaseResponse;
import com.belneren.mexue.bean.WeekItem;

import java.util.ArrayList;
import java.util.List;

public class GetScheduleTimeModel extends BaseResponse{
    public ScheduleResult getResult() {
        return result;
    }

    private ScheduleResult result;

    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing
     * GetScheduleTimeModel.
     */
    public class ScheduleResult {

        private List<List<ScheduleTimeItem>> weekSyllabus;

        private ArrayList<WeekItem> weekList;

        public List<List<ScheduleTimeItem>> getWeekSyllabus() {
            return weekSyllabus;
        }

        public ArrayList<WeekItem> getWeekList() {
            return weekList;
        }
    }
}

/*
 * Wraps a list of SunSportCalendTime entries. The list starts null, and setDateList stores the
 * given reference as is, without copying it.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class SunSportCalendarBean {
    private List<SunSportCalendTime> dateList;

    public List<SunSportCalendTime> getDateList() {
        return dateList;
    }

    public void setDateList(List<SunSportCalendTime> dateList) {
        this.dateList = dateList;
    }
}

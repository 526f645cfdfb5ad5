package com.belneren.mexue.widge.calendar;

/**
 * 农历: the calendar pop-ups make one with the Gregorian calendar; their grids show no lunar dates.
 */
public class LunarCalendar {
}

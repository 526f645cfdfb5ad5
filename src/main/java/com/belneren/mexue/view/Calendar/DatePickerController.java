/*
 * Declares three selection callbacks and two queries, a year number and a boolean, that a date
 * picker's controller must supply.
 */
package com.belneren.mexue.view.Calendar;

/**
 * Interface to listen for changes from DayPickerView.
 */
public interface DatePickerController {
    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    void onDateSelected(SimpleMonthAdapter.CalendarDay day);

    int getMaxYear();

    boolean getRadio();

}

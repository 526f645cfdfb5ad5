/*
 * One day of the class timetable that also serves as a tab entry. It holds the day number, the
 * weekday name, that day's courses and a today flag, and it supplies the tab title from them.
 */
package com.belneren.mexue.model.myclass;

import com.belneren.sdk.model.ScheduleItem;
import com.belneren.sdk.view.tablayout.listener.CustomTabEntity;

import java.util.List;

//某一天的课程表
public class Syllabus implements CustomTabEntity {

    private String day;
    private String weekDay;
    private List<ScheduleItem> syllabusList;
    private boolean isCurrent;//是否是今天

    //具体班级的每一门课之所有的属性
    public List<ScheduleItem> getSyllabusList() {
        return syllabusList;
    }

    // 周几 如（星期一）
    public String getWeekDay() {
        return weekDay;
    }

    // 本日名称（如29）
    public String getDay() {
        return day;
    }

    // 是不是当前日
    public boolean isCurrent() {
        return isCurrent;
    }


	@Override
	public String getTabTitle() {
		// The current day's tab shows 今天 instead of its weekday. For example, a current Monday
		// reads 今天, while the other days show their weekDay text.
		return isCurrent? "今天": weekDay;
	}

	@Override
	public int getTabSelectedIcon() {
		// Both icon methods return 0 for the icon id.
		return 0;
	}

	@Override
	public int getTabUnselectedIcon() {
		return 0;
	}
}

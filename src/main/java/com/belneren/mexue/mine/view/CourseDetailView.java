/*
 * View callback handed an unwrapped CourseDetailInfo to show, alongside NetFailCallback's members.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.mine.bean.CourseDetailInfo;

public interface CourseDetailView extends NetFailCallback {
    void showCourseDetail(CourseDetailInfo courseDetailInfo);
}

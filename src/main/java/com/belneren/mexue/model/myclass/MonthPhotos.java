/*
 * Groups class album photos under one month and year, both stored as strings. ClassPhotos returns
 * a list of these for each page.
 */
package com.belneren.mexue.model.myclass;

import java.util.List;

/**
 * 此MonthPhotos是班级相册的自定义组合类
 */
public class MonthPhotos {

    //月份
    private String month;
    //年份
    private String year;

    // 图片列表
    private List<TeacherPhoto> photos;


    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public List<TeacherPhoto> getPhotos() {
        return photos;
    }
}

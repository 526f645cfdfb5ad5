/*
 * Paged class album response: a list of per-month photo groups, plus lastMonth, a string kept for
 * asking for the next page.
 */
package com.belneren.mexue.model.myclass;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 班级相册列表
 */
public class ClassPhotos extends BaseResponse {
    //上个月的时间，为了分页
    private String lastMonth;

    //结果集
    private List<MonthPhotos> result;

    public String getLastMonth() {
        return lastMonth;
    }

    public List<MonthPhotos> getResult() {
        return result;
    }
}

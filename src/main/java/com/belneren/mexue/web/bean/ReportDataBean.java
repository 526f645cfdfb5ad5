/*
 * Holds a report text with two RecommendData sections, courses and books, each a titled
 * RecommendBean list exposed read-only.
 */
package com.belneren.mexue.web.bean;

public class ReportDataBean {

    private String report;
    private RecommendData courses;
    private RecommendData books;

    public String getReport() {
        return report;
    }

    public RecommendData getCourses() {
        return courses;
    }

    public RecommendData getBooks() {
        return books;
    }
}

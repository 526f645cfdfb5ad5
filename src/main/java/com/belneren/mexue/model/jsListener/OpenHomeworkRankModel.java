/*
 * Holds the homework id a web page sends to open the ranking.
 */
package com.belneren.mexue.model.jsListener;

/**
 * 网页打开作业排行时传来的参数
 */
public class OpenHomeworkRankModel {

    private String homeworkId;

    public String getHomeworkId() {
        return homeworkId;
    }
}

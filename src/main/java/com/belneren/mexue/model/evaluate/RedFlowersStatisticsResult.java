/*
 * Red-flower statistics holding the evaluated points, per-item data, and overall flower and issue
 * totals.
 */
package com.belneren.mexue.model.evaluate;

import java.util.ArrayList;

public class RedFlowersStatisticsResult {

    /**
     * 评比课程
     * */
    private ArrayList<RedFlowersPoints> points;

    /**
     * 评比数据
     * */
    private ArrayList<RedFlowersStatisticsList> data;

    /**
     * 总红花数
     * */
    private String allRedFlowerCout;

    /**
     * 总评比数
     * */
    private String allIssueCout;

    /**
     * The totals are strings, so arithmetic needs parsing. With no initializers, both totals and
     * both lists are null when their keys are absent.
     */
    public String getAllRedFlowerCout() {
        return allRedFlowerCout;
    }

    public String getAllIssueCout() {
        return allIssueCout;
    }

    public ArrayList<RedFlowersPoints> getPoints() {
        return points;
    }

    public ArrayList<RedFlowersStatisticsList> getData() {
        return data;
    }
}

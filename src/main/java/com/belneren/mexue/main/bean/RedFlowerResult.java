/*
 * Carries two int totals and two lists, exposed through getters only. None of them has a setter or
 * initializer, so the totals read 0 and the lists stay null unless filled from outside the class.
 */
package com.belneren.mexue.main.bean;

import java.util.ArrayList;

public class RedFlowerResult {
    private int allRedFlowerCout;
    private int allIssueCout;
    /**
     * Both lists can be null, so callers must check before iterating.
     */
    private ArrayList<FlowerRemindBean> data;
    private ArrayList<FlowerRemindPoint> points;

    public int getAllRedFlowerCout() {
        return allRedFlowerCout;
    }

    public int getAllIssueCout() {
        return allIssueCout;
    }

    public ArrayList<FlowerRemindPoint> getPoints() {
        return points;
    }

    public ArrayList<FlowerRemindBean> getData() {
        return data;
    }
}

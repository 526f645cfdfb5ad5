/*
 * Holds a score sum and its average as strings, plus a list of SocresBean entries, each with a
 * plain getter and setter pair. The totals are strings and need parsing before any arithmetic, and
 * the list is kept by reference.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class MeiBean {
    private String scoreSum;
    private String scoreSumAvg;
    private List<SocresBean> socres;

    public String getScoreSum() {
        return scoreSum;
    }

    public void setScoreSum(String scoreSum) {
        this.scoreSum = scoreSum;
    }

    public String getScoreSumAvg() {
        return scoreSumAvg;
    }

    public void setScoreSumAvg(String scoreSumAvg) {
        this.scoreSumAvg = scoreSumAvg;
    }

    public List<SocresBean> getSocres() {
        return socres;
    }

    public void setSocres(List<SocresBean> socres) {
        this.socres = socres;
    }
}

/*
 * Holds a score total and its average, both as strings, and a list of per-item score entries.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class YinBean {

    private String scoreSum;
    private String scoreSumAvg;
    private List<SocresBeanX> socres;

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

    public List<SocresBeanX> getSocres() {
        return socres;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getSocres.
     */
    public void setSocres(List<SocresBeanX> socres) {
        this.socres = socres;
    }
}

/*
 * Groups a FlowerBean with three lists of XueyeBean, ScoresBean and ExcellentBean entries. Every
 * getter and setter returns or stores the reference unchanged, so the lists and the flower object
 * are shared with callers and are null until set.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class IntelligenceData {
    private FlowerBean flower;//小红花


    private List<XueyeBean> xueye;
    private List<ScoresBean> scores;
    private List<ExcellentBean> excellent;

    public FlowerBean getFlower() {
        return flower;
    }

    public void setFlower(FlowerBean flower) {
        this.flower = flower;
    }

    public List<XueyeBean> getXueye() {
        return xueye;
    }
    public void setXueye(List<XueyeBean> xueye) {
        this.xueye = xueye;
    }

    public List<ScoresBean> getScores() {
        return scores;
    }
    public void setScores(List<ScoresBean> scores) {
        this.scores = scores;
    }

    public List<ExcellentBean> getExcellent() {
        return excellent;
    }

    public void setExcellent(List<ExcellentBean> excellent) {
        this.excellent = excellent;
    }

}

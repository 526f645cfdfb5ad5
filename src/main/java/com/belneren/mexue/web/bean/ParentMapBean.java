/*
 * Plain holder for three figures, each paired with an average: recordScoreSum with
 * recordScoreSumAvg, xwxxnum with xwxxnumAvg, and ystcnum with ystcnumAvg. Only recordScoreSum is
 * an int; every other value, averages included, is a String, so comparing a sum with its average
 * needs parsing first. Each field has a getter and setter that store values unchanged.
 */
package com.belneren.mexue.web.bean;

public class ParentMapBean {
    /**
     * int field, so it reads 0 when the value was never assigned, while the string fields read
     * null.
     */
    private int recordScoreSum;
    private String recordScoreSumAvg;
    private String xwxxnum;
    private String xwxxnumAvg;
    private String ystcnum;
    private String ystcnumAvg;

    public int getRecordScoreSum() {
        return recordScoreSum;
    }

    public void setRecordScoreSum(int recordScoreSum) {
        this.recordScoreSum = recordScoreSum;
    }

    public String getRecordScoreSumAvg() {
        return recordScoreSumAvg;
    }

    public void setRecordScoreSumAvg(String recordScoreSumAvg) {
        this.recordScoreSumAvg = recordScoreSumAvg;
    }

    public String getXwxxnumAvg() {
        return xwxxnumAvg;
    }

    public void setXwxxnumAvg(String xwxxnumAvg) {
        this.xwxxnumAvg = xwxxnumAvg;
    }

    public String getXwxxnum() {
        return xwxxnum;
    }

    public void setXwxxnum(String xwxxnum) {
        this.xwxxnum = xwxxnum;
    }

    public String getYstcnumAvg() {
        return ystcnumAvg;
    }

    public void setYstcnumAvg(String ystcnumAvg) {
        this.ystcnumAvg = ystcnumAvg;
    }

    public String getYstcnum() {
        return ystcnum;
    }

    public void setYstcnum(String ystcnum) {
        this.ystcnum = ystcnum;
    }


}

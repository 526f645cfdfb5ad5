/*
 * Mutable holder for a warning text, a total, three int counts (classEvgNum, teacherNum,
 * parentNum), and point and quality strings, each with its own getter and setter pair. No accessor
 * validates or derives anything, so the ints read 0 and the strings null until they are set;
 * IntelligenceData holds one instance as flower.
 */
package com.belneren.mexue.web.bean;

public class FlowerBean {
    private String flowerWarn;
    private int total;
    private int classEvgNum;
    private int teacherNum;
    private int parentNum;
    private String point;

    public String getFlowerWarn() {
        return flowerWarn;
    }

    public void setFlowerWarn(String flowerWarn) {
        this.flowerWarn = flowerWarn;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getClassEvgNum() {
        return classEvgNum;
    }

    public void setClassEvgNum(int classEvgNum) {
        this.classEvgNum = classEvgNum;
    }

    public int getTeacherNum() {
        return teacherNum;
    }

    public void setTeacherNum(int teacherNum) {
        this.teacherNum = teacherNum;
    }

    public int getParentNum() {
        return parentNum;
    }

    public void setParentNum(int parentNum) {
        this.parentNum = parentNum;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Declared after its accessors, which changes nothing: quality works exactly like the other
     * string fields above.
     */
    private String quality;


}

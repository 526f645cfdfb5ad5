/*
 * Holds one subject's result as a mutable object: every field has both a getter and a setter, so
 * the object can be filled in by code as well as received ready-made.
 */
package com.belneren.mexue.web.bean;

/**
 * One subject's score with the grade and the class and grade averages (averages as text).
 */
public class ScoresBean {

    private String name;
    /**
     * score is a float that defaults to 0, while both averages are strings, so an average must be
     * parsed before it can be compared with the score.
     */
    private float score;
    private String grade;
    private String classAvg;
    private String gradeAvg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getClassAvg() {
        return classAvg;
    }

    public void setClassAvg(String classAvg) {
        this.classAvg = classAvg;
    }

    public String getGradeAvg() {
        return gradeAvg;
    }

    public void setGradeAvg(String gradeAvg) {
        this.gradeAvg = gradeAvg;
    }
}

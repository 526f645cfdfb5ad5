package com.belneren.mexue.web.bean;

/**
 * One subject rating of the intelligence page: subject name and stars.
 */
public class ExcellentBean {

    private String subjectName;
    private float star;

    public String getSubjectName() {
        return subjectName;
    }

    public float getStar() {
        return star;
    }
}

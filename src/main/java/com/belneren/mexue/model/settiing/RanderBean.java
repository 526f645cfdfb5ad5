/*
 * Pairs a project name with a Float code. Because code is boxed, it can be null, and toString then
 * prints the text null in its place.
 */
package com.belneren.mexue.model.settiing;

public class RanderBean {
    private String project;
    private Float code;

    public String getProject() {
        return this.project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public Float getCode() {
        return this.code;
    }

    public void setCode(Float code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "RanderBean [project=" + this.project + ", code=" + this.code
                + "]";
    }
}

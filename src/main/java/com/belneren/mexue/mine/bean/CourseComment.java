/*
 * A course comment with its author's photo address and name, a time string ready to show, and the
 * text, all read-only here.
 */
package com.belneren.mexue.mine.bean;

/**
 * One user comment shown under a course.
 */
public class CourseComment {
    private String photo;
    private String name;
    private String simpleTime;
    private String content;

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getSimpleTime() {
        return simpleTime;
    }

    public String getContent() {
        return content;
    }
}

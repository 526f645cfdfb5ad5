/*
 * Pairs a tag id with its tag name; both are read-only Strings.
 */
package com.belneren.mexue.bean;

public class CourseQueryItem {
    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
